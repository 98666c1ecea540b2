/*
 * Wraps ReadOnlyRepoModule.provideAppConfigMapper for the injector: get and the static proxy both
 * call it and reject a null result with a NullPointerException carrying the given message.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.repository.immutables.AppConfig;

public final class ReadOnlyRepoModule_ProvideAppConfigMapperFactory
    implements Factory<Function<AppConfigProxy, AppConfig>> {
  private final ReadOnlyRepoModule module;

  public ReadOnlyRepoModule_ProvideAppConfigMapperFactory(ReadOnlyRepoModule module) {
    this.module = module;
  }

  /**
   * Calls the module anew on each get, so every caller receives a separately built mapper.
   */
  @Override
  public Function<AppConfigProxy, AppConfig> get() {
    return Preconditions.checkNotNull(
        module.provideAppConfigMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideAppConfigMapperFactory create(ReadOnlyRepoModule module) {
    return new ReadOnlyRepoModule_ProvideAppConfigMapperFactory(module);
  }

  /**
   * Does the same as get without needing a factory object; the component calls this directly.
   */
  public static Function<AppConfigProxy, AppConfig>
      proxyProvideAppConfigMapper(ReadOnlyRepoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppConfigMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
