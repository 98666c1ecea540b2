package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * A {@link Factory} for {@link Scheduler} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideMainThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideMainThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * A null scheduler is rejected here rather than surfacing later on subscribe.
   */
  @Override
  public Scheduler get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideMainThreadScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMainThreadSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideMainThreadSchedulerFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideMainThreadScheduler()}.
   */
  public static Scheduler proxyProvideMainThreadScheduler(AppModule instance) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideMainThreadScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
