/*
 * Produces the Database by first getting a Db from its provider and then passing it to
 * RepoModule.provideDb, which calls create with the module's Context.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.Db;

public final class RepoModule_ProvideDbFactory implements Factory<Database> {
  private final RepoModule module;

  private final Provider<Db> dbFactoryProvider;

  public RepoModule_ProvideDbFactory(RepoModule module, Provider<Db> dbFactoryProvider) {
    this.module = module;
    this.dbFactoryProvider = dbFactoryProvider;
  }

  @Override
  public Database get() {
    // No result is kept here, so each call fetches a Db again and repeats provideDb; a null from
    // the module raises NullPointerException.
    return Preconditions.checkNotNull(module.provideDb(dbFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideDbFactory create(RepoModule module,
      Provider<Db> dbFactoryProvider) {
    return new RepoModule_ProvideDbFactory(module, dbFactoryProvider);
  }

  public static Database proxyProvideDb(RepoModule instance, Db db) {
    return Preconditions.checkNotNull(instance.provideDb(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
