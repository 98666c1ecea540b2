/*
 * Uploads device logs: each non-null log batch emitted by the read-only repository is passed to
 * the session repository's postDeviceLogs. Injection and the log subscription both happen in
 * onStartCommand, and the subscription is made only while none is live. Both are subscribed on a
 * dedicated handler thread. Removing the task disposes the latest post and stops the service, and
 * onDestroy disposes the log subscription on that thread before stopping it.
 */
package tv.lanvira.player.services.logger;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;

public class DeviceLoggerService extends Service {

    @Inject
    ReadonlyRepository mReadOnlyRepo;
    List<Disposable> disposables = new LinkedList<>();
    LanviraTvPlayerApplication mApp;
    /**
     * Subscription to the repository's log stream; its state decides whether a start command
     * subscribes again.
     */
    private Disposable mDeviceLogSub;
    /**
     * Holds only the latest post: each emitted batch replaces it, so stopLogger disposes only the
     * most recent upload.
     */
    private Disposable mDeviceLoggerSubscription;
    /**
     * Created in onCreate; its scheduler is used both for the log subscription and for each post.
     */
    private ManagedHandlerThread mDeviceLoggerServiceThread;
    ActivityManager actManager;

    public static void start(Context context) {
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent(appContext, DeviceLoggerService.class);
        appContext.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = (LanviraTvPlayerApplication) getApplicationContext();
        actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mDeviceLoggerServiceThread = new ManagedHandlerThread(new HandlerThread("DeviceLoggerServiceThread"));


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Injection is done per start command, so mReadOnlyRepo is null until the first start;
        // the logs are subscribed to only while no earlier subscription runs.
        mApp.getAppComponent().inject(this);
        if (mDeviceLogSub == null || mDeviceLogSub.isDisposed()) {
            observeDeviceLogs();
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated until start is
        // called again.
        return START_NOT_STICKY;
    }

    private void observeDeviceLogs() {
        Timber.d("DeviceLogs:observe device logs called");
        mDeviceLogSub = mReadOnlyRepo
                .observeDeviceLogs()
                .filter(new Predicate<DeviceLogsJson>() {
                    @Override
                    public boolean test(DeviceLogsJson deviceLogsJson) throws Exception {
                        // Null batches are dropped, so startLogger always receives a batch.
                        return deviceLogsJson != null;
                    }
                })
                .subscribeOn(mDeviceLoggerServiceThread.getScheduler())
                .subscribe(new Consumer<DeviceLogsJson>() {
                    @Override
                    public void accept(DeviceLogsJson deviceLogsJson) throws Exception {
                        startLogger(deviceLogsJson);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the subscription and marks it disposed, so the next start
                        // command subscribes again.
                        Timber.e(throwable);
                    }
                });
    }

    private void startLogger(DeviceLogsJson json) {
        // When the session repository is null, the batch is dropped with no post and no log line.
        SessionRepo sessionRepo = ((LanviraTvPlayerApplication) getApplicationContext()).getSessionRepo();
        if (sessionRepo != null) {
            mDeviceLoggerSubscription = sessionRepo.postDeviceLogs(json)
                    .subscribeOn(mDeviceLoggerServiceThread.getScheduler())
                    .subscribe(
                            new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean status) throws Exception {
                                    Timber.d("Post Device Logs status: " + status);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Timber.e(throwable);
                                }
                            });
        }
    }

    private void stopLogger() {
        // The dispose is posted to the service thread, the same thread the post was subscribed on.
        mDeviceLoggerServiceThread.post(new Runnable() {
            @Override
            public void run() {
                if (mDeviceLoggerSubscription != null && !mDeviceLoggerSubscription.isDisposed()) {
                    mDeviceLoggerSubscription.dispose();
                }
            }
        });
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // Stops the upload before stopping the service; the service's onDestroy then disposes the
        // log subscription.
        stopLogger();
        super.onTaskRemoved(rootIntent);
        this.stopSelf();
    }


    @Override
    public void onDestroy() {
        mDeviceLoggerServiceThread.post(new Runnable() {
            @Override
            public void run() {
                if (mDeviceLogSub != null && !mDeviceLogSub.isDisposed()) {
                    mDeviceLogSub.dispose();
                }
            }
        });
        // safeStop is called right after posting; the thread runs the dispose runnable before it
        // stops.
        mDeviceLoggerServiceThread.safeStop();

        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        super.onDestroy();
    }

    /**
     * Not bindable: returning null leaves start as the only entry point.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
