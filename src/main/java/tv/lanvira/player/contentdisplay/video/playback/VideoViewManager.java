package tv.lanvira.player.contentdisplay.video.playback;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

import tv.lanvira.player.contentdisplay.OnItemDisplayDoneListener;
import tv.lanvira.player.contentdisplay.video.VideoItem;

/**
 * Receives the result of the Glide request for a cached video file and drives the VideoView from
 * it. On success it sets the file path, installs a completion listener and starts playback,
 * telling the play listener the video started. When playback completes it reports the item done
 * and then the video finished, and a failed load reports the item done at once. The view and both
 * listeners are held weakly, and each callback skips any that have been collected.
 */
class VideoViewManager implements RequestListener<File> {

    /**
     * Weak references let the view and host be collected while a request is still pending; get()
     * then returns null.
     */
    private WeakReference<VideoView> mVideoViewRef;
    private WeakReference<OnItemDisplayDoneListener> displayDoneListenerWeakReference;
    private VideoItem mVideoItem;
    private WeakReference<VideoFragment.VideoPlayListener> mVideoPlayListener;

    VideoViewManager(VideoView videoView,
                     OnItemDisplayDoneListener displayDoneListener,
                     VideoItem videoItem,
                     VideoFragment.VideoPlayListener videoPlayListener) {
        mVideoViewRef = new WeakReference<>(videoView);
        displayDoneListenerWeakReference = new WeakReference<>(displayDoneListener);
        mVideoItem = videoItem;
        mVideoPlayListener = new WeakReference<>(videoPlayListener);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        Timber.e(e);
        postDisplayDone();
        // Returning true marks the failure as handled, so Glide does not also pass it to the
        // target.
        return true;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        final VideoView videoView = mVideoViewRef.get();

        // If the view is already gone, nothing plays and this path reports no done.
        if (videoView != null) {
            videoView.setVideoPath(resource.getAbsolutePath());
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    postDisplayDone();
                    postVideoPlayDone();
                }
            });
            videoView.start();
            postVideoStarted();
        }
        // Returning true likewise keeps Glide from delivering the file to the target; playback
        // here is its only use.
        return true;
    }

    private void postVideoStarted() {
        VideoFragment.VideoPlayListener videoPlayListener = mVideoPlayListener.get();
        if(videoPlayListener != null) {
            videoPlayListener.onVideoStarted();
        }
    }

    private void postVideoPlayDone() {
        VideoFragment.VideoPlayListener videoPlayListener = mVideoPlayListener.get();
        if(videoPlayListener != null) {
            videoPlayListener.onVideoFinishedPlaying();
        }
    }

    private void postDisplayDone() {
        OnItemDisplayDoneListener listener = displayDoneListenerWeakReference.get();
        if (listener != null) {
            listener.onDoneDisplayingItem(mVideoItem.getPlayItemId());
        }
    }
}
