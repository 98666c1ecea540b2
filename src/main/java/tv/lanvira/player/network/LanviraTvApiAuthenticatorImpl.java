/*
 * Implements the authenticator on top of a Retrofit auth service that RetrofitServiceFactory
 * builds from the Builder's base URL, logging flag and cache directory. Every request passes its
 * Retrofit Response through ResponseToObjectFlatMapper, so a 2xx body is passed on and an HTTP
 * failure or an empty body arrives as an ApiException in onError. authenticate saves its
 * credentials on the instance so that reAuthenticate can send the same OAuth request later, which
 * makes the call order matter. getApi reuses the Builder's settings to produce a LanviraTvApiImpl
 * bound to a token.
 */
package tv.lanvira.player.network;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import tv.lanvira.player.network.models.ApiError;
import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.oauth.OAuthRequest;
import tv.lanvira.player.network.models.oauth.OAuthResponse;
import tv.lanvira.player.network.retrofit.LanviraTvAuthService;
import tv.lanvira.player.network.retrofit.RetrofitApiServiceProvider;
import tv.lanvira.player.network.retrofit.RetrofitAuthServiceProvider;
import tv.lanvira.player.network.retrofit.RetrofitServiceFactory;

class LanviraTvApiAuthenticatorImpl implements LanviraTvApiAuthenticator {

    /**
     * Retrofit interface for the authentication endpoints. It is set once in the constructor.
     */
    private LanviraTvAuthService mService;

    /**
     * Converts an error response body into an ApiError. Every flat-mapper this class creates
     * shares it.
     */
    private Converter<ResponseBody, ApiError> mErrorConverter;

    /**
     * This field and the four below hold the arguments of the latest authenticate call so that
     * reAuthenticate can reuse them. They stay null until authenticate runs.
     */
    private String mGrantType;

    private String mClientId;

    private String mClientSecret;

    private String mUsername;

    private String mPassword;

    /**
     * Reads the MAC and IP addresses sent in getDeviceUnAuthorised.
     */
    private NetworkUtils mNetworkUtils;

    /**
     * Kept after construction because getApi reads its logging and cache settings again.
     */
    private LanviraTvApiAuthenticatorImpl.Builder mBuilder;

    /**
     * Only Builder.build can reach this private constructor, so every setting is fixed before the
     * service is created.
     */
    private LanviraTvApiAuthenticatorImpl(@NonNull Builder builder) {
        mBuilder = builder;

        RetrofitAuthServiceProvider retrofitAuthServiceProvider = RetrofitServiceFactory.getRetrofitAuthServiceProvider(mBuilder.mBaseUrl, mBuilder.mEnableLogging, mBuilder.mCacheDir);

        mErrorConverter = retrofitAuthServiceProvider.getErrorConverter();
        mService = retrofitAuthServiceProvider.getService();
        mNetworkUtils = retrofitAuthServiceProvider.getNetworkUtils();
    }

    /**
     * @param grantType Type of Authentication Flow we need for our authentication.
     * @param clientId clientID received from customer
     * @param clientSecret clientSecret received from customer
     * @param username username of the resource owner
     * @param password password of the resource owner
     *
     * @return an Observable which streams events
     * onNext -> {@link OAuthResponse}
     * onError -> {@link ApiException}
     * onComplete -> Stream Ends.
     *
     */
    @NonNull
    @Override
    public Observable<OAuthResponse> authenticate(@NonNull String grantType, @NonNull String clientId, @NonNull String clientSecret, @NonNull String username, @NonNull String password) {
        // The credentials are stored before the request is sent, so they are kept even if the
        // request fails. A later reAuthenticate sends exactly these values.
        mGrantType = grantType;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mUsername = username;
        mPassword = password;

        return mService.requestAccessToken(new OAuthRequest(
                                grantType,
                                clientId,
                                clientSecret,
                                username,
                                password
                ))
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<OAuthResponse, OAuthResponse>() {
                    @Override
                    public ObservableSource<OAuthResponse> create(OAuthResponse value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public Observable<OAuthResponse> reAuthenticate() {
        // Builds the OAuth request only from fields saved by authenticate. It therefore depends on
        // authenticate having been called earlier on this same instance.
        return mService.requestAccessToken(new OAuthRequest(
                mGrantType,
                mClientId,
                mClientSecret,
                mUsername,
                mPassword
        ))
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<OAuthResponse, OAuthResponse>() {
                    @Override
                    public ObservableSource<OAuthResponse> create(OAuthResponse value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public Observable<AppConfigJson> getAppConfig(@NonNull String appId, @NonNull String accessToken) {
        return mService.getAppConfig(
                appId,
                "Bearer " + accessToken
        )
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<AppConfigJson, AppConfigJson>() {
                    @Override
                    public ObservableSource<AppConfigJson> create(AppConfigJson value) {
                        return Observable.just(value);
                    }
                }));
    }

    @Override
    public LanviraTvApi getApi(@NonNull String token, @NonNull String baseUrl) {
        // Builds a new service provider on each call from the Builder's logging and cache settings
        // plus the token, and wraps it in a new LanviraTvApiImpl. Nothing is cached, so callers
        // should keep the returned instance instead of calling this repeatedly.
        RetrofitApiServiceProvider retrofitApiServiceProvider = RetrofitServiceFactory.getRetrofitApiServiceProvider(mBuilder.mBaseUrl, mBuilder.mEnableLogging, mBuilder.mCacheDir, token);

        return new LanviraTvApiImpl(
                retrofitApiServiceProvider.getErrorConverter(),
                retrofitApiServiceProvider.getService(),
                retrofitApiServiceProvider.getNetworkUtils(),
                retrofitApiServiceProvider.getBaseUrl(),
                token
        );
    }

    @Override
    public Observable<DeviceInfoJson> getDeviceUnAuthorised(@NonNull String appVersion, @NonNull String deviceModel, @NonNull String packageName) {
        // Describes this device by app version, model and the addresses read through NetworkUtils.
        // The MAC address is taken from the wlan0 interface.
        DeviceInfoJson device = new DeviceInfoJson(
                appVersion,
                deviceModel,
                mNetworkUtils.getMACAddress("wlan0"),
                mNetworkUtils.getIPAddress(true)
        );

        // The package name travels in the payload's incremental field.
        device.setIncremental(packageName);

        return mService.generateDeviceUnauthorised(device)
                .flatMap(new ResponseToObjectFlatMapper<>(mErrorConverter, new ResponseToObjectFlatMapper.ObservableCreator<DeviceInfoJson, DeviceInfoJson>() {
                    @Override
                    public ObservableSource<DeviceInfoJson> create(DeviceInfoJson value) {
                        return Observable.just(value);
                    }
                }));

    }

    /**
     * Collects connection settings. Logging stays off and no cache directory is set unless the
     * optional methods are called before build.
     */
    public static class Builder {

        private String mBaseUrl;

        private File mCacheDir;

        private boolean mEnableLogging = false;

        public Builder(@NonNull String baseUrl) {
            mBaseUrl = baseUrl;
        }

        public Builder enableLogging() {
            mEnableLogging = true;

            return this;
        }

        public Builder enableCaching(@NonNull File cacheDir) {
            mCacheDir = cacheDir;

            return this;
        }

        /**
         * Each build creates an independent authenticator with its own service and no stored
         * credentials.
         */
        public LanviraTvApiAuthenticator build() {

            return new LanviraTvApiAuthenticatorImpl(this);
        }
    }
}
