/*
 * Supplies DeviceLogsDao objects by calling DatabaseModule.provideDeviceLogsDao(). create()
 * returns one shared factory. get() and the static proxy method build a new object on every call
 * and throw a NullPointerException carrying the given message if the result is null; any caching
 * is done by the component's DoubleCheck wrapper.
 */
package tv.lanvira.player.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideDeviceLogsDaoFactory implements Factory<DeviceLogsDao> {
  private static final DatabaseModule_ProvideDeviceLogsDaoFactory INSTANCE = new DatabaseModule_ProvideDeviceLogsDaoFactory();

  @Override
  public DeviceLogsDao get() {
    return Preconditions.checkNotNull(DatabaseModule.provideDeviceLogsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideDeviceLogsDaoFactory create() {
    return INSTANCE;
  }

  public static DeviceLogsDao proxyProvideDeviceLogsDao() {
    return Preconditions.checkNotNull(DatabaseModule.provideDeviceLogsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
