/*
 * Tests the Realm-backed Database under Robolectric by driving its DAOs and then reading the
 * default Realm directly to see which rows remain. All tests share one store, which setUp empties
 * first, so each test can count rows without seeing another test's data. The DAOs answer through
 * RxJava streams, and most tests collapse them with blockingFirst. The observer test instead
 * collects emissions and must run the main looper to receive them. The last two tests cover
 * reading DAO results after their stream has ended, and observing from a thread that has no
 * Looper.
 */
package tv.lanvira.player.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentFileProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistFileProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistTemplateProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistWidgetProxy;
import tv.lanvira.player.db.models.dbproxy.content.TemplateProxy;
import tv.lanvira.player.db.models.dbproxy.content.WidgetProxy;

@RunWith(RobolectricTestRunner.class)
public class RealmDbTest {
    /**
     * Recreated before each test over the Robolectric application. The assertions read rows
     * through both its DAOs and Realm.getDefaultInstance, so they rely on both reaching the same
     * default Realm.
     */
    private Database db;

    @Before
    public void setUp() {
        db = new RealmDb(RuntimeEnvironment.getApplication());
        // The store lives as long as the process, so each test starts by emptying it.
        db.getDeviceDao().deleteAllRealmData().blockingFirst();
    }

    @Test
    public void appConfigIsBlankWhenNoneIsStoredAndASaveReplacesTheStoredOne() {
        AppConfigDao dao = db.getAppConfigDao();
        // With nothing stored, getAppConfig still emits an object rather than failing or emitting
        // nothing, and only its fields are empty; that is why the null check is made on
        // getApiServer.
        assertNull(dao.getAppConfig().blockingFirst().getApiServer());

        assertTrue(dao.saveAppConfig(new AppConfigProxy(1, "mq1", "https://one", 30, "1", "pw", 1883)).blockingFirst());
        // The second config carries id 2 rather than 1, yet the read below returns its values, so
        // a save replaces the stored config instead of sitting beside it.
        dao.saveAppConfig(new AppConfigProxy(2, "mq2", "https://two", 60, "2", "pw", 1883)).blockingFirst();

        AppConfigProxy stored = dao.getAppConfig().blockingFirst();
        assertEquals("https://two", stored.getApiServer());
        assertEquals(60, stored.getHeartbeatInterval());
    }

    @Test
    public void savedDeviceIsReadBackWithItsContentAndObserversGetIt() {
        List<DeviceProxy> seen = new ArrayList<>();
        // Subscribed before the save so the list records both the emission for the empty store and
        // the one the save causes.
        Disposable observer = db.getDeviceDao().observeDeviceInfo().subscribe(seen::add);

        ContentFileProxy file = new ContentFileProxy(21, "a.png", "png", 10L, "image", 1, null, "https://files/a.png");
        PlaylistFileProxy item = new PlaylistFileProxy(11, 1, file, null, 5000L, null, null, "file", 1, null, null);
        PlaylistTemplateProxy template = new PlaylistTemplateProxy(41, true, null, new TemplateProxy(2, "split"),
                null, null, null, null, null, null, null, null, null, null);
        PlaylistWidgetProxy clock = new PlaylistWidgetProxy(51, new WidgetProxy(61, "Clock", 1, "clock", null));
        PlaylistProxy playlist = new PlaylistProxy(31, "Lobby", List.of(item), template, List.of(clock),
                null, null, null, 0, null, null, false);
        // The ContentProxy is built without a device id, yet the read below expects dev-1 on it,
        // so saving a device puts its id on each of its contents.
        db.getDeviceDao().saveDevice(new DeviceProxy("dev-1", List.of(new ContentProxy(71, playlist, null, null, true))))
                .blockingFirst();
        // The save's emission only reaches the observer once the main looper's queued messages
        // run; without this the size check would see a single emission.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two emissions are expected: first a blank device with a null id for the empty
        // store, then the saved device.
        assertEquals(2, seen.size());
        assertNull(seen.get(0).getDeviceId());
        assertEquals("dev-1", seen.get(1).getDeviceId());

        // Reads the whole saved graph back (content, playlist, file, template and widget) to show
        // that every nested object was stored with the device.
        DeviceProxy stored = db.getDeviceDao().getDeviceInfo().blockingFirst();
        ContentProxy content = stored.getContentProxies().get(0);
        assertEquals("dev-1", content.getDeviceId());
        assertEquals("https://files/a.png", content.getPlaylist().getFiles().get(0).getFile().getUrl());
        assertEquals(2, content.getPlaylist().getPlaylistTemplate().getTemplate().getId());
        assertEquals("Clock", content.getPlaylist().getWidgets().get(0).getWidgetProxy().getName());
        // Ends the subscription so it does not outlive the test.
        observer.dispose();
    }

    @Test
    public void deviceLogsAreClearedPast500AndDeleteRowDataRemovesTheRowWithThatId() {
        DeviceLogsDao dao = db.getDeviceLogsDao();
        DeviceLogsProxy last = null;
        // The loop saves 502 logs and next adds one more, 503 in all. The count of 2 below means
        // only the last loop entry and next survive, so the stored logs were emptied no later than
        // the 502nd save.
        for (int i = 0; i < 502; i++) {
            dao.saveDeviceLogs(last = new DeviceLogsProxy(1, new Date(), "event " + i, null));
        }
        DeviceLogsProxy next = new DeviceLogsProxy(2, new Date(), "next", null);
        dao.saveDeviceLogs(next);
        // The DAO writes to the default Realm, so an instance opened here sees its rows; it is
        // closed at the end of the test.
        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, realm.where(DeviceLogsProxy.class).count());

        // The id is read from next after it was saved. A true result with one row left shows that
        // only the row with that id was removed.
        assertTrue(dao.deleteRowData(next.getId()));

        RealmResults<DeviceLogsProxy> rows = realm.where(DeviceLogsProxy.class).findAll();
        assertEquals(1, rows.size());
        assertEquals(last.getId(), rows.first().getId());
        realm.close();
    }

    @Test
    public void deletingTheDevicesDeletesEveryContentAndEveryFileAndWidgetOfItsPlaylists() {
        List<ContentProxy> contents = new ArrayList<>();
        for (int c = 1; c <= 2; c++) {
            List<PlaylistFileProxy> files = new ArrayList<>();
            List<PlaylistWidgetProxy> widgets = new ArrayList<>();
            // Gives each content two ids for its files and widgets: c = 1 yields 10 and 11, c = 2
            // yields 20 and 21, so no id repeats across the two playlists.
            for (int id = 10 * c; id < 10 * c + 2; id++) {
                widgets.add(new PlaylistWidgetProxy(id, new WidgetProxy(id, "Clock", 1, "clock", null)));
                files.add(new PlaylistFileProxy(id, id, new ContentFileProxy(id, "f.png", "png", 10L, "image", 1, null, "https://files/f.png"),
                        null, 5000L, null, null, "file", 1, null, null));
            }
            PlaylistTemplateProxy template = new PlaylistTemplateProxy(c, true, null, new TemplateProxy(c, "full"),
                    null, null, null, null, null, null, null, null, null, null);
            contents.add(new ContentProxy(c, new PlaylistProxy(c, "P" + c, files, template, widgets, null, null, null, 0, null, null, false), null, null, true));
        }
        db.getDeviceDao().saveDevice(new DeviceProxy("dev-1", contents)).blockingFirst();

        // The counts that follow require the deletion to reach through each content's playlist to
        // its files, their content files, its widgets and their widget rows.
        assertTrue(db.getDeviceDao().deleteAllDevices().blockingFirst());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(ContentProxy.class).count());
        assertEquals(0, realm.where(PlaylistFileProxy.class).count());
        assertEquals(0, realm.where(ContentFileProxy.class).count());
        assertEquals(0, realm.where(PlaylistWidgetProxy.class).count());
        assertEquals(0, realm.where(WidgetProxy.class).count());
        realm.close();
    }

    @Test
    public void whatTheDaosEmitCanStillBeReadAfterTheirStreamsComplete() {
        // The content has no playlist; only its id is checked.
        db.getDeviceDao().saveDevice(new DeviceProxy("dev-1", List.of(new ContentProxy(71, null, null, null, true)))).blockingFirst();
        // Nothing joins ContentDao to Database yet; DatabaseModule provides it.
        ContentDao contentDao = DatabaseModule.provideContentDao();
        // The id is read only after blockingFirst has returned and the stream has completed, which
        // is the case the test name describes.
        assertEquals(71, contentDao.getContents().blockingFirst().get(0).getId());
    }

    @Test
    public void observingTheConfigFromAThreadWithoutALooperEndsWithTheError() {
        // Schedulers.newThread runs the subscription on a plain thread with no Looper. The stream
        // must end with IllegalStateException within five seconds rather than hang or emit a
        // config.
        TestSubscriber<AppConfigProxy> config = db.getAppConfigDao().observeAppConfig().subscribeOn(Schedulers.newThread()).test();
        assertTrue(config.awaitTerminalEvent(5, TimeUnit.SECONDS));
        config.assertError(IllegalStateException.class);
    }
}
