/*
 * Drives Repository's authentication and session flows against a local SignageApi server:
 * registering a device, opening a session, fetching and storing playlists, renewing expired
 * tokens, and sending status and logs. Each test builds a fresh Repository, clears its stored
 * device data, then uses register and signIn to get an assigned device. Server-side changes such
 * as reassignment, token expiry or a stopped server show when the repository falls back to what it
 * stored in the database.
 */
package tv.lanvira.player.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import io.realm.Realm;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.SignageApi;
import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.network.ApiException;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.services.logger.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private SignageApi api;
    private Repository repository;
    private AuthenticationRepo auth;
    private Database db;

    @Before
    public void setUp() throws Exception {
        // Every test starts with a running server; stopServers gets it through start() and stops
        // it after the class.
        api = SignageApi.start();
        // Built as AppModule.provideRepoFactory builds it.
        repository = new Repository(ctx, "https://api.media-player.example", ctx.getCacheDir(), false, "1.5.6",
                "LanviraTvPlayer", "20150924");
        auth = repository.getAuthRepo();
        // Clears stored device state, so each test registers a new device rather than reusing one.
        auth.deleteAll(ctx);
        db = new Db().create(ctx);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        SignageApi.start().stop();
    }

    /**
     * Registers the device and creates the organization, but leaves the device unassigned; signIn
     * does the assignment.
     */
    private String register() {
        String id = auth.registerDevice().blockingFirst().deviceId;
        api.createOrganization("cid", "secret", "user", "pw");
        return id;
    }

    private SessionRepo signIn(String deviceId) {
        api.assignDevice(deviceId, "cid");
        // Password grant with the organization's client and user credentials; blocks until the
        // session is emitted.
        return auth.createSession("password", "cid", "secret", "user", "pw").blockingFirst();
    }

    // The app's token and config saves run on their own threads.
    private static <T> T await(Callable<T> read) throws Exception {
        // Polls up to 100 times, 50 ms apart, about five seconds in all. On timeout the final read
        // may still be null, and the caller's assertion then fails.
        for (int i = 0; i < 100 && read.call() == null; i++) Thread.sleep(50);
        return read.call();
    }

    @Test
    public void registerDeviceRegistersOnceAndAnUnassignedDeviceGetsThe404() {
        String id = register();
        // A second registration returns the stored id instead of adding a device, so the server
        // still knows one id.
        assertEquals(id, auth.registerDevice().blockingFirst().deviceId);
        assertEquals(List.of(id), api.deviceIds());

        TestObserver<SessionRepo> session = auth.createSession("password", "cid", "secret", "user", "pw").test();
        session.awaitTerminalEvent();
        // The device is in no organization yet, so the session request must fail with an
        // ApiException carrying status 404.
        session.assertError(e -> e instanceof ApiException && ((ApiException) e).getApiError().getStatus() == 404);
    }

    @Test
    public void createSessionStoresTokenAndConfigAndFallsBackToThemWhenTheServerIsUnreachable() throws Exception {
        String id = register();
        assertEquals(id, signIn(id).getDeviceId());
        assertEquals(SignageApi.BASE_URL, await(() -> db.getAppConfigDao().getAppConfig().blockingFirst().getApiServer()));
        assertNotNull(await(() -> db.getDeviceDao().getAccessToken().blockingFirst().getAccessToken()));

        // With the server down, createSession still answers with the device id, built from the
        // token and config stored above.
        api.stop();
        assertEquals(id, auth.createSession("password", "cid", "secret", "user", "pw").blockingFirst().getDeviceId());
    }

    @Test
    public void playlistIsStoredFallsBackToTheStoredOneAndAnExpiredTokenIsRenewed() throws Exception {
        String id = register();
        SessionRepo session = signIn(id);
        assertNotNull(await(() -> db.getDeviceDao().getAccessToken().blockingFirst().getAccessToken()));
        // Assigned as default content with no schedule. The tokens are expired before the fetch,
        // so the fetch has to renew the token first.
        api.assignContent(id, api.playlist("Lobby", null, null, api.item("image", 5, null, null)), null, true);
        api.expireTokens();

        List<Content> content = session.getScheduledPlaylist().blockingFirst();
        assertEquals("Lobby", content.get(0).playlist.name);
        // The fetched playlist is also stored as one content proxy on the device record.
        assertEquals(1, db.getDeviceDao().getDeviceInfo().blockingFirst().getContentProxies().size());

        // Moved to another organization, the device's playlist is a 404 for this session.
        api.createOrganization("other", "secret", "user", "pw");
        api.assignDevice(id, "other");
        // The 404 makes getScheduledPlaylist fall back to the stored list, which equals the first
        // fetch.
        assertEquals(content, session.getScheduledPlaylist().blockingFirst());
    }

    @Test
    public void statusAndLogsReachTheServerAndAPostedLogIsDeletedLocally() throws Exception {
        String id = register();
        SessionRepo session = signIn(id);
        // AppStatusUpdateService comes in with the assembly; this one answers fixed figures.
        AppStatusUpdaterService service = (AppStatusUpdaterService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppStatusUpdaterService.class}, (p, m, a) -> m.getName().equals("getContext") ? ctx
                        : m.getReturnType() == int.class ? (Object) AppStatusUpdaterService.DEVICE_STATUS_ONLINE
                        : m.getReturnType() == long.class ? 0L : null);
        assertTrue(session.updateDeviceStatus(new DeviceStatus(id, service)).blockingFirst());
        assertEquals(20.0, api.heartbeats(id).get(0).get("status"));

        // Subscribed before the event is logged so that the log reaches this subscriber; idling
        // the main looper delivers it.
        TestSubscriber<DeviceLogsJson> logs = new ReadonlyRepository(ctx).observeDeviceLogs().test();
        new DeviceLog(repository).logEvent(DeviceLog.PLAYLIST_UPDATED, "Playlist updated", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Posting the first emitted batch must reach the server and then delete the logs from
        // Realm.
        assertTrue(session.postDeviceLogs(logs.values().get(0)).blockingFirst());
        assertEquals("Playlist updated", api.logs(id).get(0).get("description"));
        assertEquals(0, Realm.getDefaultInstance().where(DeviceLogsProxy.class).count());
    }

    @Test
    public void aSessionWithAnExpiredStoredTokenRegistersTheDeviceWithTheRenewedToken() throws Exception {
        String id = register();
        signIn(id);
        assertNotNull(await(() -> db.getDeviceDao().getAccessToken().blockingFirst().getAccessToken()));
        // Only the stored device is deleted. The stored, now expired, token stays, so the new
        // session renews it and registers a second device with it.
        db.getDeviceDao().deleteAllDevices().blockingFirst();
        api.expireTokens();

        String newId = auth.createSession("password", "cid", "secret", "user", "pw").blockingFirst().getDeviceId();
        assertEquals(List.of(id, newId), api.deviceIds());
    }
}
