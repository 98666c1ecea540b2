package tv.lanvira.player.injection.appscope;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link TimeSyncer} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideTimeSyncerFactory implements Factory<TimeSyncer> {
  private final AppModule module;

  public AppModule_ProvideTimeSyncerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Constructs a new TimeSyncer on every call. Sharing one relies on the scoped wrapper in the
   * component.
   */
  @Override
  public TimeSyncer get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideTimeSyncer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideTimeSyncerFactory create(AppModule module) {
    return new AppModule_ProvideTimeSyncerFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideTimeSyncer()}.
   */
  public static TimeSyncer proxyProvideTimeSyncer(AppModule instance) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideTimeSyncer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
