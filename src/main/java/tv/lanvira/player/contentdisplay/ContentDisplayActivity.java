/*
 * Plays a scheduled Content's playlist in a kiosk activity. Items show one at a time in a single
 * full-screen container, or, when the template id is 2, in two panes: images and web pages in one
 * pane and videos in the other, each advancing on its own. Content arrives as a Parcelable inside
 * an Intent bundle, through onCreate or onNewIntent. init then picks the layout and orientation,
 * starts the RSS ticker, renders the first playable item, and draws the logo and widgets.
 * Fragments report back through onDoneDisplayingItem, which picks the next item inside its
 * validity window using TimeSyncer time, or switches to the scheduler's default content once the
 * schedule end has passed. The controller calls the LanviraTvPlayer methods for alerts, volume and
 * brightness, and touches on items open touch-link web pages.
 */
package tv.lanvira.player.contentdisplay;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.kioskify.framework.KioskActivity;
import com.jalridor.timesyncer.TimeSyncer;
import com.bumptech.glide.Glide;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.prof.rssparser.Article;
import com.prof.rssparser.Parser;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.xml.sax.SAXException;

import timber.log.Timber;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.image.GlideFileKeyUrl;
import tv.lanvira.player.contentdisplay.image.ImageItem;
import tv.lanvira.player.contentdisplay.image.slideshow.ImageSlideFragment;
import tv.lanvira.player.contentdisplay.rssfeed.RssFeedRecyclerViewAdapter;
import tv.lanvira.player.contentdisplay.rssfeed.SpeedyLinearLayoutManager;
import tv.lanvira.player.contentdisplay.video.VideoItem;
import tv.lanvira.player.contentdisplay.video.playback.VideoFragment;
import tv.lanvira.player.contentdisplay.web.WebItem;
import tv.lanvira.player.contentdisplay.web.display.WebViewFragment;
import tv.lanvira.player.databinding.ActivityContentDisplayFullscreenBinding;
import tv.lanvira.player.databinding.ActivityContentDisplaySplitBinding;
import tv.lanvira.player.network.commander.AlertOptionsJson;
import tv.lanvira.player.network.commander.LanviraTvPlayer;
import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.immutables.content.PlaylistItem;
import tv.lanvira.player.repository.immutables.content.PlaylistWidget;
import tv.lanvira.player.scheduler.PlaylistScheduler;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.utility.JsonUtil;

/**
 * Fragments report finished items, web errors and touches to this activity, and VideoFragment
 * reports playback start and end. LanviraTvPlayerController calls its LanviraTvPlayer methods once
 * init has registered it with setPlayer.
 */
public class ContentDisplayActivity extends KioskActivity implements OnItemDisplayDoneListener,
        LanviraTvPlayer, VideoFragment.VideoPlayListener, OnItemTouchListener {

  /**
   * EXTRAS_BUNDLE is the key of the Bundle inside the Intent, and EXTRAS_PLAYLIST is the key of
   * the Content inside that Bundle; both the start helpers and init use the pair.
   */
  public static final String EXTRAS_BUNDLE = "extra-bundle";
  public static final String EXTRAS_PLAYLIST = "play-list";
  /**
   * These alias WebViewClient error codes so onError can switch on the codes a web fragment
   * passes. Because they are compile-time constants, they are valid case labels.
   */
  public static final int ERROR_HOST_LOOKUP = WebViewClient.ERROR_HOST_LOOKUP;
  public static final int ERROR_CONNECT = WebViewClient.ERROR_CONNECT;
  public static final int ERROR_PROXY_AUTHENTICATION = WebViewClient.ERROR_PROXY_AUTHENTICATION;
  public static final int ERROR_TIMEOUT = WebViewClient.ERROR_TIMEOUT;
  public static final int ERROR_BAD_URL = WebViewClient.ERROR_BAD_URL;

  /**
   * The SharedPreferences file and key the touch-link code reads the device id from before
   * appending it to kiosk URLs.
   */
  private static final String KEY_DEVICE_ID = "deviceID";
  private static final String PREF_DEVICE_ID = "device-id";

  /**
   * Injected by the content-display component in onCreate; none of these is usable before that
   * inject call.
   */
  @Inject
  PlaylistScheduler mPlaylistScheduler;
  @Inject
  LanviraTvPlayerController mController;
  @Inject
  DeviceLog mDeviceLog;
  @Inject
  TimeSyncer mTimeSyncer;

  /**
   * Both bindings are inflated in onCreate, but only one becomes the content view, chosen by
   * isSplitScreenTemplate. Some code writes to the full-screen binding even while the split layout
   * is showing.
   */
  private ActivityContentDisplayFullscreenBinding mFullScreenViewBinding;
  /**
   * The content now playing; setCurrentContent replaces it, and almost every render method reads
   * it.
   */
  private Content mContent;
  /**
   * Only full-screen rendering sets this item. onStart reports its id, and full-screen touches
   * read it to find the touch link.
   */
  private PlaylistItem mCurrentPlaylistItem = null;
  /**
   * Set and cleared by the VideoFragment callbacks; in split mode, onDoneDisplayingItem reads it
   * to decide whether to restart the video pane.
   */
  private boolean isVideoPlayingSplitView = false;
  /**
   * Pane queues for split mode, rebuilt from mContent by populateVideosAndImagesList; web items
   * sit in images.
   */
  private List<PlaylistItem> videos, images;

  /**
   * Timer that hides the current alert. It is kept outside mDisposable, so renderWidgets does not
   * cancel an alert that is on screen.
   */
  private Disposable mAlertDisposable;
  /**
   * Ticker parse subscription. It is also outside mDisposable, so widget re-renders leave it
   * running; onDestroy disposes it.
   */
  Disposable rssFeedParseSub;
  /**
   * Holds the clock, connection-status and news-feed subscriptions. renderWidgets clears it before
   * subscribing again, so widgets of an earlier content stop updating.
   */
  private CompositeDisposable mDisposable = new CompositeDisposable();
  private FirebaseAnalytics mFirebaseAnalytics;

  private LanviraTvPlayerApplication mApplication;
  private ActivityContentDisplaySplitBinding mSplitViewBinding;
  private AudioManager mAudioManager;
  /**
   * Last device id read for a kiosk touch link; it is the text "null" when the preference is
   * missing.
   */
  private String deviceId;

  /**
   * Starts with no extra flags, so it suits an Activity context. setClassLoader lets the Bundle
   * unparcel Content with its own class's loader.
   */
  public static void startActivity(Context context, Content content) {
    Intent i = new Intent(context, ContentDisplayActivity.class);
    Bundle b = new Bundle();
    b.putParcelable(EXTRAS_PLAYLIST, content);
    b.setClassLoader(Content.class.getClassLoader());
    i.putExtra(EXTRAS_BUNDLE, b);
    context.startActivity(i);
  }

  /**
   * Goes through getIntent below, whose NEW_TASK flag lets a context that is not an Activity start
   * this activity.
   */
  public static void startActivityNewtask(Context context, Content content) {
    context.startActivity(ContentDisplayActivity.getIntent(context, content));
  }

  /**
   * A static factory, distinct from the instance getIntent() that init reads. SINGLE_TOP makes a
   * start while this activity is on top deliver the Content through onNewIntent rather than create
   * a second instance.
   */
  public static Intent getIntent(Context context, Content content) {
    Intent i = new Intent(context, ContentDisplayActivity.class);
    Bundle b = new Bundle();
    b.putParcelable(EXTRAS_PLAYLIST, content);
    b.setClassLoader(Content.class.getClassLoader());
    i.putExtra(EXTRAS_BUNDLE, b);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return i;
  }

  /**
   * Marks the device configured and publishes to the application the item and content now playing;
   * -1 means no full-screen item has been rendered yet.
   */
  @Override
  protected void onStart() {
    super.onStart();
    ((LanviraTvPlayerApplication) getApplicationContext()).setDeviceConfigured();
    mDeviceLog.logEvent(DeviceLog.APP_STARTED, "Content Activity Started", null);
    if(mCurrentPlaylistItem != null)
      mApplication.setCurrentPlaylistItemId(mCurrentPlaylistItem.id);
    else
      mApplication.setCurrentPlaylistItemId(-1);
    mApplication.setCurrentPlayingContent(mContent);
  }

  /**
   * Mirrors onStart: the device is marked manually stopped, and the application's current item and
   * content are cleared, so nothing reports as playing while this activity is not visible.
   */
  @Override
  protected void onStop() {
    super.onStop();
    ((LanviraTvPlayerApplication) getApplicationContext()).setDeviceManuallyStopped();
    mDeviceLog.logEvent(DeviceLog.APP_STOPPED, "Content Activity Stopped", null);
    mApplication.setCurrentPlaylistItemId(-1);
    mApplication.setCurrentPlayingContent(null);
  }

  /**
   * Chooses between a full restart and a light refresh. A different content id, or a changed
   * template, re-runs init, which rebuilds layout and playback. setIntent must come before init
   * because init reads getIntent(). The same id and template keep the item now on screen and only
   * refresh the logo and widgets.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Bundle extras = intent.getBundleExtra(ContentDisplayActivity.EXTRAS_BUNDLE);
    Timber.d("ContentDisplay: OnNewIntent called");
    // Without the extras bundle the call is only logged, and current playback goes on.
    if (extras != null) {
      Content newContent = extras.getParcelable(ContentDisplayActivity.EXTRAS_PLAYLIST);
      if (newContent == null || newContent.playlist == null) {
        Timber.d("newContent or its playlist is null");
        return;
      }
      // For example, if content 7 is playing and content 9 arrives, playback restarts fully with
      // content 9.
      if (newContent.id != mContent.id) {
        Timber.d("ContentDisplay: New content is different");
        setCurrentContent(newContent);
        setIntent(intent);
        init();
        return;
      }
      // A template that the current content lacks counts as a different template.
      if (newContent.playlist.playlistTemplate != null && (mContent.playlist.playlistTemplate == null ||
          newContent.playlist.playlistTemplate.template.id != mContent.playlist.playlistTemplate.template.id)) {
        setCurrentContent(newContent);
        setIntent(intent);
        init();
        return;
      }
      // Same content and template: setCurrentContent rebuilds the pane lists, but the fragments
      // keep playing. The new items are reached as onDoneDisplayingItem advances by id. A new
      // content whose template is null also takes this path.
      setCurrentContent(newContent);
      setIntent(intent);
      renderLogo();
      renderWidgets();
    } else
      Timber.d("ContentDisplay: extras is null in newIntent");

  }

  /**
   * Template id 2 selects the two-pane layout, and a null anywhere in the chain means full screen.
   * Render methods call this each time to choose between the two bindings.
   */
  private boolean isSplitScreenTemplate(Content content) {
    return content != null && content.playlist != null && content.playlist.playlistTemplate != null
        && content.playlist.playlistTemplate.template != null
        && content.playlist.playlistTemplate.template.id == 2;
  }

  /**
   * Every content switch passes through here: the pane lists are rebuilt, the application learns
   * of the content, and a PLAYLIST_START event is logged. content.playlist must be non-null.
   */
  private void setCurrentContent(Content content) {
    mContent = content;
    populateVideosAndImagesList();
    mApplication.setCurrentPlayingContent(mContent);
    mDeviceLog.logEvent(DeviceLog.PLAYLIST_START, mContent.playlist.name, JsonUtil.playlistIdJson(mContent.playlist.id));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated with a null parent and not attached; init later hands one root to setContentView.
    mSplitViewBinding = DataBindingUtil.inflate(inflater, R.layout.activity_content_display_split, null, false);
    mFullScreenViewBinding = DataBindingUtil.inflate(inflater, R.layout.activity_content_display_fullscreen, null, false);

    mApplication = (LanviraTvPlayerApplication) getApplicationContext();
    // Injection must come before init, because init calls mController and setCurrentContent uses
    // mDeviceLog and mApplication.
    mApplication.getAppComponent().plusContentDisplayComponent().inject(this);

    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    init();
  }

  /**
   * Registers this activity as the controller's player, then reads the Content from the current
   * intent. The activity finishes when the bundle is missing.
   */
  private void init() {
    Timber.d("ContentDisplay:  init called");
    mController.setPlayer(this);
    Bundle extras = getIntent().getBundleExtra(EXTRAS_BUNDLE);
    if (extras == null) {
      finish();
      return;
    }

    Content content = extras.getParcelable(EXTRAS_PLAYLIST);
    init(content);
  }

  /**
   * Finishes on null content or a null playlist. An empty item list is logged as PLAYLIST_EMPTY
   * and sets no layout, renders no item, and skips logo and widgets. Otherwise it runs layout and
   * orientation, ticker, first item or items, logo, then widgets, in that order.
   */
  private void init(Content content) {
    if (content == null) {
      Timber.e("Null content delivered to ContentDisplayActivity");
      finish();
      return;
    }
    mContent = content;

    if (mContent.playlist == null) {
      finish();
      return;
    }
    setCurrentContent(content);
    if (mContent.playlist.items == null || mContent.playlist.items.isEmpty()) {
      Timber.e("content got scheduled but no play items received");
      mDeviceLog.logEvent(DeviceLog.PLAYLIST_EMPTY, mContent.playlist.name, null);
    } else {
      // The split layout is always landscape; full screen follows the playlist's isVertical flag.
      if (isSplitScreenTemplate(mContent)) {
        setContentView(mSplitViewBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      } else {
        if(mContent.playlist.isVertical) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(mFullScreenViewBinding.getRoot());
      }
      ((LanviraTvPlayerApplication) getApplicationContext()).setDeviceConfigured();
      // The ticker needs a non-empty rssFeedUrl. Without one, the full-screen ticker list is
      // hidden in either layout.
      if (mContent.playlist.playlistTemplate != null && mContent.playlist.playlistTemplate.rssFeedUrl != null && !mContent.playlist.playlistTemplate.rssFeedUrl.isEmpty()) {
        renderRssFeed(mContent.playlist.playlistTemplate.rssFeedUrl);
      } else {
        mFullScreenViewBinding.listRssFeed.setVisibility(View.GONE);
      }

      populateVideosAndImagesList();

      // Full screen scans the whole playlist from position 0. Split starts each pane at the head
      // of its own list and skips an empty list, since the scan reads at least one item.
      if (!isSplitScreenTemplate(mContent)) {
        checkValidityOrSkipForFullScreen(0, 0);
      } else {
        if (!images.isEmpty()) {
          checkValidityOrSkipForSplitScreen(images, 0, 0);
        }
        if (!videos.isEmpty()) {
          checkValidityOrSkipForSplitScreen(videos, 0, 0);
        }
      }

      renderLogo();
      renderWidgets();
    }
  }

  /**
   * The logo comes from the template's logoFile through Glide. Without one, the view is set
   * transparent, so a logo from earlier content does not remain after onNewIntent.
   */
  private void renderLogo() {
    ImageView imgLogo;
    if (isSplitScreenTemplate(mContent)) {
      imgLogo = mSplitViewBinding.imgLogo;
    } else {
      imgLogo = mFullScreenViewBinding.imgLogo;
    }
    if (mContent.playlist.playlistTemplate != null && mContent.playlist.playlistTemplate.logoFile != null) {
      Glide.with(this)
          .load(new GlideFileKeyUrl(mContent.playlist.playlistTemplate.logoFile))
          .into(imgLogo);
    } else {
      imgLogo.setImageResource(android.R.color.transparent);
    }
  }

  /**
   * Hides every widget, then shows the ones the playlist lists. The subscriptions of the earlier
   * render are disposed first.
   */
  private void renderWidgets() {
    resetWidgetVisibility();

    //Rx disposables
    mDisposable.clear();

    if (mContent.playlist != null && mContent.playlist.widgets != null)
      for (PlaylistWidget playlistWidget : mContent.playlist.widgets) {
        if (playlistWidget.widget != null && playlistWidget.widget.type != null)
          switch (playlistWidget.widget.type) {
            case 1:
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                renderClockWidget();
              }
              break;
            case 2:
              break;
            case 3:
              renderConnStatusWidget();
              break;
            case 4:
              if (playlistWidget.widget != null && playlistWidget.widget.url != null && !playlistWidget.widget.url.isEmpty()) {
                renderNewsFeed(playlistWidget.widget.url);
              }
              break;
            case 5:
              if (playlistWidget.widget != null && playlistWidget.widget.url != null && !playlistWidget.widget.url.isEmpty()) {
                renderQrCodeWidget(playlistWidget.widget.url);
              }
              break;
          }
      }
  }

  /**
   * Web-URL items and file types 1, 4 and 5 go to images. Type 2 goes to videos. Other types
   * appear in neither list, and a null item list leaves both empty. item.file must be non-null for
   * items without a web URL.
   */
  private void populateVideosAndImagesList() {
    // Fresh lists on each call, so items of a replaced content never linger in either pane queue.
    images = new ArrayList<>();
    videos = new ArrayList<>();
    if (mContent.playlist.items == null)
      return;
    for (PlaylistItem item : mContent.playlist.items) {
      if (isOfTypeImage(item)) {
        images.add(item);
      } else if (item.file.fileType == 2) {
        videos.add(item);
      }
    }
  }

  /**
   * Observable.create wraps the parser: execute starts the fetch, and onFinish turns its callbacks
   * into one onNext of article titles plus onComplete, or into an onError. Both outcomes arrive on
   * the main thread, where a failure shows a short toast.
   */
  private void renderRssFeed(final String rssFeedUrl) {
    rssFeedParseSub = Observable.create(new ObservableOnSubscribe<List<String>>() {
      @Override
      public void subscribe(final ObservableEmitter<List<String>> emitter) throws Exception {
        Parser parser = new Parser();
        parser.execute(rssFeedUrl);
        parser.onFinish(new Parser.OnTaskCompleted() {
          @Override
          public void onTaskCompleted(ArrayList<Article> list) {
            // Only the titles are kept, in the order the parser returns the articles.
            List<String> rssFeeds = new ArrayList<>(list.size());
            for (Article article : list) {
              rssFeeds.add(article.getTitle());
            }
            emitter.onNext(rssFeeds);
            emitter.onComplete();
          }

          @Override
          public void onError() {
            emitter.onError(new SAXException());
          }
        });
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
      @Override
      public void accept(List<String> rssFeeds) throws Exception {
        renderRssFeed(rssFeeds);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        Timber.e(throwable);
        Toast.makeText(ContentDisplayActivity.this, getString(R.string.error_load_rss_feed), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Acts only in the full-screen layout, since the ticker list belongs to the full-screen binding.
   * Both template colors must be strings Color.parseColor accepts, such as "#RRGGBB", or it throws
   * IllegalArgumentException.
   */
  private void renderRssFeed(final List<String> rssFeeds) {
    if (!isSplitScreenTemplate(mContent)) {
      if (rssFeeds == null) {
        return;
      }

      mFullScreenViewBinding.listRssFeed.setVisibility(View.VISIBLE);
      mFullScreenViewBinding.listRssFeed.setBackgroundColor(Color.parseColor(mContent.playlist.playlistTemplate.rssBackgroundColor));
      mFullScreenViewBinding.listRssFeed.setLayoutManager(new SpeedyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false, 1000));
      mFullScreenViewBinding.listRssFeed.setAdapter(new RssFeedRecyclerViewAdapter(rssFeeds, Color.parseColor(mContent.playlist.playlistTemplate.rssForegroundColor), ResourcesCompat.getFont(this, R.font.montserrat)));
      animateRssFeed(rssFeeds);
    }
  }

  /**
   * Each cycle starts after a 500 ms timer observed on the main thread, since it touches views. An
   * empty title list ends the loop: nothing scrolls and no further timer starts.
   */
  private void animateRssFeed(final List<String> rssTitles) {

    Maybe.timer(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            if (!rssTitles.isEmpty()) {
              mFullScreenViewBinding.listRssFeed.smoothScrollToPosition(Integer.MAX_VALUE - 1);
              // Each cycle adds a scroll listener that removes itself when it starts the next cycle.
              mFullScreenViewBinding.listRssFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                  if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                    mFullScreenViewBinding.listRssFeed.scrollToPosition(0);
                    animateRssFeed(rssTitles);
                  }
                }
              });
            }
          }
        });
  }

  /**
   * Sets mCurrentPlaylistItem only after the item's fragment is committed; touch handlers and
   * onStart read it. position must be inside the playlist.
   */
  private void renderPositionFullScreen(int position) {
    Timber.d("ContentDisplay: Render view for position " + position);
    renderFullScreenView(mContent.playlist.items.get(position));
    mCurrentPlaylistItem = mContent.playlist.items.get(position);
    mApplication.setCurrentPlaylistItemId(mCurrentPlaylistItem.id);
  }

  /**
   * Valid means inside the half-open window [validFrom, validTo) in TimeSyncer time, and a missing
   * bound is open. For example, with validFrom at 10:00 and validTo at 12:00, the item is valid at
   * 11:59 but not at 12:00. Both bounds null gives false, which is why callers test
   * isPlaylistItemValidityNull first.
   */
  private boolean isPlaylistItemValid(List<PlaylistItem> items, int position) {
    PlaylistItem playlistItem = items.get(position);
    // validFrom and validTo are not null
    if (playlistItem.validFrom != null && playlistItem.validTo != null) {
      if (mTimeSyncer.getCurrentTimeInMillis() >= playlistItem.validFrom.getTime() && mTimeSyncer.getCurrentTimeInMillis() < playlistItem.validTo.getTime()) {
        return true;
      }
      return false;
    } else if (playlistItem.validFrom != null) {
      if (mTimeSyncer.getCurrentTimeInMillis() >= playlistItem.validFrom.getTime()) {
        return true;
      }
      return false;
    } else if (playlistItem.validTo != null) {
      if (mTimeSyncer.getCurrentTimeInMillis() < playlistItem.validTo.getTime()) {
        return true;
      }
      return false;
    } else {
      return false;
    }
  }

  /**
   * True when neither bound is set, so the item plays at any time.
   */
  private boolean isPlaylistItemValidityNull(List<PlaylistItem> items, int position) {
    PlaylistItem playlistItem = items.get(position);
    if (playlistItem.validFrom == null && playlistItem.validTo == null) {
      return true;
    }
    return false;
  }

  /**
   * Renders the first playable item starting at position, wrapping to 0 at the end; skipped counts
   * the items already passed over. If every item in a multi-item playlist is expired, nothing is
   * rendered and, as for a playlist without items, event 8 is logged. A single-item playlist is
   * rendered even when it is expired.
   */
  private void checkValidityOrSkipForFullScreen(int position, int skipped) {
    // Trace with three items, starting at 2, where items 2 and 0 are expired and item 1 is valid:
    // (2,0) wraps to (0,1), then (1,2) renders item 1. Had item 1 been expired too, (1,2) would
    // meet skipped + 1 == 3 and log instead. Recursion depth never exceeds the list size.
    if (isPlaylistItemValidityNull(mContent.playlist.items, position)) {
      renderPositionFullScreen(position);
    } else if (isPlaylistItemValid(mContent.playlist.items, position)) {
      renderPositionFullScreen(position);
    } else if (!isPlaylistItemValid(mContent.playlist.items, position)) {
      // A lone expired item is rendered anyway, instead of leaving the container without a
      // fragment.
      if (mContent.playlist.items.size() == 1) {
        renderPositionFullScreen(0);
      } else if (skipped + 1 == mContent.playlist.items.size()) {
        mDeviceLog.logEvent(DeviceLog.PLAYLIST_EMPTY, mContent.playlist.name, null);
      } else {
        if (position + 1 < mContent.playlist.items.size()) {
          checkValidityOrSkipForFullScreen(position + 1, skipped + 1);
        } else {
          checkValidityOrSkipForFullScreen(0, skipped + 1);
        }
      }
    }
  }

  /**
   * This is the split-screen version of the skip-and-wrap scan over a single list (images or
   * videos). When every item in a list of more than one is invalid, its pane gets nothing, and the
   * list must be non-empty.
   */
  private void checkValidityOrSkipForSplitScreen(List<PlaylistItem> items, int position, int skipped) {
    // Unlike the full-screen scan, an all-invalid list logs nothing. With three invalid items the
    // calls are (0,0), (1,1) and (2,2), then it stops because 3 < 3 fails.
    if (isPlaylistItemValidityNull(items, position)) {
      renderSplitView(items.get(position));
    } else if (isPlaylistItemValid(items, position)) {
      renderSplitView(items.get(position));
    } else if (!isPlaylistItemValid(items, position)) {
      if (items.size() == 1) {
        renderSplitView(items.get(0));
      } else if (skipped + 1 < items.size()) {
        if (position + 1 < items.size()) {
          checkValidityOrSkipForSplitScreen(items, position + 1, skipped + 1);
        } else {
          checkValidityOrSkipForSplitScreen(items, 0, skipped + 1);
        }
      }
    }
  }

  /**
   * Builds one fragment for the item in R.id.container. The call-to-action defaults to an empty
   * title at position 3, unless the playlist has both a touch link URL and button text. The button
   * and text colors are taken independently of that pair.
   */
  private void renderFullScreenView(PlaylistItem item) {
    Timber.d("ContentDisplay: render full screen");
    Bundle bundle = new Bundle();
    bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, item.id);

    String webViewUrl = item.webViewUrl;
    int itemId = item.id;
    String ctaTitle = "";
    int ctaPosition = 3;
    String buttonColor = "";
    String textColor = "";

    if (isNotEmptyOrNull(mContent.playlist.touchLinkUrl) && isNotEmptyOrNull(mContent.playlist.touchButtonText)) {
      ctaTitle = mContent.playlist.touchButtonText;
      ctaPosition = mContent.playlist.touchButtonPosition;
    }

    if (isNotEmptyOrNull(mContent.playlist.touchButtonColor)) {
      buttonColor = mContent.playlist.touchButtonColor;
    }

    if (isNotEmptyOrNull(mContent.playlist.touchButtonTextColor)) {
      textColor = mContent.playlist.touchButtonTextColor;
    }

    FragmentManager fm = getSupportFragmentManager();

    // A web URL wins over the file. Web items hide the widgets overlay and return early, so no
    // VIEW_ITEM analytics event is sent for them.
    if (webViewUrl != null && !webViewUrl.isEmpty()) {
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.webViewUrl);
      bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Web Page");

      mDeviceLog.logEvent(DeviceLog.PLAYLIST_ITEM_DISPLAYED, webViewUrl, JsonUtil.webItemJson(itemId, webViewUrl));

      mFullScreenViewBinding.widgetsLayout.setVisibility(View.INVISIBLE);
      fm.beginTransaction()
          .replace(R.id.container, WebViewFragment.newInstance(new WebItem(itemId, webViewUrl, item.duration)))
          .commitAllowingStateLoss();
      return;
    }

    VideoItem video;
    ImageItem imageItem;
    // item.file must be non-null here. Types 1, 4 and 5 share the image fragment by falling
    // through; other types add no fragment, so the previous one stays, yet the analytics event
    // below is still sent.
    switch (item.file.fileType) {
      case 1:
        // image types
      case 4:
      case 5:
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.file.uploadedName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.file.typeString);

        mDeviceLog.logEvent(DeviceLog.PLAYLIST_ITEM_DISPLAYED, item.file.uploadedName, JsonUtil.playlistItemIdJson(itemId));
        mFullScreenViewBinding.widgetsLayout.setVisibility(View.VISIBLE);
        imageItem = new ImageItem(itemId, item.file.url, item.duration, ctaTitle, ctaPosition, buttonColor, textColor);
        fm.beginTransaction()
            .replace(R.id.container, ImageSlideFragment.newInstance(imageItem))
            .commitAllowingStateLoss();
        break;
      case 2:
        // video
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.file.uploadedName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.file.typeString);
        mDeviceLog.logEvent(DeviceLog.PLAYLIST_ITEM_DISPLAYED, item.file.uploadedName, JsonUtil.playlistItemIdJson(itemId));
        mFullScreenViewBinding.widgetsLayout.setVisibility(View.VISIBLE);
        // file.size must be non-null, since intValue unboxes it.
        video = new VideoItem(itemId, item.file.url, item.file.size.intValue(),
            ctaTitle, ctaPosition, buttonColor, textColor);
        // commitAllowingStateLoss lets the swap go through even after onSaveInstanceState, where
        // commit would throw IllegalStateException.
        fm.beginTransaction()
            .replace(R.id.container, VideoFragment.newInstance(video))
            .commitAllowingStateLoss();
        break;
      default:
        break;
    }
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
  }

  /**
   * A linear scan that returns the last index with that id, or -1 when none matches. Callers add 1
   * to the result, so an unknown id restarts from position 0.
   */
  private int getPositionForItemId(int itemId, List<PlaylistItem> items) {
    int positionForItemId = -1;
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).id == itemId) {
        positionForItemId = i;
      }
    }
    return positionForItemId;
  }

  /**
   * Follows the same rules as renderFullScreenView but has two targets: web pages and images go to
   * container_image and videos to container_video, so each pane keeps its own fragment.
   */
  private void renderSplitView(PlaylistItem item) {
    Bundle bundle = new Bundle();
    bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, item.id);

    String ctaTitle = "";
    int ctaPosition = 3;
    String buttonColor = "";
    String textColor = "";

    if (isNotEmptyOrNull(mContent.playlist.touchLinkUrl) && isNotEmptyOrNull(mContent.playlist.touchButtonText)) {
      ctaTitle = mContent.playlist.touchButtonText;
      ctaPosition = mContent.playlist.touchButtonPosition;
    }

    if (isNotEmptyOrNull(mContent.playlist.touchButtonColor)) {
      buttonColor = mContent.playlist.touchButtonColor;
    }

    if (isNotEmptyOrNull(mContent.playlist.touchButtonTextColor)) {
      textColor = mContent.playlist.touchButtonTextColor;
    }

    String webViewUrl = item.webViewUrl;
    int itemId = item.id;

    FragmentManager fm = getSupportFragmentManager();

    if (webViewUrl != null && !webViewUrl.isEmpty()) {
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.webViewUrl);
      bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Web Page");

      mDeviceLog.logEvent(DeviceLog.PLAYLIST_ITEM_DISPLAYED, webViewUrl, JsonUtil.webItemJson(itemId, webViewUrl));

      mSplitViewBinding.widgetsLayout.setVisibility(View.INVISIBLE);
      fm.beginTransaction()
          .replace(R.id.container_image, WebViewFragment.newInstance(new WebItem(itemId, webViewUrl, item.duration)))
          .commitAllowingStateLoss();
      return;
    }

    VideoItem video;
    ImageItem imageItem;
    switch (item.file.fileType) {
      case 1:
        // image types
      case 4:
      case 5:
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.file.uploadedName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.file.typeString);
        mDeviceLog.logEvent(DeviceLog.PLAYLIST_ITEM_DISPLAYED, item.file.uploadedName, JsonUtil.playlistItemIdJson(itemId));
        mSplitViewBinding.widgetsLayout.setVisibility(View.VISIBLE);
        imageItem = new ImageItem(itemId, item.file.url, item.duration, ctaTitle, ctaPosition, buttonColor, textColor);
        fm.beginTransaction()
            .replace(R.id.container_image, ImageSlideFragment.newInstance(imageItem))
            .commitAllowingStateLoss();
        break;
      case 2:
        // video
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.file.uploadedName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.file.typeString);
        mDeviceLog.logEvent(DeviceLog.PLAYLIST_ITEM_DISPLAYED, item.file.uploadedName, JsonUtil.playlistItemIdJson(itemId));
        mSplitViewBinding.widgetsLayout.setVisibility(View.VISIBLE);
        video = new VideoItem(itemId, item.file.url, item.file.size.intValue(),
            ctaTitle, ctaPosition, buttonColor, textColor);
        fm.beginTransaction()
            .replace(R.id.container_video, VideoFragment.newInstance(video))
            .commitAllowingStateLoss();
        break;
      default:
        break;
    }
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
  }

  /**
   * A non-empty web URL counts as an image whatever the file says; otherwise item.file must be
   * non-null. Web items therefore share the image pane and queue.
   */
  private boolean isOfTypeImage(PlaylistItem playlistItem) {
    return (playlistItem.webViewUrl != null && !playlistItem.webViewUrl.isEmpty()) || playlistItem.file.fileType == 1 || playlistItem.file.fileType == 4 || playlistItem.file.fileType == 5;
  }

  /**
   * True only when the content has a schedule end strictly before TimeSyncer's current time.
   * Without a schedule or an end, the content never expires here.
   */
  private boolean isCurrentTimeExceedsEndTime() {
    return mContent.schedule != null && mContent.schedule.end != null && mContent.schedule.end.getTime() < mTimeSyncer.getCurrentTimeInMillis();
  }

  /**
   * Advances the pane the finished item belongs to. Images wrap from last to first inside this
   * method; videos do not, and after the last video it returns true, leaving the restart to the
   * caller. Other types change nothing and return false. Example: with two videos, video 1
   * finishes, 2 < 2 fails, and it returns true.
   */
  private boolean renderNextSplitViewOfItem(PlaylistItem playlistItem) {
    boolean isLastVideoFinishedPlaying = false;
    if (isOfTypeImage(playlistItem)) {
      int position = getPositionForItemId(playlistItem.id, images);
      if (position + 1 < images.size()) {
        checkValidityOrSkipForSplitScreen(images, position + 1, 0);
      } else {
        // reached last image
        if (!images.isEmpty()) {
          checkValidityOrSkipForSplitScreen(images, 0, 0);
        }
      }
    } else {
      if (playlistItem.file.fileType == 2) {
        int position = getPositionForItemId(playlistItem.id, videos);
        if (position + 1 < videos.size()) {
          checkValidityOrSkipForSplitScreen(videos, position + 1, 0);
        } else {
          // reached last video
          isLastVideoFinishedPlaying = true;
        }
      }
    }
    return isLastVideoFinishedPlaying;
  }

  /**
   * The work runs through runOnUiThread, because it swaps fragments and reads state the UI thread
   * owns, whatever thread the fragment called from.
   */
  @Override
  public void onDoneDisplayingItem(final int itemId) {

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Once the schedule end has passed, the default content replaces the current one and init
        // restarts playback. Without a default content nothing new is rendered, and the pane keeps
        // its last fragment.
        if (isCurrentTimeExceedsEndTime()) {
          Content defaultContent = mPlaylistScheduler.getDefaultContent();
          if (defaultContent != null) {
            setCurrentContent(defaultContent);
          }
          if (defaultContent != null) {
            init(defaultContent);
          }
          return;
        }

        if (isSplitScreenTemplate(mContent)) {
          if (mContent.playlist != null && mContent.playlist.items != null
              && !mContent.playlist.items.isEmpty()) {

            List<PlaylistItem> items = mContent.playlist.items;
            // The id is looked up in the full playlist, not in images or videos, to recover the
            // item and its type; an unknown id falls back to the first playlist item.
            int position = getPositionForItemId(itemId, items);
            if (position == -1)
              position = 0;
            PlaylistItem playlistItem = items.get(position);
            // After the last video, the video pane restarts at 0. After any other item, it also
            // restarts at 0 when isVideoPlayingSplitView is false at that moment.
            if (renderNextSplitViewOfItem(playlistItem)) {
              if (!videos.isEmpty()) {
                // reached last video
                checkValidityOrSkipForSplitScreen(videos, 0, 0);
              }
            } else {
              if (!isVideoPlayingSplitView) {
                if (!videos.isEmpty()) {
                  if (!videos.isEmpty()) {
                    checkValidityOrSkipForSplitScreen(videos, 0, 0);
                  }
                }
              }
            }
          }
        } else {
          if (mContent.playlist != null && mContent.playlist.items != null
              && !mContent.playlist.items.isEmpty()) {
            // Example: with four items, item 3 finishes, 4 < 4 fails, and the scan restarts from
            // 0. An unknown id gives -1 and also starts at 0.
            int position = getPositionForItemId(itemId, mContent.playlist.items);
            if (position + 1 < mContent.playlist.items.size()) {
              checkValidityOrSkipForFullScreen(position + 1, 0);
            } else {
              checkValidityOrSkipForFullScreen(0, 0);
            }
          }
        }
      }
    });


  }

  /**
   * Maps a WebViewClient error code to a message and shows it as a short toast. Codes other than
   * the five known ones show the unknown-error text.
   */
  @Override
  public void onError(int error) {
    String addMessage = "";
    switch (error) {
      case ERROR_HOST_LOOKUP:
        addMessage = getString(R.string.ERROR_HOST_LOOKUP);
        break;
      case ERROR_CONNECT:
        addMessage = getString(R.string.ERROR_CONNECT);
        break;
      case ERROR_PROXY_AUTHENTICATION:
        addMessage = getString(R.string.ERROR_PROXY_AUTHENTICATION);
        break;
      case ERROR_TIMEOUT:
        addMessage = getString(R.string.ERROR_TIMEOUT);
        break;
      case ERROR_BAD_URL:
        addMessage = getString(R.string.ERROR_BAD_URL);
        break;
      default:
        addMessage = getString(R.string.ERROR_UNKNOWN);
        break;
    }
    Toast.makeText(this, addMessage, Toast.LENGTH_SHORT).show();
  }

  /**
   * Moves the stream AudioManager chooses as most relevant by one step, playing the feedback
   * sound.
   */
  @Override
  public void onVolumeUp() {
    mAudioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
  }

  @Override
  public void onVolumeDown() {
    mAudioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
  }

  /**
   * Shows the status layout and checks internet connectivity first after 10 s and then every 15 s,
   * checking on the io scheduler and updating on the main thread. The subscription joins
   * mDisposable, so the next renderWidgets stops it. On an error, it calls itself again, which
   * adds a new subscription.
   */
  private void renderConnStatusWidget() {
    View statusLayout;
    if (!isSplitScreenTemplate(mContent)) {
      statusLayout = mFullScreenViewBinding.statusWidget.statusLayout;
    } else {
      statusLayout = mSplitViewBinding.statusWidget.statusLayout;
    }

    statusLayout.setVisibility(View.VISIBLE);

    Disposable disposable = ReactiveNetwork.observeInternetConnectivity(InternetObservingSettings.builder()
        .initialInterval(10000)
        .interval(15000)
        .build())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean online) throws Exception {
            setOnlineOfflineUI(online);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable);
            //retry
            renderConnStatusWidget();
          }
        });

    mDisposable.add(disposable);
  }

  /**
   * Picks the indicator in the active layout and restarts a blink on each update. The blink fades
   * in over 350 ms and then reverses, forever, so one on-off cycle takes 700 ms.
   */
  private void setOnlineOfflineUI(boolean online) {
    TextView statusIndicator, statusMessage;
    if (!isSplitScreenTemplate(mContent)) {
      statusIndicator = mFullScreenViewBinding.statusWidget.statusIndicator;
      statusMessage = mFullScreenViewBinding.statusWidget.statusMessage;
    } else {
      statusIndicator = mSplitViewBinding.statusWidget.statusIndicator;
      statusMessage = mSplitViewBinding.statusWidget.statusMessage;
    }

    if (online) {
      statusIndicator.setBackground(ContextCompat.getDrawable(this, R.drawable.textview_online));
      statusMessage.setText(R.string.status_online);
    } else {
      statusIndicator.setBackground(ContextCompat.getDrawable(this, R.drawable.textview_offline));
      statusMessage.setText(R.string.status_offline);
    }

    Animation anim = new AlphaAnimation(0.0f, 1.0f);
    anim.setDuration(350); //You can manage the time of the blink with this parameter
    anim.setStartOffset(20);
    anim.setRepeatMode(Animation.REVERSE);
    anim.setRepeatCount(Animation.INFINITE);
    statusIndicator.startAnimation(anim);
  }

  /**
   * renderWidgets calls this only on API 17 and later. The text reads like "Monday," then a new
   * line and "January 05", since "dd" pads the day to two digits.
   */
  private void renderClockWidget() {
    ConstraintLayout clockLayout;
    TextView dayDateText;
    if (!isSplitScreenTemplate(mContent)) {
      clockLayout = mFullScreenViewBinding.clockWidget.clockLayout;
      dayDateText = mFullScreenViewBinding.clockWidget.dayDateText;
    } else {
      clockLayout = mSplitViewBinding.clockWidget.clockLayout;
      dayDateText = mSplitViewBinding.clockWidget.dayDateText;
    }

    clockLayout.setVisibility(View.VISIBLE);

    // A single instance is safe to reuse across ticks, because observeOn delivers them one at a
    // time on the main thread.
    final SimpleDateFormat dayOfMonthSimpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());

    final TextView dayDateTextView = dayDateText;

    // Fires after 1 s and then every 30 minutes. The day and month names and the day-of-month
    // number are all read again on each tick, so they change together after midnight.
    Disposable disposable = Observable.interval(1, 1800, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            Calendar calendar = Calendar.getInstance();
            String dayLongName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            String monthLongName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            String dateNumeric = dayOfMonthSimpleDateFormat.format(new Date());
            dayDateTextView.setText(new StringBuilder().append(dayLongName).append(", \n").append(monthLongName).append(" ").append(dateNumeric).toString());
          }
        });


    mDisposable.add(disposable);
  }

  /**
   * Encodes the widget url as a 120 by 120 pixel QR bitmap. A failed encoding is logged, and the
   * layout stays visible with whatever image the view held.
   */
  private void renderQrCodeWidget(String text) {
    ConstraintLayout qrCodeLayout;
    ImageView qrCodeView;
    if (!isSplitScreenTemplate(mContent)) {
      qrCodeLayout = mFullScreenViewBinding.qrCodeWidget.qrCodeLayout;
      qrCodeView = mFullScreenViewBinding.qrCodeWidget.qrCodeView;
    } else {
      qrCodeLayout = mSplitViewBinding.qrCodeWidget.qrCodeLayout;
      qrCodeView = mSplitViewBinding.qrCodeWidget.qrCodeView;
    }

    qrCodeLayout.setVisibility(View.VISIBLE);

    //set text to qr code
    try {
      BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
      Bitmap bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 120, 120);
      qrCodeView.setImageBitmap(bitmap);
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * The same fetch as renderRssFeed(String), but for the news widget. Unlike the ticker, its
   * subscription joins mDisposable, so re-rendering widgets cancels a fetch still in flight.
   */
  private void renderNewsFeed(final String rssFeedUrl) {
    Disposable disposable = Observable.create(new ObservableOnSubscribe<List<String>>() {
      @Override
      public void subscribe(final ObservableEmitter<List<String>> emitter) throws Exception {
        Parser parser = new Parser();
        parser.execute(rssFeedUrl);
        parser.onFinish(new Parser.OnTaskCompleted() {
          @Override
          public void onTaskCompleted(ArrayList<Article> list) {
            List<String> rssFeeds = new ArrayList<String>(list.size());
            for (Article article : list) {
              rssFeeds.add(article.getTitle());
            }
            emitter.onNext(rssFeeds);
            emitter.onComplete();
          }

          @Override
          public void onError() {
            emitter.onError(new SAXException());
          }
        });
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
      @Override
      public void accept(List<String> rssFeeds) throws Exception {
        renderNewsFeed(rssFeeds);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        Timber.e(throwable);
        Toast.makeText(ContentDisplayActivity.this, getString(R.string.error_load_rss_feed), Toast.LENGTH_SHORT).show();
      }
    });

    mDisposable.add(disposable);
  }

  /**
   * Always writes to the full-screen binding, even when the split layout is the content view. Its
   * colors come from resources rather than the template.
   */
  private void renderNewsFeed(final List<String> rssFeeds) {
    mFullScreenViewBinding.newsWidget.newsLayout.setVisibility(View.VISIBLE);

    mFullScreenViewBinding.newsWidget.listNewsFeed.setBackgroundColor(getResources().getColor(R.color.rss_feed_background_70));

    mFullScreenViewBinding.newsWidget.listNewsFeed.setLayoutManager(new SpeedyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false, 1000));
    mFullScreenViewBinding.newsWidget.listNewsFeed.setAdapter(new RssFeedRecyclerViewAdapter(rssFeeds, getResources().getColor(R.color.textColorInverse), ResourcesCompat.getFont(this, R.font.montserrat)));

    animateNewsFeed(rssFeeds);
  }

  private void animateNewsFeed(final List<String> rssTitles) {
    Maybe.timer(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            if (!rssTitles.isEmpty()) {
              // Works the same way as the RSS ticker: a smooth scroll toward a huge position, then
              // a reset to 0 on idle, where the listener removes itself and starts the next cycle.
              mFullScreenViewBinding.newsWidget.listNewsFeed.smoothScrollToPosition(Integer.MAX_VALUE - 1);
              mFullScreenViewBinding.newsWidget.listNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                  if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                    mFullScreenViewBinding.newsWidget.listNewsFeed.scrollToPosition(0);
                    animateNewsFeed(rssTitles);
                  }
                }
              });
            }
          }
        });
  }

  /**
   * Hides the widget layouts of the active binding. The news layout is hidden through the
   * full-screen binding in both branches, matching renderNewsFeed.
   */
  private void resetWidgetVisibility() {
    if (!isSplitScreenTemplate(mContent)) {
      mFullScreenViewBinding.clockWidget.clockLayout.setVisibility(View.GONE);
      mFullScreenViewBinding.statusWidget.statusLayout.setVisibility(View.GONE);
      mFullScreenViewBinding.qrCodeWidget.qrCodeLayout.setVisibility(View.GONE);
      mFullScreenViewBinding.newsWidget.newsLayout.setVisibility(View.GONE);
    } else {
      mSplitViewBinding.clockWidget.clockLayout.setVisibility(View.GONE);
      mSplitViewBinding.statusWidget.statusLayout.setVisibility(View.GONE);
      mSplitViewBinding.qrCodeWidget.qrCodeLayout.setVisibility(View.GONE);
      mFullScreenViewBinding.newsWidget.newsLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the text as a marquee in the active layout. Both colors must parse with
   * Color.parseColor, and getClearAlertAfter must be non-null.
   */
  @Override
  public void onShowAlert(AlertOptionsJson options) {
    Timber.d("Show alert called with options text = " + options.getText());
    mDeviceLog.logEvent(DeviceLog.ALERT_SHOWN, options.getText(), null);

    final TextView textAlert;
    if (!isSplitScreenTemplate(mContent)) {
      textAlert = mFullScreenViewBinding.textAlert;
    } else {
      textAlert = mSplitViewBinding.textAlert;
    }

    textAlert.setTextColor(Color.parseColor(options.getTextColor()));
    textAlert.setBackgroundColor(Color.parseColor(options.getBackgroundColor()));
    textAlert.setText(options.getText());
    textAlert.setVisibility(View.VISIBLE);
    // A TextView's marquee only scrolls while the view is selected.
    textAlert.setSelected(true); //for marquee

    // Hides the alert after getClearAlertAfter() seconds. The timer fires off the main thread, so
    // hiding it is posted back with runOnUiThread. A second alert disposes the earlier timer, so
    // only the newest alert's timer hides it.
    if (mAlertDisposable != null) {
      mAlertDisposable.dispose();
    }
    mAlertDisposable = Maybe.timer(options.getClearAlertAfter().intValue(), TimeUnit.SECONDS)
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                textAlert.setVisibility(View.GONE);
                Timber.d("Alert Visibility Gone!");
              }
            });
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable);
          }
        });

  }

  /**
   * Forces manual brightness mode so the automatic mode does not override the new value, then
   * raises the level by 20, capped at 255: for example, 245 becomes 265 and is stored as 255. An
   * unreadable setting counts as 0. Writing system settings needs the WRITE_SETTINGS permission.
   */
  @Override
  public void onBrightnessIncrease() {
    ContentResolver cResolver = getContentResolver();
    int brightness = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);
    android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    int newBrightness = brightness + 20;
    android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS,
        newBrightness <= 255 ? newBrightness : 255);
  }

  /**
   * Mirrors onBrightnessIncrease with a floor of 0: 10 becomes -10 and is stored as 0.
   */
  @Override
  public void onBrightnessDecrease() {
    ContentResolver cResolver = getContentResolver();
    int brightness = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);
    android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    int newBrightness = brightness - 20;
    android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS,
        newBrightness >= 0 ? newBrightness : 0);
  }

  /**
   * VideoFragment callbacks; only onDoneDisplayingItem in split mode reads the flag they set.
   */
  @Override
  public void onVideoStarted() {
    isVideoPlayingSplitView = true;
  }

  @Override
  public void onVideoFinishedPlaying() {
    isVideoPlayingSplitView = false;
  }

  /**
   * In full screen, the touched item is mCurrentPlaylistItem, the last one rendered. In split
   * mode, two panes play at once, so the item is looked up by id in that pane's own list.
   */
  @Override
  public void onImageItemTouch(int itemId) {
    if (!isSplitScreenTemplate(mContent)) {
      displayTouchLink(itemId, mCurrentPlaylistItem, null, false);
    } else {
      displayTouchLink(itemId, null, images, true);
    }
  }

  @Override
  public void onVideoItemTouch(int itemId) {
    if (!isSplitScreenTemplate(mContent)) {
      displayTouchLink(itemId, mCurrentPlaylistItem, null, false);
    } else {
      displayTouchLink(itemId, null, videos, true);
    }
  }

  /**
   * The item's own touchLinkUrl wins over the playlist's. With neither set, nothing opens, but
   * SELECT_CONTENT is still logged. playlistItem must be non-null after the split lookup. The
   * link's duration goes into the WebItem.
   */
  private void displayTouchLink(int itemId, PlaylistItem playlistItem, List<PlaylistItem> items, boolean isSplit) {
    Bundle bundle = new Bundle();
    bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, itemId);

    if (isSplit && items != null && !items.isEmpty()) {
      playlistItem = getPlaylistItemForId(itemId, items);
    }

    if (isNotEmptyOrNull(playlistItem.touchLinkUrl)) {
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, playlistItem.touchLinkUrl);
      if (isSplit) {
        showTouchLinkWebViewForSplit(itemId, playlistItem, playlistItem.touchLinkUrl, playlistItem.touchLinkDuration);
      } else {
        showTouchLinkWebViewForFull(itemId, playlistItem.touchLinkUrl, playlistItem.touchLinkDuration);
      }
      mDeviceLog.logEvent(DeviceLog.TOUCH_LINK_ITEM_CLICK, playlistItem.touchLinkUrl, JsonUtil.webItemJson(itemId, playlistItem.touchLinkUrl));
    } else if (isNotEmptyOrNull(mContent.playlist.touchLinkUrl)) {
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mContent.playlist.touchLinkUrl);
      if (isSplit) {
        showTouchLinkWebViewForSplit(itemId, playlistItem, mContent.playlist.touchLinkUrl, mContent.playlist.touchLinkDuration);
      } else {
        showTouchLinkWebViewForFull(itemId, mContent.playlist.touchLinkUrl, mContent.playlist.touchLinkDuration);
      }
      mDeviceLog.logEvent(DeviceLog.TOUCH_LINK_ITEM_CLICK, mContent.playlist.touchLinkUrl,
          JsonUtil.webItemJson(itemId, mContent.playlist.touchLinkUrl));
    }
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
  }

  /**
   * Hides the widgets overlay and replaces the full-screen item with the link page. URLs
   * containing "kiosk" get "&did=" and the stored device id appended, so "kiosk?a=1" becomes
   * "kiosk?a=1&did=42"; the ampersand expects the URL to already have a query string.
   */
  private void showTouchLinkWebViewForFull(int itemId, String touchLinkUrl, Long touchLinkDuration) {
    mFullScreenViewBinding.widgetsLayout.setVisibility(View.INVISIBLE);

    if (touchLinkUrl.contains("kiosk")) {
      deviceId = getSharedPreferences(PREF_DEVICE_ID, MODE_PRIVATE).getString(KEY_DEVICE_ID, "null");
      touchLinkUrl += String.format("&did=%s", deviceId);
      Timber.d("Kiosk URL: %s", touchLinkUrl);
    }

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, WebViewFragment.newInstance(new WebItem(itemId, touchLinkUrl, touchLinkDuration)))
        .commitAllowingStateLoss();
  }

  /**
   * The pane is chosen by the touched item's file type: 1 goes to the image pane and 2 to the
   * video pane. Other types, including 4 and 5, only hide the widgets overlay. playlistItem.file
   * must be non-null.
   */
  private void showTouchLinkWebViewForSplit(int itemId, PlaylistItem playlistItem, String touchLinkUrl, Long touchLinkDuration) {
    mSplitViewBinding.widgetsLayout.setVisibility(View.INVISIBLE);
    FragmentManager fm = getSupportFragmentManager();
    int fileType = playlistItem.file.fileType;
    if (touchLinkUrl.contains("kiosk")) {
      deviceId = getSharedPreferences(PREF_DEVICE_ID, MODE_PRIVATE).getString(KEY_DEVICE_ID, "null");
      touchLinkUrl = touchLinkUrl + String.format("&did=%s", deviceId);
      Timber.d("Kiosk URL: %s", touchLinkUrl);
    }
    if (fileType == 1) {
      fm.beginTransaction()
          .replace(R.id.container_image, WebViewFragment.newInstance(new WebItem(itemId, touchLinkUrl, touchLinkDuration)))
          .commitAllowingStateLoss();

    } else if (fileType == 2) {
      fm.beginTransaction()
          .replace(R.id.container_video, WebViewFragment.newInstance(new WebItem(itemId, touchLinkUrl, touchLinkDuration)))
          .commitAllowingStateLoss();
    }
  }

  /**
   * Returns the last item with that id, or null when none matches.
   */
  private PlaylistItem getPlaylistItemForId(int itemId, List<PlaylistItem> items) {
    PlaylistItem playlistItem = null;
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).id == itemId) {
        playlistItem = items.get(i);
      }
    }
    return playlistItem;
  }

  private boolean isNotEmptyOrNull(String text) {
    return text != null && !text.isEmpty();
  }

  /**
   * The composite covers the clock, status and news subscriptions. The alert timer and ticker
   * subscription live outside it and are disposed one by one.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mDisposable.clear();
    Timber.d("destroyed");
    if (mAlertDisposable != null && !mAlertDisposable.isDisposed()) {
      mAlertDisposable.dispose();
    }
    if (rssFeedParseSub != null && !rssFeedParseSub.isDisposed()) {
      rssFeedParseSub.dispose();
    }
  }
}
