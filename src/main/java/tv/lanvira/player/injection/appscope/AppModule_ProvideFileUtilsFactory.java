package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.utility.FileUtils;

/**
 * A {@link Factory} for {@link FileUtils} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideFileUtilsFactory implements Factory<FileUtils> {
  private final AppModule module;
  private final Provider<LanviraTvPlayerApplication> applicationProvider;

  /**
   * Depends on the application type rather than Context. Both bindings return the same object.
   */
  public AppModule_ProvideFileUtilsFactory(
      AppModule module, Provider<LanviraTvPlayerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call constructs a new FileUtils from the current application instance.
   */
  @Override
  public FileUtils get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideFileUtils(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideFileUtilsFactory create(
      AppModule module, Provider<LanviraTvPlayerApplication> applicationProvider) {
    return new AppModule_ProvideFileUtilsFactory(module, applicationProvider);
  }

  /**
   * Proxies {@link AppModule#provideFileUtils(LanviraTvPlayerApplication)}.
   */
  public static FileUtils proxyProvideFileUtils(
      AppModule instance, LanviraTvPlayerApplication application) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideFileUtils(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
