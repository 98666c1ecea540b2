/*
 * Supplies the OkHttp logging interceptor to Dagger by calling the module's
 * provideLoggingInterceptor, through get() on a factory instance or through the static proxy, and
 * rejects a null result either way.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ReadOnlyRepoModule_ProvideLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final ReadOnlyRepoModule module;

  public ReadOnlyRepoModule_ProvideLoggingInterceptorFactory(ReadOnlyRepoModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // the failure shows up when the interceptor is injected.
    return Preconditions.checkNotNull(
        module.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideLoggingInterceptorFactory create(
      ReadOnlyRepoModule module) {
    return new ReadOnlyRepoModule_ProvideLoggingInterceptorFactory(module);
  }

  /**
   * The same call as get(), but without a factory object: the caller passes the module instance
   * directly.
   */
  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(ReadOnlyRepoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
