/*
 * Supplies the mapper that turns an immutable AppConfig into its AppConfigProxy database form, by
 * delegating to RepoModule.provideToAppConfigProxyMapper(). The instance get() and the static
 * proxy run the same null check, so either path yields a non-null Function or throws.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.repository.immutables.AppConfig;

public final class RepoModule_ProvideToAppConfigProxyMapperFactory
    implements Factory<Function<AppConfig, AppConfigProxy>> {
  private final RepoModule module;

  public RepoModule_ProvideToAppConfigProxyMapperFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Function<AppConfig, AppConfigProxy> get() {
    // The module is asked on every call, so whether callers share one mapper depends on RepoModule
    // alone.
    return Preconditions.checkNotNull(
        module.provideToAppConfigProxyMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideToAppConfigProxyMapperFactory create(RepoModule module) {
    return new RepoModule_ProvideToAppConfigProxyMapperFactory(module);
  }

  public static Function<AppConfig, AppConfigProxy> proxyProvideToAppConfigProxyMapper(
      RepoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideToAppConfigProxyMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
