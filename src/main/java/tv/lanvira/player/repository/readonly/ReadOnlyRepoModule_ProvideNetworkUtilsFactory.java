/*
 * Wraps ReadOnlyRepoModule.provideNetworkUtils, which builds a new NetworkUtils on every call. The
 * component wraps this factory in DoubleCheck, so only the first get reaches the module.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.lanvira.player.network.NetworkUtils;

public final class ReadOnlyRepoModule_ProvideNetworkUtilsFactory
    implements Factory<NetworkUtils> {
  private final ReadOnlyRepoModule module;

  public ReadOnlyRepoModule_ProvideNetworkUtilsFactory(ReadOnlyRepoModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    return Preconditions.checkNotNull(
        module.provideNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideNetworkUtilsFactory create(ReadOnlyRepoModule module) {
    return new ReadOnlyRepoModule_ProvideNetworkUtilsFactory(module);
  }

  /**
   * Bypasses any caching: calling this always builds another instance.
   */
  public static NetworkUtils proxyProvideNetworkUtils(ReadOnlyRepoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
