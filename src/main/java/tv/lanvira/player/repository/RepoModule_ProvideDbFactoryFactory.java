/*
 * Exposes RepoModule.provideDbFactory, the source of the Db that the database factory needs,
 * either through get() on a held module or through the static proxy.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.db.Db;

public final class RepoModule_ProvideDbFactoryFactory implements Factory<Db> {
  private final RepoModule module;

  public RepoModule_ProvideDbFactoryFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Db get() {
    // Each call constructs a new Db through the module, and a null is rejected with
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDbFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideDbFactoryFactory create(RepoModule module) {
    return new RepoModule_ProvideDbFactoryFactory(module);
  }

  public static Db proxyProvideDbFactory(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideDbFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
