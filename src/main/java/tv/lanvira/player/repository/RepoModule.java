/*
 * Builds the repository layer's object graph as a Dagger module from values captured at
 * construction: an Android Context, a base URL, a cache directory, a logging flag and an existing
 * Repository. From these it supplies a database, a network authenticator, a set of conversion
 * functions and the authentication repository. Dependencies chain through method parameters, so
 * Dagger resolves Db before Database, the list content mapper before the device mapper, and
 * NetworkUtils before the status-to-JSON mapper. provideAuthRepo is the widest point: it joins the
 * database, two config mappers, the authenticator, the Repository, and the device and log mappers.
 * Methods marked @Singleton give one instance per component, while the unscoped mapper methods
 * build a new object on every request.
 */
package tv.lanvira.player.repository;

import android.content.Context;

import dagger.Provides;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import javax.inject.Singleton;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.Db;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.network.Network;
import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceLogs;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.mappers.AppConfigJsonToObjectMapper;
import tv.lanvira.player.repository.mappers.AppConfigMapper;
import tv.lanvira.player.repository.mappers.AppConfigReverseMapper;
import tv.lanvira.player.repository.mappers.ContentJsonToDbProxyMapper;
import tv.lanvira.player.repository.mappers.ContentProxyToImmutableMapper;
import tv.lanvira.player.repository.mappers.DeviceLogsToDeviceLogsProxyMapper;
import tv.lanvira.player.repository.mappers.DeviceProxyToImmutableMapper;
import tv.lanvira.player.repository.mappers.DeviceStatusToJsonMapper;

@dagger.Module
class RepoModule {

    /**
     * The false initializer never survives, because the only constructor assigns this flag from
     * its argument.
     */
    private boolean enableLogging = false;

    /**
     * These values are set once in the constructor and read only by the provider methods below, so
     * the module must be built with them before any dependency is requested.
     */
    private Context context;
    private String baseUrl;
    private File cacheDir;
    private Repository repository;





    public RepoModule(Context context, String baseUrl, File cacheDir, boolean enableLogging, Repository repository){
        this.context = context;
        this.baseUrl = baseUrl;
        this.cacheDir = cacheDir;
        this.enableLogging = enableLogging;
        this.repository = repository;
    }

    @Provides
    @Singleton
    Database provideDb(Db db){
        // Creating the Database needs the Context captured at construction, and the Db argument is
        // the one supplied by provideDbFactory below.
        return db.create(this.context);
    }

    @Provides
    @Singleton
    Db provideDbFactory(){
        return new Db();

    }

    @Provides
    Function<AppConfigProxy, AppConfig> provideAppConfigMapper(){
        return new AppConfigMapper();
    }

    @Provides
    Function<AppConfig, AppConfigProxy> provideToAppConfigProxyMapper(){
        return new AppConfigReverseMapper();
    }

    @Provides
    Function<AppConfigJson, AppConfig> provideAppConfigJsonToModelMapper(){
        return new AppConfigJsonToObjectMapper();
    }



    @Provides
    @Singleton
    LanviraTvApiAuthenticator provideApiAuthenticator(){
        // Passes on the three construction-time values, so the authenticator always uses the base
        // URL, cache directory and logging flag the module was built with.
        return Network.getAuthenticator(this.baseUrl, this.cacheDir, this.enableLogging);
    }

    @Provides
    @Singleton
    AuthenticationRepo provideAuthRepo(Database db,
                                              Function<AppConfig, AppConfigProxy > appConfigToProxyMapper,
                                              Function<AppConfigJson, AppConfig> appConfigJsonToModelMapper,
                                              LanviraTvApiAuthenticator authenticator,
                                              Repository repository, Function<DeviceProxy, Device> deviceMapper, Function<DeviceLogs, DeviceLogsProxy> deviceLogsMapper ){
        return new AuthRepositoryImpl(db, appConfigToProxyMapper, appConfigJsonToModelMapper, authenticator,repository, deviceMapper, deviceLogsMapper);
    }


    /**
     * Hands back the instance given to the constructor instead of building one, so even without a
     * scope every request gets that same object.
     */
    @Provides
    Repository provideRepo(){
        return repository;
    }





    @Provides
    Function<DeviceStatus, DeviceInfoJson> provideDeviceStatusToJsonMapper(NetworkUtils utils){
        // The NetworkUtils supplied by provideNetworkUtils is passed into each newly built mapper.
        return new DeviceStatusToJsonMapper(utils);
    }

    @Provides

    @Singleton
    NetworkUtils provideNetworkUtils(){
        return new NetworkUtils();
    }

    @Provides
    Function<List<ContentProxy>, List<Content>> provideContentProxyToContentMapper(){
        return new ContentProxyToImmutableMapper();
    }


    @Provides
    Function<List<ContentJson>, List<ContentProxy>> provideContentJsonContentProxyMapper(){
        return new ContentJsonToDbProxyMapper();
    }


    /**
     * Wraps the list content mapper supplied above, so converting a device reuses the same content
     * conversion.
     */
    @Provides
    Function<DeviceProxy, Device> provideDeviceProxyToDeviceMapper(Function< List<ContentProxy>, List<Content>> mapper){
        return new DeviceProxyToImmutableMapper(mapper);
    }


    @Provides
    Function<DeviceLogs,DeviceLogsProxy> provideDeviceLogsToDeviceProxyMapper(){
        return new DeviceLogsToDeviceLogsProxyMapper();
    }



}
