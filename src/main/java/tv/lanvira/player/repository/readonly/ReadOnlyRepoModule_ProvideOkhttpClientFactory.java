/*
 * Wraps ReadOnlyRepoModule.provideOkhttpClient, which builds a client around a logging
 * interceptor. The Factory form resolves the interceptor from a Provider on each get, while the
 * static proxy receives it directly. A null client from the module is turned into a
 * NullPointerException.
 */
package tv.lanvira.player.repository.readonly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ReadOnlyRepoModule_ProvideOkhttpClientFactory
    implements Factory<OkHttpClient> {
  private final ReadOnlyRepoModule module;

  /**
   * Captured at construction, so it must already be non-null when create is called.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ReadOnlyRepoModule_ProvideOkhttpClientFactory(
      ReadOnlyRepoModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get builds a new client; the component reuses one only because it caches this factory
    // behind DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideOkhttpClient(loggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadOnlyRepoModule_ProvideOkhttpClientFactory create(
      ReadOnlyRepoModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ReadOnlyRepoModule_ProvideOkhttpClientFactory(
        module, loggingInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkhttpClient(
      ReadOnlyRepoModule instance, HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkhttpClient(loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
