package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.network.commander.LanviraTvPlayerController;

/**
 * A {@link Factory} for {@link LanviraTvPlayerController} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideLanviraTvPlayerControllerFactory
    implements Factory<LanviraTvPlayerController> {
  private final AppModule module;

  public AppModule_ProvideLanviraTvPlayerControllerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Creates a new controller on every call. App-wide single use depends on the scoped wrapper in
   * the component.
   */
  @Override
  public LanviraTvPlayerController get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideLanviraTvPlayerController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLanviraTvPlayerControllerFactory create(AppModule module) {
    return new AppModule_ProvideLanviraTvPlayerControllerFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideLanviraTvPlayerController()}.
   */
  public static LanviraTvPlayerController proxyProvideLanviraTvPlayerController(AppModule instance) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideLanviraTvPlayerController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
