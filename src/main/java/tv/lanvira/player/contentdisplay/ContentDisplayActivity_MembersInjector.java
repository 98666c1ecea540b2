/*
 * Fills the four injected fields of a ContentDisplayActivity from providers. injectMembers asks
 * each provider for an instance and passes it to the matching static setter, in this order:
 * controller, time syncer, playlist scheduler, device log. The static setters write the activity's
 * fields directly, so those fields must stay visible within this package. Each setter can also be
 * called alone to set one field.
 */
package tv.lanvira.player.contentdisplay;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.scheduler.PlaylistScheduler;
import tv.lanvira.player.services.logger.DeviceLog;

public final class ContentDisplayActivity_MembersInjector implements MembersInjector<ContentDisplayActivity> {
  private final Provider<LanviraTvPlayerController> mControllerProvider;
  private final Provider<TimeSyncer> mTimeSyncerProvider;
  private final Provider<PlaylistScheduler> mPlaylistSchedulerProvider;
  private final Provider<DeviceLog> mDeviceLogProvider;

  public ContentDisplayActivity_MembersInjector(Provider<LanviraTvPlayerController> mControllerProvider, Provider<TimeSyncer> mTimeSyncerProvider, Provider<PlaylistScheduler> mPlaylistSchedulerProvider, Provider<DeviceLog> mDeviceLogProvider) {
    this.mControllerProvider = mControllerProvider;
    this.mTimeSyncerProvider = mTimeSyncerProvider;
    this.mPlaylistSchedulerProvider = mPlaylistSchedulerProvider;
    this.mDeviceLogProvider = mDeviceLogProvider;
  }

  /**
   * Same as calling the constructor; the providers are stored and not called until injectMembers
   * runs.
   */
  public static MembersInjector<ContentDisplayActivity> create(Provider<LanviraTvPlayerController> mControllerProvider, Provider<TimeSyncer> mTimeSyncerProvider, Provider<PlaylistScheduler> mPlaylistSchedulerProvider, Provider<DeviceLog> mDeviceLogProvider) {
    return new ContentDisplayActivity_MembersInjector(mControllerProvider, mTimeSyncerProvider, mPlaylistSchedulerProvider, mDeviceLogProvider);
  }

  /**
   * Calls get on every provider each time, so whether two activities share an object depends on
   * how each provider is scoped.
   */
  @Override
  public void injectMembers(ContentDisplayActivity instance) {
    injectMController(instance, mControllerProvider.get());
    injectMTimeSyncer(instance, mTimeSyncerProvider.get());
    injectMPlaylistScheduler(instance, mPlaylistSchedulerProvider.get());
    injectMDeviceLog(instance, mDeviceLogProvider.get());
  }

  /**
   * Assigns the value, including null, without checking it.
   */
  public static void injectMController(ContentDisplayActivity instance, LanviraTvPlayerController mController) {
    instance.mController = mController;
  }

  public static void injectMTimeSyncer(ContentDisplayActivity instance, TimeSyncer mTimeSyncer) {
    instance.mTimeSyncer = mTimeSyncer;
  }

  public static void injectMPlaylistScheduler(ContentDisplayActivity instance, PlaylistScheduler mPlaylistScheduler) {
    instance.mPlaylistScheduler = mPlaylistScheduler;
  }

  public static void injectMDeviceLog(ContentDisplayActivity instance, DeviceLog mDeviceLog) {
    instance.mDeviceLog = mDeviceLog;
  }
}
