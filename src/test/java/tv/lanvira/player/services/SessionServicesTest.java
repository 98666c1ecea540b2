/*
 * Runs the player's background services under Robolectric against a local signage API. Before each
 * test a device is registered, assigned to an organization and signed in. setUp then makes
 * RxJava's computation scheduler a TestScheduler, so the services' periodic work moves only when a
 * test advances that clock. tickUntil and idle pump the clock and the service threads' loopers,
 * because the services do part of their work on threads of their own. Every started service is
 * kept in services, and tearDown destroys each one before it resets the RxJava hooks.
 */
package tv.lanvira.player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standins.SignageApi;
import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.services.logger.DeviceLoggerService;
import tv.lanvira.player.services.polling.PlaylistSchedulePollingService;
import tv.lanvira.player.services.updater.AppStatusUpdateService;

/** The session services of a signed-in device, their periods run on a test clock. */
@RunWith(RobolectricTestRunner.class)
public class SessionServicesTest {
    /**
     * The Robolectric application, shared by the repository, the started services and the database
     * reads in the tests.
     */
    private final LanviraTvPlayerApplication app = (LanviraTvPlayerApplication) RuntimeEnvironment.getApplication();
    /**
     * Time on this scheduler moves only through advanceTimeBy, and each step runs every action
     * that is due by the new time.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every service a test starts, so that tearDown can destroy it; a test that destroys a service
     * itself removes it first, so it is not destroyed twice.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private SignageApi api;
    private Repository repository;
    /**
     * The device id the API returned at registration; heartbeats and logs are looked up on the API
     * by this id.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        api = SignageApi.start();
        repository = new Repository(app, SignageApi.BASE_URL, app.getCacheDir(), false, "1.5.6", "LanviraTvPlayer", "20150924");
        AuthenticationRepo auth = repository.getAuthRepo();
        auth.deleteAll(app);
        id = auth.registerDevice().blockingFirst().deviceId;
        // The client id, secret, user and password set here are the ones createSession sends
        // below. The heartbeat-failure test changes the password and restores it to make one
        // sign-in fail.
        api.createOrganization("cid", "secret", "user", "pw");
        api.assignDevice(id, "cid");
        app.startSession(auth.createSession("password", "cid", "secret", "user", "pw").blockingFirst());
        // From here on, every call to Schedulers.computation() returns the test clock, so services
        // started by the tests time their periods by it, while the blocking calls above run before
        // the swap.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Destroys every service still listed, then restores RxJava's default schedulers so the
        // next test starts without the test clock.
        services.forEach(ServiceController::destroy);
        RxJavaPlugins.reset();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        SignageApi.start().stop();
    }

    private void start(Class<? extends Service> type) {
        // Calls create and then startCommand with flags 0 and start id 1; the second-start tests
        // call startCommand again on the same controller with start id 2.
        services.add(Robolectric.buildService(type).create().startCommand(0, 1));
    }

    /** Moves the clock on by the period until the condition holds (services subscribe on their own threads). */
    private boolean tickUntil(long period, TimeUnit unit, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first step, so a condition already met moves
        // nothing. The clock moves at most 400 steps, for example 400 × 60 s, which is over six
        // hours of test time, in at most 400 × 50 ms = 20 s of real time. A period of 0 adds no
        // time but still runs the actions due now, so it serves as plain polling.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            clock.advanceTimeBy(period, unit);
            // The real sleep gives work handed to the service threads time to finish before the
            // next check.
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void heartbeatReauthenticatesAfterA401() throws Exception {
        // The tokens are expired before the service starts, so a heartbeat is recorded only once
        // the service has signed in again.
        api.expireTokens();
        start(AppStatusUpdateService.class);
        assertTrue(tickUntil(60, TimeUnit.SECONDS, () -> !api.heartbeats(id).isEmpty()));
    }

    @Test
    public void pollingFetchesThePlaylistEveryHour() throws Exception {
        start(PlaylistSchedulePollingService.class);
        // The content is assigned after the service has started, so the condition can hold only
        // once a poll made after the assignment has stored it.
        api.assignContent(id, api.playlist("Lobby", null, null, api.item("image", 5, null, null)), null, true);
        assertTrue(tickUntil(1, TimeUnit.HOURS,
                () -> new Db().create(app).getDeviceDao().getDeviceInfo().blockingFirst().getContentProxies().size() == 1));
    }

    @Test
    public void loggerPostsEachSavedEventAndDeletesItAndRepeatedPubsubEventsAreDropped() throws Exception {
        start(DeviceLoggerService.class);
        // Its log watcher is set up on its own thread and sees only later saves.
        ShadowLooper.getAllLoopers().stream()
                .filter(looper -> looper.getThread().isAlive() && looper.getThread().getName().equals("DeviceLoggerServiceThread"))
                .forEach(looper -> shadowOf(looper).idle());
        // Saves events 9, 10, 10, 11, 11, 9. The expected posted order 9, 10, 11, 9 keeps both 9s
        // but drops the second 10 and the second 11.
        DeviceLog log = new DeviceLog(repository);
        for (int event : new int[]{9, 10, 10, 11, 11, 9}) {
            log.logEvent(event, "event " + event, null);
        }
        // The map is keyed by uuid, so a log seen again on a later check counts once, and
        // LinkedHashMap keeps the order in which the logs were first seen.
        Map<Object, Object> posted = new LinkedHashMap<>();
        assertTrue(tickUntil(0, TimeUnit.SECONDS, () -> {
            // Only the test's own events count; any other logs the device has posted are skipped.
            api.logs(id).stream().filter(json -> String.valueOf(json.get("description")).startsWith("event "))
                    .forEach(json -> posted.put(json.get("uuid"), ((Number) json.get("event")).intValue()));
            // Passes only once at least four events are posted and the local log table is empty,
            // meaning each saved event was also deleted.
            return posted.size() >= 4 && Realm.getDefaultInstance().where(DeviceLogsProxy.class).count() == 0;
        }));
        assertEquals(List.of(9, 10, 11, 9), new ArrayList<>(posted.values()));
    }

    @Test
    public void stoppingTheLoggerEndsItsThread() throws Exception {
        // Only create is called here, with no startCommand, so the logger thread must already
        // exist after creation.
        ServiceController<DeviceLoggerService> service = Robolectric.buildService(DeviceLoggerService.class).create();
        List<Thread> threads = new ArrayList<>();
        // The threads are collected before destroy, so the check below is made on these same
        // threads.
        Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("DeviceLoggerServiceThread")).forEach(threads::add);
        assertTrue(!threads.isEmpty());
        service.destroy();
        for (Thread thread : threads) {
            // Gives each thread up to 2 s to end after destroy.
            thread.join(2000);
            assertTrue(!thread.isAlive());
        }
    }

    @Test
    public void heartbeatsGoOnAfterAReportFails() throws Exception {
        start(AppStatusUpdateService.class);
        assertTrue(tickUntil(60, TimeUnit.SECONDS, () -> !api.heartbeats(id).isEmpty()));
        int sent = api.heartbeats(id).size();
        // The token expires and signing in again fails once, so that report ends in an error.
        api.expireTokens();
        api.createOrganization("cid", "secret", "user", "changed");
        // One 60 s step runs one report while the password is wrong; restoring the password right
        // after lets the next sign-in succeed.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        api.createOrganization("cid", "secret", "user", "pw");
        // Passes only if a report made after the failed one reaches the API, which shows that the
        // error did not end the periodic heartbeats.
        assertTrue(tickUntil(60, TimeUnit.SECONDS, () -> api.heartbeats(id).size() > sent));
    }

    @Test
    public void heartbeatsStopWhenTheStatusServiceIsDestroyed() throws Exception {
        start(AppStatusUpdateService.class);
        assertTrue(tickUntil(60, TimeUnit.SECONDS, () -> !api.heartbeats(id).isEmpty()));
        // remove(0) takes the service out of the list, so tearDown does not destroy it a second
        // time.
        services.remove(0).destroy();
        // Its disposals are posted to its own thread.
        idle("AppStatusUpdaterServiceThread");
        int sent = api.heartbeats(id).size();
        // At the one heartbeat per 60 s that the other tests rely on, five minutes would bring
        // five more heartbeats if the poll were still running.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        assertEquals(sent, api.heartbeats(id).size());
    }

    @Test
    public void aNewAppConfigReplacesTheHeartbeatPoll() throws Exception {
        start(AppStatusUpdateService.class);
        assertTrue(tickUntil(60, TimeUnit.SECONDS, () -> !api.heartbeats(id).isEmpty()));
        // The next sign-in serves a config with id 2, and the sign-in below stores it.
        api.config.put("id", 2);
        repository.getAuthRepo().createSession("password", "cid", "secret", "user", "pw").blockingFirst();
        assertTrue(tickUntil(0, TimeUnit.SECONDS, () -> Realm.getDefaultInstance().where(AppConfigProxy.class).findFirst().getId() == 2));
        idle("AppStatusUpdaterServiceThread");
        int sent = api.heartbeats(id).size();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // Exactly one heartbeat in 60 s shows that the old poll was replaced; if it were still
        // running beside the new poll, the count would rise by two.
        assertEquals(sent + 1, api.heartbeats(id).size());
    }

    @Test
    public void aSecondStartLeavesTheHeartbeatOnItsTime() throws Exception {
        start(AppStatusUpdateService.class);
        assertTrue(tickUntil(60, TimeUnit.SECONDS, () -> !api.heartbeats(id).isEmpty()));
        int sent = api.heartbeats(id).size();
        // Moving 30 s, starting again, then moving another 30 s puts the second start halfway
        // through a period. One heartbeat in the full 60 s shows the schedule neither restarted at
        // the second start nor doubled.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        services.get(0).startCommand(0, 2);
        idle("AppStatusUpdaterServiceThread");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(sent + 1, api.heartbeats(id).size());
    }

    @Test
    public void aSecondLoggerStartPostsEachEventOnce() throws Exception {
        start(DeviceLoggerService.class);
        services.get(0).startCommand(0, 2);
        // Runs the second start's queued work before the event is saved, so any extra watcher it
        // might add is already in place.
        idle("DeviceLoggerServiceThread");
        new DeviceLog(repository).logEvent(9, "event 9", null);
        assertTrue(tickUntil(0, TimeUnit.SECONDS, () -> Realm.getDefaultInstance().where(DeviceLogsProxy.class).count() == 0));
        // Runs anything still queued on the logger thread before counting, so a second post of the
        // event would show up.
        idle("DeviceLoggerServiceThread");
        assertEquals(1, api.logs(id).stream().filter(json -> "event 9".equals(json.get("description"))).count());
    }

    @Test
    public void pollingStartedTwiceStopsWhenDestroyed() throws Exception {
        start(PlaylistSchedulePollingService.class);
        services.get(0).startCommand(0, 2);
        api.assignContent(id, api.playlist("Lobby", null, null, api.item("image", 5, null, null)), null, true);
        // One database handle serves both reads below.
        Database db = new Db().create(app);
        assertTrue(tickUntil(1, TimeUnit.HOURS, () -> db.getDeviceDao().getDeviceInfo().blockingFirst().getContentProxies().size() == 1));
        services.remove(0).destroy();
        api.assignContent(id, api.playlist("Hall", null, null, api.item("image", 5, null, null)), null, false);
        // Two hours is two hourly periods. The count must still be 1 afterwards, so no poll from
        // either start may still be running after destroy.
        clock.advanceTimeBy(2, TimeUnit.HOURS);
        assertEquals(1, db.getDeviceDao().getDeviceInfo().blockingFirst().getContentProxies().size());
    }

    /** Runs what is queued on the named service thread. */
    private static void idle(String thread) {
        // Runs the queued work of each live looper whose thread has this name, without moving the
        // test clock; a looper whose thread has ended is skipped.
        ShadowLooper.getAllLoopers().stream()
                .filter(looper -> looper.getThread().isAlive() && looper.getThread().getName().equals(thread))
                .forEach(looper -> shadowOf(looper).idle());
    }
}
