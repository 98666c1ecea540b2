package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.LanviraTvPlayerApplication;

/**
 * A {@link Factory} for {@link LanviraTvPlayerApplication} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<LanviraTvPlayerApplication> {
  /**
   * A null module makes get() throw NullPointerException.
   */
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  /**
   * No caching here: each call asks the module again, and a null result throws instead of being
   * returned.
   */
  @Override
  public LanviraTvPlayerApplication get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator, the same as calling the constructor.
   */
  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideApplication()}.
   */
  public static LanviraTvPlayerApplication proxyProvideApplication(AppModule instance) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
