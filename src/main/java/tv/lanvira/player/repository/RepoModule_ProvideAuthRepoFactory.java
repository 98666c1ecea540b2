/*
 * Builds the authentication repository by collecting seven dependencies from their providers and
 * passing them to RepoModule.provideAuthRepo. The providers are stored at construction and not
 * queried until get() runs, so creating the factory resolves nothing. Each get() then pulls a
 * value from every provider in the order the module method declares its parameters. The static
 * proxy method skips the providers and accepts values the caller has already built. Both paths
 * reject a null result with NullPointerException.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import javax.inject.Provider;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceLogs;

public final class RepoModule_ProvideAuthRepoFactory implements Factory<AuthenticationRepo> {
  private final RepoModule module;

  /**
   * Each field holds a Provider rather than a value, so the database, mappers and authenticator
   * are only built when get() asks for them.
   */
  private final Provider<Database> mDbProvider;

  private final Provider<Function<AppConfig, AppConfigProxy>> mAppConfigToProxyMapperProvider;

  private final Provider<Function<AppConfigJson, AppConfig>> mAppConfigJsonToModelMapperProvider;

  private final Provider<LanviraTvApiAuthenticator> mAuthenticatorProvider;

  private final Provider<Repository> mRepositoryProvider;

  private final Provider<Function<DeviceProxy, Device>> deviceProxyDeviceFunctionProvider;

  private final Provider<Function<DeviceLogs, DeviceLogsProxy>> deviceLogsToDeviceProxyMapperProvider;

  public RepoModule_ProvideAuthRepoFactory(
      RepoModule module,
      Provider<Database> mDbProvider,
      Provider<Function<AppConfig, AppConfigProxy>> mAppConfigToProxyMapperProvider,
      Provider<Function<AppConfigJson, AppConfig>> mAppConfigJsonToModelMapperProvider,
      Provider<LanviraTvApiAuthenticator> mAuthenticatorProvider,
      Provider<Repository> mRepositoryProvider,
      Provider<Function<DeviceProxy, Device>> deviceProxyDeviceFunctionProvider,
      Provider<Function<DeviceLogs, DeviceLogsProxy>> deviceLogsToDeviceProxyMapperProvider) {
    this.module = module;
    this.mDbProvider = mDbProvider;
    this.mAppConfigToProxyMapperProvider = mAppConfigToProxyMapperProvider;
    this.mAppConfigJsonToModelMapperProvider = mAppConfigJsonToModelMapperProvider;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.deviceProxyDeviceFunctionProvider = deviceProxyDeviceFunctionProvider;
    this.deviceLogsToDeviceProxyMapperProvider = deviceLogsToDeviceProxyMapperProvider;
  }

  @Override
  public AuthenticationRepo get() {
    // Arguments are passed in the order of provideAuthRepo's parameters: database, config-to-proxy
    // mapper, JSON-to-config mapper, authenticator, repository, device mapper, log mapper. The two
    // config mappers have different generic types, so the compiler rejects a swap between them. No
    // result is kept, and each call asks all seven providers again and builds a new repository.
    return Preconditions.checkNotNull(module.provideAuthRepo(mDbProvider.get(), mAppConfigToProxyMapperProvider.get(), mAppConfigJsonToModelMapperProvider.get(), mAuthenticatorProvider.get(), mRepositoryProvider.get(), deviceProxyDeviceFunctionProvider.get(), deviceLogsToDeviceProxyMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only forwards to the constructor, so a component can wire this factory
   * without calling new.
   */
  public static RepoModule_ProvideAuthRepoFactory create(RepoModule module,
      Provider<Database> mDbProvider,
      Provider<Function<AppConfig, AppConfigProxy>> mAppConfigToProxyMapperProvider,
      Provider<Function<AppConfigJson, AppConfig>> mAppConfigJsonToModelMapperProvider,
      Provider<LanviraTvApiAuthenticator> mAuthenticatorProvider,
      Provider<Repository> mRepositoryProvider,
      Provider<Function<DeviceProxy, Device>> deviceProxyDeviceFunctionProvider,
      Provider<Function<DeviceLogs, DeviceLogsProxy>> deviceLogsToDeviceProxyMapperProvider) {
    return new RepoModule_ProvideAuthRepoFactory(module, mDbProvider, mAppConfigToProxyMapperProvider, mAppConfigJsonToModelMapperProvider, mAuthenticatorProvider, mRepositoryProvider, deviceProxyDeviceFunctionProvider, deviceLogsToDeviceProxyMapperProvider);
  }

  /**
   * Calls the module directly with values the caller already holds and bypasses the stored
   * providers entirely.
   */
  public static AuthenticationRepo proxyProvideAuthRepo(RepoModule instance, Database db,
      Function<AppConfig, AppConfigProxy> appConfigToProxyMapper,
      Function<AppConfigJson, AppConfig> appConfigJsonToModelMapper,
      LanviraTvApiAuthenticator authenticator, Repository repository,
      Function<DeviceProxy, Device> deviceMapper,
      Function<DeviceLogs, DeviceLogsProxy> deviceLogsMapper) {
    return Preconditions.checkNotNull(instance.provideAuthRepo(db, appConfigToProxyMapper, appConfigJsonToModelMapper, authenticator, repository, deviceMapper, deviceLogsMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
