/*
 * Runs as a started foreground service. start picks startForegroundService or startService by API
 * level, onCreate enters the foreground and builds the worker thread, and each onStartCommand
 * injects dependencies and subscribes to the app config if no subscription is live. Each config
 * with a positive heartbeat replaces the interval poll, whose ticks build a DeviceStatus from this
 * service and send it through the session repository. The two subscriptions are the shared state,
 * and onTaskRemoved and onDestroy dispose them by posting to the worker thread. The status getters
 * need both onCreate and a first onStartCommand to have run, since they read fields set in each.
 */
package tv.lanvira.player.services.updater;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

import tv.lanvira.player.BuildConfig;
import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.R;
import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.repository.AppStatusUpdaterService;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.utility.FileUtils;

/**
 * Foreground service that reports device status to the session repository every heartbeat interval
 * once an app config with a positive heartbeat interval arrives. It also implements
 * AppStatusUpdaterService, so DeviceStatus can read display, storage and memory values from it.
 */
public class AppStatusUpdateService extends Service implements AppStatusUpdaterService {

    /**
     * Current heartbeat poll; startUpdater disposes and replaces it for each accepted config, and
     * stopUpdating disposes it on the worker thread.
     */
    private Disposable mPollSubscription;
    /**
     * While this is null or disposed, the next onStartCommand subscribes again; an error from the
     * config stream leaves it disposed, so a later start command resubscribes.
     */
    private Disposable mAppConfigSub;
    /**
     * Each entry that is non-null and not yet disposed is disposed in onDestroy.
     */
    List<Disposable> disposables = new LinkedList<>();
    /**
     * These three stay null until onCreate sets them, and the status getters read them.
     */
    LanviraTvPlayerApplication mApp;
    ActivityManager actManager;
    KeyguardManager keyguardManager;
    /**
     * Set together with mFileUtils by the inject call in onStartCommand, so both are null between
     * onCreate and the first start command.
     */
    @Inject
    ReadonlyRepository mReadOnlyRepo;
    @Inject
    FileUtils mFileUtils;

    /**
     * Its scheduler is where the config and poll subscriptions are made, and its post queue
     * carries the disposals from stopUpdating and onDestroy.
     */
    private ManagedHandlerThread mAppStatusUpdaterServiceThread;

    /**
     * From API 26 on, startForegroundService requires the service to call startForeground soon
     * after, which onCreate does as its first step.
     */
    public static void start(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, AppStatusUpdateService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            // Before API 26 the service goes foreground with id 1 and an empty Notification; from
            // 26 on, startMyOwnForeground uses id 2 with a channel.
            startForeground(1, new Notification());
        }

        // The cast requires the application class to be LanviraTvPlayerApplication.
        mApp = (LanviraTvPlayerApplication) this.getApplicationContext();
        actManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
        mAppStatusUpdaterServiceThread = new ManagedHandlerThread(
                new HandlerThread("AppStatusUpdaterServiceThread")
        );
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Injection happens here, not in onCreate, so it runs on every start command. The config
        // is subscribed to only while no earlier subscription runs.
        mApp.getAppComponent().inject(this);
        if (mAppConfigSub == null || mAppConfigSub.isDisposed()) {
            observeAppConfig();
        }
        // START_NOT_STICKY means a service killed by the system is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    private void observeAppConfig() {
        Timber.d("AppStatus:observeAppConfig called");
        // Configs that are null or have a heartbeat of zero or less are dropped, so they neither
        // start nor stop a poll; for example, 30 followed by 0 keeps the 30-second poll running.
        // subscribeOn only moves the subscription onto the worker thread.
        mAppConfigSub = mReadOnlyRepo.observeAppConfig()
                .filter(new Predicate<AppConfig>() {
                    @Override
                    public boolean test(AppConfig appConfig) throws Exception {
                        return appConfig != null &&
                                appConfig.heartbeatInterval > 0;
                    }
                })
                .subscribeOn(mAppStatusUpdaterServiceThread.getScheduler())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig appConfig) throws Exception {
                        // Each config that passes the filter calls startUpdater, which disposes an
                        // earlier poll before it replaces mPollSubscription.
                        startUpdater(appConfig.heartbeatInterval);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                    }
                });
    }


    private void startUpdater(int intervalInSeconds) {
        if (mPollSubscription != null && !mPollSubscription.isDisposed()) {
            mPollSubscription.dispose();
        }
        // The poll period is the config's heartbeat interval. The first tick comes one period
        // after subscription, not immediately.
        mPollSubscription = Observable.interval(intervalInSeconds, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean>
                    apply(Long aLong) throws Exception {
                        // The application and its session repository are looked up on every tick,
                        // so a repository that is null now is used once it becomes available.
                        LanviraTvPlayerApplication app =
                                (LanviraTvPlayerApplication) getApplicationContext();
                        SessionRepo repo = app.getSessionRepo();
                        // A failed report yields false for its tick alone, so the interval goes on.
                        return updateDeviceStatus(repo)
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                                    @Override
                                    public ObservableSource<? extends Boolean>
                                    apply(Throwable throwable)
                                            throws Exception {
                                        Timber.d(throwable);
                                        return Observable.just(false);
                                    }
                                });
                    }
                })
                .subscribeOn(mAppStatusUpdaterServiceThread.getScheduler())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Logs false both for a null repository and for a failed report.
                        Timber.d("Updated device status success = %s", aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached only by errors outside the per-tick recovery; it ends the poll
                        // until the next accepted config.
                        Timber.e(throwable);
                    }
                });
        Timber.d("status Updater started");
    }

    /**
     * The DeviceStatus is built from this service as the AppStatusUpdaterService, so each report
     * holds what the getters below return at that tick.
     */
    private Observable<Boolean> updateDeviceStatus(SessionRepo repo) {
        if (repo == null) {
            return Observable.just(false);
        }
        DeviceStatus status = new DeviceStatus(null, this);
        return repo.updateDeviceStatus(status);
    }

    private void stopUpdating() {
        // The disposal is queued, so the poll can still tick after this returns and until the
        // posted Runnable runs.
        mAppStatusUpdaterServiceThread.post(new Runnable() {
            @Override
            public void run() {
                if (mPollSubscription != null && !mPollSubscription.isDisposed()) {
                    mPollSubscription.dispose();
                }
            }
        });
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "tv.lanvira.player";
        String channelName = "AppStatusUpdateService";
        // With IMPORTANCE_NONE, notifications on this channel do not show in the shade.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.
                Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle("App is running in background")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // Uses a different notification id from the pre-26 path.
        startForeground(2, notification);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // stopSelf leads to onDestroy, which disposes both subscriptions again; the isDisposed
        // guards skip anything already disposed.
        stopUpdating();

        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The disposals are queued before safeStop, so they can only run if safeStop lets already
        // posted work finish.
        stopUpdating();
        mAppStatusUpdaterServiceThread.post(new Runnable() {
            @Override
            public void run() {
                if (mAppConfigSub != null && !mAppConfigSub.isDisposed()) {
                    mAppConfigSub.dispose();
                }
            }
        });
        mAppStatusUpdaterServiceThread.safeStop();
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroy();
    }


    @Override
    public String getAppName() {
        return getPackageName();
    }

    @Override
    public Context getContext() {
        return AppStatusUpdateService.this;
    }

    @Override
    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getDisplayStatus() {
        // A locked keyguard takes precedence over the application's own display status.
        if (keyguardManager.inKeyguardRestrictedInputMode()){
            return "screen-locked";
        }else {
            return mApp.getDisplayStatus();
        }
    }

    @Override
    public String getOrientation() {
        Display display = ((WindowManager)
                getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        // Rotations 0 and 180 map to portrait; 90 and every other value, 270 included, map to
        // landscape.
        if (Surface.ROTATION_0 == rotation) {
            return "portrait";
        } else if (Surface.ROTATION_180 == rotation) {
            return "portrait";
        } else if (Surface.ROTATION_90 == rotation) {
            return "landscape";
        } else {
            return "landscape";
        }
    }

    @Override
    public long getExternalStorageFree() {
        // Returns -1 when external storage is not mounted or its directory is missing.
        return mFileUtils.getExternalStorageFreeSpace();
    }

    @Override
    public long getExternalStorageAvailable() {
        // Returns the total capacity of external storage, or -1 when it is not mounted.
        return mFileUtils.getTotalExternalMemorySize();
    }

    @Override
    public long getInternalStorageFree() {
        return mFileUtils.getAvailableInternalMemorySize();
    }

    @Override
    public Long getFreeMemory() {
        // Each of the three memory getters fills its own MemoryInfo, so the values in one report
        // can come from different snapshots.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    @Override
    public Boolean isMemoryLow() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(info);
        return info.lowMemory;
    }

    @Override
    public Long getMemoryThreshold() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(mi);
        return mi.threshold;
    }

    @Override
    public Long getTotalInternalMemorySize() {
        return mFileUtils.getTotalInternalMemorySize();
    }


    @Override
    public int getDeviceStatus() {
        // The device status and the playlist item id are read from the application object as it
        // stands when the tick runs.
        return mApp.getDeviceStatusInt();
    }

    @Override
    public int getCurrentPlaylistItemId() {
        return mApp.getCurrentPlaylistItemId();
    }
}
