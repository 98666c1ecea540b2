/*
 * Declares the HTTP endpoints for reading, creating and updating a device record, fetching its
 * scheduled playlist and posting its logs. Each method returns an RxJava Observable of the raw
 * Retrofit Response, so callers can check the status code and error body themselves. The
 * implementation comes from RetrofitApiServiceProvider, whose client carries an
 * OAuthHeaderInjectInterceptor built with the access token.
 */
package tv.lanvira.player.network.retrofit;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.device.DeviceLogsJson;

public interface LanviraTvApiService {

    String ENDPOINT_DEVICE = "/device";
    String ENDPOINT_PLAYLIST = "/device/{device_id}/playlist";
    String ENDPOINT_DEVICE_LOGS = "/device/{device_id}/log";

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL.
     */
    @GET(ENDPOINT_DEVICE + "/{id}")
    Observable<Response<DeviceInfoJson>> getDevice(@Path("id") String deviceId);

    @PUT(ENDPOINT_DEVICE + "/{id}")
    Observable<Response<DeviceInfoJson>> updateDeviceStatus(@Path("id") String deviceId, @Body DeviceInfoJson deviceInfo);

    @POST(ENDPOINT_DEVICE)
    Observable<Response<DeviceInfoJson>> generateNewDevice(@Body DeviceInfoJson deviceInfo);

    @GET(ENDPOINT_PLAYLIST)
    Observable<Response<List<ContentJson>>> getScheduledPlaylist(@Path("device_id") String deviceId);

    @POST(ENDPOINT_DEVICE_LOGS)
    Observable<Response<DeviceLogsJson>> postDeviceLogs(
            @Path("device_id") String deviceId, @Body DeviceLogsJson deviceLogs);
}
