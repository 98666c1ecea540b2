/*
 * Holds the settings the two concrete providers share: base URL, cache directory, logging flag and
 * NetworkUtils. It also supplies the Moshi converter factory, with an RFC 3339 date adapter, and
 * an error converter for ApiError bodies. Subclass constructors call super first and then build
 * their Retrofit instance from these fields. They must set mErrorConverter themselves, because
 * this class never assigns it.
 */
package tv.lanvira.player.network.retrofit;

import com.squareup.moshi.Moshi;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.date.adapters.Rfc3339DateJsonAdapter;
import tv.lanvira.player.network.models.ApiError;

public abstract class RetrofitServiceProvider<T> {

    /**
     * This stays null until the subclass constructor assigns it after super returns.
     */
    Converter<ResponseBody, ApiError> mErrorConverter;
    File mCacheDir;
    boolean mEnableLogging;
    String mBaseUrl;
    private NetworkUtils mNetworkUtils;

    RetrofitServiceProvider(String baseUrl, File cacheDir, boolean enableLogging, NetworkUtils networkUtils) {
        mCacheDir = cacheDir;
        mEnableLogging = enableLogging;
        mBaseUrl = baseUrl;
        mNetworkUtils = networkUtils;
    }

    public abstract T getService();

    public Converter<ResponseBody, ApiError> getErrorConverter() {
        return mErrorConverter;
    }

    MoshiConverterFactory provideMoshiConverterFactory() {
        // withNullSerialization makes fields whose value is null appear as JSON null instead of
        // being left out of request bodies.
        return MoshiConverterFactory.create(provideMoshi()).withNullSerialization();
    }

    private Moshi provideMoshi() {
        return new Moshi.Builder()
                .add(Date.class, new Rfc3339DateJsonAdapter())
                .build();
    }

    Converter<ResponseBody, ApiError> provideErrorConverter(Retrofit retrofit) {
        // The empty annotation array means no qualifier annotations, so Retrofit picks its first
        // converter that can handle ApiError, here the Moshi factory.
        return retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public NetworkUtils getNetworkUtils() {
        return mNetworkUtils;
    }
}
