/*
 * Holds a play item's id, URL and display duration in seconds, which WebViewFragment uses as its
 * idle timeout. It writes these values into a Parcel so the item can travel in a fragment's
 * arguments.
 */
package tv.lanvira.player.contentdisplay.web;

import android.os.Parcel;
import android.os.Parcelable;

import tv.lanvira.player.contentdisplay.Item;

public class WebItem extends Item {

    private Long duration;

    /**
     * Creates a web item; a missing duration or one below 5 seconds becomes 5.
     */
    public WebItem(int playItemId, String url, Long duration) {
        super(playItemId, url);
        this.duration = duration != null && duration >= 5 ? duration : 5;
    }

    public Long getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id, URL and duration back in this exact order, so the two
        // must change together.
        dest.writeInt(getPlayItemId());
        dest.writeString(getUrl());
        // Both constructors leave duration non-null, so unboxing it here cannot fail.
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected WebItem(Parcel pIn) {
        super(pIn.readInt(), pIn.readString());
        duration = pIn.readLong();
    }

    public static final Parcelable.Creator<WebItem> CREATOR = new Parcelable.Creator<WebItem>() {
        @Override
        public WebItem createFromParcel(Parcel in) {
            return new WebItem(in);
        }

        @Override
        public WebItem[] newArray(int size) {
            return new WebItem[size];
        }
    };
}
