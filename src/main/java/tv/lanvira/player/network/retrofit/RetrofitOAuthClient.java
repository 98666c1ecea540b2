/*
 * Extends RetrofitClient to build an OkHttpClient that adds an OAuthHeaderInjectInterceptor
 * holding the access token, alongside the same logging and cache setup.
 */
package tv.lanvira.player.network.retrofit;

import java.io.File;

import okhttp3.OkHttpClient;

import tv.lanvira.player.network.interceptors.OAuthHeaderInjectInterceptor;

public class RetrofitOAuthClient extends RetrofitClient {

    public RetrofitOAuthClient(boolean enableLogging, File cacheDir, String accessToken) {
        super(enableLogging, cacheDir);

        // The superclass constructor has already built a plain client, and this line replaces it.
        mClient = provideOkHttpClientWithAuth(accessToken);
    }

    private OkHttpClient provideOkHttpClientWithAuth(String accessToken) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        addLogger(okHttpClientBuilder);

        // Network interceptors run after the cache check, so OkHttp does not call this interceptor
        // for responses served from the cache.
        okHttpClientBuilder
                .addNetworkInterceptor(new OAuthHeaderInjectInterceptor(accessToken))
                .build();

        addCache(okHttpClientBuilder);
        return okHttpClientBuilder.build();
    }

}
