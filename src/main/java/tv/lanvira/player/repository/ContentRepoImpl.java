/*
 * Keeps the device's session with the backend. It fetches the scheduled playlist over the API and
 * stores it in the local database as the device record, reports device status, uploads device
 * logs, and exposes the stored app config. The constructor starts two database subscriptions on a
 * dedicated handler thread. One swaps in a new API client whenever a non-null access token is
 * stored. The other replaces the in-memory device id when a different non-empty one is stored. A
 * network call that fails with an API error of status 401 or 403 reauthenticates, saves the new
 * token and reruns itself; other failures fall back to the stored playlist or to false.
 */
package tv.lanvira.player.repository;

import android.os.HandlerThread;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.AccessTokenProxy;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.network.ApiException;
import tv.lanvira.player.network.LanviraTvApi;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.network.models.oauth.OAuthResponse;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.immutables.content.Content;

@SuppressWarnings({"PMD.TooManyMethods", "PMD.GodClass"})
class ContentRepoImpl implements SessionRepo {
    private Database mDb;
    // Replaced on the repo thread by the access-token subscription and read by callers on other
    // threads, hence volatile.
    private volatile LanviraTvApi mApi;
    private LanviraTvApiAuthenticator mAuthenticator;
    // Starts as the constructor argument and is later replaced only by watchDeviceId. Every
    // request and the device-record comparison read it.
    private volatile String mDeviceId;

    // Both subscriptions are kept so that close() can dispose them.
    private Disposable mAccessTokenSub;
    private Disposable mDeviceSub;

    private Function<AppConfigProxy,AppConfig> mAppConfigProxyToImmutableMapper;
    private Function<DeviceStatus,DeviceInfoJson> mDeviceStatusToJsonMapper;
    private Function<DeviceProxy, Device> mDeviceProxyToDeviceMapper;
    private Function<List<ContentProxy>, List<Content>> mContentProxyToImmutableMapper;
    private Function<List<ContentJson>, List<ContentProxy>> mContentJsonListToProxyMapper;

    // Its scheduler is where the two watch subscriptions are subscribed, and close() posts their
    // disposal to it.
    private ManagedHandlerThread mSessionRepoThread;

    ContentRepoImpl(Database db, LanviraTvApi api,
                          LanviraTvApiAuthenticator authenticator,
                          String deviceId,
                          Function<AppConfigProxy, AppConfig> appConfigProxyToImmutableMapper,
                          Function<DeviceStatus, DeviceInfoJson> deviceStatusToJsonMapper,
                          Function<DeviceProxy, Device> deviceProxyToDeviceMapper,
                          Function<List<ContentProxy>, List<Content>> contentProxyToImmutableMapper,
                          Function<List<ContentJson>, List<ContentProxy>> contentJsonListToProxyMapper) {
        mDb = db;
        mApi = api;
        mAuthenticator = authenticator;
        mDeviceId = deviceId;

        mAppConfigProxyToImmutableMapper = appConfigProxyToImmutableMapper;
        mDeviceStatusToJsonMapper = deviceStatusToJsonMapper;
        mDeviceProxyToDeviceMapper = deviceProxyToDeviceMapper;
        mContentProxyToImmutableMapper = contentProxyToImmutableMapper;
        mContentJsonListToProxyMapper = contentJsonListToProxyMapper;

        mSessionRepoThread = new ManagedHandlerThread(
                new HandlerThread("SessionRepoThread"));

        // The watches start last because the token consumer reads mApi and mAuthenticator, which
        // must already be assigned.
        watchAccessToken();
        watchDeviceId();
    }

    // Rebuilds the API client from each stored access token, keeping the current client's base
    // URL.
    private void watchAccessToken() {
        mAccessTokenSub = mDb.getDeviceDao().observeAccessToken()
                .filter(new Predicate<AccessTokenProxy>() {
                    @Override
                    public boolean test(AccessTokenProxy accessTokenProxy) throws Exception {
                        // Emissions with no access token are dropped, so the client is never
                        // rebuilt with a null token.
                        return accessTokenProxy.getAccessToken() != null;
                    }
                })
                .subscribeOn(mSessionRepoThread.getScheduler())
                .subscribe(new Consumer<AccessTokenProxy>() {
                    @Override
                    public void accept(AccessTokenProxy accessTokenProxy)
                            throws Exception {
                        // mApi is volatile, so requests started after this swap use the new
                        // client; one started while it runs can still use the old client.
                        mApi = mAuthenticator.getApi(accessTokenProxy.getAccessToken(),
                                mApi.getBaseUrl());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error terminates the RxJava stream, so after this log later token
                        // changes are no longer applied to mApi.
                        Timber.e(throwable);
                    }
                });
    }

    // Tracks the stored device id so that later requests use the id the database holds.
    private void watchDeviceId() {
        mDeviceSub = mDb.getDeviceDao().observeDeviceInfo()
                .filter(new Predicate<DeviceProxy>() {
                    @Override
                    public boolean test(DeviceProxy deviceProxy) throws Exception {
                        // Null, empty or unchanged ids are dropped. Only a real new value reaches
                        // the consumer; for example, stored "A" with in-memory "A" is ignored.
                        return (deviceProxy.getDeviceId() != null &&
                                !deviceProxy.getDeviceId().isEmpty() &&
                                !deviceProxy.getDeviceId().equals(mDeviceId));
                    }
                })
                .subscribeOn(mSessionRepoThread.getScheduler())
                .subscribe(new Consumer<DeviceProxy>() {
                    @Override
                    public void accept(DeviceProxy deviceProxy) throws Exception {
                        mDeviceId = deviceProxy.getDeviceId();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                    }
                });
    }

    @Override
    public Flowable<AppConfig> observeAppConfig() {
        // Each stored config is mapped to its immutable form. A mapper exception ends the Flowable
        // with that error.
        return mDb.getAppConfigDao()
                .observeAppConfig()
                .map(mAppConfigProxyToImmutableMapper);
    }

    // Stores fetched content under the in-memory device id. If the stored device's id differs or
    // is null, deleteAllDevices runs first and saving follows once it emits. For example, stored
    // "A" with current "B" means delete, then save.
    private Observable<DeviceProxy> setContentProxiesToDeviceProxy(final List<ContentProxy> contentProxies) {
        return mDb.getDeviceDao().getDeviceInfo()
                .flatMap(new Function<DeviceProxy, ObservableSource<DeviceProxy>>() {
                    @Override
                    public ObservableSource<DeviceProxy> apply(DeviceProxy deviceProxy) throws Exception {
                        if (deviceProxy.getDeviceId() != null && deviceProxy.getDeviceId().equals(mDeviceId)) {
                            return saveContentToDevice(contentProxies);

                        } else {
                            return mDb.getDeviceDao()
                                    .deleteAllDevices()
                                    .flatMap(new Function<Boolean, ObservableSource<DeviceProxy>>() {
                                        @Override
                                        public ObservableSource<DeviceProxy> apply(Boolean aBoolean) throws Exception {
                                            return saveContentToDevice(contentProxies);
                                        }
                                    });
                        }
                    }
                });
    }

    // Builds a new record from the current id and content and compares it, after mapping both to
    // immutable Device values, with the stored record. The database is written only when they
    // differ; otherwise the stored proxy is re-emitted, so downstream always receives a proxy
    // whose content it can map.
    private Observable<DeviceProxy> saveContentToDevice(final List<ContentProxy> contentProxies) {
        return mDb.getDeviceDao().getDeviceInfo()
                .flatMap(new Function<DeviceProxy, ObservableSource<DeviceProxy>>() {
                    @Override
                    public ObservableSource<DeviceProxy> apply(DeviceProxy deviceProxy) throws Exception {

                        DeviceProxy newDeviceProxy = new DeviceProxy(mDeviceId, contentProxies);
                        Device newDevice = mDeviceProxyToDeviceMapper.apply(newDeviceProxy);
                        Device oldDevice = mDeviceProxyToDeviceMapper.apply(deviceProxy);

                        // Comparing mapped immutables means an unchanged playlist causes no
                        // database write.
                        if (newDevice.equals(oldDevice)) {
                            Timber.d("New device same as old device");
                            return Observable.just(deviceProxy);

                        } else {
                            Timber.d("New device is different");
                            return mDb.getDeviceDao().saveDevice(newDeviceProxy);
                        }
                    }
                });
    }

    @Override
    public Observable<List<Content>> getScheduledPlaylist() {
        // The network is tried first; the onErrorResumeNext below decides between refreshing the
        // token and serving the stored playlist.
        return getPlaylistFromNetworkAndSaveToDb()
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<Content>>>() {
                    @Override
                    public ObservableSource<? extends List<Content>> apply(Throwable throwable) throws Exception {
                        Timber.d("get playlist from network failed");
                        Timber.d(throwable);

                        if (throwable instanceof ApiException) {
                            ApiException apiE = (ApiException) throwable;

                            // Only an ApiException with ERROR_API and an HTTP status of 401 or 403
                            // is treated as an expired or rejected token.
                            if (apiE.getErrorCode() == ApiException.ERROR_API &&
                                    (apiE.getApiError().getStatus() == 401
                                    || apiE.getApiError().getStatus() == 403)) {

                                // A successful refresh reruns the whole fetch. A failed refresh
                                // serves the playlist from the database instead.
                                return refreshApi().flatMap(new Function<Boolean, ObservableSource<List<Content>>>() {
                                                         @Override
                                                         public ObservableSource<List<Content>> apply(Boolean aBoolean) throws Exception {
                                                             if (aBoolean) {
                                                                 return getScheduledPlaylist();

                                                             } else {
                                                                 return getPlaylistFromDb();
                                                             }
                                                         }
                                                     }
                                );
                            }
                        }

                        // Every other error, including non-API exceptions and other statuses,
                        // falls back to the stored playlist.
                        return getPlaylistFromDb();
                    }
                });
    }

    // Emits the result of saving the new tokens when reauthentication returns an access token. A
    // null response or missing token emits false without touching the database. The saved token is
    // what the watchAccessToken subscription observes.
    private Observable<Boolean> refreshApi() {
        return mAuthenticator.reAuthenticate()
                .flatMap(new Function<OAuthResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(OAuthResponse response) throws Exception {
                        if (response != null && response.getAccessToken() != null) {
                            AccessTokenProxy proxy =
                                    new AccessTokenProxy(response.getAccessToken(), response.getRefreshToken());

                            return mDb.getDeviceDao().saveAccessToken(proxy);

                        } else {
                            return Observable.just(false);
                        }
                    }
                });
    }

    // Chain: content JSON from the API, then content proxies, then the stored or kept device
    // record, then the immutable content list taken from that record.
    private Observable<List<Content>> getPlaylistFromNetworkAndSaveToDb() {
        Timber.d("Get playlist from network");

        // mApi and mDeviceId are read when this method is called, not when the result is
        // subscribed. A client swapped in between is not used by this request.
        return mApi.getContent(mDeviceId)
                .map(mContentJsonListToProxyMapper)
                .flatMap(new Function<List<ContentProxy>, ObservableSource<DeviceProxy>>() {
                    @Override
                    public ObservableSource<DeviceProxy> apply(List<ContentProxy> contentProxies) throws Exception {
                        return setContentProxiesToDeviceProxy(contentProxies);
                    }
                })
                .map(new Function<DeviceProxy, List<Content>>() {
                    @Override
                    public List<Content> apply(DeviceProxy deviceProxy) throws Exception {
                        return mContentProxyToImmutableMapper.apply(deviceProxy.getContentProxies());
                    }
                });
    }

    // Serves the content list held by the stored device record, mapped to immutables.
    private Observable<List<Content>> getPlaylistFromDb() {
        return mDb.getDeviceDao().getDeviceInfo()
                .map(new Function<DeviceProxy, List<ContentProxy>>() {
                    @Override
                    public List<ContentProxy> apply(DeviceProxy deviceProxy) throws Exception {
                        return deviceProxy.getContentProxies();
                    }
                })
                .map(mContentProxyToImmutableMapper);
    }

    // Mapping runs before any network call. A mapper exception is returned as an error Observable
    // rather than thrown to the caller.
    @Override
    public Observable<Boolean> updateDeviceStatus(final DeviceStatus status) {
        DeviceInfoJson json;
        try {
            json = mDeviceStatusToJsonMapper.apply(status);
        } catch (Exception e) {
            return Observable.error(e);
        }
        // The device id comes from the in-memory value, not from the status object.
        json.setDeviceId(mDeviceId);

        // After the server accepts the status, the stored device id is re-read. The result is true
        // only if it equals the in-memory id.
        return mApi.updateDeviceStatus(json)
                .flatMap(new Function<DeviceInfoJson, ObservableSource<DeviceProxy>>() {
                    @Override
                    public ObservableSource<DeviceProxy> apply(DeviceInfoJson deviceInfoJson) throws Exception {
                        return mDb.getDeviceDao().getDeviceInfo();
                    }
                })
                .map(new Function<DeviceProxy, Boolean>() {
                    @Override
                    public Boolean apply(DeviceProxy deviceProxy) throws Exception {
                        // A null stored id counts as a mismatch, so the result is false.
                        boolean differentIds = deviceProxy.getDeviceId() == null ||
                                !deviceProxy.getDeviceId().equals(mDeviceId);

                        if (differentIds) {
                            Timber.e("Updated devices status id not same as deviceid in sessionrepo");
                            Timber.e("saved device id = " + deviceProxy.getDeviceId() +
                                    "\ninmemory device id = " + mDeviceId);
                        }

                        return !differentIds;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Throwable throwable) throws Exception {
                        Timber.d(throwable);

                        // Same 401/403 rule as the playlist: refresh and rerun with the same
                        // status. Any other error, or a failed refresh, emits false instead of an
                        // error.
                        if (throwable instanceof ApiException) {
                            ApiException apiE = (ApiException) throwable;

                            if (apiE.getErrorCode() == ApiException.ERROR_API &&
                                    (apiE.getApiError().getStatus() == 401
                                            || apiE.getApiError().getStatus() == 403)) {

                                return refreshApi().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            return updateDeviceStatus(status);

                                        } else {
                                            return Observable.just(false);
                                        }
                                    }
                                });
                            }
                        }

                        return Observable.just(false);
                    }
                });
    }

    /* Posts the logs to the backend server, then deletes them from the local DB
    whatever the upload result, so that logs do not pile up locally. */
    @Override
    public Observable<Boolean> postDeviceLogs(final DeviceLogsJson deviceLogsJson) {
               // The emitted value is whatever deleteRowData returns. Because both maps are
               // skipped when the call errors, the local row is deleted only after a response
               // arrives.
               return mApi.postDeviceLogs(mDeviceId,deviceLogsJson)
                .map(new Function<Response<DeviceLogsJson>, Boolean>() {
                    @Override
                    public Boolean apply(Response<DeviceLogsJson> response) throws Exception {
                        return response.isSuccessful();
                    }
                })
                       .map(new Function<Boolean, Boolean>() {
                           @Override
                           public Boolean apply(Boolean isSuccess) throws Exception {

                               // The logs' uuid is used as the key of the row to delete.
                               String rowidToDelete = deviceLogsJson.getUuid();

                               return deleteLogFromDb(rowidToDelete);
                           }
                       })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                        Timber.d(throwable);

                        if (throwable instanceof ApiException) {
                            ApiException apiE = (ApiException) throwable;

                            // A 401/403 API error refreshes the token and reposts the same logs.
                            // Every other error emits false and leaves the row in the database.
                            if (apiE.getErrorCode() == ApiException.ERROR_API &&
                                    (apiE.getApiError().getStatus() == 401
                                            || apiE.getApiError().getStatus() == 403)) {

                                return refreshApi().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            return postDeviceLogs(deviceLogsJson);

                                        } else {
                                            return Observable.just(false);
                                        }
                                    }
                                });
                            }
                        }

                        return Observable.just(false);
                    }
                });
    }

    // Runs synchronously on whichever thread delivers the upload response.
    private Boolean deleteLogFromDb(String rowidToDelete) {
        return mDb.getDeviceLogsDao().deleteRowData(rowidToDelete);
    }

    @Override
    public void deleteAllLogs() {
       mDb.getDeviceLogsDao().deleteAllDeviceLogs();
    }

    @Override
    public void close() throws IOException {
        mSessionRepoThread.post(new Runnable() {
            @Override
            public void run() {
                if (mDeviceSub != null && !mDeviceSub.isDisposed()) {
                    mDeviceSub.dispose();
                }

                if (mAccessTokenSub != null && !mAccessTokenSub.isDisposed()) {
                    mAccessTokenSub.dispose();
                }
            }
        });

        mSessionRepoThread.safeStop();
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }
}
