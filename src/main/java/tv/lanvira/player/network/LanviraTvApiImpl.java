/*
 * Authorised counterpart of the authenticator: it wraps a Retrofit service created for a specific
 * access token and exposes device and content calls as Observables. Every call except
 * postDeviceLogs runs its Response through ResponseToObjectFlatMapper, so only a non-empty 2xx
 * body reaches onNext and anything else becomes an ApiException. The authenticator's getApi
 * creates instances, and the base URL and token are kept only so the getters can report them.
 */
package tv.lanvira.player.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import tv.lanvira.player.network.models.ApiError;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.network.retrofit.LanviraTvApiService;

class LanviraTvApiImpl implements LanviraTvApi {

    /**
     * Every flat-mapper created here shares this converter to parse error bodies into ApiError.
     */
    private Converter<ResponseBody, ApiError> mErrorConverter;

    private LanviraTvApiService mService;

    /**
     * Supplies the MAC and IP addresses that registerDevice sends.
     */
    private NetworkUtils mNetworkUtils;

    private String mBaseUrl;

    /**
     * Only getAccessToken reads this field; requests rely on the service built for this token.
     */
    private String mAccessToken;

    /**
     * Package-private, because the authenticator's getApi creates instances with a service already
     * set up for the token.
     */
    LanviraTvApiImpl(Converter<ResponseBody, ApiError> errorConverter, LanviraTvApiService networkService, NetworkUtils networkUtils, String baseUrl, String accessToken) {
        mErrorConverter = errorConverter;
        mService = networkService;
        mNetworkUtils = networkUtils;
        mBaseUrl = baseUrl;
        mAccessToken = accessToken;
    }

    @Override
    public Observable<DeviceInfoJson> registerDevice(String appVersion, String deviceModel, String packageName) {
        // Builds the same payload as the authenticator's unauthorised registration, but sends it
        // through the authorised generateNewDevice endpoint.
        DeviceInfoJson device = new DeviceInfoJson(
                appVersion,
                deviceModel,
                mNetworkUtils.getMACAddress("wlan0"),
                mNetworkUtils.getIPAddress(true)
        );

        device.setIncremental(packageName);

        return mService.generateNewDevice(device)
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<DeviceInfoJson, DeviceInfoJson>() {
                    @Override
                    public ObservableSource<DeviceInfoJson> create(DeviceInfoJson value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public Observable<DeviceInfoJson> getDevice(String deviceId) {
        return mService.getDevice(deviceId)
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<DeviceInfoJson, DeviceInfoJson>() {
                    @Override
                    public ObservableSource<DeviceInfoJson> create(DeviceInfoJson value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public Observable<List<ContentJson>> getContent(String deviceId) {
        return mService.getScheduledPlaylist(deviceId)
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<List<ContentJson>, List<ContentJson>>() {
                    @Override
                    public ObservableSource<List<ContentJson>> create(List<ContentJson> value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public Observable<DeviceInfoJson> updateDeviceStatus(DeviceInfoJson updatedDevice) {
        // The device id in the request comes from the payload itself, so updatedDevice must
        // already carry its id.
        return mService.updateDeviceStatus(updatedDevice.getDeviceId(), updatedDevice)
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<DeviceInfoJson, DeviceInfoJson>() {
                    @Override
                    public ObservableSource<DeviceInfoJson> create(DeviceInfoJson value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public Observable<Response<DeviceLogsJson>> postDeviceLogs(String deviceId, DeviceLogsJson deviceLogs) {
        // This response is not flat-mapped, so an HTTP error status is delivered as a Response
        // rather than as onError, and the caller has to inspect it.
        return mService.postDeviceLogs(deviceId, deviceLogs);
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }
}
