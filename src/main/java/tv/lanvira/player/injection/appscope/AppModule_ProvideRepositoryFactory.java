package tv.lanvira.player.injection.appscope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.Repository;

/**
 * A {@link Factory} for {@link AuthenticationRepo} instances from the provides
 * methods in the {@link AppModule}.
 */
public final class AppModule_ProvideRepositoryFactory implements Factory<AuthenticationRepo> {
  private final AppModule module;
  private final Provider<Repository> repositoryFactoryProvider;

  /**
   * Holding a provider means a fresh Repository is made each time get is called.
   */
  public AppModule_ProvideRepositoryFactory(
      AppModule module, Provider<Repository> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  /**
   * Two calls produce AuthenticationRepo objects backed by two different Repository instances.
   */
  @Override
  public AuthenticationRepo get() {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        module.provideRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRepositoryFactory create(
      AppModule module, Provider<Repository> repositoryFactoryProvider) {
    return new AppModule_ProvideRepositoryFactory(module, repositoryFactoryProvider);
  }

  /**
   * Proxies {@link AppModule#provideRepository(Repository)}.
   */
  public static AuthenticationRepo proxyProvideRepository(AppModule instance,
      Repository factory) {
    // This method delegates to the module's provides method, making sure it does not return null.
    return Preconditions.checkNotNull(
        instance.provideRepository(factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
