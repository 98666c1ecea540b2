/*
 * Fills the service's FileUtils and ReadonlyRepository fields from two Providers. injectMembers
 * takes one value from each and hands it to the matching static setter, which writes the field
 * directly. Because the fields are written from another class in the same package, they cannot be
 * private.
 */
package tv.lanvira.player.services.updater;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.utility.FileUtils;

public final class AppStatusUpdateService_MembersInjector
    implements MembersInjector<AppStatusUpdateService> {
  private final Provider<FileUtils> mFileUtilsProvider;

  private final Provider<ReadonlyRepository> mReadOnlyRepoProvider;

  public AppStatusUpdateService_MembersInjector(
      Provider<FileUtils> mFileUtilsProvider,
      Provider<ReadonlyRepository> mReadOnlyRepoProvider) {
    this.mFileUtilsProvider = mFileUtilsProvider;
    this.mReadOnlyRepoProvider = mReadOnlyRepoProvider;
  }

  public static MembersInjector<AppStatusUpdateService> create(
      Provider<FileUtils> mFileUtilsProvider,
      Provider<ReadonlyRepository> mReadOnlyRepoProvider) {
    return new AppStatusUpdateService_MembersInjector(mFileUtilsProvider, mReadOnlyRepoProvider);
  }

  @Override
  public void injectMembers(AppStatusUpdateService instance) {
    // get is called on every injection, so a repeat inject receives whatever the provider returns
    // at that time, whether a shared or a fresh instance.
    injectMFileUtils(instance, mFileUtilsProvider.get());
    injectMReadOnlyRepo(instance, mReadOnlyRepoProvider.get());
  }

  public static void injectMFileUtils(AppStatusUpdateService instance, FileUtils mFileUtils) {
    instance.mFileUtils = mFileUtils;
  }

  public static void injectMReadOnlyRepo(
      AppStatusUpdateService instance, ReadonlyRepository mReadOnlyRepo) {
    instance.mReadOnlyRepo = mReadOnlyRepo;
  }
}
