/*
 * Fills the @Inject fields of a Repository from eight providers. Each provider is stored at
 * construction; injectMembers then asks each provider once and assigns the result straight into
 * the field through a static per-field setter. The assignments work because the Repository fields
 * are package-visible and this class shares their package, so making those fields private would
 * break injection.
 */
package tv.lanvira.player.repository;

import dagger.MembersInjector;

import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Provider;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceLogs;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.immutables.content.Content;

public final class Repository_MembersInjector implements MembersInjector<Repository> {
  /**
   * One provider per injected field; this class only stores them and never caches what they
   * return.
   */
  private final Provider<AuthenticationRepo> mAuthRepoProvider;

  private final Provider<Function<AppConfigProxy, AppConfig>>
      mAppConfigProxyToImmutableMapperProvider;

  private final Provider<Function<DeviceStatus, DeviceInfoJson>> mDeviceToJsonMapperProvider;

  private final Provider<Function<DeviceProxy, Device>> mDeviceProxyToDeviceMapperProvider;

  private final Provider<LanviraTvApiAuthenticator> mAuthenticatorProvider;

  private final Provider<Function<List<ContentProxy>, List<Content>>>
      mContentProxyToImmutableMapperProvider;

  private final Provider<Function<List<ContentJson>, List<ContentProxy>>>
      mContentJsonListToProxyMapperProvider;

  private final Provider<Function<DeviceLogs, DeviceLogsProxy>>
      mDeviceLogsToDeviceProxyMapperProvider;

  /**
   * Each parameter has a different Provider type, so passing two in swapped order fails to compile
   * rather than injecting the wrong mapper.
   */
  public Repository_MembersInjector(
      Provider<AuthenticationRepo> mAuthRepoProvider,
      Provider<Function<AppConfigProxy, AppConfig>> mAppConfigProxyToImmutableMapperProvider,
      Provider<Function<DeviceStatus, DeviceInfoJson>> mDeviceToJsonMapperProvider,
      Provider<Function<DeviceProxy, Device>> mDeviceProxyToDeviceMapperProvider,
      Provider<LanviraTvApiAuthenticator> mAuthenticatorProvider,
      Provider<Function<List<ContentProxy>, List<Content>>> mContentProxyToImmutableMapperProvider,
      Provider<Function<List<ContentJson>, List<ContentProxy>>>
          mContentJsonListToProxyMapperProvider,
      Provider<Function<DeviceLogs, DeviceLogsProxy>> mDeviceLogsToDeviceProxyMapperProvider) {
    this.mAuthRepoProvider = mAuthRepoProvider;
    this.mAppConfigProxyToImmutableMapperProvider = mAppConfigProxyToImmutableMapperProvider;
    this.mDeviceToJsonMapperProvider = mDeviceToJsonMapperProvider;
    this.mDeviceProxyToDeviceMapperProvider = mDeviceProxyToDeviceMapperProvider;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    this.mContentProxyToImmutableMapperProvider = mContentProxyToImmutableMapperProvider;
    this.mContentJsonListToProxyMapperProvider = mContentJsonListToProxyMapperProvider;
    this.mDeviceLogsToDeviceProxyMapperProvider = mDeviceLogsToDeviceProxyMapperProvider;
  }

  /**
   * Static entry point that returns the injector typed as MembersInjector<Repository>; it adds
   * nothing beyond the constructor, so both must take the same eight providers in the same order.
   */
  public static MembersInjector<Repository> create(
      Provider<AuthenticationRepo> mAuthRepoProvider,
      Provider<Function<AppConfigProxy, AppConfig>> mAppConfigProxyToImmutableMapperProvider,
      Provider<Function<DeviceStatus, DeviceInfoJson>> mDeviceToJsonMapperProvider,
      Provider<Function<DeviceProxy, Device>> mDeviceProxyToDeviceMapperProvider,
      Provider<LanviraTvApiAuthenticator> mAuthenticatorProvider,
      Provider<Function<List<ContentProxy>, List<Content>>> mContentProxyToImmutableMapperProvider,
      Provider<Function<List<ContentJson>, List<ContentProxy>>>
          mContentJsonListToProxyMapperProvider,
      Provider<Function<DeviceLogs, DeviceLogsProxy>> mDeviceLogsToDeviceProxyMapperProvider) {
    return new Repository_MembersInjector(
        mAuthRepoProvider,
        mAppConfigProxyToImmutableMapperProvider,
        mDeviceToJsonMapperProvider,
        mDeviceProxyToDeviceMapperProvider,
        mAuthenticatorProvider,
        mContentProxyToImmutableMapperProvider,
        mContentJsonListToProxyMapperProvider,
        mDeviceLogsToDeviceProxyMapperProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so injecting two Repository instances asks
   * each provider twice; whether they receive the same objects depends on the providers' scoping.
   * No null check happens here, so a provider returning null leaves that field null.
   */
  @Override
  public void injectMembers(Repository instance) {
    // Fields are set in declaration order; none of these setters reads another field, so the order
    // does not affect the result.
    injectMAuthRepo(instance, mAuthRepoProvider.get());
    injectMAppConfigProxyToImmutableMapper(instance, mAppConfigProxyToImmutableMapperProvider.get());
    injectMDeviceToJsonMapper(instance, mDeviceToJsonMapperProvider.get());
    injectMDeviceProxyToDeviceMapper(instance, mDeviceProxyToDeviceMapperProvider.get());
    // Repository.createContentRepo later passes this authenticator on to the ContentRepoImpl it
    // builds.
    injectMAuthenticator(instance, mAuthenticatorProvider.get());
    injectMContentProxyToImmutableMapper(instance, mContentProxyToImmutableMapperProvider.get());
    injectMContentJsonListToProxyMapper(instance, mContentJsonListToProxyMapperProvider.get());
    injectMDeviceLogsToDeviceProxyMapper(instance, mDeviceLogsToDeviceProxyMapperProvider.get());
  }

  /**
   * Static setters let a caller assign a single field without a full injector; each just
   * overwrites the field, so calling one after injectMembers replaces the injected value.
   */
  public static void injectMAuthRepo(Repository instance, AuthenticationRepo mAuthRepo) {
    instance.mAuthRepo = mAuthRepo;
  }

  /**
   * Same direct assignment for the AppConfigProxy-to-AppConfig mapper, which Repository hands to
   * ContentRepoImpl.
   */
  public static void injectMAppConfigProxyToImmutableMapper(
      Repository instance, Function<AppConfigProxy, AppConfig> mAppConfigProxyToImmutableMapper) {
    instance.mAppConfigProxyToImmutableMapper = mAppConfigProxyToImmutableMapper;
  }

  /**
   * Sets the mapper from DeviceStatus to DeviceInfoJson, also forwarded to ContentRepoImpl.
   */
  public static void injectMDeviceToJsonMapper(
      Repository instance, Function<DeviceStatus, DeviceInfoJson> mDeviceToJsonMapper) {
    instance.mDeviceToJsonMapper = mDeviceToJsonMapper;
  }

  public static void injectMDeviceProxyToDeviceMapper(
      Repository instance, Function<DeviceProxy, Device> mDeviceProxyToDeviceMapper) {
    instance.mDeviceProxyToDeviceMapper = mDeviceProxyToDeviceMapper;
  }

  /**
   * Assigns the authenticator; like the other setters it accepts null without complaint.
   */
  public static void injectMAuthenticator(
      Repository instance, LanviraTvApiAuthenticator mAuthenticator) {
    instance.mAuthenticator = mAuthenticator;
  }

  /**
   * Sets the list mapper that converts stored ContentProxy items into immutable Content for
   * ContentRepoImpl.
   */
  public static void injectMContentProxyToImmutableMapper(
      Repository instance,
      Function<List<ContentProxy>, List<Content>> mContentProxyToImmutableMapper) {
    instance.mContentProxyToImmutableMapper = mContentProxyToImmutableMapper;
  }

  /**
   * Sets the list mapper from ContentJson network models to ContentProxy, which ContentRepoImpl
   * receives as its last constructor argument.
   */
  public static void injectMContentJsonListToProxyMapper(
      Repository instance,
      Function<List<ContentJson>, List<ContentProxy>> mContentJsonListToProxyMapper) {
    instance.mContentJsonListToProxyMapper = mContentJsonListToProxyMapper;
  }

  public static void injectMDeviceLogsToDeviceProxyMapper(
      Repository instance,
      Function<DeviceLogs, DeviceLogsProxy> mDeviceLogsToDeviceProxyMapper) {
    instance.mDeviceLogsToDeviceProxyMapper = mDeviceLogsToDeviceProxyMapper;
  }
}
