/*
 * Watches the stored device record and opens a Socket.IO connection for each new non-empty device
 * id. Every "message" payload from that socket goes to the controller as JSON on the main thread.
 * The service is also the controller's subscriber: updatePlaylist refetches the scheduled playlist
 * and retries one second after each failure, and assignOrganization stores organization data,
 * creates a session and reports the outcome to the weakly held AssignOrgListener. Device
 * observation and socket setup run on one handler thread, and onDestroy posts their disposal onto
 * that same thread. It also logs image download progress as the registered progress listener.
 */
package tv.lanvira.player.services.pubsub;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.reactivestreams.Publisher;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.concurrency.ManagedHandlerThread;
import tv.lanvira.player.contentdisplay.DownloadProgressListener;
import tv.lanvira.player.contentdisplay.image.LanviraTvPlayerApplicationGlideModule;
import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.network.commander.LanviraTvSubscriber;
import tv.lanvira.player.network.models.device.OrganizationJson;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.utility.JsonUtil;

public class PubsubListenerService extends Service implements LanviraTvSubscriber, DownloadProgressListener {
    private static final String EVENT_SUBSCRIBE = "subscribe";
    /**
     * Last device id seen by the filter in observeDb; it starts as "" and becomes null after a
     * record without an id.
     */
    private String mDeviceId = "";
    /**
     * Only one listener is held; it is held weakly so a registered object can still be collected,
     * and each callback checks whether it is still reachable.
     */
    public static WeakReference<AssignOrgListener> mAssignOrgListener;
    /**
     * Its scheduler runs the device observer and the socket setup, and onDestroy posts disposal
     * onto it.
     */
    private ManagedHandlerThread mPubsubListenerServiceThread;
    /**
     * Subscription to the current socket; it is replaced each time the device id changes.
     */
    private Disposable mPubsubDisposable;
    private Disposable mDeviceSub;
    /**
     * Most recently created socket; each subscription to observePubsub overwrites it.
     */
    private Socket mSocket;

    @Inject
    ReadonlyRepository mReadOnlyRepo;
    @Inject
    LanviraTvPlayerController mController;
    @Inject
    AuthenticationRepo mAuthRepo;
    @Inject
    DeviceLog mDeviceLog;

    public static void start(Context context) {
        Context applicationContext = context.getApplicationContext();
        applicationContext.startService(new Intent(applicationContext, PubsubListenerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((LanviraTvPlayerApplication) getApplicationContext())
                .getAppComponent()
                .inject(this);

        // The progress listener is set through a static method, so progress from image downloads
        // is logged through this service instance.
        LanviraTvPlayerApplicationGlideModule.setDownloadProgressListener(this);
        // The thread is created here and its scheduler is used from onStartCommand onward, which
        // the service lifecycle always calls after onCreate.
        mPubsubListenerServiceThread = new ManagedHandlerThread(
                new HandlerThread("PubsubListenerServiceThread"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("PubsubListener service started");
        // A start command while the device observer runs keeps it, so no earlier one is left behind
        // (disposing it here would close its Realm off the service thread).
        observeDb();
        return START_STICKY;
    }

    /**
     * Subscribes at most one device observer; each emission that passes the filter opens a socket
     * for that device id.
     */
    private void observeDb() {
        if (mDeviceSub != null && !mDeviceSub.isDisposed())
            return;
        mDeviceSub = mReadOnlyRepo
                .observeDevice()
                .onErrorResumeNext(new Function<Throwable, Publisher<? extends Device>>() {
                    @Override
                    public Publisher<? extends Device> apply(Throwable throwable) throws Exception {
                        return Flowable.just(new Device(null, null));
                    }
                })
                .filter(new Predicate<Device>() {
                    @Override
                    public boolean test(Device device) throws Exception {
                        Timber.d("PubsubListener: Device isEmpty = %s", isEmptyString(device.deviceId));
                        // The null branch runs only after a record without an id. Trace: "" then
                        // "abc" passes because it differs from "". "abc" again is dropped. A null
                        // id is dropped and sets mDeviceId to null. "abc" after that passes
                        // through this branch, so the same id subscribes again.
                        if (mDeviceId == null) {
                            mDeviceId = device.deviceId;
                            return !isEmptyString(mDeviceId);
                        }

                        boolean should = !isEmptyString(device.deviceId)
                                && !mDeviceId.equals(device.deviceId);
                        mDeviceId = device.deviceId;
                        return should;
                    }
                })
                .subscribeOn(mPubsubListenerServiceThread.getScheduler())
                .subscribe(new Consumer<Device>() {
                               @Override
                               public void accept(Device device) throws Exception {
                                   Timber.d("PubsubListener: Device change onNext called");
                                   subscribeToPubsubNow(device.deviceId);
                               }
                           }
                );
        Timber.d("PubsubListener: Device observe started");
    }

    /**
     * Null and "" both count as no device id.
     */
    private boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Cold stream: each subscription builds and connects a new socket for deviceId. It emits
     * message payloads and never completes. Connection failures are only logged; the one error it
     * can emit is the URISyntaxException rethrown from IO.socket.
     */
    private Observable<String> observePubsub(final String deviceId) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient okhttpClient = mReadOnlyRepo.getOkhttpClient();
                // default settings for all sockets
                IO.setDefaultOkHttpCallFactory(okhttpClient);
                IO.setDefaultOkHttpWebSocketFactory(okhttpClient);

                try {
                    mSocket = IO.socket("https://notification.example/");
                } catch (URISyntaxException exception) {
                    throw new RuntimeException(exception);
                }
                // The listeners and the disposer capture this local, so they act on this
                // subscription's socket even after mSocket is reassigned.
                final Socket socket = mSocket;

                mSocket.on("connect", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // The subscribe event with the device id is sent on every connect of this
                        // socket, so a reconnect subscribes again.
                        socket.emit(EVENT_SUBSCRIBE, deviceId);
                        Timber.d("Pubsub Connected");
                        mDeviceLog.logEvent(DeviceLog.PUBSUB_CONNECTED,
                                "Subscribed to: " + deviceId, null);
                    }
                })
                        .on("disconnect", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                // Socket.IO may pass no arguments or a null first one; in that
                                // case "Empty Response" is logged.
                                String s = args.length > 0 && args[0] != null ? args[0].toString() : "Empty Response";
                                Timber.d("Pubsub On Disconnect: %s", s);
                                mDeviceLog.logEvent(DeviceLog.PUBSUB_FAILED, s, null);
                            }
                        })
                        .on("connect_error", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                String s = args.length > 0 && args[0] != null ? args[0].toString() : "Empty Response";
                                Timber.d("Pubsub On Connect Error: %s", s);
                                mDeviceLog.logEvent(DeviceLog.PUBSUB_FAILED, s, null);
                            }
                        })
                        .on("connect_timeout", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                String s = args.length > 0 && args[0] != null ? args[0].toString() : "Empty Response";
                                Timber.d("Pubsub On Connect Timeout Error: %s", s);
                                mDeviceLog.logEvent(DeviceLog.PUBSUB_FAILED, s, null);
                            }
                        })
                        .on("message", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                // Events without a first argument are dropped; otherwise the
                                // payload's toString() is passed downstream.
                                if (args.length > 0 && args[0] != null) {
                                    String s = args[0].toString();
                                    e.onNext(s);
                                    Timber.d("Pubsub OnTextMessage Receive: %s", s);

                                }
                            }
                        });
                // All listeners are attached before connect(), so the first connect event already
                // finds the subscribe handler.
                mSocket.connect();
                // Disposing the subscription disconnects the socket this subscription created, even
                // after a newer socket has replaced mSocket.
                e.setDisposable(Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("Pubsub disconnecting");
                        socket.disconnect();
                    }
                }));

            }
        });
    }

    @Override
    public void onProgress(String itemId, int percentage) {
        // Progress is stored as a JSON status for the item. For example, item "a1" at 40 gives
        // downloadStatusJson("a1", 40) and a log line ending "40%".
        mDeviceLog.logEvent(DeviceLog.DOWNLOAD_PROGRESS,
                null,
                JsonUtil.downloadStatusJson(itemId, percentage));
        Timber.d("Download progress for item id: " + itemId + "  " + percentage + "%");
    }

    private void subscribeToPubsubNow(String id) {
        // The earlier mPubsubDisposable is disposed before being replaced here, so a device id
        // change disconnects the previous socket.
        if (mPubsubDisposable != null)
            mPubsubDisposable.dispose();
        mPubsubDisposable = observePubsub(id)
                .subscribeOn(mPubsubListenerServiceThread.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String json) throws Exception {
                                   Timber.d(json);
                                   // The subscriber is set again before each dispatch, so the
                                   // controller's callbacks such as updatePlaylist and
                                   // assignOrganization reach this service.
                                   mController.setLanviraTvSubscriber(PubsubListenerService.this);
                                   mController.dispatchCommand(json);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.d(throwable);
                            }
                        }
                );

        Timber.d("Subscribed to pubsub");
    }

    @Override
    public void onDestroy() {
        Timber.d("PubsubListenerService: stopping");
        // Disposal is posted to the service thread that both subscriptions were subscribed on;
        // super.onDestroy() runs right after posting, before that runnable executes.
        mPubsubListenerServiceThread.post(new Runnable() {
            @Override
            public void run() {
                if (mDeviceSub != null && !mDeviceSub.isDisposed()) {
                    mDeviceSub.dispose();
                }

                if (mPubsubDisposable != null && !mPubsubDisposable.isDisposed()) {
                    mPubsubDisposable.dispose();
                }
            }
        });
        super.onDestroy();
    }

    @Override
    public void updatePlaylist() {
        SessionRepo repo = ((LanviraTvPlayerApplication) getApplicationContext())
                .getSessionRepo();
        if (repo == null) {
            return;
        }
        repo.getScheduledPlaylist()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<Content>>() {
                               @Override
                               public void accept(List<Content> contentList) throws Exception {
                                   // Each list the repository emits logs one PLAYLIST_UPDATED
                                   // event.
                                   mDeviceLog.logEvent(DeviceLog.PLAYLIST_UPDATED,
                                           null, null);
                                   Timber.d("getscheduled playlist success (.e the new playlist " +
                                           "was different than what was stored in local");
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.d(throwable);
                                poll();
                            }
                        }
                );
    }

    /**
     * One-shot retry: the timer fires once after one second and calls updatePlaylist, which
     * schedules another timer if it fails again.
     */
    private void poll() {
        Maybe.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updatePlaylist();
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void assignOrganization(OrganizationJson organizationJson) {

        mAuthRepo.saveOrganizationData(this, organizationJson);
        Timber.d("Get organization was successful = %s", organizationJson);
        mAuthRepo.createSession("password",
                organizationJson.getClientId(),
                organizationJson.getClientSecret(),
                organizationJson.getUsername(),
                organizationJson.getPassword())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SessionRepo>() {
                               @Override
                               public void accept(SessionRepo sessionRepo) throws Exception {
                                   ((LanviraTvPlayerApplication) getApplicationContext())
                                           .startSession(sessionRepo);
                                   mDeviceLog.logEvent(DeviceLog.DEVICE_TAG_ORG,
                                           null, null);
                                   AssignOrgListener assignOrgListener =
                                           mAssignOrgListener != null ? mAssignOrgListener.get() : null;
                                   if (assignOrgListener == null) {
                                       return;
                                   }
                                   assignOrgListener.onOrganizationAssigned(sessionRepo);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Session errors go only to the listener; with none reachable the
                                // error is dropped without logging.
                                AssignOrgListener assignOrgListener =
                                        mAssignOrgListener != null ? mAssignOrgListener.get() : null;
                                if (assignOrgListener == null) {
                                    return;
                                }
                                assignOrgListener.onError(throwable);
                            }
                        });
    }

    /**
     * Replaces any earlier listener; since only a weak reference is kept, the caller must hold its
     * own strong reference or callbacks are lost.
     */
    public static void registerAssignOrgListener(AssignOrgListener assignOrgListener) {
        mAssignOrgListener = new WeakReference<>(assignOrgListener);
    }
}
