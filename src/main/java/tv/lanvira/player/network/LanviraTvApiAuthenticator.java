/*
 * Contract for the token-acquiring side of the network layer: OAuth login, unauthorised device
 * registration and app configuration. reAuthenticate replays credentials that an earlier
 * authenticate call stored, so authenticate must be called first. getApi turns a token into a
 * LanviraTvApi for authorised calls.
 */
package tv.lanvira.player.network;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.oauth.OAuthResponse;

public interface LanviraTvApiAuthenticator {

    Observable<OAuthResponse> authenticate(@NonNull String grantType, @NonNull String clientId, @NonNull String clientSecret, @NonNull String username, @NonNull String password);

    Observable<DeviceInfoJson> getDeviceUnAuthorised(@NonNull String appVersion, @NonNull String deviceModel, @NonNull String packageName);

    Observable<AppConfigJson> getAppConfig(@NonNull String appId, @NonNull String accessToken);

    Observable<OAuthResponse> reAuthenticate();

    LanviraTvApi getApi(@NonNull String token, @NonNull String baseUrl);

}
