/*
 * Process-wide state and startup for the player: it builds the app's dependency graph, starts
 * background services, and holds kiosk, device and playback status that other code reads and sets.
 * onCreate starts four services as soon as the process runs. startSession must later be called
 * with a session repository; it stores the repository and then starts two more services. Kiosk
 * mode is kept in default shared preferences so it outlasts a restart, while display status,
 * device status and the current item live only in memory. The home component and the wake lock are
 * created on first use and then reused.
 */
package tv.lanvira.player;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.jalridor.kioskify.KioskApp;
import com.jalridor.kioskify.KioskService;

import io.reactivex.disposables.Disposable;

import tv.lanvira.player.injection.appscope.AppComponent;
import tv.lanvira.player.injection.appscope.AppModule;
import tv.lanvira.player.injection.appscope.DaggerAppComponent;
import tv.lanvira.player.injection.homescope.HomeComponent;
import tv.lanvira.player.logger.Logger;
import tv.lanvira.player.repository.AppStatusUpdaterService;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.services.PlaylistSchedulerService;
import tv.lanvira.player.services.download.PlaylistItemsDownloaderService;
import tv.lanvira.player.services.logger.DeviceLoggerService;
import tv.lanvira.player.services.polling.PlaylistSchedulePollingService;
import tv.lanvira.player.services.pubsub.PubsubListenerService;
import tv.lanvira.player.services.updater.AppStatusUpdateService;

public class LanviraTvPlayerApplication extends MultiDexApplication implements KioskApp {

    private static final String PREF_KIOSK_MODE = "pref_kiosk_mode";

    /**
     * Built in the field initializer, so the graph exists as soon as the object is constructed,
     * before onCreate runs, and it receives this application through its module.
     */
    private AppComponent mAppComponent = DaggerAppComponent
            .builder()
            .appModule(new AppModule(this))
            .build();
    private HomeComponent mHomeComponent;
    private SessionRepo mSessionRepo;
    private Disposable mDeviceWatcherSub;
    private PowerManager.WakeLock wakeLock;
    private String displayStatus = "";
    /**
     * Starts unconfigured. setDeviceConfigured and setDeviceManuallyStopped are the only writers
     * shown, and nothing here sets it back.
     */
    private int deviceStatusInt = AppStatusUpdaterService.DEVICE_STATUS_UNCONFIGURED;
    /**
     * Stays -1 until setCurrentPlaylistItemId is called.
     */
    private int currentPlaylistItemId = -1;

    private Content mCurrentPlayingContent = null;

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * Null until startSession has run.
     */
    public SessionRepo getSessionRepo() {
        return mSessionRepo;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.init(this, false);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        AppStatusUpdateService.start(this);
        PubsubListenerService.start(this);
        PlaylistSchedulePollingService.start(this);
        PlaylistItemsDownloaderService.start(this);
    }

    @Override
    public void updateDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    @Override
    public PowerManager.WakeLock getWakeLock() {
        // Created once and cached. The lock is returned unacquired; because it is a full wake lock
        // with ACQUIRE_CAUSES_WAKEUP, acquiring it turns the screen on.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "privytv:wakeup");
        }

        return wakeLock;
    }

    private void setKioskModeActive(boolean active) {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean(PREF_KIOSK_MODE, active)
                .apply();
    }

    @Override
    public boolean isKioskModeActive() {
        // Reads false when the flag has never been written.
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(PREF_KIOSK_MODE, false);
    }

    @Override
    public void exitKioskMode() {
        // Both clears the flag and stops the service. activateKioskMode, by contrast, only sets
        // the flag and starts no service.
        setKioskModeActive(false);
        stopService(new Intent(this, KioskService.class));
    }

    @Override
    public void activateKioskMode() {
        setKioskModeActive(true);
    }

    public HomeComponent getHomeComponent() {
        // Reused until detachHomePresenter clears it; the next call then builds a fresh
        // subcomponent from the app component.
        if (mHomeComponent == null) {
            mHomeComponent = mAppComponent.plusHomeComponent();
        }

        return mHomeComponent;
    }

    public void detachHomePresenter() {
        mHomeComponent = null;
    }

    public void startSession(SessionRepo sessionRepo) {
        mSessionRepo = sessionRepo;

        // These two services start only here, once a session exists, and not in onCreate.
        DeviceLoggerService.start(this);
        PlaylistSchedulerService.start(this);
    }

    public int getDeviceStatusInt() {
        return deviceStatusInt;
    }

    public void setDeviceConfigured() {
        deviceStatusInt = AppStatusUpdaterService.DEVICE_STATUS_ONLINE;
    }

    public void setDeviceManuallyStopped() {
        deviceStatusInt = AppStatusUpdaterService.DEVICE_STATUS_MANUALLY_STOPPED;
    }

    @Override
    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setCurrentPlaylistItemId(int currentPlaylistItemId) {
        this.currentPlaylistItemId = currentPlaylistItemId;
    }

    public int getCurrentPlaylistItemId() {
        return currentPlaylistItemId;
    }

    public Content getCurrentPlayingContent() {
        return mCurrentPlayingContent;
    }

    public void setCurrentPlayingContent(Content mCurrentPlayingContent) {
        this.mCurrentPlayingContent = mCurrentPlayingContent;
    }

    @Override
    public Context getAppContext() {
        return this;
    }
}
