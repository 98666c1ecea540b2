/*
 * Callback that receives a finished play item's id and returns a string.
 */
package tv.lanvira.player.contentdisplay.web;

public interface OnWebDisplayDoneListener {

    public String onWebViewDisplayFinished(int playItemId);

}
