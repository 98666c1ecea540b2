/*
 * Builds the Retrofit implementation of LanviraTvApiService for calls that need a token. The
 * constructor makes one Retrofit instance with the Moshi converter, the RxJava2 adapter and a
 * RetrofitOAuthClient holding the access token. It then creates the service and the ApiError
 * converter from that same instance.
 */
package tv.lanvira.player.network.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;

import retrofit2.Retrofit;

import tv.lanvira.player.network.NetworkUtils;

public class RetrofitApiServiceProvider extends RetrofitServiceProvider<LanviraTvApiService> {

    private LanviraTvApiService mLanviraTvApiService;

    /**
     * The token is fixed when the provider is built, so using a new token means building a new
     * provider.
     */
    RetrofitApiServiceProvider(String baseUrl, File cacheDir, boolean enableLogging, String accessToken, NetworkUtils networkUtils) {
        super(baseUrl, cacheDir, enableLogging, networkUtils);

        Retrofit oauthRetrofit = provideRetrofitOAuth(accessToken);
        mLanviraTvApiService = oauthRetrofit.create(LanviraTvApiService.class);
        // Building the error converter from the same Retrofit instance means ApiError bodies are
        // parsed with the same Moshi setup as normal responses.
        mErrorConverter = provideErrorConverter(oauthRetrofit);
    }

    @Override
    public LanviraTvApiService getService() {
        return mLanviraTvApiService;
    }

    private Retrofit provideRetrofitOAuth(String accessToken) {
        return new Retrofit.Builder()
                .addConverterFactory(provideMoshiConverterFactory())
                .baseUrl(mBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new RetrofitOAuthClient(mEnableLogging, mCacheDir,  accessToken).getClient())
                .build();
    }

}
