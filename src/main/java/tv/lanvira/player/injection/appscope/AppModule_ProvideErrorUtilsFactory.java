package tv.lanvira.player.injection.appscope;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.utility.ErrorUtils;

/**
 * A {@link Factory} for {@link ErrorUtils} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideErrorUtilsFactory implements Factory<ErrorUtils> {
  /**
   * Stores the module and context provider only. Nothing is resolved until get.
   */
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvideErrorUtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new ErrorUtils on each call. Sharing one instance relies on the component's scoping.
   */
  @Override
  public ErrorUtils get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideErrorUtils(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideErrorUtilsFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideErrorUtilsFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#provideErrorUtils(Context)}.
   */
  public static ErrorUtils proxyProvideErrorUtils(AppModule instance, Context ctx) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideErrorUtils(ctx),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
