/*
 * Stamps each outgoing OkHttp request with a bearer token that is fixed when the interceptor is
 * built, so a new token needs a new interceptor.
 */
package tv.lanvira.player.network.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds "Authorization: Bearer <token>" to every request.
 */
public class OAuthHeaderInjectInterceptor implements Interceptor {

    private final String mAccessToken;

    public OAuthHeaderInjectInterceptor(String accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already set, so a request never carries two.
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + mAccessToken)
                .build();
        return chain.proceed(request);
    }
}
