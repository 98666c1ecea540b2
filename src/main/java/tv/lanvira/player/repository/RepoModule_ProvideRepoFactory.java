/*
 * Hands Repository instances to Dagger by delegating to RepoModule.provideRepo(); both get() and
 * the static proxy reject a null result.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoModule_ProvideRepoFactory implements Factory<Repository> {
  private final RepoModule module;

  public RepoModule_ProvideRepoFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Repository get() {
    // No caching here: each call asks the module again, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideRepoFactory create(RepoModule module) {
    return new RepoModule_ProvideRepoFactory(module);
  }

  public static Repository proxyProvideRepo(RepoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
