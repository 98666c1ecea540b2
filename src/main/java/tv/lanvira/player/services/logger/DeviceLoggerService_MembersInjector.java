/*
 * Fills DeviceLoggerService's ReadonlyRepository field from a provider. injectMembers takes one
 * instance from the provider per call, and the static injector writes it into the package-private
 * field, replacing any earlier value.
 */
package tv.lanvira.player.services.logger;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.repository.readonly.ReadonlyRepository;

public final class DeviceLoggerService_MembersInjector implements MembersInjector<DeviceLoggerService> {
  private final Provider<ReadonlyRepository> mReadOnlyRepoProvider;

  public DeviceLoggerService_MembersInjector(Provider<ReadonlyRepository> mReadOnlyRepoProvider) {
    this.mReadOnlyRepoProvider = mReadOnlyRepoProvider;
  }

  public static MembersInjector<DeviceLoggerService> create(
      Provider<ReadonlyRepository> mReadOnlyRepoProvider) {
    return new DeviceLoggerService_MembersInjector(mReadOnlyRepoProvider);
  }

  @Override
  public void injectMembers(DeviceLoggerService instance) {
    // The service receives whatever the provider returns, with no null check here.
    injectMReadOnlyRepo(instance, mReadOnlyRepoProvider.get());
  }

  public static void injectMReadOnlyRepo(
      DeviceLoggerService instance, ReadonlyRepository mReadOnlyRepo) {
    instance.mReadOnlyRepo = mReadOnlyRepo;
  }
}
