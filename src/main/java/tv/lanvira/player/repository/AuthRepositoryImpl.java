/*
 * Builds an authenticated session. It gets an OAuth access token from the database or the network,
 * fetches and stores the app config, checks or registers the device, and hands the API client and
 * device id to the shared Repository so it can create its content repo. Database writes are
 * started on new threads, and the chains that start them do not wait for them. If the online path
 * fails, createSession falls back to checkDevice, which rebuilds the session from the stored
 * token, config and device alone. Organization credentials live apart from this, in private
 * SharedPreferences.
 */
package tv.lanvira.player.repository;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.AccessTokenProxy;
import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.network.ApiException;
import tv.lanvira.player.network.LanviraTvApi;
import tv.lanvira.player.network.LanviraTvApiAuthenticator;
import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.network.models.device.OrganizationJson;
import tv.lanvira.player.network.models.oauth.OAuthResponse;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.DeviceLogs;

class AuthRepositoryImpl implements AuthenticationRepo {

    /**
     * Name of the private SharedPreferences file that holds the four organization credential keys
     * below; saveOrganizationData, getOrganizationData and deleteOrganization all open this same
     * file.
     */
    private static final String PREF_ORG_DATA = "pref-org-data";
    private static final String KEY_CLIENT_ID = "clientID";
    private static final String KEY_CLIENT_SECRET = "clientSecret";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private Function<AppConfig, AppConfigProxy> mAppConfigToProxyMapper;
    private Function<AppConfigJson, AppConfig> mAppConfigJsonToModelMapper;
    private Database mDb;
    private LanviraTvApiAuthenticator mAuthenticator;
    /**
     * The shared Repository: the constructor sets up its device logger, each successful session
     * calls createContentRepo on it, and this same instance is what the session chains emit.
     */
    Repository mRepository;
    private Function<DeviceProxy, Device> mDeviceProxyToImmutableMapper;

    AuthRepositoryImpl(Database database, Function<AppConfig, AppConfigProxy> mapFromAppConfigModel,
                       Function<AppConfigJson, AppConfig> mapFromJsonToAppModel,
                       LanviraTvApiAuthenticator authenticator, Repository repository,
                       Function<DeviceProxy, Device> mapDeviceProxy,
                       Function<DeviceLogs, DeviceLogsProxy> mapper) {
        mDb = database;
        mAppConfigToProxyMapper = mapFromAppConfigModel;
        mAppConfigJsonToModelMapper = mapFromJsonToAppModel;
        mAuthenticator = authenticator;
        mRepository = repository;
        mDeviceProxyToImmutableMapper = mapDeviceProxy;
        // The DeviceLogs mapper is passed on here and not stored, so the logger database is set up
        // as soon as this object is constructed.
        mRepository.createDeviceLoggerDb(database, mapper);
    }
  
    private void saveAppConfig(AppConfigProxy appConfig) {
        // Fire-and-forget: the write runs on a new thread and nothing waits for it or sees its
        // errors.
        mDb.getAppConfigDao().saveAppConfig(appConfig).subscribeOn(Schedulers.newThread()).subscribe();
    }

  private boolean isStringEmpty(String input) {
    if (input == null || input.isEmpty()) return true;
    return false;
  }

  /**
   * Calls the OAuth endpoint and stores both the access and refresh tokens as a side effect,
   * without waiting for the write. Downstream it emits only the access token string.
   */
  private Observable<String> getAccessTokenFromNetwork(final String grantType, final String clientId,
                                                       final String clientSecret, final String username,
                                                       final String password) {
    return mAuthenticator.authenticate(grantType, clientId, clientSecret, username, password)
                         .doOnNext(new Consumer<OAuthResponse>() {
                           @Override
                           public void accept(OAuthResponse oAuthResponse) throws Exception {
                             mDb.getDeviceDao().saveAccessToken(
                               new AccessTokenProxy(oAuthResponse.getAccessToken(), oAuthResponse.getRefreshToken()))
                                .subscribeOn(Schedulers.newThread())
                                .subscribe();
                           }
                         })
                         .map(new Function<OAuthResponse, String>() {
                           @Override public String apply(OAuthResponse oAuthResponse) throws Exception {
                              return oAuthResponse.getAccessToken();
                           }
                         });
  }

  /**
   * A stored row whose access token is null or empty becomes an error, so the offline path in
   * checkDevice fails instead of building an API client with no token.
   */
  private Observable<AccessTokenProxy> getAccessTokenWithCheckFromDb() {
      return mDb.getDeviceDao().getAccessToken().map(new Function<AccessTokenProxy, AccessTokenProxy>() {
        @Override
        public AccessTokenProxy apply(
          AccessTokenProxy accessTokenProxy) throws Exception {
          if (isStringEmpty(accessTokenProxy.getAccessToken())) throw new NullPointerException();
          return accessTokenProxy;
        }
      });
  }

  /**
   * Turns a config with a missing or empty API server into an error, for the same reason as the
   * token check above.
   */
  private Observable<AppConfigProxy> getAppConfigWithCheckFromDb() {
    return mDb.getAppConfigDao().getAppConfig().map(new Function<AppConfigProxy, AppConfigProxy>() {
        @Override public AppConfigProxy apply(AppConfigProxy appConfigProxy) throws Exception {
          if (appConfigProxy.getApiServer() == null || appConfigProxy.getApiServer().isEmpty()) {
            throw new NullPointerException();
          }
          return appConfigProxy;
        }
      });
  }

  /**
   * Turns a stored device with a null or empty id into an error, so checkDevice cannot produce a
   * session without a device id.
   */
  private Observable<DeviceProxy> getDeviceWithCheckFromDb() {
    return mDb.getDeviceDao().getDeviceInfo().map(new Function<DeviceProxy, DeviceProxy>() {
        @Override public DeviceProxy apply(DeviceProxy deviceProxy) throws Exception {
          if (isStringEmpty(deviceProxy.getDeviceId())) throw new NullPointerException();
          return deviceProxy;
        }
      });
  }

  /**
   * Returns a step for checkDevice that, given the stored config, builds an API client from the
   * stored token and that config's server. It then pairs the client with the stored device id, and
   * any failure of the device check propagates as is.
   */
  private Function<AppConfigProxy, Observable<ApiDeviceIdZip>> flatMapToApiDeviceIdZip(
    final AccessTokenProxy accessTokenProxy) {
    return new Function<AppConfigProxy, Observable<ApiDeviceIdZip>>() {
      @Override
      public Observable<ApiDeviceIdZip> apply(AppConfigProxy appConfigProxy) throws Exception {
        final LanviraTvApi api = mAuthenticator.getApi(accessTokenProxy.getAccessToken(),
          appConfigProxy.getApiServer());
        return getDeviceWithCheckFromDb().map(new Function<DeviceProxy, ApiDeviceIdZip>() {
          @Override public ApiDeviceIdZip apply(DeviceProxy deviceProxy) throws Exception {
            return new ApiDeviceIdZip(api, deviceProxy.getDeviceId());
          }
        });
      }
    };
  }

  /**
   * Offline path used only as a fallback by createSession: stored token, then stored config, then
   * stored device, each checked for emptiness. It makes no network request.
   */
  private Observable<Repository> checkDevice() {
      return getAccessTokenWithCheckFromDb().flatMap(new Function<AccessTokenProxy, ObservableSource<ApiDeviceIdZip>>() {
        @Override
        public ObservableSource<ApiDeviceIdZip> apply(AccessTokenProxy accessTokenProxy) throws Exception {
          return getAppConfigWithCheckFromDb().flatMap(flatMapToApiDeviceIdZip(accessTokenProxy));
        }
      }).map(mapToRepositoryFromApiDeviceIdZip());
  }

    /**
     * Unlike getAccessTokenWithCheckFromDb, an empty stored token here is not an error. It
     * triggers a fresh OAuth request with the given credentials, and a non-empty stored token is
     * used as is.
     */
    private Observable<String> tryGetDbTokenElseNetwork(final String grantType, final String clientId,
                                                        final String clientSecret, final String username,
                                                        final String password) {
      return mDb.getDeviceDao().getAccessToken().flatMap(new Function<AccessTokenProxy, ObservableSource<String>>() {
          @Override
          public ObservableSource<String> apply(final AccessTokenProxy accessTokenProxy) throws Exception {
            final String token = accessTokenProxy.getAccessToken();
            if (token == null || token.isEmpty()) {
              return getAccessTokenFromNetwork(grantType, clientId, clientSecret, username, password);
            }
            return Observable.just(token);
          }
      });
    }

    private Function<String, ObservableSource<ApiDeviceIdZip>> getApiDeviceIdZipFromNetwork(
      final String grantType, final String clientId, final String clientSecret, final String username,
      final String password) {
        return new Function<String, ObservableSource<ApiDeviceIdZip>>() {
            @Override
            public ObservableSource<ApiDeviceIdZip> apply(final String accessToken) throws Exception {
                // A one-element array lets the retry step below swap in a newly issued token.
                // Example: stored token A is rejected while fetching the config, the network
                // returns B, token[0] becomes B, and the API client is built with B rather than A.
                final String[] token = {accessToken};
                // Any error while fetching the config, not only an authorization failure, leads to
                // one fresh token request and one retry. A second failure propagates to
                // authenticate's caller.
                return mAuthenticator.getAppConfig(mRepository.getIncremental(), accessToken)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<AppConfigJson>>() {
                      @Override
                      public ObservableSource<AppConfigJson> apply(Throwable throwable) throws Exception {
                        return getAccessTokenFromNetwork(grantType, clientId, clientSecret, username, password)
                          .flatMap(new Function<String, ObservableSource<AppConfigJson>>() {
                            @Override
                            public ObservableSource<AppConfigJson> apply(String accessToken) throws Exception {
                              token[0] = accessToken;
                              return mAuthenticator.getAppConfig(mRepository.getIncremental(), accessToken);
                            }
                          });
                      }
                    })
                    .map(mAppConfigJsonToModelMapper)
                    .doOnNext(new Consumer<AppConfig>() {
                      @Override public void accept(AppConfig appConfig) throws Exception {
                        saveAppConfig(mAppConfigToProxyMapper.apply(appConfig));
                      }
                    })
                    .flatMap(new Function<AppConfig, ObservableSource<ApiDeviceIdZip>>() {
                      @Override
                      public ObservableSource<ApiDeviceIdZip> apply(AppConfig appConfig) throws Exception {
                        // The API is built from the config just fetched, not the stored one, and the
                        // token that fetched it, so a changed API server takes effect in this same
                        // session.
                        LanviraTvApi lanviraTvApi = mAuthenticator.getApi(token[0], appConfig.apiServer);
                        return checkIfStoredDeviceIdIsValidElseRegisterDevice(lanviraTvApi);
                      }
                    });
            }
        };
    }

    /**
     * Online path: token from the database or network, then config from the network, then a
     * checked or newly registered device, then the Repository is set up from the resulting API
     * client and device id.
     */
    private Observable<Repository> authenticate(final String grantType, final String clientId, final String clientSecret,
                                               final String username, final String password) {
        return tryGetDbTokenElseNetwork(grantType, clientId, clientSecret,
         username, password)
          .flatMap(getApiDeviceIdZipFromNetwork(grantType, clientId, clientSecret,
            username, password))
          .map(mapToRepositoryFromApiDeviceIdZip());
    }

  /**
   * Has a side effect on every emission: the shared Repository rebuilds its content repo for the
   * given API and device id. The same Repository instance is then returned.
   */
  private Function<ApiDeviceIdZip, Repository> mapToRepositoryFromApiDeviceIdZip() {
    return new Function<ApiDeviceIdZip, Repository>() {
        @Override
        public Repository apply(ApiDeviceIdZip apiDeviceIdZip) throws Exception {
          mRepository.createContentRepo(mDb, apiDeviceIdZip.lanviraTvApi,
            apiDeviceIdZip.deviceId);
          return mRepository;
        }
      };
  }

  /**
   * Immutable pair carrying the API client and the device id from the device check to
   * mapToRepositoryFromApiDeviceIdZip.
   */
  private static final class ApiDeviceIdZip {
    final LanviraTvApi lanviraTvApi;
    final String deviceId;
    ApiDeviceIdZip(LanviraTvApi lanviraTvApi, String deviceId) {
        this.lanviraTvApi = lanviraTvApi;
        this.deviceId = deviceId;
    }
  }

  /**
   * Makes no request: it wraps the stored device id in a new DeviceInfoJson, so the stored id is
   * kept when the server lookup failed without an ApiException.
   */
  private ObservableSource<DeviceInfoJson> checkIfDeviceNotFoundElseReturnDbDevice(DeviceProxy deviceProxy) {
    final DeviceInfoJson deviceInfoJson = new DeviceInfoJson();
    deviceInfoJson.setDeviceId(deviceProxy.getDeviceId());
    return Observable.just(deviceInfoJson);
  }

    /**
     * If the stored id is empty, registers a new device. Otherwise it asks the server about that
     * id. An ApiException fails the chain, any other error keeps the stored id, and a reply with
     * an empty id also leads to registration.
     */
    private Observable<ApiDeviceIdZip> checkIfStoredDeviceIdIsValidElseRegisterDevice(final LanviraTvApi api) {
        return mDb.getDeviceDao().getDeviceInfo().flatMap(new Function<DeviceProxy, ObservableSource<ApiDeviceIdZip>>() {
            @Override
            public ObservableSource<ApiDeviceIdZip> apply(final DeviceProxy deviceProxy) throws Exception {
                if (!isStringEmpty(deviceProxy.getDeviceId())) {
                    return api.getDevice(deviceProxy.getDeviceId())
                            .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends DeviceInfoJson>>() {
                                @Override
                                public ObservableSource<? extends DeviceInfoJson> apply(Throwable throwable) throws Exception {
                                    if (throwable instanceof ApiException) {
                                        return Observable.error(throwable);
                                    }
                                    return checkIfDeviceNotFoundElseReturnDbDevice(deviceProxy);
                                }
                            })
                            .flatMap(new Function<DeviceInfoJson, ObservableSource<ApiDeviceIdZip>>() {
                                @Override
                                public ObservableSource<ApiDeviceIdZip> apply(DeviceInfoJson deviceInfoJson) throws Exception {
                                    if (isStringEmpty(deviceInfoJson.getDeviceId())) {
                                        return registerNewDevice(api);
                                    }
                                    return Observable.just(new ApiDeviceIdZip(api, deviceInfoJson.getDeviceId()));
                                }
                            });
                }
                return registerNewDevice(api);
            }
        });
    }

    /**
     * Registers with version, name and build values from the Repository. It starts a delete of all
     * stored devices and a save of the new id before emitting the pair, and neither write is
     * awaited.
     */
    private Observable<ApiDeviceIdZip> registerNewDevice(final LanviraTvApi api) throws InterruptedException {
        return api.registerDevice(mRepository.getAppVersion(), mRepository.getAppName(), mRepository.getIncremental())
                .doOnNext(new Consumer<DeviceInfoJson>() {
                    @Override
                    public void accept(DeviceInfoJson deviceInfoJson) throws Exception {
                        deleteAllDevices();
                        saveDevice(deviceInfoJson.getDeviceId());
                    }
                }).flatMap(new Function<DeviceInfoJson, ObservableSource<ApiDeviceIdZip>>() {
                    @Override
                    public ObservableSource<ApiDeviceIdZip> apply(DeviceInfoJson deviceInfoJson) throws Exception {
                        return Observable.just(new ApiDeviceIdZip(api, deviceInfoJson.getDeviceId()));
                    }
                });
    }

    @Override
    public void deleteAll(Context context) {
        // Wipes the database data and then the organization preferences. The preference clear uses
        // commit, so it has finished when this method returns.
        mDb.getDeviceDao().deleteAllRealmData().observeOn(Schedulers.newThread()).subscribe();
        deleteOrganization(context);
    }

    private void deleteAllDevices() {
        mDb.getDeviceDao().deleteAllDevices().observeOn(Schedulers.newThread()).subscribe();
    }

    private void saveDevice(String deviceId) {
        mDb.getDeviceDao().saveDevice(new DeviceProxy(deviceId)).subscribeOn(Schedulers.newThread()).subscribe();
        Timber.d("Device saved");
    }

    /**
     * Uses the stored device when reading it succeeds and its id is non-empty. A read error or an
     * empty id falls through to an unauthorised registration request, whose result is saved.
     */
    @Override
    public Observable<Device> registerDevice() {
        return getDeviceDb().onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Device>>() {
            @Override
            public ObservableSource<? extends Device> apply(Throwable throwable) throws Exception {
                return getDeviceNetwork(mRepository.getAppVersion(), mRepository.getAppName(),
                        mRepository.getIncremental());
            }
        }).flatMap(new Function<Device, ObservableSource<Device>>() {
            @Override
            public ObservableSource<Device> apply(Device device) throws Exception {
                if (device.deviceId != null && !device.deviceId.isEmpty()) {
                    return Observable.just(device);
                }
                return getDeviceNetwork(mRepository.getAppVersion(), mRepository.getAppName(),
                        mRepository.getIncremental());
            }
        });
    }

    private Observable<Device> getDeviceDb() {
        return mDb.getDeviceDao().getDeviceInfo().map(mDeviceProxyToImmutableMapper);
    }

    /**
     * Deletes all stored devices without waiting, then saves the returned id. Unlike saveDevice,
     * this save is part of the chain, so the emitted Device comes from the saved proxy.
     */
    private Observable<Device> getDeviceNetwork(String appVersion, String appName,
                                                String buildNumber) {
        return mAuthenticator.getDeviceUnAuthorised(appVersion, appName,
                buildNumber)
                .doOnNext(new Consumer<DeviceInfoJson>() {
                    @Override
                    public void accept(DeviceInfoJson deviceInfoJson) throws Exception {
                        deleteAllDevices();
                    }
                })
                .flatMap(new Function<DeviceInfoJson, ObservableSource<DeviceProxy>>() {
                    @Override
                    public ObservableSource<DeviceProxy> apply(DeviceInfoJson deviceInfoJson) throws Exception {
                        return mDb.getDeviceDao().saveDevice(new DeviceProxy(deviceInfoJson.getDeviceId()));
                    }
                })
                .map(mDeviceProxyToImmutableMapper);
    }

    /**
     * Tries the online path first. An ApiException of type ERROR_API with HTTP status 404 is
     * passed through as an error, while any other error falls back to the offline checkDevice
     * path. The Repository that results is reduced to its SessionRepo.
     */
    @Override
    public Observable<SessionRepo> createSession(String grantType, String clientId, String clientSecret,
                                             String username, String password) {
        return authenticate(grantType, clientId, clientSecret, username, password)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Repository>>() {
                    @Override
                    public ObservableSource<? extends Repository> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (apiException.getErrorCode() == ApiException.ERROR_API
                                    && apiException.getApiError().getStatus() == 404) {
                                return Observable.error(throwable);
                            }
                        }
                        return checkDevice();
                    }
                }).map(new Function<Repository, SessionRepo>() {
                    @Override
                    public SessionRepo apply(Repository repository) throws Exception {
                        return repository.getSessionRepo();
                    }
                });
    }

    @Override
    public void saveOrganizationData(Context context, OrganizationJson organizationJson) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREF_ORG_DATA, Context.MODE_PRIVATE).edit();
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Null values remove the key under the SharedPreferences rules.
        editor.putString(KEY_CLIENT_ID, organizationJson.getClientId())
                .putString(KEY_CLIENT_SECRET, organizationJson.getClientSecret())
                .putString(KEY_USERNAME, organizationJson.getUsername())
                .putString(KEY_PASSWORD, organizationJson.getPassword())
                .apply();
    }

    private void deleteOrganization(Context context) {
        context.getSharedPreferences(PREF_ORG_DATA, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Override
    public OrganizationJson getOrganizationData(Context context) {
        final OrganizationJson organizationJson = new OrganizationJson();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_ORG_DATA, Context.MODE_PRIVATE);
        // Any key that is missing, for example after deleteOrganization, leaves the matching field
        // null.
        organizationJson.setClientId(sharedPreferences.getString(KEY_CLIENT_ID, null));
        organizationJson.setClientSecret(sharedPreferences.getString(KEY_CLIENT_SECRET, null));
        organizationJson.setUsername(sharedPreferences.getString(KEY_USERNAME, null));
        organizationJson.setPassword(sharedPreferences.getString(KEY_PASSWORD, null));
        return organizationJson;
    }
}
