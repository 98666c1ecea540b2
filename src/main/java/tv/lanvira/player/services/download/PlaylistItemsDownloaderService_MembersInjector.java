/*
 * Sets PlaylistItemsDownloaderService's ReadonlyRepository field from a provider. create wraps the
 * provider, and injectMembers takes an instance from it on each call and passes it to the static
 * injector, which writes the package-private field directly.
 */
package tv.lanvira.player.services.download;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.repository.readonly.ReadonlyRepository;

public final class PlaylistItemsDownloaderService_MembersInjector
    implements MembersInjector<PlaylistItemsDownloaderService> {
  private final Provider<ReadonlyRepository> mReadOnlyRepositoryProvider;

  public PlaylistItemsDownloaderService_MembersInjector(
      Provider<ReadonlyRepository> mReadOnlyRepositoryProvider) {
    this.mReadOnlyRepositoryProvider = mReadOnlyRepositoryProvider;
  }

  public static MembersInjector<PlaylistItemsDownloaderService> create(
      Provider<ReadonlyRepository> mReadOnlyRepositoryProvider) {
    return new PlaylistItemsDownloaderService_MembersInjector(mReadOnlyRepositoryProvider);
  }

  @Override
  public void injectMembers(PlaylistItemsDownloaderService instance) {
    // The provider is called on every injection, so each service gets whatever the provider
    // supplies at that moment.
    injectMReadOnlyRepository(instance, mReadOnlyRepositoryProvider.get());
  }

  public static void injectMReadOnlyRepository(
      PlaylistItemsDownloaderService instance, ReadonlyRepository mReadOnlyRepository) {
    instance.mReadOnlyRepository = mReadOnlyRepository;
  }
}
