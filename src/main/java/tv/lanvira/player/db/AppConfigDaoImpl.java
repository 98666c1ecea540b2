/*
 * Stores a single app configuration record in the default Realm and reads it back, either as
 * one-shot Rx streams or as a live stream that re-emits on change. Each subscription opens its own
 * Realm instance and closes it through the emitter's disposable or a finally block, so no Realm is
 * shared between calls. Saving replaces every stored config with the given one. Reads fall back to
 * a fresh AppConfigProxy when none is stored.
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
import io.realm.RealmResults;

import timber.log.Timber;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;

class AppConfigDaoImpl implements AppConfigDao {

    @Override
    public Observable<Boolean> saveAppConfig(final AppConfigProxy config) {

        // Nothing is written until subscription, and each subscriber runs its own
        // delete-and-insert transaction.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();

                try {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Clearing every row first keeps at most one config stored, so readers
                            // that take the first result get this one.
                            realm.delete(AppConfigProxy.class);

                            realm.insertOrUpdate(config);

                            e.onNext(true);
                        }
                    });
                } catch (Throwable throwable) {
                    // Any throw from the transaction is reported as a false value rather than
                    // through onError, so the stream still completes normally.
                    e.onNext(false);
                }

                // The onComplete call below disposes this resource, which closes the Realm opened
                // for this subscription.
                e.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        realm.close();
                    }
                }));

                e.onComplete();
            }
        });
    }

    @Override
    public Observable<AppConfigProxy> getAppConfig() {
        return Observable.create(new ObservableOnSubscribe<AppConfigProxy>() {
            @Override
            public void subscribe(ObservableEmitter<AppConfigProxy> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();

                try {
                    // Because saving keeps at most one row, first() is the only stored config. The
                    // copyFromRealm call detaches it so it stays readable after the finally block
                    // closes the Realm.
                    RealmResults<AppConfigProxy> configs = realm.where(AppConfigProxy.class).findAll();

                    if (configs != null && configs.size() > 0) {
                        emitter.onNext(realm.copyFromRealm(configs.first()));
                    }
                    else {
                        // When nothing is stored, a new, unsaved AppConfigProxy is emitted instead
                        // of no item.
                        emitter.onNext(new AppConfigProxy());
                    }

                }
                finally {
                    emitter.onComplete();

                    realm.close();
                }
            }
        });
    }

    @Override
    public Flowable<AppConfigProxy> observeAppConfig() {
        // The Realm stays open for the whole life of the stream because the live results and their
        // listener depend on it; it is closed only on disposal. LATEST backpressure keeps just the
        // newest config when the subscriber falls behind.
        return Flowable.create(new FlowableOnSubscribe<AppConfigProxy>() {
            @Override
            public void subscribe(final FlowableEmitter<AppConfigProxy> e) throws Exception {

                final Realm realm = Realm.getDefaultInstance();

                try {

                    final RealmResults<AppConfigProxy> appConfigs = realm.where(AppConfigProxy.class).findAll();

                    final RealmChangeListener<RealmResults<AppConfigProxy>> listener = new RealmChangeListener<RealmResults<AppConfigProxy>>() {
                        @Override
                        public void onChange(RealmResults<AppConfigProxy> value) {
                            // The emitted objects are live Realm objects, not copies, so they can
                            // only be read while this subscription's Realm is open. A change that
                            // leaves the table empty emits nothing.
                            if (!appConfigs.isEmpty()) {
                                e.onNext(appConfigs.first());
                            }
                        }
                    };

                    // Registering the cleanup before the listener means that disposal removes the
                    // listener and closes the Realm.
                    e.setDisposable(Disposables.fromRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Timber.d("appconfig observer disposed");
                            appConfigs.removeChangeListener(listener);
                            realm.close();
                        }
                    }));

                    appConfigs.addChangeListener(listener);

                    if (!appConfigs.isEmpty()) {
                        e.onNext(appConfigs.first());
                    }
                    else {
                        // For the first emission only, an empty table yields a new default
                        // AppConfigProxy, so subscribers get an initial value.
                        e.onNext(new AppConfigProxy());
                    }

                }

                catch (Throwable throwable) {
                    // The error ends the stream, which runs the disposable above if it is set.
                    Timber.d(throwable);
                    e.onError(throwable);
                }
            }
        }, BackpressureStrategy.LATEST);
    }
}
