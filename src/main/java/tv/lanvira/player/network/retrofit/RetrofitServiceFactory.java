/*
 * Static entry point that creates the auth and API service providers, passing the caller's
 * endpoint, logging flag and cache directory through unchanged.
 */
package tv.lanvira.player.network.retrofit;

import java.io.File;

import tv.lanvira.player.network.NetworkUtils;

public class RetrofitServiceFactory {

    /**
     * A single NetworkUtils instance is created with the class and shared by every provider the
     * factory builds.
     */
    private static final NetworkUtils mNetworkUtils = new NetworkUtils();

    public static RetrofitAuthServiceProvider getRetrofitAuthServiceProvider(String endpoint, boolean enableLogging,
                                                                             File cacheDir) {
        return new RetrofitAuthServiceProvider(endpoint, cacheDir, enableLogging, mNetworkUtils);
    }

    public static RetrofitApiServiceProvider getRetrofitApiServiceProvider(String endpoint, boolean enableLogging,
                                                                           File cacheDir, String accessToken) {
        return new RetrofitApiServiceProvider(endpoint, cacheDir, enableLogging, accessToken, mNetworkUtils);
    }
}
