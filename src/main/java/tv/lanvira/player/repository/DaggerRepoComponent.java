/*
 * Builds the repository layer's object graph from one required RepoModule. initialize wires
 * providers in dependency order. Those wrapped in DoubleCheck (the database factory, the database,
 * the authenticator, the auth repo and network utils) yield one instance per component; the rest
 * create a value on each get. inject fills a Repository's fields from these. It shares the auth
 * repo and authenticator and builds each mapper afresh through the module's static proxy methods.
 */
package tv.lanvira.player.repository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.functions.Function;

import javax.inject.Provider;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceStatus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerRepoComponent implements RepoComponent {
    // Assigned near the end of initialize. It is read only by the mapper helpers, which run during
    // injection.
    private RepoModule repoModule;

    private Provider<Database> provideDbProvider;

    private Provider<LanviraTvApiAuthenticator> provideApiAuthenticatorProvider;

    // Assigned last in initialize and read only by the status-to-JSON mapper helper.
    private Provider<NetworkUtils> provideNetworkUtilsProvider;

    private Provider<Db> provideDbFactoryProvider;

    private Provider<AuthenticationRepo> provideAuthRepoProvider;

    private RepoModule_ProvideToAppConfigProxyMapperFactory provideToAppConfigProxyMapperProvider;

    private RepoModule_ProvideAppConfigJsonToModelMapperFactory provideAppConfigJsonToModelMapperProvider;

    private RepoModule_ProvideRepoFactory provideRepoProvider;

    private RepoModule_ProvideContentProxyToContentMapperFactory provideContentProxyToContentMapperProvider;

    private RepoModule_ProvideDeviceProxyToDeviceMapperFactory provideDeviceProxyToDeviceMapperProvider;

    private RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory provideDeviceLogsToDeviceProxyMapperProvider;

    private DaggerRepoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Builds the status-to-JSON mapper around the component's single NetworkUtils instance.
    private Function<DeviceStatus, DeviceInfoJson>
        getFunctionOfDeviceStatusAndDeviceInfoJson() {

            return RepoModule_ProvideDeviceStatusToJsonMapperFactory
                    .proxyProvideDeviceStatusToJsonMapper(repoModule,
                            provideNetworkUtilsProvider.get());
    }

    // Builds the device-proxy mapper around a freshly made content-proxy mapper, without going
    // through the stored providers.
    private Function<DeviceProxy, Device> getFunctionOfDeviceProxyAndDevice() {
        return RepoModule_ProvideDeviceProxyToDeviceMapperFactory
                .proxyProvideDeviceProxyToDeviceMapper(
                        repoModule, RepoModule_ProvideContentProxyToContentMapperFactory
                .proxyProvideContentProxyToContentMapper(repoModule));
    }

    @SuppressWarnings("MethodLength")
    private void initialize(final Builder builder) {

        // The database factory is created before the database because the database provider takes
        // it as input.
        this.provideDbFactoryProvider =
                DoubleCheck.provider(RepoModule_ProvideDbFactoryFactory.create(builder.repoModule));
        this.provideDbProvider = DoubleCheck.provider(RepoModule_ProvideDbFactory
                .create(builder.repoModule, provideDbFactoryProvider));

        this.provideToAppConfigProxyMapperProvider =
                RepoModule_ProvideToAppConfigProxyMapperFactory.create(builder.repoModule);

        this.provideAppConfigJsonToModelMapperProvider =
                RepoModule_ProvideAppConfigJsonToModelMapperFactory.create(builder.repoModule);

        this.provideApiAuthenticatorProvider =
                DoubleCheck.provider(RepoModule_ProvideApiAuthenticatorFactory
                        .create(builder.repoModule));

        this.provideRepoProvider = RepoModule_ProvideRepoFactory.create(builder.repoModule);

        this.provideContentProxyToContentMapperProvider =
                RepoModule_ProvideContentProxyToContentMapperFactory.create(builder.repoModule);

        this.provideDeviceProxyToDeviceMapperProvider =
                RepoModule_ProvideDeviceProxyToDeviceMapperFactory.create(
                        builder.repoModule, provideContentProxyToContentMapperProvider);

        this.provideDeviceLogsToDeviceProxyMapperProvider =
                RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory.create(builder.repoModule);

        // Created after every provider it receives, since each must already exist when passed in.
        // DoubleCheck keeps one auth repo for this component.
        this.provideAuthRepoProvider = DoubleCheck.provider(
                RepoModule_ProvideAuthRepoFactory.create(builder.repoModule,
                        provideDbProvider,
                        provideToAppConfigProxyMapperProvider,
                        provideAppConfigJsonToModelMapperProvider,
                        provideApiAuthenticatorProvider,
                        provideRepoProvider,
                        provideDeviceProxyToDeviceMapperProvider,
                        provideDeviceLogsToDeviceProxyMapperProvider));

        this.repoModule = builder.repoModule;

        // Not needed by the auth repo, so it can be assigned after it.
        this.provideNetworkUtilsProvider = DoubleCheck.provider(
                RepoModule_ProvideNetworkUtilsFactory.create(builder.repoModule));
    }

    @Override
    public void inject(Repository repository) {
        injectRepository(repository);
    }

    // The auth repo and authenticator come from singleton providers. Every mapper is a new
    // instance for each injected Repository.
    private Repository injectRepository(Repository instance) {
        Repository_MembersInjector.injectMAuthRepo(instance, provideAuthRepoProvider.get());

        Repository_MembersInjector.injectMAppConfigProxyToImmutableMapper(
                instance, RepoModule_ProvideAppConfigMapperFactory
                        .proxyProvideAppConfigMapper(repoModule));

        Repository_MembersInjector.injectMDeviceToJsonMapper(
                instance, getFunctionOfDeviceStatusAndDeviceInfoJson());

        Repository_MembersInjector.injectMDeviceProxyToDeviceMapper(
                instance, getFunctionOfDeviceProxyAndDevice());

        Repository_MembersInjector.injectMAuthenticator(
                instance, provideApiAuthenticatorProvider.get());

        Repository_MembersInjector.injectMContentProxyToImmutableMapper(
                instance,
                RepoModule_ProvideContentProxyToContentMapperFactory
                        .proxyProvideContentProxyToContentMapper(repoModule));

        Repository_MembersInjector.injectMContentJsonListToProxyMapper(
                instance,
                RepoModule_ProvideContentJsonContentProxyMapperFactory
                        .proxyProvideContentJsonContentProxyMapper(repoModule));

        Repository_MembersInjector.injectMDeviceLogsToDeviceProxyMapper(instance,
                RepoModule_ProvideDeviceLogsToDeviceProxyMapperFactory
                        .proxyProvideDeviceLogsToDeviceProxyMapper(repoModule));

        return instance;
    }

    public static final class Builder {
        private RepoModule repoModule;

        private Builder() {
        }

        public RepoComponent build() {
            // Fails fast when no module was supplied, rather than failing later during provider
            // creation.
            if (repoModule == null) {
                throw new IllegalStateException(RepoModule.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerRepoComponent(this);
        }

        public Builder repoModule(RepoModule repoModule) {
            // checkNotNull throws for a null module, so a set module is never null.
            this.repoModule = Preconditions.checkNotNull(repoModule);
            return this;
        }
    }
}
