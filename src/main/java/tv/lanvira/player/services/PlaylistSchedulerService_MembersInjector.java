/*
 * Dagger members injector for PlaylistSchedulerService: it holds one Provider per @Inject field,
 * and injectMembers asks each provider for a value and writes it straight into the service's
 * field. The static inject methods set a single field each, and create builds the injector from
 * the three providers. The fields are assigned directly from this class, so they must stay
 * non-private and in the same package.
 */
package tv.lanvira.player.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.scheduler.PlaylistScheduler;

public final class PlaylistSchedulerService_MembersInjector implements MembersInjector<PlaylistSchedulerService> {
  private final Provider<ReadonlyRepository> mReadOnlyRepositoryProvider;

  private final Provider<PlaylistScheduler> mPlaylistSchedulerProvider;

  private final Provider<LanviraTvPlayerController> mPlayControllerProvider;

  public PlaylistSchedulerService_MembersInjector(
      Provider<ReadonlyRepository> mReadOnlyRepositoryProvider,
      Provider<PlaylistScheduler> mPlaylistSchedulerProvider,
      Provider<LanviraTvPlayerController> mPlayControllerProvider) {
    this.mReadOnlyRepositoryProvider = mReadOnlyRepositoryProvider;
    this.mPlaylistSchedulerProvider = mPlaylistSchedulerProvider;
    this.mPlayControllerProvider = mPlayControllerProvider;
  }

  public static MembersInjector<PlaylistSchedulerService> create(
      Provider<ReadonlyRepository> mReadOnlyRepositoryProvider,
      Provider<PlaylistScheduler> mPlaylistSchedulerProvider,
      Provider<LanviraTvPlayerController> mPlayControllerProvider) {
    return new PlaylistSchedulerService_MembersInjector(
        mReadOnlyRepositoryProvider, mPlaylistSchedulerProvider, mPlayControllerProvider);
  }

  @Override
  public void injectMembers(PlaylistSchedulerService instance) {
    // get is called once per injected service; whether that service receives a shared or a fresh
    // object depends on how each provider is bound.
    injectMReadOnlyRepository(instance, mReadOnlyRepositoryProvider.get());
    injectMPlaylistScheduler(instance, mPlaylistSchedulerProvider.get());
    injectMPlayController(instance, mPlayControllerProvider.get());
  }

  public static void injectMReadOnlyRepository(
      PlaylistSchedulerService instance, ReadonlyRepository mReadOnlyRepository) {
    instance.mReadOnlyRepository = mReadOnlyRepository;
  }

  public static void injectMPlaylistScheduler(
      PlaylistSchedulerService instance, PlaylistScheduler mPlaylistScheduler) {
    instance.mPlaylistScheduler = mPlaylistScheduler;
  }

  public static void injectMPlayController(
      PlaylistSchedulerService instance,
      LanviraTvPlayerController mPlayController) {
    instance.mPlayController = mPlayController;
  }
}
