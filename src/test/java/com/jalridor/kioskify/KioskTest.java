/*
 * Robolectric tests of kiosk behaviour. They cover the boot broadcast that launches the home
 * activity, the keep-screen-on flag and display status, the wake lock taken when the screen goes
 * off, and the tap and back-press burst that leaves kiosk mode. They also cover the status-bar
 * overlay, and the kiosk service keeping one background loop across repeated start commands. Every
 * test begins with kiosk mode exited, and the activity launched through launch() is destroyed
 * afterwards.
 */
package com.jalridor.kioskify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalridor.kioskify.utils.StatusBarDisabler;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    private final LanviraTvPlayerApplication app = (LanviraTvPlayerApplication) RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        // Kiosk mode is kept in preferences, which outlive a test here.
        app.exitKioskMode();
        // Pops the service stop recorded so far, such as one caused by leaving kiosk mode, so the
        // stop asserted later belongs to the test itself.
        shadowOf(app).getNextStoppedService();
    }

    @After
    public void tearDown() {
        // home stays null in tests that never call launch().
        if (home != null) home.destroy();
    }

    private HomeActivity launch() {
        // setup() drives the activity through create, start and resume, so kiosk mode has started
        // by the time the activity is returned.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get();
    }

    @Test
    public void bootReceiverLaunchesTheLauncherActivity() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers run on the main looper; idling it delivers the boot broadcast before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), launched.getComponent().getClassName());
        // The activity is started from a receiver rather than from an activity, which is why the
        // NEW_TASK flag is expected.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void kioskModeKeepsTheScreenOnReportsTheDisplayStatusAndWakesTheScreenWhenItGoesOff() {
        HomeActivity activity = launch();
        assertTrue(app.isKioskModeActive());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("foreground", app.getDisplayStatus());
        // Pausing the activity moves the reported display status from foreground to background.
        home.pause();
        assertEquals("background", app.getDisplayStatus());

        // KioskService (which the activity starts) listens for the screen going off.
        ServiceController<KioskService> kiosk = Robolectric.buildService(KioskService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // A single screen-off broadcast should acquire the wake lock exactly once.
        assertEquals(1, shadowOf(app.getWakeLock()).getTimesHeld());
        kiosk.destroy();
    }

    @Test
    public void moreThanTenQuickTapsOrBackPressesLeaveKioskMode() {
        HomeActivity activity = launch();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        for (int i = 0; i < 11; i++) activity.onTouchEvent(down);
        // The five seconds separate the first burst of eleven taps from the later events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 6; i++) activity.onTouchEvent(down);
        for (int i = 0; i < 5; i++) activity.onBackPressed();
        // After the pause, six taps and five back presses (eleven events) still leave kiosk mode
        // on and the activity running.
        assertTrue(app.isKioskModeActive());
        assertFalse(activity.isFinishing());

        // The twelfth quick event is the one that ends kiosk mode and finishes the activity.
        activity.onBackPressed();
        assertFalse(app.isKioskModeActive());
        assertTrue(activity.isFinishing());
        // Leaving kiosk mode also stops the kiosk service.
        assertEquals(KioskService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void statusBarDisablerCoversTheStatusBarWithATouchSwallowingOverlay() {
        StatusBarDisabler.preventStatusBarExpansion(app);
        // The shadow window manager keeps every view added to it, and the overlay is the one added
        // last.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View overlay = views.get(views.size() - 1);
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // Returning true from onInterceptTouchEvent means the overlay takes the down event itself
        // instead of passing it on.
        assertTrue(((StatusBarDisabler.CustomViewGroup) overlay).onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }

    @Test
    public void aRepeatedStartKeepsOneBackgroundCheckLoop() throws Exception {
        // Each start command carries flags 0 and a new start id, 1 here and 2 below.
        ServiceController<KioskService> kiosk = Robolectric.buildService(KioskService.class).create().startCommand(0, 1);
        // Real time lets the service's background thread start before the threads are counted.
        Thread.sleep(200);
        long loops = kioskLoops();
        kiosk.startCommand(0, 2);
        Thread.sleep(200);
        // An unchanged thread count shows the second start command reused the loop rather than
        // adding one.
        assertEquals(loops, kioskLoops());
        kiosk.destroy();
    }

    /**
     * Counts live threads that have any frame from one of KioskService's nested or anonymous
     * classes anywhere on the stack; that is how a running loop is detected.
     */
    private static long kioskLoops() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(KioskService.class.getName() + "$"))).count();
    }
}
