package com.jalridor.kioskify;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.jalridor.kioskify.framework.KioskActivity;
import com.jalridor.kioskify.utils.AppLauncherUtils;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This Service performs the following functions:
 * <p>
 * 1. Performs a periodic check to determine if the Application is in the 'background' while
 * 'KioskMode' is active. If so, it restores the Application.
 * 2. Registers the injected {@link OnScreenOffReceiver} for screen off broadcasts while the
 * Service is alive.
 */
public class KioskService extends Service {
    private static final String TAG = KioskService.class.getSimpleName();

    /**
     * Interval in milliseconds between background checks; 500 means about two checks per second.
     * This value can be altered to control the interval of the periodic check
     */
    private static final long INTERVAL = 500;

    @Inject AppLauncherUtils appLauncher;
    KioskApp kioskApp;
    @Inject OnScreenOffReceiver onScreenOffReceiver;

    /**
     * Written by onStartCommand and onDestroy and read by the worker thread. The field is volatile,
     * so the thread sees running=false at its next check.
     */
    private Thread thread = null;
    private volatile boolean running = false;

    @Override
    public void onDestroy() {
        Timber.i("Stopping service 'KioskService'");
        running = false;
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterKioskModeScreenOffReceiver();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        Timber.i("Creating service 'KioskService'");
        super.onCreate();
        // The cast must come before anything uses kioskApp; a non-KioskApp Application throws
        // ClassCastException here.
        kioskApp = (KioskApp) getApplicationContext();
        ObjectGraph.getMainComponent().inject(this);
        // Registered only after injection, since onScreenOffReceiver is null until inject runs.
        registerKioskModeScreenOffReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("Starting service 'KioskService'");
        // Only the first start command makes the thread; repeated starts keep the loop already
        // running.
        if (running) {
            return Service.START_STICKY;
        }
        running = true;

        thread = new Thread(new Runnable() {
            public void run() {
                // do-while runs at least one check even if running is already false.
                do {
                    handleKioskMode();
                    try {
                        Thread.sleep(INTERVAL);
                    } catch (InterruptedException e) {
                        // The interrupt is logged and swallowed; the loop continues while running
                        // stays true.
                        Timber.i("Thread interrupted: 'KioskService'");
                    }

                } while (running);

                // Once the loop ends, the service stops itself.
                stopSelf();
            }
        });

        thread.start();
        // START_STICKY asks the system to recreate the service if it is killed, which calls
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Checks if the app is in background, if true then brings it to foreground.
     */
    private void handleKioskMode() {
        // Is Kiosk Mode active?
        if(kioskApp.isKioskModeActive()) {
            // KioskService compares getDisplayStatus against the exact string "background"; any
            // other value, including null, counts as foreground.
            if(isInBackground())
            {
                restoreApp();
            }
        }
    }

    private boolean isInBackground()
    {
        String displayStatus = kioskApp.getDisplayStatus();
        return (displayStatus != null && displayStatus.equals(KioskActivity.DISPLAY_STATUS_BACKGROUND));
    }

    /**
     * Checks if the first running app process belongs to this package.
     *
     * @return 'true' if the application is in foreground, 'false' otherwise. <br>
     */
    private boolean applicationInForeground()
    {
        ActivityManager activityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // Only the first process in the list is checked; an empty list throws
        // IndexOutOfBoundsException.
        return processes.get(0).processName
                .equalsIgnoreCase(getPackageName());
    }

    /**
     * Launches the Application into the foreground.
     */
    private void restoreApp()
    {
        appLauncher.restoreApp((KioskApp) getApplicationContext());
    }

    /**
     * Starts the Service using the application context
     * @param context Any context of the Application
     */
    public static void start(Context context) {
        // Switches to the application context so the Intent does not hold a short-lived Activity.
        context = context.getApplicationContext();
        Intent kioskService = new Intent(context, KioskService.class);
        context.startService(kioskService);
    }

    private void registerKioskModeScreenOffReceiver() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(onScreenOffReceiver, filter);
    }

    private void unregisterKioskModeScreenOffReceiver() {
        unregisterReceiver(onScreenOffReceiver);
    }
}
