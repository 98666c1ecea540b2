/*
 * Turns a Throwable into a message for the user. ApiException codes choose between a string
 * resource and the server's own message, and anything else yields the no-network text. Only the
 * application context is kept, not the one passed in.
 */
package tv.lanvira.player.utility;

import android.content.Context;

import timber.log.Timber;

import tv.lanvira.player.R;
import tv.lanvira.player.network.ApiException;

public class ErrorUtils {

    private Context mContext;

    public ErrorUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getMessageForThrowable(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            switch (apiException.getErrorCode()) {
                // null response from the server
                case ApiException.ERROR_NULL_RESPONSE:
                    Timber.e(apiException);
                    return mContext.getString(R.string.error_null_response);
                // error reported by the API
                case ApiException.ERROR_API:
                    // Only this one API error code is logged, but every API error returns the
                    // server's message.
                    if (apiException.getApiError().getCode() == 1242525467) {
                        Timber.e(apiException);
                    }
                    return apiException.getApiError().getMessage();
                // Unknown ApiException codes read the same as non-API failures.
                default:
                    return mContext.getString(R.string.error_no_network);
            }
        } else {
            return mContext.getString(R.string.error_no_network);
        }
    }
}
