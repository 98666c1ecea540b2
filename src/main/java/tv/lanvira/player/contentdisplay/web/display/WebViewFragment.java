/*
 * Shows a WebItem's URL in a web view and tells the host activity when the item is done: after a
 * set time with no touches or page loads, when the back button is pressed, or when the main page
 * fails to load. newInstance stores the item in the arguments and onCreate reads it back.
 * onCreateView starts the load, and onViewCreated wires the touch, back-button and scroll handlers
 * and reads the stored device id. Touches and finished page loads all restart one shared timer, so
 * the item stays up while the user keeps using it.
 */
package tv.lanvira.player.contentdisplay.web.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.OnItemDisplayDoneListener;
import tv.lanvira.player.contentdisplay.web.ScrollableWebView;
import tv.lanvira.player.contentdisplay.web.WebItem;
import tv.lanvira.player.databinding.FragmentWebViewBinding;
import tv.lanvira.player.utility.SoftInputAssist;

public class WebViewFragment extends Fragment {

    /**
     * Null when the fragment was created without arguments; onCreateView then loads nothing.
     */
    private WebItem mWebItem;

    /**
     * The one pending finish timer; it is replaced on each restart and disposed in onDetach.
     */
    private Disposable mGoNextDisposable;
    /**
     * Set in onAttach and cleared in onDetach, so every callback that reports to the host checks
     * it for null first.
     */
    private OnItemDisplayDoneListener mListener;
    private FragmentWebViewBinding binding;
    private SoftInputAssist mInputAssist;
    private static final String KEY_DEVICE_ID = "deviceID";
    private static final String PREF_DEVICE_ID = "device-id";
    /**
     * Read once in onViewCreated; it stays null when nothing is stored, which turns off the
     * hidden-field injection on product pages.
     */
    private String deviceId;

    public WebViewFragment() {
    }

    /**
     * The item travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static WebViewFragment newInstance(WebItem item) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WEB_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_WEB_ITEM = "web-item";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWebItem = getArguments().getParcelable(ARG_WEB_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false);
        // With no item, or with a null or empty URL, the bare layout is returned and nothing is
        // loaded.
        if (mWebItem == null) {
            return binding.getRoot();
        } else {
            String url = mWebItem.getUrl();
            if (url != null && !url.isEmpty()) {
                renderWebView(binding.webView, url);
            }
            return binding.getRoot();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listening to Keyboard Show and Hide event
        mInputAssist = new SoftInputAssist(getActivity());
        // Enable zoom controls
        binding.webView.getSettings().setBuiltInZoomControls(true);

        // get device id from preference
        SharedPreferences prefs = getActivity().getSharedPreferences(PREF_DEVICE_ID, Context.MODE_PRIVATE);
        deviceId = prefs.getString(KEY_DEVICE_ID, null);

        // Every touch event, including each move of a drag, restarts the finish timer, so the
        // countdown measures idle time since the last touch. With a duration of 30, a touch 25
        // seconds after the page loaded pushes the finish to 55 seconds.
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showItemUntilUserInteraction(mWebItem.getDuration());
                // Returning false leaves the event unconsumed, so the web view still scrolls and
                // follows links.
                return false;
            }
        });


        // back to kiosk screen
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDoneDisplayingItem(mWebItem.getPlayItemId());
                }
            }
        });

        // Detect web scroll to show back button
        binding.webView.setOnScrollChangeListener(new ScrollableWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(WebView view, int scrollX, int scrollY, int oldx, int oldy) {
                // scroll vertical detected
                if (view.getScrollY() > 40) {
                    // A view scrolled more than 40 pixels down hides the button: at scrollY 41 it
                    // hides, at 40 it falls to the URL check below. Within the top 40 pixels the
                    // button is shown only on URLs containing "kiosk" but not "product"; any other
                    // URL leaves its visibility unchanged.
                    binding.backButton.setVisibility(View.GONE);
                } else {
                    // near the top of a kiosk page that is not a product page
                    if (view.getUrl().contains("kiosk") && !view.getUrl().contains("product")) {
                        binding.backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Restarts the timer that finishes this item after the given number of seconds.
     */
    private void showItemUntilUserInteraction(Long duration) {
        // Disposing the old timer keeps only one pending; without it, an earlier timer would still
        // fire and end the item before the new countdown is over.
        if (mGoNextDisposable != null && !mGoNextDisposable.isDisposed()) {
            mGoNextDisposable.dispose();
        }
        // The duration is in seconds; when it runs out the host gets the same done callback as the
        // back button, on the main thread, where onDetach disposes the timer.
        mGoNextDisposable = Maybe.timer(duration, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long next) throws Exception {
                if (mListener != null) {
                    mListener.onDoneDisplayingItem(mWebItem.getPlayItemId());
                }
            }
        });
    }

    /**
     * Turns on JavaScript and the app cache under the app's cache directory with the default cache
     * mode. It then loads the URL and installs a client that drives the back button, the timer,
     * the device-id injection and error reporting.
     */
    private void renderWebView(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);

        String cacheDir = view.getContext().getCacheDir().getPath();

        view.getSettings().setAppCacheEnabled(true);
        view.getSettings().setAppCachePath(cacheDir);
        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        view.loadUrl(url);

        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // hide back button on product pages
                if (url.contains("product")) {
                    // "product" is tested first, so a URL containing both words hides the button;
                    // a URL containing neither leaves it as it was.
                    binding.backButton.setVisibility(View.GONE);
                } else if (url.contains("kiosk")) {
                    binding.backButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page, including later navigations inside the view, restarts the
                // countdown, so it runs from the last load rather than from fragment creation.
                showItemUntilUserInteraction(mWebItem.getDuration());
                // JS injection
                if (deviceId != null && !deviceId.isEmpty() && url.contains("product")) {
                    // inject hidden field
                    String js = "javascript:(function() { " +
                            "$('#checkout').append('<input type=\"hidden\" name=\"did\" value=\""+ deviceId +"\">');" +
                            "})()";
                    // Loading a javascript: URL runs the script in the current page; it appends a
                    // hidden input named did, holding the device id, to the element with id
                    // checkout. deviceId is set in onViewCreated, after onCreateView has started
                    // the load, and is read only here when a page finishes.
                    view.loadUrl(js);
                    Timber.d("JS Injected URL: %s", js);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) {
                    // The item is reported done before the error code is passed on, and only while
                    // a host is attached.
                    mListener.onDoneDisplayingItem(mWebItem.getPlayItemId());
                    mListener.onError(errorCode);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The newer error callback is sent to the older one so both API paths end up in
                // the same place. It also reports the page's images and scripts, which end nothing;
                // the older one is only called for the page itself.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is taken from the attaching context, so an activity that does not implement the
        // listener fails at attach time rather than when the first item finishes.
        if (context instanceof OnItemDisplayDoneListener) {
            mListener = (OnItemDisplayDoneListener) context;
        } else {
            throw new RuntimeException(context.getClass().getSimpleName() + " must " +
                    "implement OnItemDisplayDoneListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing here stops a pending timer from calling back after the host is gone.
        if (mGoNextDisposable != null && !mGoNextDisposable.isDisposed()) {
            mGoNextDisposable.dispose();
        }
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mInputAssist is created in onViewCreated, so this forwarding, like that in onResume and
        // onDestroyView, needs the view to have been created first.
        mInputAssist.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mInputAssist.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mInputAssist.onDestroy();
    }
}
