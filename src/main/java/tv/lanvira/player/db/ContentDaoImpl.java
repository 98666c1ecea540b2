/*
 * Saves content items to the default Realm and reads them all back. Each method returns a cold
 * Observable that opens its own Realm per subscription. Writes run inside a transaction, and
 * results are emitted as copies detached from the Realm. The Realm is closed through the emitter's
 * disposable when the stream completes or fails, and failures reach the subscriber as onError.
 */
package tv.lanvira.player.db;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

class ContentDaoImpl implements ContentDao {

    @Override
    public Observable<List<ContentProxy>> saveAllContent(final List<ContentProxy> contentProxies) {
        // The list is written only on subscription, once for each subscriber.
        return Observable.create(new ObservableOnSubscribe<List<ContentProxy>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentProxy>> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                final List<ContentProxy> saved = new ArrayList<>();

                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // copyToRealm inserts rather than updates. If any item throws here,
                            // executeTransaction rolls back the whole transaction, so none of the
                            // list is stored.
                            saved.addAll(realm.copyToRealm(contentProxies));
                        }
                    });
                    // Emitted once committed: copies of the stored items, not the objects passed
                    // in, which stay valid after completion closes the Realm.
                    e.onNext(realm.copyFromRealm(saved));
                } catch (Throwable throwable) {
                    // After onError the emitter is already disposed, so the setDisposable call
                    // below closes the Realm at once and the later onComplete is ignored.
                    e.onError(throwable);
                }

                // Completion disposes this resource, which closes the Realm opened for this
                // subscription.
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
    public Observable<ContentProxy> saveContent(final ContentProxy contentProxy) {
        return Observable.create(new ObservableOnSubscribe<ContentProxy>() {
            @Override
            public void subscribe(final ObservableEmitter<ContentProxy> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();
                // A one-element array lets the anonymous transaction hand back the stored object,
                // since the local it captures must be final.
                final ContentProxy[] saved = new ContentProxy[1];

                try {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // As in saveAllContent, a throw here cancels the transaction and
                            // reaches the catch below.
                            saved[0] = realm.copyToRealm(contentProxy);
                        }
                    });
                    // Emitted once committed: a copy of the stored object, not the argument.
                    e.onNext(realm.copyFromRealm(saved[0]));
                } catch (Throwable throwable) {
                    e.onError(throwable);
                }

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
    public Observable<List<ContentProxy>> getContents() {
        return Observable.create(new ObservableOnSubscribe<List<ContentProxy>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ContentProxy>> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();

                // An empty table still produces one onNext, carrying an empty list.
                try {
                    // The results are copied out of this Realm, which completion closes, so they
                    // can still be read after completion.
                    emitter.onNext(realm.copyFromRealm(realm.where(ContentProxy.class).findAll()));

                } catch (Throwable throwable) {
                    emitter.onError(throwable);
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
}
