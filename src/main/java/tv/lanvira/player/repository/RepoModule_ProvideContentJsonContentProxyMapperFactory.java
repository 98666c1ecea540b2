/*
 * Provides the function that converts a list of ContentJson network models into ContentProxy
 * database objects, delegating to RepoModule.provideContentJsonContentProxyMapper either from
 * get() on the held module or from the static proxy.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.network.models.content.ContentJson;

public final class RepoModule_ProvideContentJsonContentProxyMapperFactory implements Factory<Function<List<ContentJson>, List<ContentProxy>>> {
  private final RepoModule module;

  public RepoModule_ProvideContentJsonContentProxyMapperFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Function<List<ContentJson>, List<ContentProxy>> get() {
    // The module method is unscoped, so each get() creates a new ContentJsonToDbProxyMapper; a
    // null would raise NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideContentJsonContentProxyMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideContentJsonContentProxyMapperFactory create(RepoModule module) {
    return new RepoModule_ProvideContentJsonContentProxyMapperFactory(module);
  }

  /**
   * Takes the module as an argument, so callers need no factory instance.
   */
  public static Function<List<ContentJson>, List<ContentProxy>> proxyProvideContentJsonContentProxyMapper(
      RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideContentJsonContentProxyMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
