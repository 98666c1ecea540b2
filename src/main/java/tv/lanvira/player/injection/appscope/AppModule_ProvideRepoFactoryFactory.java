package tv.lanvira.player.injection.appscope;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import tv.lanvira.player.repository.Repository;

/**
 * A {@link Factory} for {@link Repository} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideRepoFactoryFactory implements Factory<Repository> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<File> cacheDirProvider;
  private final Provider<Boolean> enableLoggingProvider;

  /**
   * The enableLogging provider yields a Boolean. It is unboxed when passed to provideRepoFactory,
   * so a null value would throw there.
   */
  public AppModule_ProvideRepoFactoryFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<File> cacheDirProvider,
      Provider<Boolean> enableLoggingProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.enableLoggingProvider = enableLoggingProvider;
  }

  /**
   * Runs on every call: the binding is unscoped, so each injection gets a separate Repository.
   */
  @Override
  public Repository get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideRepoFactory(
            contextProvider.get(), cacheDirProvider.get(), enableLoggingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRepoFactoryFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<File> cacheDirProvider,
      Provider<Boolean> enableLoggingProvider) {
    return new AppModule_ProvideRepoFactoryFactory(
        module, contextProvider, cacheDirProvider, enableLoggingProvider);
  }

  /**
   * Proxies {@link AppModule#provideRepoFactory(Context, File, boolean)}.
   */
  public static Repository proxyProvideRepoFactory(AppModule instance,
      Context ctx, File cache, boolean enableLogging) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideRepoFactory(ctx, cache, enableLogging),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
