/*
 * Reports a touch on an image or video item by its play item id.
 */
package tv.lanvira.player.contentdisplay;

public interface OnItemTouchListener {
    void onImageItemTouch(int playItemId);
    void onVideoItemTouch(int playItemId);
}
