/*
 * Stores device log rows in the default Realm. The three write methods are synchronous: each opens
 * a realm, runs one transaction, logs any exception instead of throwing it, and closes the realm
 * in finally. Saving caps the table by wiping it when it grows past a threshold. observeDeviceLogs
 * is the only asynchronous method; it pushes the first log row whenever the table changes, until
 * disposed.
 */
package tv.lanvira.player.db;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import timber.log.Timber;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;

class DeviceLogsDaoImpl implements DeviceLogsDao {

    /**
     * Failures are only logged, so the caller cannot tell whether the rows were removed.
     */
    @Override
    public void deleteAllDeviceLogs() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<DeviceLogsProxy> deviceLogsProxies = realm.where( DeviceLogsProxy.class)
                            .findAll();
                    deviceLogsProxies.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            Timber.e("Device Logs Dao Delete All Error: " + e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns true once the transaction commits, even when no row has that id, because
     * deleteFirstFromRealm on empty results returns false without throwing. If several rows share
     * the id, only the first is removed. False means opening the realm or the transaction threw.
     * On the true path, finally still closes the realm before the value is returned.
     */
    @Override
    public Boolean deleteRowData(final String logId) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<DeviceLogsProxy> deviceLogsProxies = realm.where( DeviceLogsProxy.class)
                        .equalTo("id", logId)
                        .findAll();
                    deviceLogsProxies.deleteFirstFromRealm();
                }
            });
            return true;
        } catch (Exception e) {
            Timber.e("Device Logs Dao delete row error" + e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
       return  false;
    }

    @Override
    public void saveDeviceLogs(final DeviceLogsProxy deviceLogsProxy) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Trace: with 500 rows the check fails and a new row makes 501; the next save
                    // sees 501 > 500, deletes everything and stores only the new row. So the table
                    // holds at most 501 rows, and the older logs are lost in one step rather than
                    // trimmed.
                    if (realm.where(DeviceLogsProxy.class).count() > 500) {
                        RealmResults<DeviceLogsProxy> allDeviceLogs = realm.where(DeviceLogsProxy.class).findAll();
                        allDeviceLogs.deleteAllFromRealm();
                        Timber.d("All device logs deleted");
                    }
                    // A row with the same primary key as the argument is replaced rather than
                    // duplicated, which leaves the count unchanged.
                    realm.copyToRealmOrUpdate(deviceLogsProxy);
                }
            });
        } catch (Exception e) {
            Timber.d("Device Logs Dao Save Logs Error: " + e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Unlike the device observers, nothing is emitted on subscribe. The first item arrives only
     * with a change notification, and only if the table is then non-empty. The query is unsorted,
     * so first() follows Realm's default result order. The item is a managed object valid until
     * disposal, and the subscribing thread needs a Looper for the listener.
     */
    @Override
    public Flowable<DeviceLogsProxy> observeDeviceLogs() {
        return Flowable.create(new FlowableOnSubscribe<DeviceLogsProxy>() {
            @Override
            public void subscribe(final FlowableEmitter<DeviceLogsProxy> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    final RealmResults<DeviceLogsProxy> logs = realm.where(DeviceLogsProxy.class).findAll();

                    final RealmChangeListener listener = new RealmChangeListener<RealmResults<DeviceLogsProxy>>() {
                        @Override
                        public void onChange(RealmResults<DeviceLogsProxy> logs) {
                            if (!logs.isEmpty()) {
                                e.onNext(logs.first());
                            }
                        }
                    };
                    e.setDisposable(Disposables.fromRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Timber.d("DeviceLogs observe disposed");
                            logs.removeChangeListener(listener);
                            realm.close();
                        }
                    }));
                    logs.addChangeListener(listener);
                } catch (Throwable t) {
                    Timber.d(t);
                    e.onError(t);
                }
            }
        }, BackpressureStrategy.LATEST);
    }
}
