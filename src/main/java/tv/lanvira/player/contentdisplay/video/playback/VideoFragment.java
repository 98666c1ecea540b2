/*
 * Plays one cached video inside a fragment and tells the host when the item is finished. onCreate
 * takes the VideoItem from the arguments, and onCreateView starts a 700 ms timer that reports the
 * item done unless the video becomes prepared first. onViewCreated asks Glide for the cached file
 * and hands the result to a VideoViewManager, which starts playback, while the prepared callback
 * cancels the timer and shows the optional touch button. Media errors, failed loads and completion
 * each end in onDoneDisplayingItem, and onAttach casts the host to the listener interfaces.
 * onPause and onStart keep the playback position across stops.
 */
package tv.lanvira.player.contentdisplay.video.playback;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.OnItemDisplayDoneListener;
import tv.lanvira.player.contentdisplay.OnItemTouchListener;
import tv.lanvira.player.contentdisplay.image.GlideFileKeyUrl;
import tv.lanvira.player.contentdisplay.video.VideoItem;
import tv.lanvira.player.databinding.FragmentVideoBinding;

public class VideoFragment extends Fragment {
    private static final String ARG_VIDEO_ITEM = "video-file";
    /**
     * Touch button position codes; any other value, such as 3 or 0, places the button bottom
     * right.
     */
    private static final int TOP_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_LEFT = 4;
    /**
     * Fallback colors used when the item's color strings cannot be parsed.
     */
    private static final String DEFAULT_TOUCH_BTN_BKG_COLOR = "#FF4081";
    private static final String DEFAULT_TOUCH_BTN_TXT_COLOR = "#FFFFFF";

    private VideoItem mVideoItem;
    private OnItemDisplayDoneListener mListener;
    private OnItemTouchListener mTouchListener;
    private Disposable mSkipDisposable;
    private FragmentVideoBinding binding;
    private VideoPlayListener videoPlayListener;
    /**
     * Set by the prepared callback; onStart only resumes playback once this is true.
     */
    private boolean videoPrepared;
    /**
     * Playback position in milliseconds saved by onPause, starting at 0.
     */
    private int pausePosition = 0;

    /**
     * Passes the item through the argument Bundle, so onCreate restores it even when the system
     * recreates the fragment.
     */
    public static VideoFragment newInstance(VideoItem videoitem) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_ITEM, videoitem);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVideoItem = getArguments().getParcelable(ARG_VIDEO_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false);

        // If no prepared callback disposes this within 700 ms, the success consumer reports the
        // item done, so a video that is slow to prepare or never loads is skipped instead of
        // holding up what follows.
        mSkipDisposable = Maybe.timer(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   if (mListener != null) {
                                       mListener.onDoneDisplayingItem(mVideoItem.getPlayItemId());
                                   } else {
                                       Timber.d("Listener was null in VideoFragment");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (mListener != null) {
                                    mListener.onDoneDisplayingItem(mVideoItem.getPlayItemId());
                                } else {
                                    Timber.d("Listener was null in VideoFragment");
                                }
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                if (mListener == null) Timber.d("Listener was null in VideoFragment");
                                // Reports done only when the video never became prepared.
                                if (!videoPrepared && mListener != null) {
                                    mListener.onDoneDisplayingItem(mVideoItem.getPlayItemId());
                                }
                            }
                        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no item or an empty URL nothing is loaded, which leaves the 700 ms timer to report
        // the item done.
        if (mVideoItem != null &&
                mVideoItem.getUrl() != null && !mVideoItem.getUrl().isEmpty()) {
            try {
                Timber.d("VideoFragment video requested");
                // onlyRetrieveFromCache means the file must already be in Glide's cache; a miss
                // fails the request and VideoViewManager reports the item done.
                Glide.with(this).download(new GlideFileKeyUrl(mVideoItem.getUrl()))
                        .apply(new RequestOptions().onlyRetrieveFromCache(true))
                        .listener(new VideoViewManager(binding.videoView, mListener, mVideoItem, videoPlayListener)).submit();
                binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoPrepared = true;
                        showTouchButton();
                        Timber.d("Video prepared, hence skip disposable disposed");
                        // Cancelling the timer here stops the 700 ms fallback from ending a video
                        // that did start.
                        if (mSkipDisposable != null && !mSkipDisposable.isDisposed())
                            mSkipDisposable.dispose();
                    }
                });
                binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Timber.e("Media Player error: " + what + " Extra: " + extra);
                        mListener.onDoneDisplayingItem(mVideoItem.getPlayItemId());
                        // Returning true tells MediaPlayer the error was handled, so the
                        // completion listener is not called as well.
                        return true;
                    }
                });
                binding.videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mTouchListener != null)
                            mTouchListener.onVideoItemTouch(mVideoItem.getPlayItemId());
                        // Returns false so the touch is not consumed and the VideoView still
                        // handles it normally.
                        return false;
                    }
                });
            } catch (Throwable e) {
                // Any failure while setting up the load or the listeners ends the item at once.
                Timber.e(e);
                mListener.onDoneDisplayingItem(mVideoItem.getPlayItemId());
            }
        }
    }

    private void showTouchButton() {
        // Without button text no button is shown, and colors and position are left untouched.
        if (mVideoItem.getTouchButtonText() == null || mVideoItem.getTouchButtonText().isEmpty())
            return;

        // Colors are applied only when given; otherwise the layout's own colors stay.
        if (mVideoItem.getTouchButtonColor() != null && !mVideoItem.getTouchButtonColor().isEmpty())
            binding.touchLinkButton.setBackgroundColor(getIntColorFromHex(mVideoItem.getTouchButtonColor(), true));

        if (mVideoItem.getTouchButtonTextColor() != null && !mVideoItem.getTouchButtonTextColor().isEmpty()) {
            binding.touchLinkButton.setTextColor(getIntColorFromHex(mVideoItem.getTouchButtonTextColor(), false));
        }

        binding.touchLinkButton.setText(mVideoItem.getTouchButtonText());
        setTouchButtonPosition(mVideoItem.getTouchButtonPosition());
        binding.touchLinkButton.setVisibility(View.VISIBLE);
        binding.touchLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTouchListener.onVideoItemTouch(mVideoItem.getPlayItemId());
            }
        });
    }

    private int getIntColorFromHex(String color, boolean background) {
        // Starts from the default for the requested role so a bad string still yields a color:
        // "#zz" throws IllegalArgumentException, and the default "#FF4081" background or "#FFFFFF"
        // text is returned.
        int colorIntValue = Color.parseColor(background ? DEFAULT_TOUCH_BTN_BKG_COLOR : DEFAULT_TOUCH_BTN_TXT_COLOR);
        try {
            // Parse color hex string dynamic color value
            colorIntValue = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }
        return colorIntValue;
    }

    private void setTouchButtonPosition(int position) {
        // The cast assumes the button sits directly in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.touchLinkButton.getLayoutParams();
        switch (position) {
            case TOP_LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case TOP_RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case BOTTOM_LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            // Bottom right is used for every unknown code.
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        binding.touchLinkButton.setLayoutParams(layoutParams);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Before preparation VideoViewManager starts playback itself, so only a prepared video is
        // restarted here.
        if(videoPrepared) {
            binding.videoView.start();
            // Seeks to the position saved in onPause, or 0 if no position was ever saved.
            binding.videoView.seekTo(pausePosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position only while playing; a finished or not yet started video keeps the
        // previous value.
        if (binding.videoView.isPlaying()) {
            pausePosition = binding.videoView.getCurrentPosition();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first interface is tested; the two further casts require the same host to
        // implement OnItemTouchListener and VideoPlayListener.
        if (context instanceof OnItemDisplayDoneListener) {
            mListener = (OnItemDisplayDoneListener) context;
            mTouchListener = (OnItemTouchListener) context;
            videoPlayListener = (VideoPlayListener) context;
        } else {
            throw new RuntimeException(context.getClass().getSimpleName() +
                    " must implement OnItemDisplayDoneListener & OnItemTouchListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing the timer stops it from reporting done for a fragment that is gone.
        if (mSkipDisposable != null && !mSkipDisposable.isDisposed()) {
            Timber.d("Video fragment detached, hence skip disposable disposed");
            mSkipDisposable.dispose();
        }
        mListener = null;
        mTouchListener = null;
    }

    /**
     * Implemented by the host; VideoViewManager calls it when playback starts and when it
     * completes.
     */
    public interface VideoPlayListener {
        void onVideoStarted();
        void onVideoFinishedPlaying();
    }
}
