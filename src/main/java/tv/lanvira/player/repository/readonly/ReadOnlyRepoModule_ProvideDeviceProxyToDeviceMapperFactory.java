/*
 * Wraps ReadOnlyRepoModule.provideDeviceProxyToDeviceMapper, whose argument is the content-list
 * mapper. Through get, the factory pulls that mapper from a Provider each time and passes it to
 * the module. Through the static proxy, the caller passes the mapper itself. Either way, a null
 * device mapper is rejected with a NullPointerException carrying the shown message.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Provider;

import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;

public final class ReadOnlyRepoModule_ProvideDeviceProxyToDeviceMapperFactory
    implements Factory<Function<DeviceProxy, Device>> {
  private final ReadOnlyRepoModule module;

  /**
   * Supplies the content-list mapper; each get consumes one value from it.
   */
  private final Provider<Function<List<ContentProxy>, List<Content>>> mapperProvider;

  public ReadOnlyRepoModule_ProvideDeviceProxyToDeviceMapperFactory(
      ReadOnlyRepoModule module, Provider<Function<List<ContentProxy>, List<Content>>> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Function<DeviceProxy, Device> get() {
    // A new device mapper is built on every get, wrapping whatever content mapper the provider
    // returns at that moment.
    return Preconditions.checkNotNull(
        module.provideDeviceProxyToDeviceMapper(mapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideDeviceProxyToDeviceMapperFactory create(
      ReadOnlyRepoModule module,
      Provider<Function<List<ContentProxy>, List<Content>>> mapperProvider) {
    return new ReadOnlyRepoModule_ProvideDeviceProxyToDeviceMapperFactory(module, mapperProvider);
  }

  public static Function<DeviceProxy, Device> proxyProvideDeviceProxyToDeviceMapper(
      ReadOnlyRepoModule instance, Function<List<ContentProxy>, List<Content>> mapper) {
    return Preconditions.checkNotNull(
        instance.provideDeviceProxyToDeviceMapper(mapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
