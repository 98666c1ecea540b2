package tv.lanvira.player.injection.appscope;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link AlarmManager} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideAlarmmanagerFactory implements Factory<AlarmManager> {
  /**
   * The module is held, not copied, so state set on the module is seen by later get calls.
   */
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAlarmmanagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call re-runs the provides method. Any once-per-app caching comes from the component
   * wrapping this factory, not from here.
   */
  @Override
  public AlarmManager get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideAlarmmanager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAlarmmanagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAlarmmanagerFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#provideAlarmmanager(Context)}.
   */
  public static AlarmManager proxyProvideAlarmmanager(AppModule instance, Context ctx) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideAlarmmanager(ctx),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
