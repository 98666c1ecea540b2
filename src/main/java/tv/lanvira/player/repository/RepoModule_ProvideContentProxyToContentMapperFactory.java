/*
 * Provides the list mapper from ContentProxy database objects to immutable Content, the same kind
 * of function RepoModule feeds into the device mapper; get() uses the held module, and the static
 * proxy takes a module as its argument.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.repository.immutables.content.Content;

public final class RepoModule_ProvideContentProxyToContentMapperFactory implements Factory<Function<List<ContentProxy>, List<Content>>> {
  private final RepoModule module;

  public RepoModule_ProvideContentProxyToContentMapperFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public Function<List<ContentProxy>, List<Content>> get() {
    // The module method is unscoped, so each call builds a new ContentProxyToImmutableMapper; a
    // null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(module.provideContentProxyToContentMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideContentProxyToContentMapperFactory create(RepoModule module) {
    return new RepoModule_ProvideContentProxyToContentMapperFactory(module);
  }

  public static Function<List<ContentProxy>, List<Content>> proxyProvideContentProxyToContentMapper(
      RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideContentProxyToContentMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
