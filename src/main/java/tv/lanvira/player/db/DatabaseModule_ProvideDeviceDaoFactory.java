/*
 * Supplies DeviceDao objects by calling DatabaseModule.provideDeviceDao(). create() returns one
 * shared factory. get() and the static proxy method build a new object on every call and throw a
 * NullPointerException carrying the given message if the result is null.
 */
package tv.lanvira.player.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideDeviceDaoFactory implements Factory<DeviceDao> {
  private static final DatabaseModule_ProvideDeviceDaoFactory INSTANCE = new DatabaseModule_ProvideDeviceDaoFactory();

  @Override
  public DeviceDao get() {
    return Preconditions.checkNotNull(DatabaseModule.provideDeviceDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideDeviceDaoFactory create() {
    return INSTANCE;
  }

  public static DeviceDao proxyProvideDeviceDao() {
    return Preconditions.checkNotNull(DatabaseModule.provideDeviceDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
