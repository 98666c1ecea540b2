/*
 * Runs as a started Android service that asks the current session repository for the scheduled
 * playlist once an hour and logs each list it gets back. onStartCommand starts one interval chain
 * and keeps it in mPollDisposable. If that chain fails, it logs the error and calls poll() again,
 * which puts a fresh chain in the field. onDestroy disposes whichever chain the field holds at
 * that time.
 */
package tv.lanvira.player.services.polling;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.content.Content;

public class PlaylistSchedulePollingService extends Service {

    /**
     * The live interval chain: only poll() writes it, onStartCommand checks it and onDestroy
     * disposes it.
     */
    private Disposable mPollDisposable;

    public static void start(Context context) {
        context.startService(new Intent(context, PlaylistSchedulePollingService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command calls poll() only while no earlier interval runs, so onDestroy disposes
        // the one chain.
        if (mPollDisposable == null || mPollDisposable.isDisposed()) {
            poll();
        }
        // START_STICKY lets the system recreate the service after killing it; the new instance
        // starts with a null mPollDisposable, so polling starts again.
        return START_STICKY;
    }

    private void poll() {
        // interval emits its first tick only after one hour, so nothing is fetched at start; the
        // tick values 0, 1, 2 and so on are ignored.
        mPollDisposable = Observable.interval(1, TimeUnit.HOURS)
                .flatMap(new Function<Long, ObservableSource<List<Content>>>() {
                    @Override
                    public ObservableSource<List<Content>> apply(Long aLong) throws Exception {
                        // The repository is looked up on every tick, so a session started after
                        // the service is used from the next tick on.
                        SessionRepo repo = ((LanviraTvPlayerApplication) getApplicationContext())
                                .getSessionRepo();
                        if (repo != null) {
                            return repo.getScheduledPlaylist();
                        } else {
                            // With no session the tick yields an empty list, which logs as []
                            // instead of failing the chain.
                            return Observable.just(new ArrayList<Content>(0));
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<Content>>() {
                               @Override
                               public void accept(List<Content> contentList) throws Exception {
                                   Timber.d(contentList.toString());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable);
                                // The error has already ended this chain, so a new interval is
                                // built and the next fetch comes one hour later.
                                poll();
                            }
                        }
                );
    }

    @Override
    public void onDestroy() {
        if (mPollDisposable != null && !mPollDisposable.isDisposed()) {
            mPollDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
