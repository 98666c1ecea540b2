package com.jalridor.kioskify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import timber.log.Timber;

/**
 * Registered by {@link KioskService} for screen-off broadcasts: in kiosk mode it turns the screen
 * straight back on with the application's wake lock.
 */
public class OnScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Unchecked cast: the application must be a KioskApp, or this throws
            // ClassCastException.
            KioskApp app = (KioskApp) context.getApplicationContext();
            if (app.isKioskModeActive()) {
                Timber.i("Screen went off in kiosk mode, waking it up");
                PowerManager.WakeLock wakeLock = app.getWakeLock();
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                // Acquired and released at once, so the lock only wakes the screen and is not held
                // afterwards.
                wakeLock.acquire();
                wakeLock.release();
            }
        }
    }
}
