/*
 * Holds the app's data-access entry points. The constructor builds a Dagger component around a
 * RepoModule that receives this instance, and injection fills the mappers, the authenticator and
 * the authentication repo. The session and device-log repos are not injected: they exist only
 * after the package-private createContentRepo and createDeviceLoggerDb run, and their getters
 * return null until then. App name, version and incremental are plain values kept for callers.
 */
package tv.lanvira.player.repository;

import android.content.Context;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.network.LanviraTvApi;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceLogs;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.immutables.content.Content;

public class Repository {

    @Inject
    AuthenticationRepo mAuthRepo;

    @Inject
    Function<AppConfigProxy, AppConfig> mAppConfigProxyToImmutableMapper;

    @Inject
    Function<DeviceStatus, DeviceInfoJson> mDeviceToJsonMapper;

    @Inject
    Function<DeviceProxy, Device> mDeviceProxyToDeviceMapper;

    @Inject
    Function<List<ContentProxy>, List<Content>> mContentProxyToImmutableMapper;

    @Inject
    Function<List<ContentJson>, List<ContentProxy>> mContentJsonListToProxyMapper;

    @Inject
    Function<DeviceLogs, DeviceLogsProxy> mDeviceLogsToDeviceProxyMapper;

    @Inject
    LanviraTvApiAuthenticator mAuthenticator;

    /**
     * Typed as SessionRepo but filled with a ContentRepoImpl by createContentRepo; calling that
     * method again replaces the previous instance.
     */
    private SessionRepo mContentRepo;

    private DeviceLogRepo mDeviceLogRepoDb;

    private Context context;

    private String mAppVersion;

    private String mAppName;

    private String mIncremental;

    public Repository(Context context, String baseUrl, File lanviraTvCacheDir,
                      boolean enableLogging, String appVersion, String appName, String incremental) {

        this.context = context;

        // Injection runs before mAppName, mAppVersion and mIncremental are set, so code reached
        // during injection that reads those getters gets null.
        DaggerRepoComponent.builder()
                .repoModule(new RepoModule(context, baseUrl, lanviraTvCacheDir, enableLogging, this))
                .build()
                .inject(this);

        mAppName = appName;
        mAppVersion = appVersion;
        mIncremental = incremental;


    }


    public AuthenticationRepo getAuthRepo() {
        return mAuthRepo;
    }

    public SessionRepo getSessionRepo() {
        return mContentRepo;
    }

    /**
     * Hands the injected authenticator and four of the injected mappers to the new repo, so those
     * fields must already be set, which the constructor's inject call ensures.
     */
    void createContentRepo(Database database, LanviraTvApi api, String deviceId) {
        mContentRepo = new ContentRepoImpl(
                database,
                api,
                mAuthenticator,
                deviceId,
                mAppConfigProxyToImmutableMapper,
                mDeviceToJsonMapper,
                mDeviceProxyToDeviceMapper,
                mContentProxyToImmutableMapper,
                mContentJsonListToProxyMapper
        );
    }

    public DeviceLogRepo getDeviceLogRepoDb() {
        return mDeviceLogRepoDb;
    }

    /**
     * The log mapper comes from the caller's argument; a second call replaces the previous
     * DeviceLogRepoImpl.
     */
    void createDeviceLoggerDb(Database database, Function<DeviceLogs, DeviceLogsProxy> mDeviceLogsToDeviceLogsProxyMapper) {
        mDeviceLogRepoDb = new DeviceLogRepoImpl(database, mDeviceLogsToDeviceLogsProxyMapper);
    }


    public String getAppVersion() {
        return mAppVersion;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getIncremental() {
        return mIncremental;
    }

    Context getContext() {
        return context;
    }
}
