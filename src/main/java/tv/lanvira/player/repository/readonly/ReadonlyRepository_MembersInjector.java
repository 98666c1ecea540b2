/*
 * Writes the five injectable fields of ReadonlyRepository. As an instance, it holds one Provider
 * per field, and injectMembers pulls a value from each provider and assigns it. The static inject
 * methods perform single assignments, and they are what the component calls directly. The fields
 * are package-private, which lets these static methods in the same package set them.
 */
package tv.lanvira.player.repository.readonly;

import dagger.MembersInjector;

import io.reactivex.functions.Function;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;

public final class ReadonlyRepository_MembersInjector
    implements MembersInjector<ReadonlyRepository> {
  /**
   * Queried once per injectMembers call; whether repeated injections share a Database depends on
   * this provider.
   */
  private final Provider<Database> mDbProvider;

  private final Provider<OkHttpClient> mOkhttpClientProvider;

  private final Provider<Function<DeviceProxy, Device>> mapperProvider;

  private final Provider<Function<AppConfigProxy, AppConfig>> mAppConfigMapperProvider;

  private final Provider<Function<DeviceLogsProxy, DeviceLogsJson>>
      mDeviceLogsProxyToJsonMapperProvider;

  public ReadonlyRepository_MembersInjector(
      Provider<Database> mDbProvider,
      Provider<OkHttpClient> mOkhttpClientProvider,
      Provider<Function<DeviceProxy, Device>> mapperProvider,
      Provider<Function<AppConfigProxy, AppConfig>> mAppConfigMapperProvider,
      Provider<Function<DeviceLogsProxy, DeviceLogsJson>>
          mDeviceLogsProxyToJsonMapperProvider) {
    this.mDbProvider = mDbProvider;
    this.mOkhttpClientProvider = mOkhttpClientProvider;
    this.mapperProvider = mapperProvider;
    this.mAppConfigMapperProvider = mAppConfigMapperProvider;
    this.mDeviceLogsProxyToJsonMapperProvider = mDeviceLogsProxyToJsonMapperProvider;
  }

  /**
   * Adds no caching of its own; sharing between injections depends entirely on the providers
   * passed in.
   */
  public static MembersInjector<ReadonlyRepository> create(
      Provider<Database> mDbProvider,
      Provider<OkHttpClient> mOkhttpClientProvider,
      Provider<Function<DeviceProxy, Device>> mapperProvider,
      Provider<Function<AppConfigProxy, AppConfig>> mAppConfigMapperProvider,
      Provider<Function<DeviceLogsProxy, DeviceLogsJson>>
          mDeviceLogsProxyToJsonMapperProvider) {
    return new ReadonlyRepository_MembersInjector(
        mDbProvider,
        mOkhttpClientProvider,
        mapperProvider,
        mAppConfigMapperProvider,
        mDeviceLogsProxyToJsonMapperProvider);
  }

  @Override
  public void injectMembers(ReadonlyRepository instance) {
    injectMDb(instance, mDbProvider.get());
    injectMOkhttpClient(instance, mOkhttpClientProvider.get());
    injectMapper(instance, mapperProvider.get());
    injectMAppConfigMapper(instance, mAppConfigMapperProvider.get());
    injectMDeviceLogsProxyToJsonMapper(
        instance, mDeviceLogsProxyToJsonMapperProvider.get());
  }

  /**
   * Overwrites any earlier value without a check, so injecting twice replaces the Database
   * reference.
   */
  public static void injectMDb(ReadonlyRepository instance, Database mDb) {
    instance.mDb = mDb;
  }

  /**
   * Sets the client returned by getOkhttpClient.
   */
  public static void injectMOkhttpClient(
      ReadonlyRepository instance, OkHttpClient mOkhttpClient) {
    instance.mOkhttpClient = mOkhttpClient;
  }

  /**
   * Sets the device mapper that ReadonlyRepository.observeDevice applies to each emitted row.
   */
  public static void injectMapper(
      ReadonlyRepository instance, Function<DeviceProxy, Device> mapper) {
    instance.mapper = mapper;
  }

  public static void injectMAppConfigMapper(
      ReadonlyRepository instance, Function<AppConfigProxy, AppConfig> mAppConfigMapper) {
    instance.mAppConfigMapper = mAppConfigMapper;
  }

  /**
   * Sets the mapper that observeDeviceLogs applies to each log row.
   */
  public static void injectMDeviceLogsProxyToJsonMapper(
      ReadonlyRepository instance,
      Function<DeviceLogsProxy, DeviceLogsJson> mDeviceLogsProxyToJsonMapper) {
    instance.mDeviceLogsProxyToJsonMapper = mDeviceLogsProxyToJsonMapper;
  }
}
