/*
 * Base activity for kiosk screens. On creation it starts KioskService, turns on kiosk mode through
 * the KioskApp, and keeps the screen on over the keyguard. On each resume and pause it reports
 * foreground or background status to the app, and it closes system dialogs whenever its window
 * loses focus. Back presses and unhandled touches count toward leaving kiosk mode, which needs a
 * quick burst of them.
 */
package com.jalridor.kioskify.framework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalridor.kioskify.KioskApp;
import com.jalridor.kioskify.KioskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public abstract class KioskActivity extends AppCompatActivity {

    /**
     * Status strings passed to KioskApp.updateDisplayStatus from onResume and onPause.
     */
    public static final String DISPLAY_STATUS_FOREGROUND = "foreground";
    public static final String DISPLAY_STATUS_BACKGROUND = "background";

    /**
     * Set in onCreate from the application context, so onPause and onResume rely on onCreate
     * having run first, which the lifecycle ensures.
     */
    KioskApp mApp;
    private final List<Integer> blockedKeys = new ArrayList<>(Arrays.asList(KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP));

    boolean isAppWentToBg = false;
    boolean isWindowFocused = false;


    /**
     * Counts back presses and touch-downs. Each one posts its own reset to zero after 5 seconds.
     */
    private int mUserInteractionCount = 0;
    /**
     * The check is strictly greater than, so the 12th interaction exits. Eleven increments take
     * the count from 0 to 11, and the next call sees 11 > 10.
     */
    private final static int mTotalInteractionCount = 10;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("OnPause");
        mApp.updateDisplayStatus(DISPLAY_STATUS_BACKGROUND);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("OnResume");
        mApp.updateDisplayStatus(DISPLAY_STATUS_FOREGROUND);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("A KioskActivity has been created classname = " + this.getClass().getSimpleName());
        // The cast fails with ClassCastException unless the manifest's application class is a
        // KioskApp.
        mApp = (KioskApp) getApplicationContext();
        KioskService.start(this);
        mApp.activateKioskMode();

        // These window flags last only while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        mApp.activateKioskMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        isWindowFocused = hasFocus;


        // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade and system dialogs that
        // took focus away from the activity.
        if (!hasFocus) {
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
        }
    }


    @Override
    public final void onBackPressed() {
        exitKioskMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumed here, so the base class does not call onBackPressed again on key up.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts, so one tap adds one, not one per move or up event. This method
        // sees only touches that no view consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            exitKioskMode();
        }
        return super.onTouchEvent(event);
    }

    private void exitKioskMode() {
        // Once the count exceeds 10, kiosk mode is turned off in the app. All activities of this
        // affinity in the task are then finished.
        if (mUserInteractionCount > mTotalInteractionCount) {
            mApp.exitKioskMode();
            ActivityCompat.finishAffinity(this);
        } else {
            mUserInteractionCount++;
            // Reset the interaction count after 5 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUserInteractionCount = 0;
                }
            }, 5000);
        }
    }

}
