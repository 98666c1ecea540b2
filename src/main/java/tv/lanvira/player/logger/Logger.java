/*
 * Chooses the Timber output once at startup: debug mode prints through PrettyLoggerTree, and any
 * other mode reports through Crashlytics. Fabric is started before the crash tree is planted, so
 * the first error logged reaches an initialised Crashlytics.
 */
package tv.lanvira.player.logger;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class Logger {

    public static void init(Context context, boolean debugMode) {
        if (debugMode) {
            Timber.plant(new PrettyLoggerTree());
        } else {
            Fabric.with(context, new Crashlytics());
            Timber.plant(new CrashReportingTree());
        }
    }
}
