package tv.lanvira.player.injection.appscope;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.repository.readonly.ReadonlyRepository;

/**
 * A {@link Factory} for {@link ReadonlyRepository} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideReadOnlyRepoFactory implements Factory<ReadonlyRepository> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  /**
   * The context is only looked up when get is called, not at construction.
   */
  public AppModule_ProvideReadOnlyRepoFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Fails with a NullPointerException instead of returning null to callers.
   */
  @Override
  public ReadonlyRepository get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideReadOnlyRepo(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideReadOnlyRepoFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideReadOnlyRepoFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#provideReadOnlyRepo(Context)}.
   */
  public static ReadonlyRepository proxyProvideReadOnlyRepo(AppModule instance, Context ctx) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideReadOnlyRepo(ctx),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
