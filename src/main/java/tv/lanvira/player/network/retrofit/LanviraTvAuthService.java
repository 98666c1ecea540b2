/*
 * Declares the endpoints a device calls before it holds an access token: registering an
 * unauthorised device, getting or refreshing an OAuth2 token, and reading the application config.
 * RetrofitAuthServiceProvider implements it with a client that adds no authorization interceptor,
 * so getAppConfig takes its Authorization header as an argument. Every call returns an Observable
 * of the raw Retrofit Response.
 */
package tv.lanvira.player.network.retrofit;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.oauth.OAuthRequest;
import tv.lanvira.player.network.models.oauth.OAuthResponse;
import tv.lanvira.player.network.models.oauth.OauthRefreshTokenRequest;

public interface LanviraTvAuthService {

    String ENDPOINT_DEVICE_UNAUTHORISED = "/unauthorised-device";
    /**
     * Built from the constant above, this resolves to
     * "/unauthorised-device/{device_id}/organization".
     */
    String ENDPOINT_DEVICE_ORG_UNAUTHORISED = ENDPOINT_DEVICE_UNAUTHORISED + "/{device_id}/organization";
    String ENDPOINT_OAUTH2_TOKEN = "/oauth2/token";
    String ENDPOINT_APP_CONFIG = "/application/config";
    @POST(ENDPOINT_DEVICE_UNAUTHORISED)
    Observable<Response<DeviceInfoJson>> generateDeviceUnauthorised(@Body DeviceInfoJson deviceInfo);

    @POST(ENDPOINT_OAUTH2_TOKEN)
    Observable<Response<OAuthResponse>> requestAccessToken(
            @Body OAuthRequest oAuthRequest
            );

    /**
     * This posts to the same token path as requestAccessToken, and only the request body type
     * differs, so the server tells the two requests apart by their body.
     */
    @POST(ENDPOINT_OAUTH2_TOKEN)
    Observable<Response<OAuthResponse>> refreshAccessToken(
            @Body OauthRefreshTokenRequest oAuthRequest
    );

    /**
     * The caller supplies the full Authorization header value on each call, and the incremental
     * value is sent as the "incremental" query parameter.
     */
    @GET(ENDPOINT_APP_CONFIG)
    Observable<Response<AppConfigJson>> getAppConfig(@Query("incremental") String incremental, @Header("Authorization") String authorization);
}
