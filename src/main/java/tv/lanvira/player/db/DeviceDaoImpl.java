/*
 * Stores the device record, its content list and the single access token in the default Realm and
 * exposes each operation as an RxJava source whose work runs only on subscription. One-shot
 * Observables run a query or a transaction, emit at most one item, then complete. The Flowables
 * register a change listener on a query's results, emit the current first row straight away, and
 * then emit again on each change until they are disposed. Delete and token-save methods report
 * failure as a false item instead of an error. The read methods substitute a placeholder object
 * when the table is empty.
 */
package tv.lanvira.player.db;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import timber.log.Timber;

import tv.lanvira.player.db.models.dbproxy.AccessTokenProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

/**
 * Each Observable or Flowable opens its own default Realm instance on subscribe and closes it only
 * from the emitter's disposable, which also runs on completion; so the Observables emit unmanaged
 * copies, and the managed objects the Flowables emit stay usable until the subscriber disposes.
 */
class DeviceDaoImpl implements DeviceDao {

    /**
     * Replaces the content list of the device whose deviceId matches, inside one transaction. On
     * success no item is emitted, only completion. If no device has that id, findFirst returns
     * null, the setter call throws inside the transaction, and the error reaches onError.
     */
    public Observable<DeviceProxy> setContents(final String deviceId, final List<ContentProxy> contentProxyList) {
        return Observable.create(new ObservableOnSubscribe<DeviceProxy>() {
            @Override
            public void subscribe(final ObservableEmitter<DeviceProxy> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DeviceProxy deviceProxy = realm.where(DeviceProxy.class).equalTo("deviceId", deviceId).findFirst();
                            // The setter receives a fresh list holding only the given items, so
                            // the device's previous contents are no longer linked to it.
                            RealmList<ContentProxy> realmList = new RealmList<>();
                            realmList.addAll(contentProxyList);
                            deviceProxy.setContentProxies(realmList);
                            realm.copyToRealmOrUpdate(deviceProxy);
                        }
                    });
                } catch (Throwable t) {
                    emitter.onError(t);
                }
                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }

    /**
     * Emits true once the transaction commits. If it throws, the throwable is logged and false is
     * emitted, so this Observable never signals onError. Only rows of the device class are touched
     * by this query.
     */
    @Override
    public Observable<Boolean> deleteAllDevices() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<DeviceProxy> results = realm.where(DeviceProxy.class).findAll();
                            // The whole loop runs inside one transaction, so observers of the
                            // device results get a single change notification for all the
                            // deletions.
                            for (DeviceProxy deviceProxy : results) {
                                deviceProxy.delete();
                            }
                        }
                    });
                    emitter.onNext(true);
                } catch (Throwable t) {
                    Timber.d(t);
                    emitter.onNext(false);
                }
                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }

    /**
     * Calls deleteAll, which clears every class in the default realm's schema, not just device
     * data. That includes log rows and access tokens. It uses the same true/false reporting as
     * deleteAllDevices.
     */
    @Override
    public Observable<Boolean> deleteAllRealmData() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.deleteAll();
                        }
                    });
                    emitter.onNext(true);
                } catch (Throwable t) {
                    Timber.d(t);
                    emitter.onNext(false);
                }
                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }


    /**
     * The loop runs when saveDevice is called, not on subscription. It therefore changes the
     * passed object's content items even if the Observable is never subscribed. On subscribe, the
     * device is inserted or replaced by primary key, and any throwable is logged and forwarded to
     * onError.
     */
    @Override
    public Observable<DeviceProxy> saveDevice(final DeviceProxy device) {
        // Set the device id on each content item
        if (device.getContentProxies() != null) {
            for (ContentProxy contentProxy : device.getContentProxies()) {
                contentProxy.setDeviceId(device.getDeviceId());
            }
        }
        return Observable.create(new ObservableOnSubscribe<DeviceProxy>() {
            @Override
            public void subscribe(final ObservableEmitter<DeviceProxy> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    // The transaction callback can't assign to a local variable, so this mutable
                    // holder carries the managed result out of executeTransaction and into the
                    // copy below.
                    final DeviceDaoImpl.ManagedObjectHolder holder = new DeviceDaoImpl.ManagedObjectHolder();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Replaces any stored device with the same primary key, otherwise
                            // inserts it. The linked content items are written along with it.
                            holder.managedDeviceProxy = realm.copyToRealmOrUpdate(device);
                        }
                    });
                    Timber.d("Device saved id = " + device.getDeviceId());
                    // The emitted object is an unmanaged copy of the managed one, so it stays valid
                    // after completion closes this subscription's realm.
                    emitter.onNext(realm.copyFromRealm((DeviceProxy) holder.managedDeviceProxy));
                } catch (Throwable t) {
                    Timber.d(t);
                    emitter.onError(t);
                }

                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }

    /**
     * Always emits exactly one item unless the query throws: an unmanaged copy of the first device
     * row, or a new DeviceProxy built with null when there are no rows. Callers must recognise
     * that placeholder themselves.
     */
    @Override
    public Observable<DeviceProxy> getDeviceInfo() {
        return Observable.create(new ObservableOnSubscribe<DeviceProxy>() {
            @Override
            public void subscribe(final ObservableEmitter<DeviceProxy> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    RealmResults<DeviceProxy> devices = realm.where(DeviceProxy.class).findAll();
                    if (!devices.isEmpty()) {
                        emitter.onNext(realm.copyFromRealm(devices.first()));
                    } else {
                        emitter.onNext(new DeviceProxy(null));
                    }
                } catch (Throwable t) {
                    emitter.onError(t);
                }
                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }

    /**
     * Never completes on its own and ends only by disposal or error. Realm change listeners need a
     * Looper thread, so this must be subscribed on one. The items emitted are managed objects tied
     * to this subscription's realm and thread.
     */
    @Override
    public Flowable<DeviceProxy> observeDeviceInfo() {
        return Flowable.create(new FlowableOnSubscribe<DeviceProxy>() {
            @Override
            public void subscribe(final FlowableEmitter<DeviceProxy> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    final RealmResults<DeviceProxy> devices = realm.where(DeviceProxy.class)
                         .findAll();

                    final RealmChangeListener listener = new RealmChangeListener<RealmResults<DeviceProxy>>() {
                        @Override
                        public void onChange(RealmResults<DeviceProxy> devices) {
                            Timber.d("Device change listener called");
                            if (!devices.isEmpty()) {
                                e.onNext(devices.first());
                            }
                        }
                    };

                    // The cleanup is registered before the listener is added. If anything later in
                    // the try block throws, the onError path still removes the listener and closes
                    // the realm.
                    e.setDisposable(Disposables.fromRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Timber.d("device observer disposed");
                            devices.removeChangeListener(listener);
                            realm.close();
                        }
                    }));

                    // The listener is added before the initial read, so a change committed after
                    // this point still produces an emission.
                    devices.addChangeListener(listener);

                    // Gives subscribers the current state at once. The placeholder appears only
                    // here: once the table empties later, the listener skips its emission and
                    // subscribers keep the last row they received.
                    if (!devices.isEmpty()) {
                        e.onNext(devices.first());
                    } else {
                        e.onNext(new DeviceProxy(null));
                    }

                } catch (Throwable t) {
                    Timber.e(t);
                    e.onError(t);
                }
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Same pattern as observeDeviceInfo, for the access token table. The initial placeholder is a
     * token built from two nulls, and the Flowable runs until disposed.
     */
    @Override
    public Flowable<AccessTokenProxy> observeAccessToken() {
        return Flowable.create(new FlowableOnSubscribe<AccessTokenProxy>() {
            @Override
            public void subscribe(final FlowableEmitter<AccessTokenProxy> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    final RealmResults<AccessTokenProxy> accessTokens = realm.where(AccessTokenProxy.class)
                        .findAll();

                    final RealmChangeListener listener = new RealmChangeListener<RealmResults<AccessTokenProxy>>() {
                        @Override
                        public void onChange(RealmResults<AccessTokenProxy> accessTokenProxies) {
                            Timber.d("Accesstoken change listener called");
                            if (!accessTokenProxies.isEmpty()) {
                                e.onNext(accessTokenProxies.first());
                            }
                        }
                    };

                    e.setDisposable(Disposables.fromRunnable(new Runnable() {
                        @Override
                        public void run() {
                            accessTokens.removeChangeListener(listener);
                            realm.close();
                        }
                    }));

                    accessTokens.addChangeListener(listener);

                    if (!accessTokens.isEmpty()) {
                        e.onNext(accessTokens.first());
                    } else {
                        e.onNext(new AccessTokenProxy(null, null));
                    }

                } catch (Throwable t) {
                    Timber.e(t);
                    e.onError(t);
                }
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Mirrors getDeviceInfo: it emits an unmanaged copy of the first token row, or a token built
     * from two nulls when the table is empty.
     */
    @Override
    public Observable<AccessTokenProxy> getAccessToken() {
        return Observable.create(new ObservableOnSubscribe<AccessTokenProxy>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenProxy> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    RealmResults<AccessTokenProxy> accessTokenProxies = realm.where(AccessTokenProxy.class).findAll();
                    if (!accessTokenProxies.isEmpty()) {
                        emitter.onNext(realm.copyFromRealm(accessTokenProxies.first()));
                    } else {
                        emitter.onNext(new AccessTokenProxy(null, null));
                    }
                } catch (Throwable t) {
                    emitter.onError(t);
                }
                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }

    /**
     * Keeps at most one token row: existing tokens are deleted and the new one is inserted in the
     * same transaction. Listeners therefore see one change and never an empty table in between. A
     * failure emits false and is not logged.
     */
    @Override
    public Observable<Boolean> saveAccessToken(final AccessTokenProxy accessTokenProxy) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<AccessTokenProxy> tokens = realm.where(AccessTokenProxy.class).findAll();
                            tokens.deleteAllFromRealm();

                            realm.insertOrUpdate(accessTokenProxy);
                        }
                    });
                    emitter.onNext(true);
                } catch (Throwable t) {
                    emitter.onNext(false);
                }

                emitter.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));
                emitter.onComplete();
            }
        });
    }

    /**
     * A single-field box for the object returned by copyToRealmOrUpdate. The field is typed as
     * RealmObject, so saveDevice casts it back to DeviceProxy before copying.
     */
    private static class ManagedObjectHolder {
        private RealmObject managedDeviceProxy;
    }
}
