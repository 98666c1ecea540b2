/*
 * Builds the DeviceStatus-to-DeviceInfoJson mapper, which needs NetworkUtils. get() takes the
 * utilities from the stored provider and hands them to RepoModule.provideDeviceStatusToJsonMapper,
 * while the static proxy takes a NetworkUtils value directly. A null result raises
 * NullPointerException with the given message.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import javax.inject.Provider;

import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.repository.immutables.DeviceStatus;

public final class RepoModule_ProvideDeviceStatusToJsonMapperFactory implements Factory<Function<DeviceStatus, DeviceInfoJson>> {
  private final RepoModule module;

  /**
   * Resolved only when get() runs, so creating this factory builds no NetworkUtils.
   */
  private final Provider<NetworkUtils> networkUtilsProvider;

  public RepoModule_ProvideDeviceStatusToJsonMapperFactory(RepoModule module,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.module = module;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public Function<DeviceStatus, DeviceInfoJson> get() {
    // The mapper is unscoped, so each call creates a new one around whatever NetworkUtils the
    // provider returns.
    return Preconditions.checkNotNull(module.provideDeviceStatusToJsonMapper(networkUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideDeviceStatusToJsonMapperFactory create(RepoModule module,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new RepoModule_ProvideDeviceStatusToJsonMapperFactory(module, networkUtilsProvider);
  }

  public static Function<DeviceStatus, DeviceInfoJson> proxyProvideDeviceStatusToJsonMapper(
      RepoModule instance, NetworkUtils utils) {
    return Preconditions.checkNotNull(instance.provideDeviceStatusToJsonMapper(utils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
