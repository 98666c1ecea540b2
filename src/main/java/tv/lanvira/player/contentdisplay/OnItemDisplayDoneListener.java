package tv.lanvira.player.contentdisplay;

/**
 * Called with the play item id when an item finishes showing, or with the web view's error code
 * when it fails.
 */
public interface OnItemDisplayDoneListener {
    void onDoneDisplayingItem(int playItemId);
    void onError(int errorCode);
}
