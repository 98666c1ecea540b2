/*
 * Runs the home screen's startup chain as RxJava streams: time sync, device registration, then
 * either authentication with stored organization credentials or display of the device id, and
 * finally loading the scheduled playlist. Each stream works on the io scheduler and delivers on
 * the main thread. View updates go through pushActionToView, which runs them at once when a view
 * is attached and otherwise queues them for performPendingActions. Subscriptions are collected so
 * onCleared can dispose them. An organization assignment pushed from the pubsub service goes
 * straight to loading the playlist.
 */
package tv.lanvira.player.home;

import com.jalridor.timesyncer.TimeSyncer;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import timber.log.Timber;

import tv.lanvira.player.network.ApiException;
import tv.lanvira.player.network.models.device.OrganizationJson;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.services.pubsub.AssignOrgListener;
import tv.lanvira.player.services.pubsub.PubsubListenerService;
import tv.lanvira.player.utility.ErrorUtils;

/**
 * Syncs the time, registers the device, authenticates it with the organization
 * credentials if present and loads the scheduled playlist.
 */
public class HomePresenterImpl implements HomePresenter, AssignOrgListener {
    /**
     * Null between onStop and onStart. Only actions wrapped by pushActionToView handle that;
     * syncTime, registerDevice and authenticateUsingConfig call the view directly and need one
     * attached.
     */
    private HomeView mView;
    private AuthenticationRepo mAuthRepo;
    private ErrorUtils mErrorUtils;
    private Scheduler mMainThreadScheduler;
    private List<Disposable> mSubscriptions = new ArrayList<>();
    private TimeSyncer mTimeSyncer;
    /**
     * FIFO of view updates produced while no view was attached, drained in arrival order.
     */
    private Queue<Runnable> mPendingActions = new LinkedList<>();
    private DeviceLog mDeviceLog;

    public HomePresenterImpl(final AuthenticationRepo authenticationRepo,
                             final ErrorUtils errorUtils,
                             final Scheduler mainScheduler,
                             final TimeSyncer timeSyncer,
                             final DeviceLog deviceLog) {
        mAuthRepo = authenticationRepo;
        mErrorUtils = errorUtils;
        mMainThreadScheduler = mainScheduler;
        mTimeSyncer = timeSyncer;
        mDeviceLog = deviceLog;
        // Registered at construction, so organization assignments reach this presenter from the
        // moment it exists, with or without a view attached.
        PubsubListenerService.registerAssignOrgListener(this);
    }

    /**
     * Runs the action now if a view is attached, otherwise defers it; callers therefore never
     * reach a null view inside the runnable.
     */
    private void pushActionToView(Runnable runnable) {
        if (mView != null) {
            runnable.run();
        } else {
            mPendingActions.add(runnable);
        }
    }

    @Override
    public void syncTime() {
        // Every time sync also checks for an app update, including the resync after a 404 during
        // authentication.
        mView.checkAppUpdateAvailable();
        mView.showProgress();
        Disposable subscription = mTimeSyncer.syncTime()
                .subscribeOn(Schedulers.io())
                .observeOn(mMainThreadScheduler)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(final Long offset) throws Exception {
                        Timber.d("Time Offset = " + offset);
                        mDeviceLog.logEvent(DeviceLog.TIME_OFFSET, "Time Offset = " + offset, null);
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideProgress();
                                mView.publishTimeSyncSuccess();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        // The message is resolved as soon as the error arrives, so a queued action
                        // shows the text computed at that moment.
                        final String errorMessage = mErrorUtils.getMessageForThrowable(throwable);
                        mDeviceLog.logEvent(DeviceLog.TIME_OFFSET, "Time Offset " + errorMessage, null);
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideProgress();
                                mView.showSyncTimeError(errorMessage);
                            }
                        });
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void takeView(HomeView homeView) {
        mView = homeView;
    }

    private void authenticateUsingConfig(OrganizationJson orgData) {
        mView.showProgress();
        // Password grant using the organization's client id, secret, username and password. On
        // success the session goes to the view, and the playlist load starts right away without
        // waiting for that queued view action.
        Disposable subscription = mAuthRepo.createSession("password",
                orgData.getClientId(),
                orgData.getClientSecret(),
                orgData.getUsername(),
                orgData.getPassword())
                .subscribeOn(Schedulers.io())
                .observeOn(mMainThreadScheduler)
                .subscribe(new Consumer<SessionRepo>() {
                    @Override
                    public void accept(final SessionRepo sessionRepo) throws Exception {
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                mView.createSession(sessionRepo);
                                mView.hideProgress();
                            }
                        });
                        schedulePlaylist(sessionRepo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            // Only error code 12346 with HTTP status 404 restarts the flow. Any
                            // other ApiException hides the progress and shows the error.
                            if (exception.getErrorCode() == ApiException.ERROR_API
                                    && exception.getApiError().getStatus() == 404) {
                                pushActionToView(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stored data is no longer valid on the server: clear it and start over
                                        mAuthRepo.deleteAll(mView.getContext());
                                        // syncTime runs inside the queued action, so the restart
                                        // waits until a view is attached.
                                        syncTime();
                                    }
                                });
                                Timber.d("WTF: AUTH");
                            } else {
                                // Other API errors take the same path as an organization failure
                                // reported by pubsub.
                                onError(throwable);
                            }
                        } else {
                            Timber.e(throwable);
                            final String errorMessage = mErrorUtils.getMessageForThrowable(throwable);
                            pushActionToView(new Runnable() {
                                @Override
                                public void run() {
                                    mView.hideProgress();
                                    mView.showErrorAuthenticating(errorMessage);
                                }
                            });
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isEmptyString(String input) {
        return input == null || input.isEmpty();
    }

    @Override
    public void registerDevice() {
        mView.showProgress();
        // Delivers on AndroidSchedulers.mainThread directly rather than the injected scheduler
        // that the other streams use.
        Disposable subscription = mAuthRepo.registerDevice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(final Device device) throws Exception {
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                // Read inside the queued action because it needs the view's
                                // context. All four credential fields must be non-empty to
                                // authenticate, so one missing field, such as an empty password,
                                // sends the device to the registration page instead.
                                OrganizationJson organization = mAuthRepo.getOrganizationData(mView.getContext());
                                if (!(isEmptyString(organization.getClientId())) && !(isEmptyString(organization.getClientSecret())) && !(isEmptyString(organization.getUsername())) && !(isEmptyString(organization.getPassword()))) {
                                    authenticateUsingConfig(organization);
                                } else {
                                    mView.showDeviceId(device.deviceId);
                                    mDeviceLog.logEvent(DeviceLog.DEVICE_ID_RECEIVED, device.deviceId, null);
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideProgress();
                                // The message is computed twice: once for the view and once for
                                // the device log.
                                mView.showReadConfigError(mErrorUtils.getMessageForThrowable(throwable));
                                mDeviceLog.logEvent(DeviceLog.DEVICE_ID_FAIL, mErrorUtils.getMessageForThrowable(throwable), null);
                            }
                        });
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Called with a session from either authentication or a pubsub assignment. The progress action
     * is pushed before subscribing, so when no view is attached it enters the queue ahead of the
     * result action and replays first.
     */
    void schedulePlaylist(final SessionRepo sessionRepo) {
        pushActionToView(new Runnable() {
            @Override
            public void run() {
                mView.showProgress();
            }
        });
        Disposable subscription = sessionRepo
                .getScheduledPlaylist()
                .subscribeOn(Schedulers.io())
                .observeOn(mMainThreadScheduler)
                .subscribe(new Consumer<List<Content>>() {
                    @Override
                    public void accept(final List<Content> contents) throws Exception {
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideProgress();
                                mView.publishPlaylistLoaded();
                                // An empty list still counts as loaded: the device is marked
                                // configured first, and then the unconfigured-playlist message is
                                // shown.
                                if (contents.isEmpty()) {
                                    mView.showDevicePlaylistUnconfiguredError();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        final String errorMessage = mErrorUtils.getMessageForThrowable(throwable);
                        pushActionToView(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideProgress();
                                mView.showErrorAuthenticating(errorMessage);
                            }
                        });
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public synchronized void onCleared() {
        Iterator<Disposable> iterator = mSubscriptions.iterator();
        while (iterator.hasNext()) {
            Disposable disposable = iterator.next();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public void performPendingActions() {
        // Runs on the caller's thread in queue order. It is called from onResume after the view is
        // attached, so every action can dereference mView.
        while (!mPendingActions.isEmpty()) {
            Runnable runnable = mPendingActions.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public void onOrganizationAssigned(final SessionRepo sessionRepo) {
        // Queued like the other paths, so an assignment that arrives while no view is attached
        // hides the web view once one is.
        pushActionToView(new Runnable() {
            @Override
            public void run() {
                mView.hideWebView();
            }
        });
        // The playlist load starts immediately, even if hiding the web view is still queued.
        schedulePlaylist(sessionRepo);
    }

    @Override
    public void onError(final Throwable throwable) {
        pushActionToView(new Runnable() {
            @Override
            public void run() {
                mView.hideProgress();
                mView.showErrorAuthenticating(mErrorUtils.getMessageForThrowable(throwable));
            }
        });
    }
}
