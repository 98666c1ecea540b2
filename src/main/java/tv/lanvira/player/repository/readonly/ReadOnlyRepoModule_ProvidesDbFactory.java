/*
 * Wraps ReadOnlyRepoModule.providesDb for the injector: both get and the static proxy ask the
 * module for a new Database and reject null with a NullPointerException.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.db.Database;

public final class ReadOnlyRepoModule_ProvidesDbFactory implements Factory<Database> {
  private final ReadOnlyRepoModule module;

  public ReadOnlyRepoModule_ProvidesDbFactory(ReadOnlyRepoModule module) {
    this.module = module;
  }

  @Override
  public Database get() {
    return Preconditions.checkNotNull(
        module.providesDb(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvidesDbFactory create(ReadOnlyRepoModule module) {
    return new ReadOnlyRepoModule_ProvidesDbFactory(module);
  }

  /**
   * The component calls this on every injection, so each repository receives a newly created
   * Database.
   */
  public static Database proxyProvidesDb(ReadOnlyRepoModule instance) {
    return Preconditions.checkNotNull(
        instance.providesDb(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
