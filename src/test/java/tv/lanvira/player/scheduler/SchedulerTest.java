/*
 * Checks PlaylistSchedulerService and ScheduleReceiver against content served by a local
 * SignageApi server, under Robolectric's alarm manager and activity shadows. Most tests sign in
 * through session(), assign content with schedules and fetch the playlist once so that it is
 * stored. They then create the service and keep idling the main looper until the expected alarms
 * or ContentDisplayActivity starts appear. Alarms are read back as hours from now and repeat
 * interval in days; started activities carry the chosen Content in a parcelable extra. The
 * receiver test calls onReceive directly and counts starts per content against the repeat rules,
 * using the day names in DAYS.
 */
package tv.lanvira.player.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import standins.SignageApi;
import tv.lanvira.player.contentdisplay.ContentDisplayActivity;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.immutables.content.Schedule;
import tv.lanvira.player.services.PlaylistSchedulerService;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    /**
     * Indexed from Sunday, so Calendar.DAY_OF_WEEK minus one picks the name: Wednesday, 4, gives
     * index 3.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    private static final long HOUR = AlarmManager.INTERVAL_HOUR;
    private final Context app = RuntimeEnvironment.getApplication();

    @AfterClass
    public static void stopServers() throws Exception {
        SignageApi.start().stop();
    }

    @Test
    public void schedulerPlaysTheLatestStartedOpenEndedContentAndSetsAnAlarmPerComingSchedule() throws Exception {
        SignageApi api = SignageApi.start();
        AuthenticationRepo auth = new Repository(app, SignageApi.BASE_URL, app.getCacheDir(), false, "1.5.6",
                "LanviraTvPlayer", "20150924").getAuthRepo();
        auth.deleteAll(app);
        String id = auth.registerDevice().blockingFirst().deviceId;
        api.createOrganization("cid", "secret", "user", "pw");
        api.assignDevice(id, "cid");
        // Rounded down to a whole second. Both the schedule times and the later hour division on
        // alarm triggers start from this value.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // The unscheduled default content, which the started schedules take precedence over.
        api.assignContent(id, api.playlist("Loop", null, null, api.item("image", 5, null, null)), null, true);
        int[] started = new int[3];
        for (int i = 0; i < 3; i++) {
            // Three started schedules begin 3, 2 and 1 hours ago. Only the last one has an end, an
            // hour from now, so started[1] is the latest one without an end.
            started[i] = api.assignContent(id, api.playlist("Started", null, null, api.item("image", 5, null, null)),
                    api.schedule(new Date(now - (3 - i) * HOUR), i == 2 ? new Date(now + HOUR) : null, null, null, null, null), false);
        }
        // Started half an hour ago but has no items, and must not be played.
        api.assignContent(id, api.playlist("Empty", null, null), api.schedule(new Date(now - HOUR / 2), null, null, null, null, null), false);
        String[] repeats = {null, "daily", "weekly"};
        for (int i = 0; i < 3; i++) {
            // Coming schedules start 1, 2 and 3 hours ahead: one with no repeat, one daily and one
            // weekly. Each has repeat count 3 and Monday as its day.
            api.assignContent(id, api.playlist("Coming", null, null, api.item("image", 5, null, null)),
                    api.schedule(new Date(now + (i + 1) * HOUR), null, repeats[i], 3, "monday", null), false);
        }
        // Fetching once stores the playlist that the service reads.
        auth.createSession("password", "cid", "secret", "user", "pw").blockingFirst().getScheduledPlaylist().blockingFirst();

        Robolectric.buildService(PlaylistSchedulerService.class).create();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent start = null;
        // Up to 1000 rounds of 20 ms, about 20 s, until an activity start is seen and three alarms
        // are set. Only the first started intent is kept.
        for (int i = 0; i < 1000 && (start == null || shadowOf(alarmManager).getScheduledAlarms().size() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            start = start != null ? start : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        Content content = start.getBundleExtra(ContentDisplayActivity.EXTRAS_BUNDLE).getParcelable(ContentDisplayActivity.EXTRAS_PLAYLIST);
        // started[1] is expected: it is open-ended and has the latest start among the content that
        // has begun.
        assertEquals(started[1], content.id);
        List<String> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Integer division: a trigger two hours ahead with a daily interval reads 2h/1d, and a
            // one-off alarm has interval 0, so it reads 0d.
            alarms.add((alarm.getTriggerAtMs() - now) / HOUR + "h/" + alarm.getIntervalMs() / AlarmManager.INTERVAL_DAY + "d "
                    + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        assertEquals(List.of("1h/0d .scheduler.ScheduleReceiver", "2h/1d .scheduler.ScheduleReceiver",
                "3h/7d .scheduler.ScheduleReceiver"), alarms);
    }

    /**
     * Runs the receiver receipts times for one content whose schedule starts now with repeat count
     * 1, then counts how many activity starts it produced.
     */
    private int starts(int contentId, String repeatInterval, String repeatDay, int receipts) {
        Schedule schedule = new Schedule(contentId, "s", new Date(), null, repeatInterval != null, repeatInterval, 1, repeatDay, null);
        for (int i = 0; i < receipts; i++) {
            new ScheduleReceiver().onReceive(app, ScheduleReceiver.getIntent(new Content(contentId, null, schedule, "dev", null)));
        }
        int started = 0;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) started++;
        return started;
    }

    @Test
    public void scheduleReceiverStartsRepeatingContentOnItsDaysUpToOneMoreThanItsRepeatCount() {
        // Clears the stored repeat counts so that earlier runs don't add to these.
        app.getSharedPreferences("PREF_REPEAT_COUNT", Context.MODE_PRIVATE).edit().clear().commit();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Weekly on tomorrow only: not started today. Weekly on tomorrow and today: two of three
        // receipts start it, one more than the repeat count of 1. Daily gives the same 2 of 3, and
        // without a repeat every receipt starts it.
        assertEquals(0, starts(1, "weekly", DAYS[(today + 1) % 7], 1));
        assertEquals(2, starts(2, "weekly", DAYS[(today + 1) % 7] + "," + DAYS[today], 3));
        assertEquals(2, starts(3, "daily", null, 3));
        assertEquals(3, starts(4, null, null, 3));
    }

    /**
     * Set by session() and used by the later tests to assign content to the registered device.
     */
    private String deviceId;
    /**
     * Shadow of the application's alarm manager, read by the later tests for scheduled alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Clears stored auth, registers a device, creates organization cid and assigns the device to
     * it, then opens a session; the device id is left in deviceId.
     */
    private SessionRepo session(SignageApi api) {
        AuthenticationRepo auth = new Repository(app, SignageApi.BASE_URL, app.getCacheDir(), false, "1.5.6",
                "LanviraTvPlayer", "20150924").getAuthRepo();
        auth.deleteAll(app);
        deviceId = auth.registerDevice().blockingFirst().deviceId;
        api.createOrganization("cid", "secret", "user", "pw");
        api.assignDevice(deviceId, "cid");
        return auth.createSession("password", "cid", "secret", "user", "pw").blockingFirst();
    }

    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. It returns quietly on timeout, so callers assert
        // the condition afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void removingAllContentCancelsItsAlarms() throws Exception {
        SignageApi api = SignageApi.start();
        SessionRepo session = session(api);
        api.assignContent(deviceId, api.playlist("Coming", null, null, api.item("image", 5, null, null)),
                api.schedule(new Date(System.currentTimeMillis() + HOUR), null, null, null, null, null), false);
        session.getScheduledPlaylist().blockingFirst();
        Robolectric.buildService(PlaylistSchedulerService.class).create();
        // One future one-off schedule gives one alarm. After all content is removed and refetched,
        // the service must cancel it.
        runUntil(() -> alarms.getScheduledAlarms().size() == 1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        api.removeAllContent(deviceId);
        session.getScheduledPlaylist().blockingFirst();
        runUntil(() -> alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    private int nextStartedContentId() throws InterruptedException {
        Intent start = null;
        // Waits up to about 10 s for the next activity start and returns the id of the Content it
        // carries.
        for (int i = 0; i < 500 && start == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return start.getBundleExtra(ContentDisplayActivity.EXTRAS_BUNDLE)
                .<Content>getParcelable(ContentDisplayActivity.EXTRAS_PLAYLIST).id;
    }

    @Test
    public void aDeviceUpdatePicksTheDefaultContentFromTheNewList() throws Exception {
        SignageApi api = SignageApi.start();
        SessionRepo session = session(api);
        int loop = api.assignContent(deviceId, api.playlist("Loop", null, null, api.item("image", 5, null, null)), null, true);
        session.getScheduledPlaylist().blockingFirst();
        Robolectric.buildService(PlaylistSchedulerService.class).create();
        assertEquals(loop, nextStartedContentId());
        // A schedule that started an hour ago is added while the default content is already
        // playing, and the refetch alone must switch playback to it.
        int started = api.assignContent(deviceId, api.playlist("Started", null, null, api.item("image", 5, null, null)),
                api.schedule(new Date(System.currentTimeMillis() - HOUR), null, null, null, null, null), false);
        session.getScheduledPlaylist().blockingFirst();
        assertEquals(started, nextStartedContentId());
    }

    @Test
    public void repeatingContentThatStartedInThePastGetsAnAlarmForItsNextStart() throws Exception {
        SignageApi api = SignageApi.start();
        SessionRepo session = session(api);
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Daily, started 2 hours ago: next start 22 hours ahead, interval 1 day. Weekly, started
        // 24 hours ago: next start 7 days later, 144 hours ahead, interval 7 days.
        api.assignContent(deviceId, api.playlist("Daily", null, null, api.item("image", 5, null, null)),
                api.schedule(new Date(now - 2 * HOUR), null, "daily", 3, null, null), false);
        api.assignContent(deviceId, api.playlist("Weekly", null, null, api.item("image", 5, null, null)),
                api.schedule(new Date(now - 24 * HOUR), null, "weekly", 3, "monday", null), false);
        session.getScheduledPlaylist().blockingFirst();
        Robolectric.buildService(PlaylistSchedulerService.class).create();
        runUntil(() -> alarms.getScheduledAlarms().size() == 2);
        List<String> times = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add((alarm.getTriggerAtMs() - now) / HOUR + "h/" + alarm.getIntervalMs() / AlarmManager.INTERVAL_DAY + "d");
        }
        assertEquals(List.of("22h/1d", "144h/7d"), times);
    }

    @Test
    public void aStartedSchedulerServiceStartsTheContentOnce() throws Exception {
        SignageApi api = SignageApi.start();
        SessionRepo session = session(api);
        api.assignContent(deviceId, api.playlist("Loop", null, null, api.item("image", 5, null, null)), null, true);
        session.getScheduledPlaylist().blockingFirst();
        // Both onCreate and onStartCommand run, and together they must still give a single start.
        Robolectric.buildService(PlaylistSchedulerService.class).create().startCommand(0, 1);
        int[] starts = {0};
        // Stops early once a second start shows up; otherwise it runs the full wait, so a late
        // duplicate is still caught.
        runUntil(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) starts[0]++;
            return starts[0] > 1;
        });
        assertEquals(1, starts[0]);
    }
}
