package tv.lanvira.player.injection.appscope;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link Context} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  /**
   * A null module makes get() throw NullPointerException.
   */
  private final AppModule module;

  public AppModule_ProvideAppContextFactory(AppModule module) {
    this.module = module;
  }

  /**
   * No caching here: each call asks the module again and fails fast on a null result.
   */
  @Override
  public Context get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideAppContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator, the same as calling the constructor.
   */
  public static AppModule_ProvideAppContextFactory create(AppModule module) {
    return new AppModule_ProvideAppContextFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideAppContext()}.
   */
  public static Context proxyProvideAppContext(AppModule instance) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideAppContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
