package tv.lanvira.player.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import timber.log.Timber;

import tv.lanvira.player.contentdisplay.ContentDisplayActivity;
import tv.lanvira.player.repository.immutables.content.Content;

/**
 * Broadcast Custom receiver to receive this app's broadcast intents (to check if an event needs to be started).
 * <p>
 * Make sure that this class always has an empty public constructor, because it will be instantiated
 * by Android.
 */
public class ScheduleReceiver extends BroadcastReceiver {
    public static final String BROADCAST_ACTION = "tv.lanvira.player.ACTIVATE_SCHEDULE";

    private static final String EXTRAS_BUNDLE = "broadcast-bundle";
    private static final String EXTRAS_CONTENT = "broadcast-content";
    private static final String PREF_REPEAT_COUNT = "PREF_REPEAT_COUNT";

    /**
     * The Content is nested in its own Bundle under EXTRAS_BUNDLE. This must match what onReceive
     * reads.
     */
    public static Intent getIntent(Content content) {
        Intent intent = new Intent(BROADCAST_ACTION);
        // Lets the broadcast reach the app even when it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        Bundle extras = new Bundle();
        extras.putParcelable(EXTRAS_CONTENT, content);
        extras.setClassLoader(Content.class.getClassLoader());
        intent.putExtra(EXTRAS_BUNDLE, extras);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Also guards against broadcasts that use a different action.
        if (!intent.getAction().equals(BROADCAST_ACTION)) {
            return;
        }

        Timber.d("Schedule recieved");
        Bundle extras = intent.getBundleExtra(EXTRAS_BUNDLE);
        if (extras == null) {
            return;
        }
        Content content = extras.getParcelable(EXTRAS_CONTENT);
        if (content == null) {
            return;
        }
        if (content.schedule == null)
            return;
        if (!content.schedule.isRepeat) { //if the schedule doesnt repeat (one time)
            ContentDisplayActivity.startActivityNewtask(context, content);
        } else { //if the schedule does indeed repeat
            // Weekly alarms fire every 7 days from the start, so checkRepeatDay decides whether
            // today counts for non-daily repeats.
            if (content.schedule.repeatInterval.equals("daily") || content.schedule.checkRepeatDay()) { //if the schedule's repeat interval is daily ( or passes the day check)
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_REPEAT_COUNT, Context.MODE_PRIVATE);
                // The fire count for each content id is kept in prefs, keyed by the id as a
                // string, so it survives restarts.
                int scheduleInstances = sharedPreferences.getInt(String.valueOf(content.id),0);
                // The check is <=, so with a count of 0 stored, content plays repeatEndAfterCount
                // + 1 times. For example, a limit of 2 plays on fires 0, 1 and 2.
                if (scheduleInstances <= content.schedule.repeatEndAfterCount) { //if we haven't reached the repeat end count
                    ContentDisplayActivity.startActivityNewtask(context, content);
                    scheduleInstances++;
                }
                else {
                    Timber.d("Schedule exceeds repeat count");
                }
                // The count is written even when unchanged. apply() saves asynchronously.
                sharedPreferences.edit().putInt(String.valueOf(content.id), scheduleInstances).apply();
            } else {
                Timber.d("Schedule not valid");
            }
        }
    }
}
