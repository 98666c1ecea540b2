/*
 * Builds the DeviceProxy-to-Device mapper, which depends on the list content mapper. get() first
 * asks the stored provider for that content mapper and then passes it to
 * RepoModule.provideDeviceProxyToDeviceMapper. The static proxy instead accepts the content mapper
 * directly rather than through a provider. Either path throws NullPointerException if the module
 * returns null.
 */
package tv.lanvira.player.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Provider;

import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;

public final class RepoModule_ProvideDeviceProxyToDeviceMapperFactory implements Factory<Function<DeviceProxy, Device>> {
  private final RepoModule module;

  /**
   * Held as a Provider so the content mapper is only obtained when get() runs, not when the
   * factory is created.
   */
  private final Provider<Function<List<ContentProxy>, List<Content>>> mapperProvider;

  public RepoModule_ProvideDeviceProxyToDeviceMapperFactory(RepoModule module,
      Provider<Function<List<ContentProxy>, List<Content>>> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Function<DeviceProxy, Device> get() {
    // Nothing is cached here: each call requests the content mapper again and builds a new device
    // mapper around it.
    return Preconditions.checkNotNull(module.provideDeviceProxyToDeviceMapper(mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideDeviceProxyToDeviceMapperFactory create(RepoModule module,
      Provider<Function<List<ContentProxy>, List<Content>>> mapperProvider) {
    return new RepoModule_ProvideDeviceProxyToDeviceMapperFactory(module, mapperProvider);
  }

  public static Function<DeviceProxy, Device> proxyProvideDeviceProxyToDeviceMapper(
      RepoModule instance, Function<List<ContentProxy>, List<Content>> mapper) {
    return Preconditions.checkNotNull(instance.provideDeviceProxyToDeviceMapper(mapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
