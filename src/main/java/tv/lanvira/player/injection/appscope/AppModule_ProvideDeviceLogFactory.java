package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.services.logger.DeviceLog;

/**
 * A {@link Factory} for {@link DeviceLog} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideDeviceLogFactory implements Factory<DeviceLog> {
  private final AppModule module;
  private final Provider<Repository> repositoryProvider;

  /**
   * Takes a provider so that Repository, which is unscoped, is only created when get is called.
   */
  public AppModule_ProvideDeviceLogFactory(AppModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * With app scoping applied by the component, this runs once, and the resulting DeviceLog keeps
   * that first Repository.
   */
  @Override
  public DeviceLog get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideDeviceLog(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDeviceLogFactory create(
      AppModule module, Provider<Repository> repositoryProvider) {
    return new AppModule_ProvideDeviceLogFactory(module, repositoryProvider);
  }

  /**
   * Proxies {@link AppModule#provideDeviceLog(Repository)}.
   */
  public static DeviceLog proxyProvideDeviceLog(AppModule instance,
      Repository repo) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideDeviceLog(repo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
