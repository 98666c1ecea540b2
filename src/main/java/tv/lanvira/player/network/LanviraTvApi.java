/*
 * Contract for calls made once a token is available: registering or fetching a device, getting its
 * scheduled content, updating its status and uploading logs, each returned as an RxJava
 * Observable. postDeviceLogs alone exposes the raw Retrofit Response, so its callers must check
 * the HTTP status themselves.
 */
package tv.lanvira.player.network;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.device.DeviceLogsJson;

public interface LanviraTvApi {

    Observable<DeviceInfoJson> registerDevice(@NonNull String appVersion, @NonNull String deviceModel, @NonNull String packageName);

    Observable<DeviceInfoJson> getDevice(@NonNull String deviceId);

    Observable<List<ContentJson>> getContent(@NonNull String deviceId);

    Observable<DeviceInfoJson> updateDeviceStatus(DeviceInfoJson updatedDevice);

    Observable<Response<DeviceLogsJson>> postDeviceLogs(@NonNull String deviceId, @NonNull DeviceLogsJson deviceLogs);

    String getBaseUrl();

    String getAccessToken();

}
