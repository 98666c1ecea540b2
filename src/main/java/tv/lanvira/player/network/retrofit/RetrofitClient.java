/*
 * Wraps the creation of an OkHttpClient with optional body logging and an optional disk cache. The
 * constructor builds the client straight away. The addLogger and addCache steps are protected so a
 * subclass can build its own client in the same way.
 */
package tv.lanvira.player.network.retrofit;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitClient {

    private File mCacheDir;
    private boolean mEnableLogging;

    /**
     * Protected so RetrofitOAuthClient can replace the client the constructor built.
     */
    protected OkHttpClient mClient;


    public RetrofitClient(boolean enableLogging, File cacheDir) {
        mCacheDir = cacheDir;
        mEnableLogging = enableLogging;

        mClient = provideOkHttpClient();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    protected void addCache(OkHttpClient.Builder okHttpClientBuilder) {
        // A null directory means the client gets no disk cache at all.
        if(mCacheDir == null) {
            return;
        }

        // 10 * 1024 * 1024 gives 10,485,760 bytes as the cache size limit.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        okHttpClientBuilder.cache(new Cache(mCacheDir, cacheSize));
    }

    protected void addLogger(OkHttpClient.Builder okHttpClientBuilder) {
        if (mEnableLogging) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // The BODY level logs request and response lines, headers and full bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder
                    .addInterceptor(loggingInterceptor);
        }
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        addLogger(okHttpClientBuilder);
        addCache(okHttpClientBuilder);
        return okHttpClientBuilder.build();
    }

}
