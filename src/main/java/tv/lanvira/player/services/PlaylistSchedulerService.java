/*
 * Long-running, unbound service that keeps the playlist scheduler watching the device. onCreate
 * injects its dependencies from the application component, creates a dedicated watcher thread and
 * starts observation on it. onStartCommand repeats the start call and returns START_STICKY so
 * Android restarts the service after killing it. onDestroy hands the same thread to the
 * scheduler's stop.
 */
package tv.lanvira.player.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import javax.inject.Inject;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.scheduler.PlaylistScheduler;

public class PlaylistSchedulerService extends Service {
    @Inject
    LanviraTvPlayerController mPlayController;
    @Inject
    ReadonlyRepository mReadOnlyRepository;
    @Inject
    PlaylistScheduler mPlaylistScheduler;

    ManagedHandlerThread mDeviceWatcherThread;

    @Override
    public void onCreate() {
        super.onCreate();
        ((LanviraTvPlayerApplication)getApplicationContext()).getAppComponent().inject(this);
        mDeviceWatcherThread = new ManagedHandlerThread(new HandlerThread("DeviceWatcherThread"));
        mPlaylistScheduler.startObservingOnThread(mDeviceWatcherThread);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This is called on every start command as well as in onCreate; the scheduler keeps its one
        // running subscription.
        mPlaylistScheduler.startObservingOnThread(mDeviceWatcherThread);
        return START_STICKY;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, PlaylistSchedulerService.class));
    }

    @Override
    public void onDestroy() {
        mPlaylistScheduler.stop(mDeviceWatcherThread);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound, only started.
        return null;
    }
}
