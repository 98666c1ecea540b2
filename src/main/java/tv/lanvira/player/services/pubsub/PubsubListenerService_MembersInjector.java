/*
 * Implements Dagger's MembersInjector for PubsubListenerService. It keeps one provider per
 * injected dependency, and on injectMembers it calls each provider once and writes the result into
 * the service's matching package-visible @Inject field. The static inject methods each set one
 * field on their own, which works because this class shares the service's package.
 */
package tv.lanvira.player.services.pubsub;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.services.logger.DeviceLog;

public final class PubsubListenerService_MembersInjector implements MembersInjector<PubsubListenerService> {
  private final Provider<ReadonlyRepository> mReadOnlyRepoProvider;

  private final Provider<LanviraTvPlayerController> mControllerProvider;

  private final Provider<AuthenticationRepo> mAuthRepoProvider;

  private final Provider<DeviceLog> mDeviceLogProvider;

  /**
   * The providers are stored as given; no dependency is obtained until injectMembers.
   */
  public PubsubListenerService_MembersInjector(
      Provider<ReadonlyRepository> mReadOnlyRepoProvider,
      Provider<LanviraTvPlayerController> mControllerProvider,
      Provider<AuthenticationRepo> mAuthRepoProvider,
      Provider<DeviceLog> mDeviceLogProvider) {
    this.mReadOnlyRepoProvider = mReadOnlyRepoProvider;
    this.mControllerProvider = mControllerProvider;
    this.mAuthRepoProvider = mAuthRepoProvider;
    this.mDeviceLogProvider = mDeviceLogProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<PubsubListenerService> create(
      Provider<ReadonlyRepository> mReadOnlyRepoProvider,
      Provider<LanviraTvPlayerController> mControllerProvider,
      Provider<AuthenticationRepo> mAuthRepoProvider,
      Provider<DeviceLog> mDeviceLogProvider) {
    return new PubsubListenerService_MembersInjector(
        mReadOnlyRepoProvider, mControllerProvider, mAuthRepoProvider, mDeviceLogProvider);
  }

  @Override
  public void injectMembers(PubsubListenerService instance) {
    injectMReadOnlyRepo(instance, mReadOnlyRepoProvider.get());
    injectMController(instance, mControllerProvider.get());
    injectMAuthRepo(instance, mAuthRepoProvider.get());
    injectMDeviceLog(instance, mDeviceLogProvider.get());
  }

  public static void injectMReadOnlyRepo(
      PubsubListenerService instance, ReadonlyRepository mReadOnlyRepo) {
    instance.mReadOnlyRepo = mReadOnlyRepo;
  }

  public static void injectMController(
      PubsubListenerService instance, LanviraTvPlayerController mController) {
    instance.mController = mController;
  }

  public static void injectMAuthRepo(
      PubsubListenerService instance, AuthenticationRepo mAuthRepo) {
    instance.mAuthRepo = mAuthRepo;
  }

  public static void injectMDeviceLog(
      PubsubListenerService instance, DeviceLog mDeviceLog) {
    instance.mDeviceLog = mDeviceLog;
  }
}
