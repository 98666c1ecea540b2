/*
 * Receives a progress value for the download with the given id.
 */
package tv.lanvira.player.contentdisplay;

public interface DownloadProgressListener {
    void onProgress(String id, int progress);
}
