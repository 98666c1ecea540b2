package tv.lanvira.player.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standins.Host;
import standins.SignageApi;
import standins.SntpServer;
import timber.log.Timber;
import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.R;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.logger.CrashReportingTree;
import tv.lanvira.player.services.PlaylistSchedulerService;
import tv.lanvira.player.services.download.PlaylistItemsDownloaderService;
import tv.lanvira.player.services.logger.DeviceLoggerService;
import tv.lanvira.player.services.polling.PlaylistSchedulePollingService;
import tv.lanvira.player.services.pubsub.PubsubListenerService;
import tv.lanvira.player.services.updater.AppStatusUpdateService;

/** The home screen's jobs through the app as the host runs it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * Shared by every test on the fixed port 123. The closer returned by echoingSntp puts a new
     * server in this field, so stopSntp stops whichever server is current.
     */
    private static SntpServer sntp;
    /**
     * Replaced mid-test by a new SignageApi that has no record of the registered device; this is
     * how the 404 tests make the server forget it.
     */
    private SignageApi api;
    private Host host;
    /**
     * Taken from the first Host and kept across relaunch; the assertions read its preferences and
     * string resources.
     */
    private LanviraTvPlayerApplication app;

    @BeforeClass
    public static void startSntp() throws Exception {
        sntp = SntpServer.start("127.0.0.1", 123);
    }

    @AfterClass
    public static void stopSntp() throws Exception {
        sntp.stop();
    }

    @Before
    public void setUp() throws Exception {
        api = SignageApi.start();
        host = new Host();
        app = (LanviraTvPlayerApplication) host.app;
        // The in-memory Realm outlives a test: start from an empty store, as a fresh install does.
        new Db().create(app).getDeviceDao().deleteAllRealmData().blockingFirst();
        // AppUpdateManager's store answer and started-flow list are static, so they are reset
        // here; otherwise one test's update answer would carry into the next.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_NOT_AVAILABLE);
        AppUpdateManager.STARTED_FLOW_TYPES.clear();
    }

    @After
    public void tearDown() {
        host.shutDown();
    }

    private void await(BooleanSupplier condition) {
        // runUntil returns false if the condition has not held within its 20000 limit, and that
        // fails the test here instead of letting it continue in a wrong state.
        assertTrue(host.runUntil(condition, 20000));
    }

    private View view(int id) {
        // Looks up the view on whichever activity is on top, so after a relaunch it reads the new
        // screen.
        return host.top().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Activity launch() {
        // Granted before launching so the home screen's storage request succeeds; the permission
        // test calls host.launch directly so it can answer the request itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return host.launch();
    }

    /** As a process restart does: the old screens and services go, the launcher starts again. */
    private void relaunch() {
        // The old Host is shut down first so its screens and services stop before new ones start;
        // the Realm and the preferences are left as they are.
        host.shutDown();
        host = new Host();
        launch();
    }

    private String deviceIdShown() {
        // Waits for exactly one registered device and for the heading to show that id, so the
        // returned id is both registered and displayed.
        await(() -> api.deviceIds().size() == 1 && view(R.id.register_device_heading).getVisibility() == View.VISIBLE
                && text(R.id.register_device_heading).contains(api.deviceIds().get(0)));
        return api.deviceIds().get(0);
    }

    /** Event codes logged so far: those still stored and those already uploaded. */
    private List<Integer> events(String deviceId) {
        List<Integer> events = new ArrayList<>();
        // Realm rows hold the logs not yet uploaded. With a null device id only these rows are
        // read, which suits checks made before any device is registered.
        for (DeviceLogsProxy log : Realm.getDefaultInstance().where(DeviceLogsProxy.class).findAll()) {
            events.add(log.getEvent());
        }
        for (Map<String, Object> log : deviceId == null ? List.<Map<String, Object>>of() : api.logs(deviceId)) {
            events.add(((Number) log.get("event")).intValue());
        }
        return events;
    }

    private boolean sessionStarted() {
        // A session counts as started once both the logger and the scheduler services are running,
        // whatever the screen shows.
        return host.services.containsKey(DeviceLoggerService.class) && host.services.containsKey(PlaylistSchedulerService.class);
    }

    /** A session started and its (empty) playlist loaded. */
    private boolean signedIn() {
        return sessionStarted() && text(R.id.text_alert).equals(app.getString(R.string.error_no_playlist));
    }

    private String organization(String key) {
        return app.getSharedPreferences("pref-org-data", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void firstRunSyncsTimeRegistersAndIsAssignedThenSignsInAtStartFallingBackOnStoredData() {
        launch();
        // One more step lets start-up finish, after which crash reporting and the four background
        // services must be in place.
        host.step();
        assertTrue(Fabric.isInitialized() && Timber.forest().stream().anyMatch(t -> t instanceof CrashReportingTree));
        for (Class<?> service : List.of(AppStatusUpdateService.class, PubsubListenerService.class,
                PlaylistSchedulePollingService.class, PlaylistItemsDownloaderService.class)) {
            assertTrue(service.getSimpleName(), host.services.containsKey(service));
        }

        String id = deviceIdShown();
        assertEquals(View.VISIBLE, view(R.id.register_web_view).getVisibility());
        assertTrue(shadowOf((WebView) view(R.id.register_web_view)).getLastLoadedUrl().contains(id));
        assertEquals(id, app.getSharedPreferences("device-id", Context.MODE_PRIVATE).getString("deviceID", null));
        // Event codes 13 and 5 must be among the logs by now, whether still stored or already
        // uploaded.
        assertTrue(events(id).containsAll(List.of(13, 5)));

        api.createOrganization("org", "secret", "user", "pw");
        // The assignment is sent only after the app has subscribed to its device id, so the
        // command cannot go out before the app is listening.
        await(() -> api.pubsub.isSubscribed(id));
        api.assignDevice(id, "org");
        await(this::signedIn);
        // After sign-in the device status is 20, the register page is hidden, the organization
        // password is stored and event 7 has been logged.
        assertEquals(20, app.getDeviceStatusInt());
        assertEquals(View.GONE, view(R.id.register_web_view).getVisibility());
        assertEquals("pw", organization("password"));
        assertTrue(events(id).contains(7));

        // Stored credentials sign in at start without registering again.
        relaunch();
        await(this::signedIn);
        assertEquals(View.GONE, view(R.id.register_device_heading).getVisibility());
        // The server refuses the credentials: the stored token, config and device still make a session.
        api.createOrganization("org", "secret", "user", "changed");
        api.expireTokens();
        relaunch();
        // Only a started session is awaited here, not the playlist message. The device count of
        // one shows that the relaunch did not register again.
        await(this::sessionStarted);
        assertEquals(View.GONE, view(R.id.register_device_heading).getVisibility());
        assertEquals(1, api.deviceIds().size());
    }

    @Test
    public void signInErrorsShowAndA404ClearsTheStoredDataAndRegistersAgain() throws Exception {
        launch();
        String id = deviceIdShown();
        api.createOrganization("org", "secret", "user", "pw");
        await(() -> api.pubsub.isSubscribed(id));
        api.assignDevice(id, "org");
        // Changed before the app handles the command: its sign-in fails with nothing stored to fall back on.
        api.createOrganization("org", "secret", "user", "changed");
        String error = app.getString(R.string.error_no_network);
        // The failed sign-in shows the no-network message. After the relaunch it shows again,
        // since nothing was stored to fall back on.
        await(() -> text(R.id.text_alert).equals(error));
        relaunch();
        await(() -> view(R.id.text_alert).getVisibility() == View.VISIBLE && text(R.id.text_alert).equals(error));

        // The server no longer knows the device: stored data is cleared and the flow starts over.
        api = SignageApi.start();
        api.createOrganization("org", "secret", "user", "pw");
        relaunch();
        // A different id means the device registered anew, and the organization's clientID has
        // been removed from the preferences.
        assertTrue(!deviceIdShown().equals(id));
        assertNull(organization("clientID"));
    }

    @Test
    public void failedTimeSyncShowsTheErrorAndItsDialogRetriesRegistrationAfterTenSeconds() throws Exception {
        // Echoed replies make every time sync fail from the first launch on.
        AutoCloseable echo = echoingSntp();
        try {
            launch();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(View.VISIBLE, view(R.id.text_alert).getVisibility());
            // No device is registered yet, so only the stored logs are searched for code 13.
            assertTrue(events(null).contains(13));
            assertTrue(api.deviceIds().isEmpty());
            // Advances the main looper's clock by ten seconds. The dialog then closes by itself
            // and registration runs, which deviceIdShown waits for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            deviceIdShown();
        } finally {
            // Restores a working SntpServer even if an assertion fails, since later tests use port
            // 123.
            echo.close();
        }
    }

    @Test
    public void deniedStoragePermissionShowsThePermissionError() {
        // Launched without the grant so the screen asks for storage permission.
        Activity home = host.launch();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The denial is passed back with the request code the screen itself used.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.error_permission), text(R.id.text_alert));
        assertEquals(View.VISIBLE, view(R.id.text_alert).getVisibility());
    }

    @Test
    public void anAvailableImmediateUpdateStartsTheUpdateFlowAgainUntilItSucceeds() {
        // The store reports an immediate update, so the screen must start exactly one IMMEDIATE
        // flow.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.IMMEDIATE);
        Activity home = launch();
        await(() -> AppUpdateManager.STARTED_FLOW_TYPES.equals(List.of(AppUpdateType.IMMEDIATE)));
        // The user leaves the update flow (request code 2): it starts again.
        shadowOf(home).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        // A second started flow shows that the cancelled result restarted it.
        await(() -> AppUpdateManager.STARTED_FLOW_TYPES.size() == 2);
    }

    @Test
    public void continueOnTheTimeSyncErrorDialogRegistersOnce() throws Exception {
        AutoCloseable echo = echoingSntp();
        try {
            launch();
            // The main looper's clock is held until the dialog shows, so its ten seconds can't run out first.
            for (int i = 0; i < 2000 && (ShadowAlertDialog.getLatestAlertDialog() == null
                    || !ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++) {
                // Runs only the messages already due, then sleeps 10 ms so background threads can
                // make progress; the wait is bounded at 2000 passes.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Continue is clicked while the dialog's ten-second retry is still pending.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String id = deviceIdShown();
            // The extra run gives any second registration time to appear; the counts then require
            // exactly one device and one event 5.
            host.runFor(2000);
            assertEquals(1, api.deviceIds().size());
            assertEquals(1, events(id).stream().filter(event -> event == 5).count());
        } finally {
            echo.close();
        }
    }

    @Test
    public void anOrganizationAssignedWhileTheHomeScreenIsStoppedSignsInWhenItReturns() {
        launch();
        String id = deviceIdShown();
        api.createOrganization("org", "secret", "user", "pw");
        await(() -> api.pubsub.isSubscribed(id));
        // Stopped only after the subscription exists, so the assignment arrives while the screen
        // is stopped.
        host.activities.get(0).pause().stop();
        api.assignDevice(id, "org");
        // The session starts while the screen is stopped. Only after resume must the screen show
        // the playlist state and hide the register page.
        await(this::sessionStarted);
        host.activities.get(0).start().resume();
        await(this::signedIn);
        assertEquals(View.GONE, view(R.id.register_web_view).getVisibility());
    }

    @Test
    public void a404ArrivingWhileTheHomeScreenIsStoppedRegistersAgainWhenItReturns() throws Exception {
        launch();
        String id = deviceIdShown();
        api.createOrganization("org", "secret", "user", "pw");
        await(() -> api.pubsub.isSubscribed(id));
        api.assignDevice(id, "org");
        api.createOrganization("org", "secret", "user", "changed");
        await(() -> text(R.id.text_alert).equals(app.getString(R.string.error_no_network)));
        // The server no longer knows the device; its answer to the next sign-in is held until the screen has stopped.
        api = SignageApi.start();
        api.createOrganization("org", "secret", "user", "pw");
        // Holding the new SignageApi's monitor blocks the thread that answers the sign-in, which
        // the wait below confirms by finding a BLOCKED thread inside SignageApi. The screen is
        // stopped before the block ends, so the 404 is delivered while it is stopped.
        synchronized (api) {
            ((HomeActivity) host.top()).onContinueClicked(null);
            await(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey().getState() == Thread.State.BLOCKED
                    && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(SignageApi.class.getName()))));
            host.activities.get(0).pause().stop();
        }
        // Lets the released answer be handled while the screen is still stopped.
        host.runFor(3000);
        host.activities.get(0).start().resume();
        assertTrue(!deviceIdShown().equals(id));
        assertNull(organization("clientID"));
    }

    /** Stops the SNTP stand-in and answers each request with the request itself, which no SNTP client accepts; closing restarts the stand-in. */
    private AutoCloseable echoingSntp() throws Exception {
        // Stopped first because the echo socket binds the same address and port.
        sntp.stop();
        DatagramSocket echo = new DatagramSocket(new InetSocketAddress("127.0.0.1", 123));
        Thread thread = new Thread(() -> {
            // A single 48-byte packet, the size of an SNTP message, is reused. receive sets its
            // address to the sender's, so send returns the same bytes to whoever asked.
            DatagramPacket packet = new DatagramPacket(new byte[48], 48);
            try {
                // Closing the socket makes receive throw, and the catch then lets the thread end.
                while (true) {
                    echo.receive(packet);
                    echo.send(packet);
                }
            } catch (Exception closed) {
            }
        });
        thread.start();
        // Closes the socket so the loop ends, joins to wait for the thread, then starts a new
        // SntpServer on the port and stores it in the static field.
        return () -> {
            echo.close();
            thread.join();
            sntp = SntpServer.start("127.0.0.1", 123);
        };
    }
}
