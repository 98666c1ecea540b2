/*
 * Robolectric tests of the content display activity. Each test builds a playlist with SignageApi,
 * maps it through the same JSON, proxy and immutable path the repository uses (content), fetches
 * its files into Glide's cache (download) and starts the activity (show). It then drives RxJava
 * timers through a TestScheduler and the main looper with advance, idle and await. Assertions read
 * the fragment in each container, the VIEW_ITEM analytics events and the device-log rows in Realm.
 * setUp and tearDown reset the shared singletons (Glide, Realm logs, analytics events, RxJava
 * schedulers) so tests don't see each other's state.
 */
package tv.lanvira.player.contentdisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standins.Host;
import standins.SignageApi;
import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.image.GlideFileKeyUrl;
import tv.lanvira.player.contentdisplay.image.LanviraTvPlayerApplicationGlideModule;
import tv.lanvira.player.contentdisplay.image.slideshow.ImageSlideFragment;
import tv.lanvira.player.contentdisplay.video.playback.VideoFragment;
import tv.lanvira.player.contentdisplay.web.display.WebViewFragment;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.network.date.adapters.Rfc3339DateJsonAdapter;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.immutables.content.Playlist;
import tv.lanvira.player.repository.immutables.content.PlaylistItem;
import tv.lanvira.player.repository.mappers.ContentJsonToDbProxyMapper;
import tv.lanvira.player.repository.mappers.ContentProxyToImmutableMapper;

@RunWith(RobolectricTestRunner.class)
public class ContentDisplayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller created by show(), so tearDown can close them all. started.get(0) is
     * the activity the test showed first, which later steps send new intents to.
     */
    private final List<ActivityController<ContentDisplayActivity>> started = new ArrayList<>();
    /**
     * Maps a file URL to the File Glide cached for it, so the video path a fragment plays can be
     * compared with the cache entry.
     */
    private final Map<String, File> cached = new HashMap<>();
    /**
     * Synchronized because progress arrives from whichever thread Glide reports on, while the test
     * thread reads it. Entries look like "42:100" for file id 42 fully downloaded.
     */
    private final List<String> progress = Collections.synchronizedList(new ArrayList<>());
    // Held here: the Glide module keeps its listener weakly.
    private final DownloadProgressListener progressListener = (id, percent) -> progress.add(id + ":" + percent);
    // RxJava's timers run on this scheduler, so the test moves their clock.
    private final TestScheduler rx = new TestScheduler();
    /**
     * Replaced in every setUp by a freshly started SignageApi.
     */
    private SignageApi api;

    @Before
    public void setUp() throws Exception {
        Host.endStoppedThreads(); // earlier tests' services may have left some
        api = SignageApi.start();
        Glide.tearDown(); // one set up for this test's app and cache, not an earlier test's
        // Realm must be initialised before getDefaultInstance is called on the next line.
        Realm.init(app);
        // Clears the device logs so loggedEvents only sees what this test causes.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(DeviceLogsProxy.class));
        // Empties the recorded analytics events so viewedItems starts from nothing.
        FirebaseAnalytics.getInstance(app).events.clear();
        LanviraTvPlayerApplicationGlideModule.setDownloadProgressListener(progressListener);
        // With both the computation and io schedulers routed to rx, timers and intervals fire only
        // when the test moves the rx clock, not in real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rx);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> rx);
    }

    @After
    public void tearDown() {
        // Runs pause, stop and destroy in lifecycle order for each shown activity, so timers and
        // listeners are released before the next test.
        for (ActivityController<ContentDisplayActivity> controller : started) controller.pause().stop().destroy();
        // Puts the real schedulers back so later tests, and other classes, are not tied to this
        // TestScheduler.
        RxJavaPlugins.reset();
        Glide.tearDown();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        SignageApi.start().stop();
    }

    /** The content for this playlist as the repository maps what the API sends. */
    private static Content content(Map<String, Object> playlist) throws Exception {
        // The RFC 3339 adapter lets item start and end dates be written as text that the
        // ContentJson adapter can read back.
        Moshi moshi = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter()).build();
        // Wraps the playlist as the only entry of a content list, with content id 1, device dev-7
        // and isDefault true. It becomes JSON text so parsing runs exactly as it does on an API
        // response.
        String json = moshi.adapter(Object.class).toJson(List.of(SignageApi.map("id", 1, "device",
                SignageApi.map("device_id", "dev-7"), "playlist", playlist, "isDefault", true)));
        List<ContentJson> list = moshi.<List<ContentJson>>adapter(Types.newParameterizedType(List.class, ContentJson.class)).fromJson(json);
        // JSON becomes DB proxies, then immutables; get(0) is the single entry built above.
        return new ContentProxyToImmutableMapper().apply(new ContentJsonToDbProxyMapper().apply(list)).get(0);
    }

    /** Fetches each file into Glide's cache as the downloader service does, off the main thread. */
    private void download(Content content) throws Exception {
        // Glide's submit().get() blocks and is refused on the main thread, so the downloads run on
        // their own thread.
        Thread thread = new Thread(() -> {
            for (PlaylistItem item : content.playlist.items) {
                // Items without a file, such as web pages, have nothing to fetch.
                if (item.file == null) continue;
                try {
                    // The fileId header carries the item id, which the progress entries are later
                    // checked against as "id:100". The File Glide returns is recorded under the
                    // item's URL.
                    cached.put(item.file.url, Glide.with(app).download(new GlideFileKeyUrl(item.file.url,
                            new LazyHeaders.Builder().addHeader("fileId", String.valueOf(item.id)).build())).submit().get());
                } catch (Exception e) {
                    // A Runnable can't throw checked exceptions, so any failure ends the thread as
                    // an unchecked exception.
                    throw new IllegalStateException(e);
                }
            }
        });
        // The loop below keeps pumping the main looper and the rx scheduler, because Glide
        // completes on the main thread; without it get() would wait for ever.
        thread.start();
        // Glide hands the file over on the main thread.
        while (thread.isAlive()) idle();
    }

    /** Starts the display as PlaylistScheduler does, once the files are cached. */
    private ContentDisplayActivity show(Content content) throws Exception {
        // Files are cached first, so the activity finds every file in the cache when it starts
        // playing.
        download(content);
        ActivityController<ContentDisplayActivity> controller =
                Robolectric.buildActivity(ContentDisplayActivity.class, ContentDisplayActivity.getIntent(app, content));
        // Recorded before setup so tearDown still closes it if a later step fails.
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Runs only rx actions already due, without moving the rx clock. It then gives the main looper
     * 20 ms of its time and sleeps 20 ms of real time so background threads such as Glide's can
     * progress.
     */
    private void idle() throws InterruptedException {
        rx.triggerActions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    /**
     * Moves the rx clock first, so timers due within millis fire in the idle that follows.
     */
    private void advance(long millis) throws InterruptedException {
        rx.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    /**
     * Polls at most 250 times, at least 20 ms of real time each, so about five seconds. The final
     * assertTrue turns a condition that never holds into a test failure.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The fragment shown in the given container. */
    private static Fragment in(ContentDisplayActivity activity, int containerId) {
        // Returns the fragment whose view sits directly in the given container, or null when
        // nothing is shown there.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && ((View) fragment.getView().getParent()).getId() == containerId) return fragment;
        }
        return null;
    }

    private static List<Integer> viewedItems(Application app) {
        // The ITEM_ID of each VIEW_ITEM analytics event, in the order they were logged; each
        // recorded event is a name paired with its parameter bundle.
        return FirebaseAnalytics.getInstance(app).events.stream().filter(e -> e.first.equals(FirebaseAnalytics.Event.VIEW_ITEM))
                .map(e -> e.second.getInt(FirebaseAnalytics.Param.ITEM_ID)).collect(Collectors.toList());
    }

    private static List<Integer> loggedEvents() {
        // The event code of every device-log row in Realm, in query order.
        return Realm.getDefaultInstance().where(DeviceLogsProxy.class).findAll().stream().map(DeviceLogsProxy::getEvent)
                .collect(Collectors.toList());
    }

    private static String text(View row) {
        // Reads the title text of one row of an RSS or news list.
        return ((TextView) row.findViewById(R.id.rss_title)).getText().toString();
    }

    @Test
    public void fullScreenPlaysItemsInOrderFromTheCacheSkippingExpiredOnesWithLogoAndRssTicker() throws Exception {
        long now = System.currentTimeMillis();
        // The image's window started a minute ago and ends in ten minutes, while the second
        // image's window ended 30 seconds ago. The video and the web page have no window.
        Map<String, Object> image = api.item("image", 1, new Date(now - 60_000), new Date(now + 600_000));
        Map<String, Object> expired = api.item("image", 1, new Date(now - 60_000), new Date(now - 30_000));
        Map<String, Object> video = api.item("video", 1, null, null);
        Map<String, Object> web = api.item(SignageApi.BASE_URL + "/pages/menu", 5, null, null);
        String feed = api.feed("News", "First headline", "Second headline");
        // Uses template 1 with the feed as its RSS source. The content has no widget list and
        // holds four items in order: image, expired image, video, web page.
        Content content = content(api.playlist("Lobby", api.template(1, true, feed), null, image, expired, video, web));
        ContentDisplayActivity activity = show(content);
        for (PlaylistItem item : content.playlist.items) {
            // Every item with a file must have reported 100 percent.
            if (item.file != null) assertTrue(progress.toString(), progress.contains(item.id + ":100"));
        }

        await(() -> in(activity, R.id.container) instanceof ImageSlideFragment);
        ImageView imageView = in(activity, R.id.container).getView().findViewById(R.id.image_view);
        await(() -> imageView.getDrawable() != null);
        ImageView logo = activity.findViewById(R.id.img_logo);
        await(() -> logo.getDrawable() != null);
        ViewGroup ticker = activity.findViewById(R.id.list_rss_feed);
        // The ticker needs at least two rows before both headlines can be checked.
        await(() -> ticker.getVisibility() == View.VISIBLE && ticker.getChildCount() > 1);
        assertEquals("First headline", text(ticker.getChildAt(0)));
        assertEquals("Second headline", text(ticker.getChildAt(1)));

        advance(2000); // the image's second and one more
        await(() -> in(activity, R.id.container) instanceof VideoFragment);
        VideoView videoView = in(activity, R.id.container).getView().findViewById(R.id.video_view);
        await(() -> shadowOf(videoView).getVideoPath() != null);
        // The video plays from the cached file, not from its URL.
        assertEquals(cached.get(content.playlist.items.get(2).file.url).getAbsolutePath(), shadowOf(videoView).getVideoPath());

        advance(700); // nothing plays video here, so the fragment's watchdog ends the item
        await(() -> in(activity, R.id.container) instanceof WebViewFragment);
        WebView webView = in(activity, R.id.container).getView().findViewById(R.id.web_view);
        // The page is loaded from the item's web_view_url field.
        assertEquals(web.get("web_view_url"), shadowOf(webView).getLastLoadedUrl());
        // Only the image and the video appear; the expired image was skipped and not reported.
        assertEquals(List.of(image.get("id"), video.get("id")), viewedItems(app));

        // A playlist without items is logged (event 8) and nothing is shown.
        ContentDisplayActivity empty = Robolectric.buildActivity(ContentDisplayActivity.class,
                ContentDisplayActivity.getIntent(app, content(api.playlist("Empty", null, null)))).setup().get();
        idle();
        assertTrue(loggedEvents().contains(8));
        // No container is inflated, so findViewById finds nothing.
        assertEquals(null, empty.findViewById(R.id.container));
    }

    @Test
    public void splitTemplatePlaysImagesAndWebPagesInOnePaneAndVideosInTheOther() throws Exception {
        Map<String, Object> web = api.item(SignageApi.BASE_URL + "/pages/offers", 5, null, null);
        // Template 2 without a feed; the image, video and page are given in that order.
        ContentDisplayActivity activity = show(content(api.playlist("Split", api.template(2, false, null), null,
                api.item("image", 1, null, null), api.item("video", 1, null, null), web)));

        // Both panes play at once: the image in the image pane and the video in the video pane.
        await(() -> in(activity, R.id.container_image) instanceof ImageSlideFragment
                && in(activity, R.id.container_video) instanceof VideoFragment);
        advance(2000);
        // The page comes after the image in the image pane.
        await(() -> in(activity, R.id.container_image) instanceof WebViewFragment);
        WebView webView = in(activity, R.id.container_image).getView().findViewById(R.id.web_view);
        assertEquals(web.get("web_view_url"), shadowOf(webView).getLastLoadedUrl());
        // The video pane keeps its video while the other pane moves on.
        assertTrue(in(activity, R.id.container_video) instanceof VideoFragment);
    }

    @Test
    public void widgetsShowClockConnectionStatusNewsAndQrCode() throws Exception {
        String feed = api.feed("News", "Breaking story");
        // One widget each of types 1, 3, 4 and 5. The QR widget is given a URL, and the single
        // image lasts 30 seconds so it stays on screen throughout.
        ContentDisplayActivity activity = show(content(api.playlist("Widgets", null,
                List.of(api.widget(1, null), api.widget(3, null), api.widget(4, feed), api.widget(5, "https://example.org/menu")),
                api.item("image", 30, null, null))));
        String today = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        TextView dayDate = activity.findViewById(R.id.day_date_text);
        ViewGroup news = activity.findViewById(R.id.list_news_feed);
        await(() -> news.getChildCount() > 0);
        assertEquals("Breaking story", text(news.getChildAt(0)));
        advance(1000);
        // The clock text starts with the weekday, a comma and a line break, the same layout
        // dayDate() builds.
        assertTrue(dayDate.getText().toString().startsWith(today + ", \n"));
        ImageView qrCode = activity.findViewById(R.id.qr_code_view);
        // The QR code's drawable is expected to be 120 pixels wide.
        assertEquals(120, qrCode.getDrawable().getIntrinsicWidth());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_widget).getVisibility());
        advance(9000); // the connection check's first run, 10 s in
        TextView status = activity.findViewById(R.id.status_message);
        // The check's host is not mapped here, so the device counts as offline.
        await(() -> activity.getString(R.string.status_offline).equals(status.getText().toString()));
    }

    @Test
    public void alertThroughTheControllerShowsItsTextInItsColoursAndHidesAfterItsSeconds() throws Exception {
        ContentDisplayActivity activity = show(content(api.playlist("Lobby", null, null, api.item("image", 30, null, null))));
        // The alert asks for yellow text on a red background, cleared after 1 second.
        activity.mController.dispatchCommand("{\"command\":\"ALERT\",\"options\":{\"text\":\"Fire drill at noon\","
                + "\"text_color\":\"#FFFF00\",\"background_color\":\"#FF0000\",\"clear_alert_after\":1}}");

        TextView alert = activity.findViewById(R.id.text_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("Fire drill at noon", alert.getText().toString());
        assertEquals(Color.YELLOW, alert.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) alert.getBackground()).getColor());
        // Showing the alert adds a device-log row with code 12.
        assertTrue(loggedEvents().contains(12));
        advance(1000);
        // One second of rx time is enough to hide the alert again.
        assertEquals(View.GONE, alert.getVisibility());
    }

    @Test
    public void touchingAnImageOpensTheTouchLinkWithTheDeviceIdForAKioskPage() throws Exception {
        // Stores the device id under the preference file and key the touch link reads.
        app.getSharedPreferences("device-id", Context.MODE_PRIVATE).edit().putString("deviceID", "dev-7").commit();
        Map<String, Object> playlist = api.playlist("Shop", null, null, api.item("image", 30, null, null));
        // touchLink and touchButtonText are set on the playlist map before mapping, so they pass
        // through the JSON path like API fields.
        playlist.put("touchLink", SignageApi.BASE_URL + "/kiosk?store=5");
        playlist.put("touchButtonText", "Order here");
        ContentDisplayActivity activity = show(content(playlist));
        await(() -> in(activity, R.id.container) instanceof ImageSlideFragment);
        View page = in(activity, R.id.container).getView();
        TextView button = page.findViewById(R.id.touch_link_button);
        await(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Order here", button.getText().toString());

        // A down event at (10, 10) on the image is the touch that opens the link.
        page.findViewById(R.id.image_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        await(() -> in(activity, R.id.container) instanceof WebViewFragment);
        WebView webView = in(activity, R.id.container).getView().findViewById(R.id.web_view);
        // The URL already has a query, so the device id is added with an ampersand:
        // ".../kiosk?store=5" becomes ".../kiosk?store=5&did=dev-7".
        assertEquals(SignageApi.BASE_URL + "/kiosk?store=5&did=dev-7", shadowOf(webView).getLastLoadedUrl());
        // Opening the touch link adds a device-log row with code 16.
        assertTrue(loggedEvents().contains(16));
    }

    @Test
    public void playlistWhoseItemsAreAllExpiredShowsNothingAndLogsNoPlayItems() throws Exception {
        long now = System.currentTimeMillis();
        ContentDisplayActivity activity = show(content(api.playlist("Expired", null, null,
                api.item("image", 1, null, new Date(now - 30_000)), api.item("image", 1, new Date(now - 60_000), new Date(now - 30_000)))));
        idle();
        // With every item expired, no fragment is placed in the container.
        assertEquals(null, in(activity, R.id.container));
        assertTrue(loggedEvents().contains(8));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void filesOfOneNameInDifferentFoldersArePlayedEachFromItsOwnCacheEntry() throws Exception {
        Map<String, Object> first = api.item("video", 1, null, null), second = api.item("video", 1, null, null);
        ((Map<String, Object>) first.get("file")).put("url", api.serve("a/clip.mp4", "video/mp4", "first".getBytes()));
        ((Map<String, Object>) second.get("file")).put("url", api.serve("b/clip.mp4", "video/mp4", "second".getBytes()));
        // The two URLs share the file name clip.mp4 in folders a and b, holding "first" and
        // "second".
        ContentDisplayActivity activity = show(content(api.playlist("Clips", null, null, first, second)));
        await(() -> in(activity, R.id.container) instanceof VideoFragment);
        Fragment firstFragment = in(activity, R.id.container);

        advance(700); // nothing plays video here, so the fragment's watchdog ends the item
        // Waits for a new VideoFragment instance, not the first one still on screen.
        await(() -> in(activity, R.id.container) instanceof VideoFragment && in(activity, R.id.container) != firstFragment);
        VideoView videoView = in(activity, R.id.container).getView().findViewById(R.id.video_view);
        await(() -> shadowOf(videoView).getVideoPath() != null);
        // Reading "second" proves the second item played its own cache entry rather than one
        // shared by file name.
        assertEquals("second", new String(Files.readAllBytes(Paths.get(shadowOf(videoView).getVideoPath()))));
    }

    @Test
    public void contentWithoutPlaylistClosesAndPlaylistWithoutItemListLogsNoPlayItems() throws Exception {
        ContentDisplayActivity noPlaylist = Robolectric.buildActivity(ContentDisplayActivity.class,
                ContentDisplayActivity.getIntent(app, new Content(1, null, null, "dev-7", true))).setup().get();
        assertTrue(noPlaylist.isFinishing());
        // A playlist whose item list itself is null, not just empty.
        Playlist noItems = new Playlist(2, "No items", null, null, null, null, null, null, 0, null, null, false);
        Robolectric.buildActivity(ContentDisplayActivity.class, ContentDisplayActivity.getIntent(app, new Content(3, noItems, null, "dev-7", true))).setup();
        assertTrue(loggedEvents().contains(8));

        ContentDisplayActivity playing = show(content(api.playlist("Lobby", null, null, api.item("image", 30, null, null))));
        // A new intent with a null playlist to the running activity.
        started.get(0).newIntent(ContentDisplayActivity.getIntent(app, new Content(4, null, null, "dev-7", true)));
        // The activity keeps showing the image instead of clearing or closing.
        assertTrue(in(playing, R.id.container) instanceof ImageSlideFragment);
    }

    @Test
    public void activityClosedForMissingExtrasOrLeftWithoutItemsIsDestroyedCleanly() throws Exception {
        ActivityController<ContentDisplayActivity> noExtras =
                Robolectric.buildActivity(ContentDisplayActivity.class, new Intent(app, ContentDisplayActivity.class)).setup();
        assertTrue(noExtras.get().isFinishing());
        // The rest of the lifecycle must still run without throwing after the early finish.
        noExtras.pause().stop().destroy();
        Robolectric.buildActivity(ContentDisplayActivity.class,
                ContentDisplayActivity.getIntent(app, content(api.playlist("Empty", null, null)))).setup().pause().stop().destroy();
    }

    @Test
    public void sameContentGainingASplitTemplateSwitchesToTheSplitLayout() throws Exception {
        Map<String, Object> image = api.item("image", 30, null, null);
        ContentDisplayActivity activity = show(content(api.playlist("Lobby", null, null, image)));
        // The same content and image, now with template 2 added.
        started.get(0).newIntent(ContentDisplayActivity.getIntent(app, content(api.playlist("Lobby", api.template(2, false, null), null, image))));
        // The image moves to the split layout's image pane.
        await(() -> in(activity, R.id.container_image) instanceof ImageSlideFragment);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyFileIsDownloadedAndPlayedFromTheCache() throws Exception {
        Map<String, Object> video = api.item("video", 1, null, null);
        ((Map<String, Object>) video.get("file")).put("url", api.serve("empty.mp4", "video/mp4", new byte[0]));
        ContentDisplayActivity activity = show(content(api.playlist("Empty file", null, null, video)));
        await(() -> in(activity, R.id.container) instanceof VideoFragment);
        VideoView videoView = in(activity, R.id.container).getView().findViewById(R.id.video_view);
        await(() -> shadowOf(videoView).getVideoPath() != null);
        // The cached copy of the empty file is also empty and is still handed to the video view.
        assertEquals(0, new File(shadowOf(videoView).getVideoPath()).length());
    }

    @Test
    public void updatedContentWithoutTheClockStopsTheEarlierClock() throws Exception {
        Map<String, Object> image = api.item("image", 30, null, null);
        ContentDisplayActivity activity = show(content(api.playlist("Lobby", null, List.of(api.widget(1, null)), image)));
        // The update drops the clock widget while keeping the same image.
        started.get(0).newIntent(ContentDisplayActivity.getIntent(app, content(api.playlist("Lobby", null, null, image))));
        advance(1000); // the clock's first tick
        // An empty clock after its first tick shows the earlier clock's timer no longer updates
        // it.
        assertEquals("", ((TextView) activity.findViewById(R.id.day_date_text)).getText().toString());
    }

    /** How often the ticker goes idle while it is stopped twice, each stop followed by a new scroll cycle. */
    private int idlesAfterTwoStops(RecyclerView ticker) throws Exception {
        // Waits for rows, then lets the first cycle start before the listener is added, so that
        // start is not counted.
        await(() -> ticker.getChildCount() > 0);
        advance(500); // the first cycle starts
        // A one-element array works as a counter the anonymous listener can change.
        int[] idles = {0};
        ticker.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) idles[0]++;
            }
        });
        for (int i = 0; i < 2; i++) {
            // scrollToPosition stops the running scroll, which moves the list to idle; the
            // following 500 ms let a new cycle begin.
            ticker.scrollToPosition(0);
            advance(500);
        }
        // A result of 2 means exactly one idle per stop, so each idle started one cycle.
        return idles[0];
    }

    @Test
    public void rssTickerStartsOneCycleEachTimeItGoesIdle() throws Exception {
        String feed = api.feed("News", "First headline", "Second headline");
        // Template 1 with a feed but without the flag the first test set to true; the image lasts
        // 30 seconds.
        ContentDisplayActivity activity = show(content(api.playlist("Lobby", api.template(1, false, feed), null, api.item("image", 30, null, null))));
        assertEquals(2, idlesAfterTwoStops(activity.findViewById(R.id.list_rss_feed)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anImageMissingFromTheCacheIsReportedDoneOnce() throws Exception {
        Map<String, Object> next = api.item("image", 1, null, null), missing = api.item("image", 1, null, null);
        ((Map<String, Object>) missing.get("file")).put("url", SignageApi.BASE_URL + "/files/missing.png");
        ContentDisplayActivity activity = show(content(api.playlist("Missing", null, null, next, missing)));
        await(() -> in(activity, R.id.container) instanceof ImageSlideFragment);

        rx.advanceTimeBy(2000, TimeUnit.MILLISECONDS); // the first image's timer: the missing one comes
        // Its cache miss ends it at once; the main thread is stepped until then, so its own timer
        // comes due before the display swaps it out.
        for (int i = 0; i < 500 && viewedItems(app).size() < 3; i++) {
            // Runs one main-looper task at a time, sleeping when the queue is empty so background
            // work can post more, until three views are reported or 500 rounds pass.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Lets the missing image's own timer come due; it must not report the item a second time.
        rx.advanceTimeBy(2000, TimeUnit.MILLISECONDS);
        idle();
        // Exactly one report for the missing image, between the two reports of the first.
        assertEquals(List.of(next.get("id"), missing.get("id"), next.get("id")), viewedItems(app));
    }

    @Test
    public void newsWidgetStartsOneCycleEachTimeItGoesIdle() throws Exception {
        String feed = api.feed("News", "Breaking story");
        ContentDisplayActivity activity = show(content(api.playlist("Lobby", null, List.of(api.widget(4, feed)), api.item("image", 30, null, null))));
        // The news widget should behave like the RSS ticker: one cycle per idle.
        assertEquals(2, idlesAfterTwoStops(activity.findViewById(R.id.list_news_feed)));
    }

    @Test
    public void aPageWhoseIdleTimerRunsOutAsBackIsPressedEndsOnce() throws Exception {
        // The page lasts 5 seconds, the image 30.
        Map<String, Object> page = api.item(SignageApi.BASE_URL + "/kiosk?store=5", 5, null, null);
        Map<String, Object> image = api.item("image", 30, null, null);
        ContentDisplayActivity activity = show(content(api.playlist("Kiosk", null, null, page, image)));
        await(() -> in(activity, R.id.container) instanceof WebViewFragment);
        View view = in(activity, R.id.container).getView();
        WebView webView = view.findViewById(R.id.web_view);
        // The page loads (Robolectric's WebView loads nothing, so its client is told as WebView would).
        shadowOf(webView).getWebViewClient().onPageStarted(webView, (String) page.get("web_view_url"), null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, (String) page.get("web_view_url"));

        // Back is pressed first; the page's idle timer then runs out on another thread.
        view.findViewById(R.id.back_button).performClick();
        // The idle timer runs out on RxJava's timer thread before the display swaps the page out.
        Thread timer = new Thread(() -> rx.advanceTimeBy(5, TimeUnit.SECONDS));
        // Advancing on a separate thread makes the timer's action run off the main thread, as
        // RxJava's timer thread would.
        timer.start();
        // join ensures the timer has fired before the main looper is idled.
        timer.join();
        idle();
        // A single entry for the image shows the playlist moved on from the page only once.
        assertEquals(List.of(image.get("id")), viewedItems(app));
    }

    /** What WebView passes its client when the page (mainFrame) or one of its resources fails to load. */
    private static void loadFailed(WebView webView, String url, boolean mainFrame) {
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }

    @Test
    public void aPageWhoseImageFailsToLoadStaysWhileAPageThatFailsEnds() throws Exception {
        Map<String, Object> page = api.item(SignageApi.BASE_URL + "/pages/menu", 5, null, null);
        Map<String, Object> image = api.item("image", 30, null, null);
        ContentDisplayActivity activity = show(content(api.playlist("Menu", null, null, page, image)));
        await(() -> in(activity, R.id.container) instanceof WebViewFragment);
        WebView webView = in(activity, R.id.container).getView().findViewById(R.id.web_view);

        // A failed resource (mainFrame false) must leave the page on screen with nothing reported.
        loadFailed(webView, "https://ads.example/banner.png", false);
        idle();
        assertTrue(in(activity, R.id.container) instanceof WebViewFragment);
        assertEquals(List.of(), viewedItems(app));

        // A failed main frame ends the page, and the playlist moves on to the image.
        loadFailed(webView, (String) page.get("web_view_url"), true);
        await(() -> in(activity, R.id.container) instanceof ImageSlideFragment);
        assertEquals(List.of(image.get("id")), viewedItems(app));
    }

    /**
     * Builds the expected clock text from the default zone and locale, for example "Monday,
     * \nMarch 07"; %02d pads the day of month to two digits.
     */
    private static String dayDate() {
        Calendar now = Calendar.getInstance();
        return now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + ", \n"
                + now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " "
                + String.format("%02d", now.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void clockLeftRunningPastMidnightShowsTheNewDaysNames() throws Exception {
        // A clock widget and a single 60-second web page.
        Map<String, Object> playlist = api.playlist("Lobby", null, List.of(api.widget(1, null)),
                api.item(SignageApi.BASE_URL + "/pages/menu", 60, null, null));
        ContentDisplayActivity activity = show(content(playlist));
        // Saved so the finally block can restore the real zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 23:59:55, so midnight comes 5 s later; the content update renders the
        // clock in it.
        long offset = (86_395_000 - System.currentTimeMillis() % 86_400_000 + 43_200_000) % 86_400_000 - 43_200_000;
        // Worked example for the offset above: at 10:00:00 UTC, 86_395_000 minus 36_000_000 plus
        // 43_200_000, mod 86_400_000, is 7_195_000. Minus 43_200_000 that gives -36_005_000, so
        // local time is 23:59:55. The 12-hour shift keeps the offset between -12 and +12 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Five seconds to midnight"));
        try {
            // Resending the same content makes the activity render the clock again, now in the
            // shifted zone.
            started.get(0).newIntent(ContentDisplayActivity.getIntent(app, content(playlist)));
            TextView dayDate = activity.findViewById(R.id.day_date_text);
            advance(1000);
            assertEquals(dayDate(), dayDate.getText().toString());
            // Confirms the first check ran before midnight, so the second check really sees a new
            // day.
            assertEquals(23, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)); // shown before midnight
            while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23) Thread.sleep(100);
            // Thirty minutes of rx time lets the clock tick after real midnight has passed.
            advance(1_800_000);
            assertEquals(dayDate(), dayDate.getText().toString());
        } finally {
            // Restores the saved zone even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
