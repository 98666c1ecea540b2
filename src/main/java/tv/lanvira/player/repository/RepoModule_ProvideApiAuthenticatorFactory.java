/*
 * Supplies the API authenticator by delegating to RepoModule.provideApiAuthenticator, either
 * through get() on the module held since construction or through the static proxy that takes a
 * module argument; both throw NullPointerException with the given message if the module returns
 * null.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.network.LanviraTvApiAuthenticator;

public final class RepoModule_ProvideApiAuthenticatorFactory implements Factory<LanviraTvApiAuthenticator> {
  private final RepoModule module;

  public RepoModule_ProvideApiAuthenticatorFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public LanviraTvApiAuthenticator get() {
    // Nothing is cached here, and each call asks the module again.
    return Preconditions.checkNotNull(module.provideApiAuthenticator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideApiAuthenticatorFactory create(RepoModule module) {
    return new RepoModule_ProvideApiAuthenticatorFactory(module);
  }

  public static LanviraTvApiAuthenticator proxyProvideApiAuthenticator(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideApiAuthenticator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
