/*
 * Provides the function that turns DeviceLogs into DeviceLogsProxy, which RepoModule passes as the
 * last argument when it builds the authentication repository; get() uses the held module, and the
 * static proxy takes a module as its argument.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.repository.immutables.DeviceLogs;

public final class RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory implements Factory<Function<DeviceLogs, DeviceLogsProxy>> {
  private final RepoModule module;

  public RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Function<DeviceLogs, DeviceLogsProxy> get() {
    // The module method is unscoped, so every call returns a new
    // DeviceLogsToDeviceLogsProxyMapper; a null result raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideDeviceLogsToDeviceProxyMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory create(RepoModule module) {
    return new RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory(module);
  }

  public static Function<DeviceLogs, DeviceLogsProxy> proxyProvideDeviceLogsToDeviceProxyMapper(
      RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceLogsToDeviceProxyMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
