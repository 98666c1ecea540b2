/*
 * Builds the application-wide object graph from one AppModule and hands its objects to the
 * player's background services and activities. A Builder must receive the module before build(),
 * and the constructor then runs initialize, which wires each provider from a module factory in
 * dependency order. Most providers are wrapped in DoubleCheck, so each such object is created on
 * its first get() and reused for the component's lifetime. The repository providers and the two
 * private helper methods instead create a new instance on every request. The inject methods fill a
 * given service's fields, and the two plus methods create child components whose inner classes
 * read this component's providers directly.
 */
package tv.lanvira.player.injection.appscope;

import android.app.AlarmManager;
import android.content.Context;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.io.File;

import javax.inject.Provider;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.contentdisplay.ContentDisplayActivity;
import tv.lanvira.player.contentdisplay.ContentDisplayActivity_MembersInjector;
import tv.lanvira.player.home.HomeActivity;
import tv.lanvira.player.home.HomeActivity_MembersInjector;
import tv.lanvira.player.home.HomePresenter;
import tv.lanvira.player.injection.contentdisplay.ContentDisplayComponent;
import tv.lanvira.player.injection.homescope.HomeComponent;
import tv.lanvira.player.injection.homescope.HomeModule;
import tv.lanvira.player.injection.homescope.HomeModule_ProvideHomePresenterFactory;
import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.scheduler.PlaylistScheduler;
import tv.lanvira.player.services.PlaylistSchedulerService;
import tv.lanvira.player.services.PlaylistSchedulerService_MembersInjector;
import tv.lanvira.player.services.download.PlaylistItemsDownloaderService;
import tv.lanvira.player.services.download.PlaylistItemsDownloaderService_MembersInjector;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.services.logger.DeviceLoggerService;
import tv.lanvira.player.services.logger.DeviceLoggerService_MembersInjector;
import tv.lanvira.player.services.pubsub.PubsubListenerService;
import tv.lanvira.player.services.pubsub.PubsubListenerService_MembersInjector;
import tv.lanvira.player.services.updater.AppStatusUpdateService;
import tv.lanvira.player.services.updater.AppStatusUpdateService_MembersInjector;
import tv.lanvira.player.utility.ErrorUtils;
import tv.lanvira.player.utility.FileUtils;

/**
 * Each component instance holds its own single copies of the scoped objects, so a second component
 * built through builder() would create a separate set.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept only for getRepository and getAuthenticationRepo, which call the module directly instead
   * of going through a provider.
   */
  private AppModule appModule;

  private Provider<Context> provideAppContextProvider;

  private Provider<ReadonlyRepository> provideReadOnlyRepoProvider;

  private Provider<LanviraTvPlayerController> provideLanviraTvPlayerControllerProvider;

  private Provider<File> provideCacheDirProvider;

  private Provider<Boolean> provideEnableLoggingProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() asks the module again and returns a new Repository.
   */
  private AppModule_ProvideRepoFactoryFactory provideRepoFactoryProvider;

  private Provider<DeviceLog> provideDeviceLogProvider;

  private Provider<AlarmManager> provideAlarmmanagerProvider;

  private Provider<TimeSyncer> provideTimeSyncerProvider;

  private Provider<PlaylistScheduler> providePlaylistSchedulerProvider;

  private Provider<LanviraTvPlayerApplication> provideApplicationProvider;

  private Provider<FileUtils> provideFileUtilsProvider;

  /**
   * Also unwrapped, and each get() pulls from provideRepoFactoryProvider, so every
   * AuthenticationRepo it returns sits on a newly created Repository.
   */
  private AppModule_ProvideRepositoryFactory provideRepositoryProvider;

  private Provider<ErrorUtils> provideErrorUtilsProvider;

  private Provider<Scheduler> provideMainThreadSchedulerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Resolves the scoped context, cache directory and logging flag, creating them if this is their
   * first use, and then builds a fresh Repository on every call.
   */
  private Repository getRepository() {
    return AppModule_ProvideRepoFactoryFactory.proxyProvideRepoFactory(
        appModule,
        provideAppContextProvider.get(),
        provideCacheDirProvider.get(),
        provideEnableLoggingProvider.get());
  }

  /**
   * Two calls give two distinct AuthenticationRepo objects, each over its own new Repository.
   */
  private AuthenticationRepo getAuthenticationRepo() {
    return AppModule_ProvideRepositoryFactory.proxyProvideRepository(appModule, getRepository());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each factory receives the provider field's value at the moment it is created, so a provider
    // must be assigned before any later factory that takes it. Moving this line below the next one
    // would hand null to the read-only repo factory, and that would fail only on the first get().
    this.provideAppContextProvider =
        DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));

    this.provideReadOnlyRepoProvider =
        DoubleCheck.provider(
            AppModule_ProvideReadOnlyRepoFactory.create(builder.appModule, provideAppContextProvider));

    this.provideLanviraTvPlayerControllerProvider =
        DoubleCheck.provider(
            AppModule_ProvideLanviraTvPlayerControllerFactory.create(builder.appModule));

    // Must be set before any getRepository call; those calls happen only from the inject methods,
    // which run after construction has finished.
    this.appModule = builder.appModule;

    this.provideCacheDirProvider =
        DoubleCheck.provider(
            AppModule_ProvideCacheDirFactory.create(builder.appModule, provideAppContextProvider));

    this.provideEnableLoggingProvider =
        DoubleCheck.provider(AppModule_ProvideEnableLoggingFactory.create(builder.appModule));

    this.provideRepoFactoryProvider =
        AppModule_ProvideRepoFactoryFactory.create(
            builder.appModule,
            provideAppContextProvider,
            provideCacheDirProvider,
            provideEnableLoggingProvider);

    // DeviceLog is scoped while its repository source is not, so the first DeviceLog keeps the one
    // Repository created when it was built.
    this.provideDeviceLogProvider =
        DoubleCheck.provider(
            AppModule_ProvideDeviceLogFactory.create(builder.appModule, provideRepoFactoryProvider));

    this.provideAlarmmanagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAlarmmanagerFactory.create(builder.appModule, provideAppContextProvider));

    this.provideTimeSyncerProvider =
        DoubleCheck.provider(AppModule_ProvideTimeSyncerFactory.create(builder.appModule));

    // Asking for the scheduler for the first time also creates any of its four scoped dependencies
    // that do not yet exist. After that, the same scheduler is returned.
    this.providePlaylistSchedulerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePlaylistSchedulerFactory.create(
                builder.appModule,
                provideAlarmmanagerProvider,
                provideTimeSyncerProvider,
                provideAppContextProvider,
                provideReadOnlyRepoProvider));

    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.provideFileUtilsProvider =
        DoubleCheck.provider(
            AppModule_ProvideFileUtilsFactory.create(
                builder.appModule, provideApplicationProvider));

    this.provideRepositoryProvider =
        AppModule_ProvideRepositoryFactory.create(builder.appModule, provideRepoFactoryProvider);

    this.provideErrorUtilsProvider =
        DoubleCheck.provider(
            AppModule_ProvideErrorUtilsFactory.create(builder.appModule, provideAppContextProvider));

    this.provideMainThreadSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideMainThreadSchedulerFactory.create(builder.appModule));
  }

  /**
   * Each public inject delegates to a private helper and ignores the instance that helper returns.
   */
  @Override
  public void inject(PubsubListenerService target) {
    injectPubsubListenerService(target);
  }

  @Override
  public void inject(PlaylistSchedulerService target) {
    injectPlaylistSchedulerService(target);
  }

  @Override
  public void inject(PlaylistItemsDownloaderService target) {
    injectPlaylistItemsDownloaderService(target);
  }

  @Override
  public void inject(AppStatusUpdateService target) {
    injectAppStatusUpdateService(target);
  }

  @Override
  public void inject(DeviceLoggerService target) {
    injectDeviceLoggerService(target);
  }

  /**
   * Every call creates a new child with its own HomeModule and presenter cache. For example, two
   * calls give two HomePresenters that still share this component's singletons.
   */
  @Override
  public HomeComponent plusHomeComponent() {
    return new HomeComponentImpl();
  }

  @Override
  public ContentDisplayComponent plusContentDisplayComponent() {
    return new ContentDisplayComponentImpl();
  }

  /**
   * Fields are set in the order shown. Injecting two services gives both the same
   * ReadonlyRepository, controller and DeviceLog, but separate AuthenticationRepo objects from
   * getAuthenticationRepo.
   */
  private PubsubListenerService injectPubsubListenerService(PubsubListenerService instance) {
    PubsubListenerService_MembersInjector.injectMReadOnlyRepo(
        instance, provideReadOnlyRepoProvider.get());
    PubsubListenerService_MembersInjector.injectMController(
        instance, provideLanviraTvPlayerControllerProvider.get());
    PubsubListenerService_MembersInjector.injectMAuthRepo(instance, getAuthenticationRepo());
    PubsubListenerService_MembersInjector.injectMDeviceLog(instance, provideDeviceLogProvider.get());
    return instance;
  }

  /**
   * The scheduler passed in here is the same instance that content display activities receive, so
   * both see one scheduling state.
   */
  private PlaylistSchedulerService injectPlaylistSchedulerService(PlaylistSchedulerService instance) {
    PlaylistSchedulerService_MembersInjector.injectMReadOnlyRepository(
        instance, provideReadOnlyRepoProvider.get());
    PlaylistSchedulerService_MembersInjector.injectMPlaylistScheduler(
        instance, providePlaylistSchedulerProvider.get());
    PlaylistSchedulerService_MembersInjector.injectMPlayController(
        instance, provideLanviraTvPlayerControllerProvider.get());
    return instance;
  }

  /**
   * Receives only the shared read-only repository.
   */
  private PlaylistItemsDownloaderService injectPlaylistItemsDownloaderService(
      PlaylistItemsDownloaderService instance) {
    PlaylistItemsDownloaderService_MembersInjector.injectMReadOnlyRepository(
        instance, provideReadOnlyRepoProvider.get());
    return instance;
  }

  /**
   * FileUtils is built from the application object, and that object is created only on this first
   * request or on the home activity's request.
   */
  private AppStatusUpdateService injectAppStatusUpdateService(AppStatusUpdateService instance) {
    AppStatusUpdateService_MembersInjector.injectMFileUtils(instance, provideFileUtilsProvider.get());
    AppStatusUpdateService_MembersInjector.injectMReadOnlyRepo(
        instance, provideReadOnlyRepoProvider.get());
    return instance;
  }

  private DeviceLoggerService injectDeviceLoggerService(DeviceLoggerService instance) {
    DeviceLoggerService_MembersInjector.injectMReadOnlyRepo(
        instance, provideReadOnlyRepoProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Rejects a missing module with an exception that names the module class, so a component is
      // never created without one.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected in this setter, so the error appears where the module is passed rather
      // than later at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * A non-static inner class that reads the outer provider fields. It is created only through
   * plusHomeComponent on a component that has already been built, so those fields are set.
   */
  private final class HomeComponentImpl implements HomeComponent {
    private HomeModule homeModule;

    private Provider<HomePresenter> provideHomePresenterProvider;

    private HomeComponentImpl() {
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The child makes its own module instead of taking one from the caller.
      this.homeModule = new HomeModule();

      // The presenter is cached per child, so the new AuthenticationRepo it draws from
      // provideRepositoryProvider is resolved once, when the presenter is first built.
      this.provideHomePresenterProvider =
          DoubleCheck.provider(
              HomeModule_ProvideHomePresenterFactory.create(
                  homeModule,
                  provideRepositoryProvider,
                  provideErrorUtilsProvider,
                  provideMainThreadSchedulerProvider,
                  provideTimeSyncerProvider,
                  provideDeviceLogProvider));
    }

    @Override
    public void inject(HomeActivity target) {
      injectHomeActivity(target);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // Injecting several activities through one child gives them all the same presenter; a new
      // child gives a new presenter.
      HomeActivity_MembersInjector.injectMPresenter(instance, provideHomePresenterProvider.get());
      HomeActivity_MembersInjector.injectMFileUtils(instance, provideFileUtilsProvider.get());

      return instance;
    }
  }

  /**
   * Holds no state of its own. Every field it injects comes from the parent's scoped providers, so
   * all content display activities share one controller, TimeSyncer, scheduler and DeviceLog.
   */
  private final class ContentDisplayComponentImpl implements ContentDisplayComponent {
    private ContentDisplayComponentImpl() {}

    @Override
    public void inject(ContentDisplayActivity target) {
      injectContentDisplayActivity(target);
    }

    private ContentDisplayActivity injectContentDisplayActivity(ContentDisplayActivity instance) {
      ContentDisplayActivity_MembersInjector.injectMController(
          instance, provideLanviraTvPlayerControllerProvider.get());
        // This TimeSyncer is the same instance that the parent passes to the PlaylistScheduler and
        // to each HomePresenter.
        ContentDisplayActivity_MembersInjector.injectMTimeSyncer(instance, provideTimeSyncerProvider.get());
        ContentDisplayActivity_MembersInjector.injectMPlaylistScheduler(instance, providePlaylistSchedulerProvider.get());
        ContentDisplayActivity_MembersInjector.injectMDeviceLog(instance, provideDeviceLogProvider.get());

      return instance;
    }
  }
}
