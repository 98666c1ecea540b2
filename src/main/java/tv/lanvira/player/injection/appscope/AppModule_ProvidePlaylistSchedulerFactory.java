/*
 * Builds a PlaylistScheduler by taking an AlarmManager, a TimeSyncer, a Context and a
 * ReadonlyRepository from their providers and passing them to AppModule.providePlaylistScheduler.
 * get resolves the four providers on each call, in declaration order, and throws a
 * NullPointerException if the module returns null. create is a static shorthand for the
 * constructor, and the static proxy method runs the same null check on arguments passed in
 * directly.
 */
package tv.lanvira.player.injection.appscope;

import android.app.AlarmManager;
import android.content.Context;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.scheduler.PlaylistScheduler;

/**
 * A {@link Factory} for {@link PlaylistScheduler} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvidePlaylistSchedulerFactory implements Factory<PlaylistScheduler> {
  /**
   * The module instance whose provides method does the actual construction.
   */
  private final AppModule module;
  /**
   * The providers are stored without being resolved, so each one's scope decides whether get
   * receives a shared or a new instance. They are asked for values only inside get.
   */
  private final Provider<AlarmManager> alarmManagerProvider;
  private final Provider<TimeSyncer> syncerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ReadonlyRepository> readonlyRepositoryProvider;

  public AppModule_ProvidePlaylistSchedulerFactory(
      AppModule module,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<TimeSyncer> syncerProvider,
      Provider<Context> contextProvider,
      Provider<ReadonlyRepository> readonlyRepositoryProvider) {
    this.module = module;
    this.alarmManagerProvider = alarmManagerProvider;
    this.syncerProvider = syncerProvider;
    this.contextProvider = contextProvider;
    this.readonlyRepositoryProvider = readonlyRepositoryProvider;
  }

  /**
   * The argument order must match the parameter list of providePlaylistScheduler: alarm manager,
   * time syncer, context, then repository.
   */
  @Override
  public PlaylistScheduler get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.providePlaylistScheduler(
            alarmManagerProvider.get(),
            syncerProvider.get(),
            contextProvider.get(),
            readonlyRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePlaylistSchedulerFactory create(
      AppModule module,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<TimeSyncer> syncerProvider,
      Provider<Context> contextProvider,
      Provider<ReadonlyRepository> readonlyRepositoryProvider) {
    // Gives the same result as the constructor, which stores the arguments without checking them
    // for null.
    return new AppModule_ProvidePlaylistSchedulerFactory(
        module,
        alarmManagerProvider,
        syncerProvider,
        contextProvider,
        readonlyRepositoryProvider);
  }

  /**
   * Proxies {@link AppModule#providePlaylistScheduler(AlarmManager, TimeSyncer, Context, ReadonlyRepository)}.
   */
  public static PlaylistScheduler proxyProvidePlaylistScheduler(AppModule instance,
      AlarmManager manager, TimeSyncer syncer, Context ctx, ReadonlyRepository readonlyRepo) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.providePlaylistScheduler(manager, syncer, ctx, readonlyRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
