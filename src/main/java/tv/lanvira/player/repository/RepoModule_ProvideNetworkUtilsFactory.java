/*
 * Supplies the NetworkUtils object by calling RepoModule.provideNetworkUtils, either through get()
 * on the held module or through the static proxy that takes a module argument.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.network.NetworkUtils;

public final class RepoModule_ProvideNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final RepoModule module;

  public RepoModule_ProvideNetworkUtilsFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    // Each call builds a new NetworkUtils through the module, because this factory keeps no
    // instance for the @Singleton binding.
    return Preconditions.checkNotNull(module.provideNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideNetworkUtilsFactory create(RepoModule module) {
    return new RepoModule_ProvideNetworkUtilsFactory(module);
  }

  public static NetworkUtils proxyProvideNetworkUtils(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
