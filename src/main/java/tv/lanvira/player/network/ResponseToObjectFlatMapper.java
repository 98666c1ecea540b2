/*
 * RxJava flatMap function that turns a Retrofit Response into the next ObservableSource,
 * converting HTTP-level failures into ApiException so they travel down onError. A successful
 * response with a body goes to the ObservableCreator, while an empty success body or any error
 * status throws instead.
 */
package tv.lanvira.player.network;

import android.support.annotation.NonNull;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import tv.lanvira.player.network.models.ApiError;

class ResponseToObjectFlatMapper<T, R> implements Function<Response<R>, ObservableSource<T>> {

    // A creator to return the next Observable
    private ObservableCreator<T, R> mCreator;

    // A converter to convert error responses to ApiError Objects
    private Converter<ResponseBody, ApiError> mErrorConverter;

    ResponseToObjectFlatMapper(@NonNull Converter<ResponseBody, ApiError> errorConverter, @NonNull ObservableCreator<T, R> creator) {
        mCreator = creator;
        mErrorConverter = errorConverter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ObservableSource<T> apply(@NonNull Response<R> response) throws Exception {
        if (response.isSuccessful()) {
            // A successful reply can still have no body, for example a 204 No Content response,
            // and this is reported as ERROR_NULL_RESPONSE.
            if (response.body() == null) {
                throw new ApiException(ApiException.ERROR_NULL_RESPONSE); // Null Response
            }

            return mCreator.create(response.body());
        } else {
            ApiError error;

            ResponseBody errorBody = response.errorBody();

            // Without an error body, a placeholder ApiError with a fixed message and code is built
            // instead. If the converter throws while parsing a body, that exception leaves apply
            // and reaches onError in place of an ApiException.
            if (errorBody != null) {
                error = mErrorConverter.convert(errorBody);
            } else {
                error = new ApiError();
                error.setMessage("Unknown server error");
                error.setCode(1242525467);
            }

            throw new ApiException(error);
        }
    }

    /**
     * Chooses the stream that continues once a body is available. The type parameters allow the
     * result to differ from the body type, although the callers in this package pass the value
     * straight through with Observable.just.
     */
    interface ObservableCreator<K, S> {

        ObservableSource<K> create(S value);
    }
}
