package com.jalridor.kioskify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalridor.kioskify.utils.AppLauncherUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This {@link BroadcastReceiver} launches the Application when it receives a broadcast.
 * The Application class must implement {@link KioskApp}.
 */
public class BootReceiver extends BroadcastReceiver {
    /**
     * Set in the constructor from the shared component, so it is never null by the time onReceive
     * runs.
     */
    @Inject AppLauncherUtils launcher;

    public BootReceiver() {
        // Inject dependencies from the shared component
        ObjectGraph.getMainComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Launch the Application
        Timber.d("Bootreceiver called");
        KioskApp app;
        try {
            // The cast fails unless the Application class implements KioskApp; that case is turned
            // into an IllegalStateException with a clearer message.
            app = (KioskApp) context.getApplicationContext();
            launcher.launchApp(app);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Your application class must implement the KioskApp interface");
        }
    }
}
