/*
 * Factory for the HomePresenter binding declared by HomeModule. It keeps one Provider for each of
 * the five dependencies, and get() resolves every one of them and passes them to
 * HomeModule.provideHomePresenter. A null result is turned into an error. This class does not
 * cache, so each get() builds a new presenter, and any scoping has to wrap this factory from
 * outside.
 */
package tv.lanvira.player.injection.homescope;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import tv.lanvira.player.home.HomePresenter;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.utility.ErrorUtils;

/**
 * Final and stateless apart from the providers it was built with, so one instance can serve
 * repeated get() calls.
 */
public final class HomeModule_ProvideHomePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<AuthenticationRepo> repositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<TimeSyncer> syncerProvider;

  private final Provider<DeviceLog> deviceLogProvider;

  public HomeModule_ProvideHomePresenterFactory(
      HomeModule module,
      Provider<AuthenticationRepo> repositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<TimeSyncer> syncerProvider,
      Provider<DeviceLog> deviceLogProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.syncerProvider = syncerProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public HomePresenter get() {
    // The providers are resolved again on every call, so each dependency follows whatever scoping
    // its own provider applies. If the module returns null, checkNotNull throws a
    // NullPointerException carrying the message below rather than letting null reach the caller.
    return Preconditions.checkNotNull(
        module.provideHomePresenter(
            repositoryProvider.get(),
            errorUtilsProvider.get(),
            mainThreadSchedulerProvider.get(),
            syncerProvider.get(),
            deviceLogProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds the same factory as the constructor from the module and the
   * five providers.
   */
  public static HomeModule_ProvideHomePresenterFactory create(
      HomeModule module,
      Provider<AuthenticationRepo> repositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<TimeSyncer> syncerProvider,
      Provider<DeviceLog> deviceLogProvider) {
    return new HomeModule_ProvideHomePresenterFactory(
        module,
        repositoryProvider,
        errorUtilsProvider,
        mainThreadSchedulerProvider,
        syncerProvider,
        deviceLogProvider);
  }

  /**
   * Calls the module method directly with dependencies the caller already holds. It skips the
   * providers but applies the same non-null rule as get().
   */
  public static HomePresenter proxyProvideHomePresenter(
      HomeModule instance,
      AuthenticationRepo repository,
      ErrorUtils errorUtils,
      Scheduler mainThreadScheduler,
      TimeSyncer timeSyncer,
      DeviceLog deviceLog) {
    return Preconditions.checkNotNull(
        instance.provideHomePresenter(
            repository, errorUtils, mainThreadScheduler, timeSyncer, deviceLog),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
