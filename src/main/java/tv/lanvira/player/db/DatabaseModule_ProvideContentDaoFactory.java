/*
 * Supplies ContentDao objects by calling DatabaseModule.provideContentDao(). create() returns one
 * shared factory. get() and the static proxy method build a new object on every call and throw a
 * NullPointerException carrying the given message if the result is null.
 */
package tv.lanvira.player.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideContentDaoFactory implements Factory<ContentDao> {
  private static final DatabaseModule_ProvideContentDaoFactory INSTANCE = new DatabaseModule_ProvideContentDaoFactory();

  @Override
  public ContentDao get() {
    return Preconditions.checkNotNull(DatabaseModule.provideContentDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideContentDaoFactory create() {
    return INSTANCE;
  }

  public static ContentDao proxyProvideContentDao() {
    return Preconditions.checkNotNull(DatabaseModule.provideContentDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
