/*
 * Checked exception that carries an error code and, for failures the server reports, the parsed
 * ApiError. The three code constants let callers tell an empty response, a server error and an
 * unknown failure apart.
 */
package tv.lanvira.player.network;

import tv.lanvira.player.network.models.ApiError;

public class ApiException extends Exception {

    private int mErrorCode;

    public static final int ERROR_NULL_RESPONSE = 12345;

    public static final int ERROR_API = 12346;

    public static final int ERROR_UNKNOWN = 12347;

    private ApiError mApiError;

    ApiException() {
        mErrorCode = ERROR_UNKNOWN;
    }

    public ApiException(int errorCode) {
        mErrorCode = errorCode;
    }

    public ApiException(ApiError error) {
        mErrorCode = ERROR_API;
        mApiError = error;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * This is non-null only when the exception was built through the ApiError constructor with a
     * non-null error. The int constructor leaves it null, even when given ERROR_API.
     */
    public ApiError getApiError() {
        return mApiError;
    }
}
