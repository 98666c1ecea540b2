package com.jalridor.kioskify;

import android.content.Context;
import android.os.PowerManager;

/**
 * The Application class must implement this interface; BootReceiver and KioskService cast the
 * application context to it and fail otherwise.
 */
public interface KioskApp {

    /**
     * Should trigger the 'KioskMode' state in the Application
     */
    void activateKioskMode();

    /**
     * Should trigger the 'NormalMode' state in the Application
     */
    void exitKioskMode();

    /**
     * Returns the current state of the Application
     * @return {@code true} if Application is in 'KioskMode', {@code false} otherwise
     */
    boolean isKioskModeActive();

    /**
     * Get the Application Context
     * @return {@link Context} The application context
     */
    Context getAppContext();

    /**
     * Get's a lock used to control the power
     * @return {@link PowerManager.WakeLock} The wake lock
     */
    PowerManager.WakeLock getWakeLock();

    /**
     * Update app's display status (Foreground or background)
     * This should be called from all your Activities
     * @param displayStatus - display status
     */
    void updateDisplayStatus(String displayStatus);

    /**
     * Get's the display status of the application as reported by the Activities
     * @return String - app display status
     */
    String getDisplayStatus();
}
