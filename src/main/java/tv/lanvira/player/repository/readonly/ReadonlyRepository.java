/*
 * Exposes read-only streams over the local database, each converting stored rows to value types,
 * plus the HTTP client. The constructor builds its own component and injects every field before
 * returning, and the observe methods rely on that having finished.
 */
package tv.lanvira.player.repository.readonly;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;

public class ReadonlyRepository {
  @Inject
  Database mDb;

  @Inject
  OkHttpClient mOkhttpClient;

  @Inject
  Function<DeviceProxy, Device> mapper;

  @Inject
  Function<AppConfigProxy, AppConfig> mAppConfigMapper;

  @Inject
  Function<DeviceLogsProxy, DeviceLogsJson> mDeviceLogsProxyToJsonMapper;

  /**
   * Each repository gets a fresh component, so its OkHttpClient is not shared with other
   * repository instances.
   */
  public ReadonlyRepository(Context context) {
    DaggerReadOnlyRepoComponent.builder()
        .readOnlyRepoModule(new ReadOnlyRepoModule(context))
        .build()
        .inject(this);
  }

  public Flowable<Device> observeDevice() {
    // Every emitted DeviceProxy passes through mapper; if the mapper throws, the Flowable
    // terminates with that error.
    return mDb
        .getDeviceDao()
        .observeDeviceInfo()
        .map(mapper);
  }

  public Flowable<AppConfig> observeAppConfig() {
    return mDb
        .getAppConfigDao()
        .observeAppConfig()
        .map(mAppConfigMapper);
  }

  public Flowable<DeviceLogsJson> observeDeviceLogs() {
    return mDb
        .getDeviceLogsDao()
        .observeDeviceLogs()
        .map(mDeviceLogsProxyToJsonMapper);
  }

  public OkHttpClient getOkhttpClient() {
    return mOkhttpClient;
  }
}
