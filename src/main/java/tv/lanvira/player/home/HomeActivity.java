/*
 * Home screen of the kiosk player, which runs startup through HomePresenter and shows what the
 * presenter reports. It checks storage permission, asks the presenter to sync time and then
 * register the device, and implements HomeView so the presenter can call back for progress,
 * errors, the registration web page and handing the session and playlist state to the application
 * object. The view is attached in onCreate and onStart and detached in onStop. Actions the
 * presenter queued while the view was detached run in onResume through performPendingActions. Play
 * Core in-app updates are checked on resume, and checked again when an update flow returns without
 * success.
 */
package tv.lanvira.player.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalridor.kioskify.framework.KioskActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import javax.inject.Inject;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.ContentDisplayActivity;
import tv.lanvira.player.databinding.ActivityMainBinding;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.utility.FileUtils;

public class HomeActivity extends KioskActivity implements HomeView, HomeViewEventHandlers {
    /**
     * Filled by the home component's inject call in onCreate. It must be set before takeView, and
     * it is nulled in onDestroy once the activity is finishing.
     */
    @Inject
    HomePresenter mPresenter;

    @Inject
    FileUtils mFileUtils;

    /**
     * Preferences file and key where showDeviceId stores the latest device id, replacing any
     * earlier one.
     */
    private static final String PREF_DEVICE_ID = "device-id";
    private static final String KEY_DEVICE_ID = "deviceID";
    /**
     * Request codes that keep the storage permission result in onRequestPermissionsResult apart
     * from the update result in onActivityResult, so the two values must differ.
     */
    private static final int PERMISSION_REQUEST_WRITE_STORAGE = 1;
    private static final int REQUEST_CODE_UPDATE = 2;

    private ActivityMainBinding mMainBinding;
    private LanviraTvPlayerApplication mApplication;
    /**
     * Created once in onCreate and shared by both update checks.
     */
    private AppUpdateManager mAppUpdateManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mMainBinding.textAlert.setSelected(true);

        mApplication = (LanviraTvPlayerApplication) getApplicationContext();
        mApplication.getHomeComponent().inject(this); /** This also includes the injection of the HomePresenter inside the {@link HomeActivity} based on the magic of Dagger. */
        // Attached before any presenter call, because syncTime dereferences the view straight
        // away.
        mPresenter.takeView(this);
        mAppUpdateManager = AppUpdateManagerFactory.create(this);

        // Time sync, and registration after it, starts only once write storage is granted;
        // otherwise the flow resumes from onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            mPresenter.syncTime();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onContinueClicked(final View view) {
        // Restarts registration, which reads the organization data again and then either
        // authenticates or shows the device id.
        mPresenter.registerDevice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reattaches after onStop cleared the view. Results that arrived while the view was
        // detached sit in the presenter's queue until onResume drains them.
        mPresenter.takeView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Play Core in-app updates need Lollipop or later, so older devices skip the
        // stalled-update check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkAppUpdateStatus();
        }
        // Runs after onStart has attached the view, so queued actions can safely call back into
        // this activity.
        mPresenter.performPendingActions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With the view detached, the presenter queues its view actions instead of touching a
        // stopped activity.
        mPresenter.takeView(null);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed and the application drops its presenter only when the
        // activity is finishing; on a configuration change the presenter is left intact.
        if (isFinishing()) {
            mPresenter.onCleared();
            mPresenter = null;
            mApplication.detachHomePresenter();
        }
        super.onDestroy();
    }

    @Override
    public void createSession(SessionRepo sessionRepo) {
        mApplication.startSession(sessionRepo);
    }

    @Override
    public void showErrorAuthenticating(final String errorMessage) {
        mMainBinding.textAlert.setVisibility(View.VISIBLE);
        mMainBinding.textAlert.setText(errorMessage);
    }

    @Override
    public void showReadConfigError(final String errorMessage) {
        mMainBinding.textAlert.setVisibility(View.VISIBLE);
        mMainBinding.textAlert.setText(errorMessage);
    }

    @Override
    public void showSyncTimeError(final String errorMessage) {
        Timber.d("SyncTime called");
        // Posted to the view's message queue so the alert and the dialog are updated on the UI
        // thread. isFinishing is read when the runnable runs, not when the error arrives.
        mMainBinding.textAlert.post(new Runnable() {
            @Override
            public void run() {
                mMainBinding.textAlert.setVisibility(View.VISIBLE);
                mMainBinding.textAlert.setText(errorMessage);
                if (!isFinishing()) {
                    // Only show the dialog while the activity is still alive
                    showTimeSyncAutoDismissErrorDialog();
                }
            }
        });
    }

    @Override
    public void publishTimeSyncSuccess() {
        // Registration follows a successful time sync; this callback is what links the two steps.
        mPresenter.registerDevice();
    }

    @Override
    public void publishPlaylistLoaded() {
        // The presenter calls this before its empty-playlist check, so the application is marked
        // configured even when the playlist has no items.
        mApplication.setDeviceConfigured();
    }

    @Override
    public void showDevicePlaylistUnconfiguredError() {
        mMainBinding.textAlert.setVisibility(View.VISIBLE);
        mMainBinding.textAlert.setSelected(true);
        mMainBinding.textAlert.setText(getString(R.string.error_no_playlist));
    }

    @Override
    public void startDisplayContent(final Content content) {
        // finish makes onDestroy see isFinishing, so the presenter is cleared and detached from
        // the application.
        ContentDisplayActivity.startActivity(this, content);
        finish();
    }

    @Override
    public void showProgress() {
        mMainBinding.loader.setVisibility(View.VISIBLE);
        mMainBinding.textViewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Hides the whole registration block as well as the loader, so the device id page
        // disappears at the end of any progress cycle until showDeviceId makes it visible again.
        mMainBinding.registerWebView.setVisibility(View.GONE);
        mMainBinding.loader.setVisibility(View.GONE);
        mMainBinding.topViewBand.setVisibility(View.GONE);
        mMainBinding.registerDeviceHeading.setVisibility(View.GONE);
        mMainBinding.registerDeviceSubheading.setVisibility(View.GONE);
        mMainBinding.textViewLoading.setVisibility(View.GONE);
    }

    @Override
    public void showDeviceId(final String deviceId) {
        mMainBinding.registerDeviceHeading.setText(getString(R.string.register_device_heading, deviceId));
        // The page address is a fixed host followed by a path formatted from a string resource
        // with the device id.
        String url = "https://app.signage-host.example" + getString(R.string.register_device_weburl, deviceId);
        renderRegisterDeviceWebView(mMainBinding.registerWebView, url);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(PREF_DEVICE_ID, Context.MODE_PRIVATE);
        // apply writes asynchronously and replaces any id stored by an earlier registration.
        sharedPreferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        mMainBinding.registerDeviceSubheading.setText(getString(R.string.register_device_subheading, "https://app.signage-host.example"));

        // Made visible last, after the page load has started, because hideProgress hides these
        // same views.
        mMainBinding.topViewBand.setVisibility(View.VISIBLE);
        mMainBinding.registerDeviceHeading.setVisibility(View.VISIBLE);
        mMainBinding.registerDeviceSubheading.setVisibility(View.VISIBLE);
        mMainBinding.registerWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed only when an input method is attached and accepting text, so
        // hiding the web view does not leave it on screen.
        if (imm != null && imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        mMainBinding.registerWebView.setVisibility(View.GONE);
    }

    @Override
    public void showTimeSyncAutoDismissErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_dismiss);
        // Pressing Continue dismisses the dialog, and the dismiss listener calls registerDevice,
        // so the button itself does nothing more.
        builder.setPositiveButton(R.string.text_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        final AlertDialog alertDialog = builder.create();
        // Touching outside the dialog does nothing, but the back key, the Continue button and the
        // timer all dismiss it, and each of these runs the dismiss listener and retries
        // registration.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                mPresenter.registerDevice();
            }
        });
        alertDialog.show();

        // A ten-second countdown that ticks each second and rewrites the message with the
        // remaining whole seconds. For example, at 4300 ms it reads 4 seconds, and below 2000 ms
        // the unit becomes singular, so 1500 ms reads 1 second.
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                String seconds = "seconds";
                if (millisUntilFinished < 2000) {
                    seconds = "second";
                }
                alertDialog.setMessage(getString(R.string.dialog_dismiss) + " " + millisUntilFinished / 1000 + " " + seconds);
            }

            public void onFinish() {
                // If the dialog was already dismissed by the user, nothing more happens; otherwise
                // dismissing it here triggers the listener and the registration retry.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }.start();
    }

    private boolean isStoragePermissionGranted() {
        // Runtime permissions exist only from Android M; earlier versions treat the manifest
        // permission as granted at install.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WRITE_STORAGE);
    }

    private void showPermissionErrorMessage() {
        mMainBinding.textAlert.setVisibility(View.VISIBLE);
        mMainBinding.textAlert.setText(getString(R.string.error_permission));
    }

    private void renderRegisterDeviceWebView(final WebView webView, final String url) {

        // App cache is enabled with the app's cache directory as its path, and LOAD_DEFAULT uses
        // cached responses while they are valid.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(webView.getContext().getCacheDir().getPath());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setVerticalScrollBarEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mMainBinding.loader.setVisibility(View.GONE);
                mMainBinding.textViewLoading.setVisibility(View.GONE);
            }
        });
    }

    /*
     * Checks if there's an update available.
     * */
    @Override
    public void checkAppUpdateAvailable() {
        // Starts a full-screen immediate update only when one is available and that type is
        // allowed. The outcome returns to onActivityResult under REQUEST_CODE_UPDATE.
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, REQUEST_CODE_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        Timber.e(e);
                    }
                }
            }
        });
    }

    /*
     * Checks that the update is not stalled during 'onResume()'.
     */
    private void checkAppUpdateStatus() {
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // An immediate update that this app already started reports this state when the
                // user comes back; starting the flow again brings the update screen back.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, REQUEST_CODE_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        Timber.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_WRITE_STORAGE:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before index 0 is read. A denial only shows a message, and time sync does
                // not start.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.syncTime();
                } else {
                    showPermissionErrorMessage();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Any non-OK result for the update request, including the user cancelling, runs the
        // availability check again, which reopens the immediate flow while an update is still
        // available.
        if (requestCode == REQUEST_CODE_UPDATE && resultCode != RESULT_OK) {
            Timber.e("App Update failed! Result code: %s", resultCode);
            checkAppUpdateAvailable();
        }
    }

    @Override
    public Context getContext() {
        // Gives the presenter a Context through the view interface, which it uses to read and
        // delete stored organization data.
        return this;
    }
}
