/*
 * Wraps RepoModule.provideAppConfigMapper so Dagger can obtain the function that converts a
 * database proxy into an AppConfig, either by calling get() on a held module or through the static
 * proxy given a module explicitly.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.repository.immutables.AppConfig;

public final class RepoModule_ProvideAppConfigMapperFactory implements Factory<Function<AppConfigProxy, AppConfig>> {
  private final RepoModule module;

  public RepoModule_ProvideAppConfigMapperFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Function<AppConfigProxy, AppConfig> get() {
    // Each call builds a new AppConfigMapper through the module, and Preconditions.checkNotNull
    // turns a null into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAppConfigMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideAppConfigMapperFactory create(RepoModule module) {
    return new RepoModule_ProvideAppConfigMapperFactory(module);
  }

  public static Function<AppConfigProxy, AppConfig> proxyProvideAppConfigMapper(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideAppConfigMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
