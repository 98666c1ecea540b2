/*
 * Builds the dependencies of a ReadonlyRepository from one ReadOnlyRepoModule. The Builder demands
 * the module, initialize wires cached providers for the logging interceptor, HTTP client and
 * NetworkUtils, and inject writes all five repository fields. The cached providers create their
 * object on the first get and return that same object afterwards. The database and mappers are
 * rebuilt through static proxy methods on every injection. The cache belongs to this component
 * instance, so separate components hold separate clients.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.immutables.Device;

public final class DaggerReadOnlyRepoComponent implements ReadOnlyRepoComponent {
  /**
   * Cached provider for the client; every injection through this component reads the same instance
   * from it.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  private ReadOnlyRepoModule readOnlyRepoModule;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  private DaggerReadOnlyRepoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new device mapper on each call, around a newly built content-list mapper, since
   * neither binding is cached.
   */
  private Function<DeviceProxy, Device> getFunctionOfDeviceProxyAndDevice() {
    return ReadOnlyRepoModule_ProvideDeviceProxyToDeviceMapperFactory
        .proxyProvideDeviceProxyToDeviceMapper(
            readOnlyRepoModule,
            ReadOnlyRepoModule_ProvideContentProxyToContentMapperFactory
                .proxyProvideContentProxyToContentMapper(readOnlyRepoModule));
  }

  /**
   * Each call builds a new log mapper, but its NetworkUtils comes from the cached provider and so
   * is shared.
   */
  private Function<DeviceLogsProxy, DeviceLogsJson> getFunctionOfDeviceLogsProxyAndDeviceLogsJson() {
    return ReadOnlyRepoModule_ProvideDeviceLogsProxyToJsonMapperFactory
        .proxyProvideDeviceLogsProxyToJsonMapper(
            readOnlyRepoModule, provideNetworkUtilsProvider.get());
  }

  private void initialize(final Builder builder) {

    this.readOnlyRepoModule = builder.readOnlyRepoModule;
    // Must be assigned before the client provider below captures it; if the order were reversed,
    // the client factory would hold a null provider and fail on its first get.
    this.provideLoggingInterceptorProvider =
        DoubleCheck.provider(
            ReadOnlyRepoModule_ProvideLoggingInterceptorFactory.create(builder.readOnlyRepoModule));

    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            ReadOnlyRepoModule_ProvideOkhttpClientFactory.create(
                builder.readOnlyRepoModule, provideLoggingInterceptorProvider));

    this.provideNetworkUtilsProvider =
        DoubleCheck.provider(
            ReadOnlyRepoModule_ProvideNetworkUtilsFactory.create(builder.readOnlyRepoModule));
  }

  @Override
  public void inject(ReadonlyRepository readonlyRepository) {
    injectReadonlyRepository(readonlyRepository);
  }

  private ReadonlyRepository injectReadonlyRepository(ReadonlyRepository instance) {
    ReadonlyRepository_MembersInjector.injectMDb(
        instance, ReadOnlyRepoModule_ProvidesDbFactory.proxyProvidesDb(readOnlyRepoModule));
    ReadonlyRepository_MembersInjector.injectMOkhttpClient(instance, provideOkhttpClientProvider.get());
    ReadonlyRepository_MembersInjector.injectMapper(instance, getFunctionOfDeviceProxyAndDevice());
    ReadonlyRepository_MembersInjector.injectMAppConfigMapper(
        instance, ReadOnlyRepoModule_ProvideAppConfigMapperFactory
            .proxyProvideAppConfigMapper(readOnlyRepoModule));

    ReadonlyRepository_MembersInjector.injectMDeviceLogsProxyToJsonMapper(instance,
        getFunctionOfDeviceLogsProxyAndDeviceLogsJson());
    return instance;
  }

  public static final class Builder {
    private ReadOnlyRepoModule readOnlyRepoModule;

    private Builder() {}

    public ReadOnlyRepoComponent build() {
      // Fails with IllegalStateException when no module was supplied, since every binding reads
      // from it.
      if (readOnlyRepoModule == null) {
        throw new IllegalStateException(ReadOnlyRepoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerReadOnlyRepoComponent(this);
    }

    public Builder readOnlyRepoModule(ReadOnlyRepoModule readOnlyRepoModule) {
      // Rejects a null module here with a NullPointerException, instead of waiting until build
      // time.
      this.readOnlyRepoModule = Preconditions.checkNotNull(readOnlyRepoModule);
      return this;
    }
  }
}
