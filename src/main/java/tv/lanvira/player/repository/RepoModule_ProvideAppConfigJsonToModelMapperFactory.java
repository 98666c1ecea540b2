/*
 * Exposes the module's JSON-to-AppConfig mapper through Dagger's Factory interface: get() uses the
 * module held since construction, while the static proxy takes a module as its argument instead.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.repository.immutables.AppConfig;

public final class RepoModule_ProvideAppConfigJsonToModelMapperFactory implements Factory<Function<AppConfigJson, AppConfig>> {
  private final RepoModule module;

  public RepoModule_ProvideAppConfigJsonToModelMapperFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Function<AppConfigJson, AppConfig> get() {
    // Because provideAppConfigJsonToModelMapper is unscoped and builds a new mapper, every get()
    // returns a distinct object; a null result would raise NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideAppConfigJsonToModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideAppConfigJsonToModelMapperFactory create(RepoModule module) {
    return new RepoModule_ProvideAppConfigJsonToModelMapperFactory(module);
  }

  public static Function<AppConfigJson, AppConfig> proxyProvideAppConfigJsonToModelMapper(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideAppConfigJsonToModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
