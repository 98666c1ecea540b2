/*
 * Wraps ReadOnlyRepoModule.provideDeviceLogsProxyToJsonMapper, which needs a NetworkUtils. The
 * Factory form holds a Provider and resolves NetworkUtils lazily at each get, while the static
 * proxy takes a NetworkUtils that is already resolved. Both reject a null mapper with a
 * NullPointerException.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import javax.inject.Provider;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.models.device.DeviceLogsJson;

public final class ReadOnlyRepoModule_ProvideDeviceLogsProxyToJsonMapperFactory
    implements Factory<Function<DeviceLogsProxy, DeviceLogsJson>> {
  private final ReadOnlyRepoModule module;

  /**
   * Read only inside get, so whether NetworkUtils is shared depends on whether this provider
   * caches.
   */
  private final Provider<NetworkUtils> networkUtilsProvider;

  public ReadOnlyRepoModule_ProvideDeviceLogsProxyToJsonMapperFactory(
      ReadOnlyRepoModule module, Provider<NetworkUtils> networkUtilsProvider) {
    this.module = module;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public Function<DeviceLogsProxy, DeviceLogsJson> get() {
    // The provider is queried before the module call, so a failure there surfaces before any
    // mapper is built.
    return Preconditions.checkNotNull(
        module.provideDeviceLogsProxyToJsonMapper(networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideDeviceLogsProxyToJsonMapperFactory create(
      ReadOnlyRepoModule module, Provider<NetworkUtils> networkUtilsProvider) {
    return new ReadOnlyRepoModule_ProvideDeviceLogsProxyToJsonMapperFactory(
        module, networkUtilsProvider);
  }

  /**
   * Takes NetworkUtils directly, letting the caller decide where it comes from.
   */
  public static Function<DeviceLogsProxy, DeviceLogsJson>
      proxyProvideDeviceLogsProxyToJsonMapper(
          ReadOnlyRepoModule instance, NetworkUtils networkUtils) {
    return Preconditions.checkNotNull(
        instance.provideDeviceLogsProxyToJsonMapper(networkUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
