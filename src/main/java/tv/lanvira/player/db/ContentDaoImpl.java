package tv.lanvira.player.db;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.realm.Realm;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

class ContentDaoImpl implements ContentDao {

    @Override
    public Observable<List<ContentProxy>> saveAllContent(final List<ContentProxy> contentProxies) {
        return Observable.create(new ObservableOnSubscribe<List<ContentProxy>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentProxy>> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();

                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The emitted list holds Realm-managed copies, not the objects passed
                            // in.
                            e.onNext(realm.copyToRealm(contentProxies));
                        }
                    });
                } catch (Throwable throwable) {
                    // After onError, the following onComplete call has no effect on the
                    // subscriber.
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
    public Observable<ContentProxy> saveContent(final ContentProxy contentProxy) {
        return Observable.create(new ObservableOnSubscribe<ContentProxy>() {
            @Override
            public void subscribe(final ObservableEmitter<ContentProxy> e) throws Exception {
                final Realm realm = Realm.getDefaultInstance();

                try {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The emitted object is the managed copy made by copyToRealm, not the
                            // argument.
                            e.onNext(realm.copyToRealm(contentProxy));
                        }
                    });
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
