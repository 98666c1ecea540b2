/*
 * Runs the whole app through Host against a local SignageApi server and an SNTP server. It follows
 * the session services from an assigned device onward: playback of default and scheduled content,
 * downloads into the Glide cache, logs sent to the server, and the pubsub subscription that tracks
 * the stored device id. setUp launches the app, waits until it has registered a device and
 * subscribed for it, then creates the organization. Each test then assigns the device or changes
 * stored state and polls server or app state through host.runUntil.
 */
package tv.lanvira.player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.Host;
import standins.SignageApi;
import standins.SntpServer;
import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.contentdisplay.image.GlideFileKeyUrl;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.DeviceDao;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.services.pubsub.PubsubListenerService;
import tv.lanvira.player.services.download.PlaylistItemsDownloaderService;

/** The session services at work in the running app, from an assigned device on. */
@RunWith(RobolectricTestRunner.class)
public class ServicesFlowTest {
    private static SntpServer sntp;
    private SignageApi api;
    private Host host;
    private LanviraTvPlayerApplication app;
    private String id;

    @Before
    public void setUp() throws Exception {
        api = SignageApi.start();
        if (sntp == null) sntp = SntpServer.start("127.0.0.1", 123);
        host = new Host();
        app = (LanviraTvPlayerApplication) host.app;
        // Clears stored device state before launch, so the app registers afresh and the first id
        // on the server belongs to this test.
        new Repository(app, SignageApi.BASE_URL, app.getCacheDir(), false, "1.5.6", "LanviraTvPlayer", "20150924")
                .getAuthRepo().deleteAll(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch();
        // Waits up to 20 s for the registration and for the pubsub subscription for that device
        // id.
        assertTrue(host.runUntil(() -> !api.deviceIds().isEmpty() && api.pubsub.isSubscribed(api.deviceIds().get(0)), 20000));
        id = api.deviceIds().get(0);
        // The organization exists, but the device stays unassigned until a test assigns it.
        api.createOrganization("cid", "secret", "user", "pw");
    }

    @After
    public void tearDown() {
        host.shutDown();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        if (sntp != null) sntp.stop();
        SignageApi.start().stop();
    }

    /** Assigns the device with this content as its default and waits until the content plays. */
    private int assignedAndPlaying(Map<String, Object> playlist) {
        // Content is assigned before the device, so the device assignment finds it already in
        // place as the default.
        int contentId = api.assignContent(id, playlist, null, true);
        api.assignDevice(id, "cid");
        assertTrue(host.runUntil(() -> playing() == contentId, 20000));
        return contentId;
    }

    private int playing() {
        Content content = app.getCurrentPlayingContent();
        // -1 stands for nothing playing, which no content id matches.
        return content == null ? -1 : content.id;
    }

    /**
     * True if any log on the server has this event number and, when data is given, data whose text
     * contains it. A missing data field reads as "null".
     */
    private boolean logged(int event, String data) {
        return api.logs(id).stream().anyMatch(log -> ((Number) log.get("event")).intValue() == event
                && (data == null || String.valueOf(log.get("data")).contains(data)));
    }

    @Test
    public void playlistUpdateCommandFetchesThePlaylistAgain() {
        assignedAndPlaying(api.playlist("Lobby", null, null, api.item("image", 5, null, null)));
        // Added as non-default content while Lobby plays. The app must fetch again and store both
        // contents.
        api.assignContent(id, api.playlist("Hall", null, null, api.item("image", 5, null, null)), null, false);
        DeviceDao devices = new Db().create(app).getDeviceDao();
        assertTrue(host.runUntil(() -> logged(9, null) && devices.getDeviceInfo().blockingFirst().getContentProxies().size() == 2, 20000));
    }

    @Test
    public void scheduledContentPlaysAtItsStartThenTheDefaultContentAfterItsEnd() {
        int lobby = assignedAndPlaying(api.playlist("Lobby", null, null, api.item("image", 1, null, null)));
        // Promo plays for 3 s starting 8 s ahead, and the items of both Lobby and Promo last 1 s
        // each.
        long start = System.currentTimeMillis() + 8000;
        int promo = api.assignContent(id, api.playlist("Promo", null, null, api.item("image", 1, null, null)),
                api.schedule(new Date(start), new Date(start + 3000), null, null, null, null), false);
        assertTrue(host.runUntil(() -> playing() == promo, 20000));
        // (Within the clock offset that time sync measured against the SNTP stand-in.)
        assertTrue(System.currentTimeMillis() > start - 1000);
        assertTrue(host.runUntil(() -> playing() == lobby, 20000));
        // Lobby must come back only after Promo's end, allowing the same 1 s.
        assertTrue(System.currentTimeMillis() > start + 2000);
    }

    @Test
    public void everyItemFileIsDownloadedIntoTheCacheWithProgressEvents() throws Exception {
        Map<String, Object> image = api.item("image", 5, null, null), video = api.item("video", 5, null, null);
        assignedAndPlaying(api.playlist("Lobby", null, null, image, video));
        // Waits for an event 17 log naming each item's id, then checks each file in the cache.
        assertTrue(host.runUntil(() -> logged(17, "\"playlist_item_id\":\"" + image.get("id") + "\"")
                && logged(17, "\"playlist_item_id\":\"" + video.get("id") + "\""), 20000));
        for (Map<String, Object> item : List.of(image, video)) {
            String url = (String) ((Map<?, ?>) item.get("file")).get("url");
            // Glide's futures may not be waited on from the main thread, which hands them the file.
            Future<Boolean> cached = Executors.newSingleThreadExecutor().submit(() -> Glide.with(app).download(new GlideFileKeyUrl(url))
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get().exists());
            // runUntil keeps the main looper turning while the background lookup waits.
            // onlyRetrieveFromCache makes an uncached file fail the lookup instead of fetching it.
            assertTrue(host.runUntil(cached::isDone, 20000) && cached.get());
        }
    }

    @Test
    public void aDeviceWithoutIdIsNeverSubscribedToPubsub() {
        new Repository(app, SignageApi.BASE_URL, app.getCacheDir(), false, "1.5.6", "LanviraTvPlayer", "20150924")
                .getAuthRepo().deleteAll(app);
        // Only subscriptions made after this point count; the earlier ones belong to setUp's
        // device.
        int before = api.pubsub.subscribed().size();
        PubsubListenerService.start(app);
        PubsubListenerService.start(app);
        host.runFor(3000);
        // With the device data cleared there is no id, and no subscription may be made with its
        // string form "null".
        assertFalse(api.pubsub.subscribed().subList(before, api.pubsub.subscribed().size()).contains("null"));
    }

    @Test
    public void aDestroyedPubsubServiceStartedTwiceNoLongerFollowsTheDeviceId() {
        PubsubListenerService.start(app);
        host.step();
        // The service is taken out of the host and destroyed before the stored device changes.
        host.services.remove(PubsubListenerService.class).destroy();
        host.runFor(500);
        DeviceDao devices = new Db().create(app).getDeviceDao();
        devices.deleteAllDevices().blockingFirst();
        // Replaces the stored device with one under a new id, which the destroyed service must not
        // subscribe for.
        devices.saveDevice(new DeviceProxy("moved")).blockingFirst();
        host.runFor(3000);
        assertFalse(api.pubsub.subscribed().contains("moved"));
    }

    @Test
    public void aNewDeviceIdDisconnectsThePubsubSocketOfTheOldOne() {
        DeviceDao devices = new Db().create(app).getDeviceDao();
        devices.deleteAllDevices().blockingFirst();
        // The running service must subscribe for the new id and drop the old id's connection
        // within 5 s.
        devices.saveDevice(new DeviceProxy("renamed")).blockingFirst();
        assertTrue(host.runUntil(() -> api.pubsub.isSubscribed("renamed"), 20000));
        assertTrue(host.runUntil(() -> !api.pubsub.isSubscribed(id), 5000));
    }

    @Test
    public void aDownloaderStartedTwiceAndStoppedLeavesNoWatcherBehind() {
        assignedAndPlaying(api.playlist("Lobby", null, null, api.item("image", 5, null, null)));
        PlaylistItemsDownloaderService.start(app);
        host.step();
        // Started, stepped and stopped; afterwards a playlist change must cause no uncaught
        // exception on any thread.
        app.stopService(new Intent(app, PlaylistItemsDownloaderService.class));
        host.step();
        // On a device an uncaught exception ends the app.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread instead of ending the run. The list copes
        // with writes from other threads, and the old handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            api.assignContent(id, api.playlist("Hall", null, null, api.item("image", 5, null, null)), null, false);
            DeviceDao devices = new Db().create(app).getDeviceDao();
            assertTrue(host.runUntil(() -> devices.getDeviceInfo().blockingFirst().getContentProxies().size() == 2, 20000));
            // Three more seconds for any late work to fail after the content list has reached two
            // entries.
            host.runFor(3000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }
}
