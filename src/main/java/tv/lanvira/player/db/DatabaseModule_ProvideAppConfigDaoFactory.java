/*
 * Supplies AppConfigDao objects by calling DatabaseModule.provideAppConfigDao(). create() returns
 * one shared factory. get() and the static proxy method build a new object on every call and throw
 * a NullPointerException carrying the given message if the result is null.
 */
package tv.lanvira.player.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideAppConfigDaoFactory implements Factory<AppConfigDao> {
  private static final DatabaseModule_ProvideAppConfigDaoFactory INSTANCE = new DatabaseModule_ProvideAppConfigDaoFactory();

  @Override
  public AppConfigDao get() {
    return Preconditions.checkNotNull(DatabaseModule.provideAppConfigDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideAppConfigDaoFactory create() {
    return INSTANCE;
  }

  public static AppConfigDao proxyProvideAppConfigDao() {
    return Preconditions.checkNotNull(DatabaseModule.provideAppConfigDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
