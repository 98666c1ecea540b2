/*
 * Wraps ReadOnlyRepoModule.provideContentProxyToContentMapper so the injector can obtain the list
 * mapper either through a Factory instance or through the static proxy method. Both paths reject a
 * null result with a NullPointerException.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.repository.immutables.content.Content;

public final class ReadOnlyRepoModule_ProvideContentProxyToContentMapperFactory
    implements Factory<Function<List<ContentProxy>, List<Content>>> {
  private final ReadOnlyRepoModule module;

  public ReadOnlyRepoModule_ProvideContentProxyToContentMapperFactory(
      ReadOnlyRepoModule module) {
    this.module = module;
  }

  /**
   * No caching: each get asks the module again, producing a new mapper per call.
   */
  @Override
  public Function<List<ContentProxy>, List<Content>> get() {
    return Preconditions.checkNotNull(
        module.provideContentProxyToContentMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideContentProxyToContentMapperFactory create(
      ReadOnlyRepoModule module) {
    return new ReadOnlyRepoModule_ProvideContentProxyToContentMapperFactory(module);
  }

  /**
   * Used where the mapper is needed at once, as when the component builds the device mapper's
   * argument.
   */
  public static Function<List<ContentProxy>, List<Content>>
      proxyProvideContentProxyToContentMapper(ReadOnlyRepoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContentProxyToContentMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
