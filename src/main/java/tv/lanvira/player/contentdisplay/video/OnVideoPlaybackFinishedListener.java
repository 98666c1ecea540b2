/*
 * Callback reporting that playback of the given play item has finished.
 */
package tv.lanvira.player.contentdisplay.video;

public interface OnVideoPlaybackFinishedListener {
    String onVideoPlaybackFinished(int playItemId);
}
