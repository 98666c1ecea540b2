/*
 * Parcelable base for displayable items, holding a play item id and URL fixed at construction;
 * subclasses supply the parceling methods.
 */
package tv.lanvira.player.contentdisplay;

import android.os.Parcelable;

public abstract class Item implements Parcelable {
    private int playItemId;
    private String url;

    public Item(int playItemId, String url) {
        this.playItemId = playItemId;
        this.url = url;
    }

    public int getPlayItemId() {
        return playItemId;
    }

    public String getUrl() {
        return url;
    }
}
