/*
 * Watches the device record from the read-only repository and, whenever it has content, downloads
 * the file of every playlist item through Glide. The watcher is subscribed on a dedicated handler
 * thread. For each emission it walks every content's playlist and calls downloadItem, which blocks
 * until Glide finishes. A failed download starts a retry every 15 seconds that ends at the first
 * success. All retries are held in one composite, so onDestroy can dispose them with the watcher
 * before it stops the thread. The repository is injected in onCreate, so it is set before any
 * start command arrives.
 */
package tv.lanvira.player.services.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.LazyHeaders;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.contentdisplay.image.GlideFileKeyUrl;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.immutables.content.PlaylistItem;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;

public class PlaylistItemsDownloaderService extends Service {

    /**
     * Holds every retry started, so onDestroy disposes them all.
     */
    private final CompositeDisposable mRetryDownloadDisposable = new CompositeDisposable();

    @Inject
    ReadonlyRepository mReadOnlyRepository;
    /**
     * Subscription to device updates; null until the first start command, and replaced each time
     * the error handler resubscribes.
     */
    private Disposable mDeviceWatcherDisposable;
    /**
     * Handler thread whose scheduler the watcher and the retries subscribe on; created in onCreate
     * and stopped only through onDestroy.
     */
    private ManagedHandlerThread mPlaylistItemsDownloaderServiceThread;


    /**
     * Starts the service with an explicit intent; onStartCommand then decides whether a watcher is
     * already running.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlaylistItemsDownloaderService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread and the injected repository must both exist before onStartCommand can
        // subscribe, which is why both are set up here.
        mPlaylistItemsDownloaderServiceThread = new ManagedHandlerThread(new HandlerThread("PlaylistItemsDownloaderServiceThread"));
        LanviraTvPlayerApplication lanviraTvPlayerApplication = (LanviraTvPlayerApplication) getApplicationContext();
        lanviraTvPlayerApplication.getAppComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command subscribes only while no earlier watcher runs, so repeated start() calls
        // leave one watcher for onDestroy to dispose.
        if (mDeviceWatcherDisposable == null || mDeviceWatcherDisposable.isDisposed()) {
            startDeviceWatcherAndDownloader();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and so resubscribes.
        return START_STICKY;
    }


    private void startDeviceWatcherAndDownloader() {
        mDeviceWatcherDisposable = mReadOnlyRepository
                .observeDevice()
                .filter(new Predicate<Device>() {
                    @Override
                    public boolean test(Device device) throws Exception {
                        // A device with null or empty content is dropped, so it triggers no
                        // download pass.
                        return device != null && device.content != null && !device.content.isEmpty();
                    }
                })
                .subscribeOn(mPlaylistItemsDownloaderServiceThread.getScheduler())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) throws Exception {
                        Timber.d("DownloadService: Device watcher called");
                        // Each emission downloads every item of every playlist again, including
                        // items fetched by an earlier pass; a null content, playlist or item list
                        // skips only that content.
                        for (Content content : device.content) {
                            if (content != null && content.playlist != null && content.playlist.items != null) {
                                for (PlaylistItem playlistItem : content.playlist.items) {
                                    // Each call blocks until its download finishes, so items are
                                    // fetched one after another.
                                    downloadItem(playlistItem);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        // Resubscribe so the watcher keeps running after an error
                        startDeviceWatcherAndDownloader();
                    }
                });
    }

    /**
     * Downloads one item's file and waits for the result; an item with no file is skipped. Any
     * Throwable from the download or the wait starts a retry instead of propagating, so one
     * failing item does not end the watcher's pass.
     */
    void downloadItem(PlaylistItem item) {
        if (item.file != null) {
            Timber.d("Download requested for item " + item.id + " and name = " + item.file.uploadedName + " Item Url: " + item.file.url);

            // The item id travels as a fileId request header with the Glide request.
            LazyHeaders headers = new LazyHeaders.Builder()
                    .addHeader("fileId", String.valueOf(item.id))
                    .build();
            try {
                Glide.with(getApplicationContext())
                        .download(new GlideFileKeyUrl(item.file.url, headers))
                        .submit()
                        .get();
            } catch (Throwable t) {
                Timber.d("Download failed" + t);
                retryDownloadEvery15secs(item);
            }
        }
    }

    /**
     * Polls every 15 seconds, with the first attempt 15 seconds after the call, until a download
     * returns a file that exists. A failed attempt maps to false and is filtered out, and take(1)
     * ends the stream on the first true. For example, failures at 15 s and 30 s and a success at
     * 45 s make three attempts and then complete. A retry for an item that never succeeds runs
     * until onDestroy.
     */
    void retryDownloadEvery15secs(final PlaylistItem item) {
        mRetryDownloadDisposable.add(Observable.interval(15, TimeUnit.SECONDS)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {

                        Timber.d("DownloadService: retrying download");
                        LazyHeaders headers = new LazyHeaders.Builder()
                                .addHeader("fileId", String.valueOf(item.id))
                                .build();
                        try {
                            // item.file is not checked here because downloadItem schedules retries
                            // only for items that have a file.
                            Timber.d("Retrying Download for item " + item.id + " and name = " + item.file.uploadedName + " Item Url: " + item.file.url);
                            return Glide.with(getApplicationContext())
                                    .download(new GlideFileKeyUrl(item.file.url, headers))
                                    .submit()
                                    .get()
                                    .exists();
                        } catch (Throwable t) {
                            Timber.d("Download retry failed: " + t);
                            return false;
                        }

                    }
                }).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                }).take(1)
                .subscribeOn(mPlaylistItemsDownloaderServiceThread.getScheduler())
                .subscribe());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both disposals run on the service thread. That runnable then posts safeStop to the main
        // thread, so the thread is stopped only after both disposals have run.
        mPlaylistItemsDownloaderServiceThread.post(new Runnable() {
            @Override
            public void run() {
                if (mDeviceWatcherDisposable != null && !mDeviceWatcherDisposable.isDisposed()) {
                    mDeviceWatcherDisposable.dispose();
                }

                if (mRetryDownloadDisposable != null && !mRetryDownloadDisposable.isDisposed()) {
                    mRetryDownloadDisposable.dispose();
                }

                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mPlaylistItemsDownloaderServiceThread.safeStop();
                    }
                });
            }
        });
    }

    /**
     * Returns null, so the service cannot be bound and is driven only through start.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
