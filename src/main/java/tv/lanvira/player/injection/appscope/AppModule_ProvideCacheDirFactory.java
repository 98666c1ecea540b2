package tv.lanvira.player.injection.appscope;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link File} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideCacheDirFactory implements Factory<File> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  /**
   * Holds a provider rather than a Context so the context is only looked up when a File is
   * requested.
   */
  public AppModule_ProvideCacheDirFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null cache directory fails here with a NullPointerException carrying the message below.
   */
  @Override
  public File get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideCacheDir(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideCacheDirFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideCacheDirFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#provideCacheDir(Context)}.
   */
  public static File proxyProvideCacheDir(AppModule instance, Context ctx) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideCacheDir(ctx),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
