/*
 * Supplies the objects ReadonlyRepository needs: a Database built from the held Context,
 * row-to-value mappers, NetworkUtils and an OkHttpClient. Methods marked Singleton are cached once
 * per component. The rest run again on every request, so each injection gets a new Database and
 * new mappers. The device mapper depends on the content-list mapper, and the client depends on the
 * logging interceptor, which is how the component chains them.
 */
package tv.lanvira.player.repository.readonly;

import android.content.Context;

import dagger.Provides;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.mappers.AppConfigMapper;
import tv.lanvira.player.repository.mappers.ContentProxyToImmutableMapper;
import tv.lanvira.player.repository.mappers.DeviceLogsProxyToJsonMapper;
import tv.lanvira.player.repository.mappers.DeviceProxyToImmutableMapper;

@dagger.Module
class ReadOnlyRepoModule {
  /**
   * The Context given at construction; providesDb is its only reader here.
   */
  private Context context;

  ReadOnlyRepoModule(Context context) {
    this.context = context;
  }

  @Provides
  Database providesDb() {
    return new Db().create(context);
  }

  @Provides
  Function<DeviceProxy, Device> provideDeviceProxyToDeviceMapper(
      Function<List<ContentProxy>, List<Content>> mapper) {
    // The device mapper is built around the content-list mapper that the component passes in as
    // the argument.
    return new DeviceProxyToImmutableMapper(mapper);
  }

  @Provides
  Function<List<ContentProxy>, List<Content>> provideContentProxyToContentMapper() {
    return new ContentProxyToImmutableMapper();
  }

  @Provides
  Function<AppConfigProxy, AppConfig> provideAppConfigMapper() {
    return new AppConfigMapper();
  }

  @Provides
  @Singleton
  NetworkUtils provideNetworkUtils() {
    return new NetworkUtils();
  }

  @Provides
  Function<DeviceLogsProxy, DeviceLogsJson>
        provideDeviceLogsProxyToJsonMapper(NetworkUtils networkUtils) {
    return new DeviceLogsProxyToJsonMapper(networkUtils);
  }

  @Provides
  @Singleton
  HttpLoggingInterceptor provideLoggingInterceptor() {
    // BASIC level logs request and response lines only, not headers or bodies.
    return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
  }

  @Provides
  @Singleton
  OkHttpClient provideOkhttpClient(HttpLoggingInterceptor loggingInterceptor) {
    // Connection attempts give up after 15 seconds, pings are sent every 30 seconds on connections
    // that support them, and failed connections are retried.
    return new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
  }
}
