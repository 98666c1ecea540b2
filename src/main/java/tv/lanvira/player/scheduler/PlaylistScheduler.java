/*
 * Turns the observed device's content list into AlarmManager alarms and starts content display.
 * startObservingOnThread subscribes to the repository's device stream and hands each device with a
 * content list to schedulePlaylist(List). That method first cancels the alarms recorded earlier,
 * then picks a default content, restarts display for the playing or else the default content, and
 * sets one alarm per scheduled content. Ids of contents with alarms are kept as a comma-separated
 * string in private SharedPreferences, so a later run can cancel them, even in a new process.
 */
package tv.lanvira.player.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.AlarmManagerCompat;

import com.jalridor.timesyncer.TimeSyncer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.contentdisplay.ContentDisplayActivity;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.immutables.content.Schedule;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;

public class PlaylistScheduler {
    private Disposable mDeviceWatcherSub;
    private AlarmManager mAlarmManager;
    private TimeSyncer mTimeSyncer;
    private LanviraTvPlayerApplication mApp;

    private Content mDefaultContent;

    private ReadonlyRepository mReadonlyRepository;

    private static final String SCHEDULE_CONTENT_IDS_PREF = "SCHEDULE_CONTENT_IDS_PREF";
    private static final String SCHEDULE_CONTENT_IDS_KEY = "SCHEDULE_CONTENT_IDS_KEY";
    private SharedPreferences mPrefs;

    public PlaylistScheduler(AlarmManager alarmManager, TimeSyncer timeSyncer, Context app, ReadonlyRepository readonlyRepository) {
        mAlarmManager = alarmManager;
        mTimeSyncer = timeSyncer;
        // The cast throws ClassCastException unless the application context is a
        // LanviraTvPlayerApplication, whose current playing content is read later.
        mApp = (LanviraTvPlayerApplication) app.getApplicationContext();
        mReadonlyRepository = readonlyRepository;
        mPrefs = mApp.getSharedPreferences(SCHEDULE_CONTENT_IDS_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Subscribes once: while the earlier subscription still runs, a repeated call does nothing.
     */
    public void startObservingOnThread(ManagedHandlerThread deviceWatcherThread) {
        if (mDeviceWatcherSub != null && !mDeviceWatcherSub.isDisposed())
            return;
        // subscribeOn below moves the subscription onto the watcher thread's scheduler; the
        // returned Disposable is what the guard above and stop check.
        mDeviceWatcherSub = mReadonlyRepository.observeDevice()
                .filter(new Predicate<Device>() {
                    @Override
                    public boolean test(Device device) throws Exception {
                        // Devices without a content list are dropped here; an empty list still reaches
                        // schedulePlaylist(List), which then cancels the alarms of the removed content.
                        return device != null && device.content != null;
                    }
                })
                .subscribeOn(deviceWatcherThread.getScheduler())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) throws Exception {
                        Timber.d("Application's Device change listener called");
                        //here set up alarms
                        try {
                            schedulePlaylist(device.content);
                        } catch (Throwable th) {
                            Timber.e(th);
                        }
                        Timber.d("Device = %s", device);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After an error the stream is finished and the Disposable reports
                        // disposed, so the next startObservingOnThread call subscribes again.
                        Timber.d(throwable);
                    }
                });

    }

    /**
     * Candidates are scheduled contents that started strictly before now, have no end and have
     * playlist items, and the latest start wins; otherwise the first content with no schedule,
     * else null. Example: at 10:00, A started 08:00 and B 09:30, both open-ended, giving 120 vs 30
     * minutes elapsed, so B wins; an equal start keeps the earlier list entry.
     */
    private void decideDefaultContent(List<Content> multipleContentList) {
        mDefaultContent = null;
        for (Content content : multipleContentList ) {
            if (content.schedule != null) {
                if (mTimeSyncer.getCurrentTimeInMillis() <= mTimeSyncer.getTimeOnDevice(content.schedule.start.getTime()))
                    continue;
                if (content.schedule.end != null)
                    continue;
                if (content.playlist.items.isEmpty())
                    continue;
                // mDefaultContent is reset above, so only the contents of this list compete; a
                // later pick replaces it only if it started more recently.
                if(mDefaultContent == null) {
                    mDefaultContent = content;
                } else {
                    if (mDefaultContent.schedule == null)
                        continue;
                    if (mTimeSyncer.getCurrentTimeInMillis() - mTimeSyncer.getTimeOnDevice(content.schedule.start.getTime()) <
                        mTimeSyncer.getCurrentTimeInMillis() - mTimeSyncer.getTimeOnDevice(mDefaultContent.schedule.start.getTime()))
                        mDefaultContent = content;
                }

            }
        }
        if (mDefaultContent == null) {
            for (Content content : multipleContentList ) {
                if (content.schedule == null) {
                    mDefaultContent = content;
                    break;
                }
            }
        }
    }

    /**
     * Sets the alarm for one content; a content without a schedule gets no alarm and no recorded
     * id.
     */
    private void schedulePlaylist(Content content) {
        Timber.d("Playlist scheduled for content = %s" , content.toString());
        Schedule schedule = content.schedule;
        if (schedule == null) {
            return; //if scheduleless(loop content)
        }

        Intent intent = ScheduleReceiver.getIntent(content);
        intent.setClass(mApp.getAppContext(),ScheduleReceiver.class);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(mApp, content.id /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT /* for when a pendingIntent already exists for a request code, the pendingIntent is retained, with only the extras of the Intent being replaced */);

        long scheduleStart = mTimeSyncer.getTimeOnDevice(schedule.start.getTime());

        // One-time starts already in the past are skipped and their id isn't recorded; a repeating
        // schedule whose first occurrence has passed moves on to its next occurrence.
        if (scheduleStart < mTimeSyncer.getCurrentTimeInMillis()) { //If the start time is surpassed
            if (!schedule.isRepeat)
                return;
            // Example: start Monday 09:00, now Wednesday 10:00, daily: 2 days 1 hour elapsed,
            // divided by one day gives 2, plus 1 gives 3 days, so Thursday 09:00; weekly gives
            // next Monday 09:00. Any value other than weekly advances as daily.
            long interval = schedule.repeatInterval.equals("weekly") ? AlarmManager.INTERVAL_DAY*7 : AlarmManager.INTERVAL_DAY;
            scheduleStart += ((mTimeSyncer.getCurrentTimeInMillis() - scheduleStart) / interval + 1) * interval;
        }

        // setRepeating alarms may be delivered inexactly by Android; a repeatInterval other than
        // daily or weekly sets no alarm, yet its id is still recorded below.
        if (schedule.isRepeat) {
            if (schedule.repeatInterval.equals("daily")) {
                mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, scheduleStart, AlarmManager.INTERVAL_DAY, alarmIntent);
            } else if (schedule.repeatInterval.equals("weekly")) {
                mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, scheduleStart, AlarmManager.INTERVAL_DAY*7, alarmIntent);

            }
        }
        else
            AlarmManagerCompat.setExactAndAllowWhileIdle(mAlarmManager, AlarmManager.RTC_WAKEUP, scheduleStart, alarmIntent);

        // Recorded here so clearAllSubmittedAlarms can cancel this request code on the next device
        // update.
        insertContentIdAsScheduled(content.id);
        Timber.d("Content ID: %s", content.id);

    }

    /**
     * The ids come from preferences, not from the new device, so alarms of contents that have
     * since disappeared are cancelled too.
     */
    private void clearAllSubmittedAlarms() {
        List<Integer> alarmSubmittedContents = getScheduledContents();
        for (Integer id : alarmSubmittedContents) {
            if (id == null)
                continue;

            // must match the broadcast PendingIntent built in schedulePlaylist(Content); extras don't affect matching
            Intent intent = new Intent(ScheduleReceiver.BROADCAST_ACTION);
            intent.setClass(mApp.getAppContext(), ScheduleReceiver.class);
            // FLAG_UPDATE_CURRENT returns a PendingIntent equal to the one used when scheduling,
            // which cancel needs to find the alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mApp, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mAlarmManager.cancel(pendingIntent);
        }
        clearSavedContentIds();
    }

    /**
     * synchronized keeps one clear, pick, launch and schedule pass from interleaving with another
     * call.
     */
    private synchronized void schedulePlaylist(List<Content> multipleContents) {
        if (multipleContents == null)
            return;
        // Clearing comes first because doing it after scheduling would cancel the alarms just set
        // and empty their record.
        clearAllSubmittedAlarms();
        decideDefaultContent(multipleContents);

        // Display restarts with the updated Content whose id matches the playing one; if that id
        // isn't in the new list, nothing starts and the default content isn't used either.
        Content currentPlayingContent = mApp.getCurrentPlayingContent();
        if (currentPlayingContent != null) {
            for (Content content : multipleContents ) {
                if (content.id != currentPlayingContent.id)
                    continue;
                ContentDisplayActivity.startActivityNewtask(mApp, content);
            }
        } else if (mDefaultContent != null) {
            ContentDisplayActivity.startActivityNewtask(mApp, mDefaultContent);
        }

        for (Content content :multipleContents) {
            schedulePlaylist(content);
        }
    }

    public void stop(ManagedHandlerThread deviceWatcherThread) {
        // Disposal runs on the watcher thread, the one the subscription was made on, rather than
        // on the caller's thread.
        deviceWatcherThread.post(new Runnable() {
            @Override
            public void run() {
                if (mDeviceWatcherSub != null && !mDeviceWatcherSub.isDisposed()) {
                    mDeviceWatcherSub.dispose();
                }
            }
        });
    }

    /**
     * The last pick of decideDefaultContent; null before the first device update or when nothing
     * qualified.
     */
    public Content getDefaultContent() {
        return mDefaultContent;
    }

    //this records the ids of the contents whose alarms were submitted, this is needed to remove those alarms (see clearAllSubmittedAlarms)
    private void insertContentIdAsScheduled(int contentId) {
        // Appends the id and a comma, e.g. "" becomes "12," then "12,7,"; commit writes
        // synchronously, and an id scheduled twice appears twice.
        String savedIds = mPrefs.getString(SCHEDULE_CONTENT_IDS_KEY, "");
        mPrefs.edit().putString(SCHEDULE_CONTENT_IDS_KEY,savedIds+contentId+",").commit();
    }

    private void clearSavedContentIds() {
        Timber.d("schedules pref cleared string was %s", mPrefs.getString(SCHEDULE_CONTENT_IDS_KEY,""));
        mPrefs.edit().putString(SCHEDULE_CONTENT_IDS_KEY,"").commit();
    }

    private List<Integer> getScheduledContents() {
        String savedContentIds = mPrefs.getString(SCHEDULE_CONTENT_IDS_KEY,"");
        Timber.d("savedContentIds = %s", savedContentIds);

        // StringTokenizer skips empty tokens, so the trailing comma and an empty string give no
        // entries: "12,7," yields [12, 7]; a non-numeric token makes parseInt throw
        // NumberFormatException.
        StringTokenizer st = new StringTokenizer(savedContentIds,",");
        List<Integer> ids = new ArrayList<>();
        while (st.hasMoreTokens()) {
            ids.add(Integer.parseInt(st.nextToken()));
        }
        return ids;
    }
}
