/*
 * Builds the Retrofit implementation of LanviraTvAuthService for calls made before a token exists.
 * It uses the plain RetrofitClient, so no authorization header is added. The constructor creates
 * one Retrofit instance and derives both the service and the ApiError converter from it, so errors
 * parse with the same Moshi setup.
 */
package tv.lanvira.player.network.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;

import retrofit2.Retrofit;

import tv.lanvira.player.network.NetworkUtils;

public class RetrofitAuthServiceProvider extends RetrofitServiceProvider<LanviraTvAuthService> {

    private LanviraTvAuthService mLanviraTvAuthService;

    RetrofitAuthServiceProvider(String baseUrl, File cacheDir, boolean enableLogging, NetworkUtils networkUtils) {
        super(baseUrl, cacheDir, enableLogging, networkUtils);

        Retrofit retrofit = provideRetrofit();
        mLanviraTvAuthService = retrofit.create(LanviraTvAuthService.class);
        mErrorConverter = provideErrorConverter(retrofit);
    }

    @Override
    public LanviraTvAuthService getService() {
        return mLanviraTvAuthService;
    }

    /**
     * This matches the API provider's builder, except for the client type.
     */
    private Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .addConverterFactory(provideMoshiConverterFactory())
                .baseUrl(mBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new RetrofitClient(mEnableLogging, mCacheDir).getClient())
                .build();
    }

}
