/*
 * Timber tree that keeps only error-level log calls, sends their tag and message to Crashlytics,
 * and sends any attached throwable as a separate exception report. Calls at every other priority
 * are silently dropped.
 */
package tv.lanvira.player.logger;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

// Forwards error-level logs to Crashlytics
public class CrashReportingTree extends Timber.Tree {

    /** {@inheritDoc} */
    @Override protected void log(int priority, String tag, String message, Throwable t) {
        // This is strict equality, so ASSERT priority, which ranks above ERROR, is also dropped.
        if (priority == Log.ERROR) {

            Crashlytics.log(priority, tag, message);

            // log error
            if (t != null) {
                Crashlytics.logException(t);
            }
        }
    }
}
