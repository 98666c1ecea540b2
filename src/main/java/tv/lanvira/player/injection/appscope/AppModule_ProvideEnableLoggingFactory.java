package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link Boolean} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideEnableLoggingFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideEnableLoggingFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Boxes the primitive. There is no null check because a primitive boolean cannot be null.
   */
  @Override
  public Boolean get() {
    return module.provideEnableLogging();
  }

  public static AppModule_ProvideEnableLoggingFactory create(AppModule module) {
    return new AppModule_ProvideEnableLoggingFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideEnableLogging()}.
   */
  public static boolean proxyProvideEnableLogging(AppModule instance) {
    return instance.provideEnableLogging();
  }
}
