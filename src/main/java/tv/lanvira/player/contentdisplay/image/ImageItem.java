/*
 * Carries one image slide's settings through Android's Parcelable mechanism so it can be passed
 * between components. Both constructors fill the same fields, handing the play item id and url to
 * Item, and nothing here changes them afterwards. writeToParcel and the Parcel constructor must
 * agree field by field, and CREATOR is what Android calls to rebuild an instance.
 */
package tv.lanvira.player.contentdisplay.image;

import android.os.Parcel;
import android.os.Parcelable;

import tv.lanvira.player.contentdisplay.Item;

/**
 * Play item for an image slide, shown for its duration in seconds, with the optional touch
 * button's text, corner and colors.
 */
public class ImageItem extends Item {

    private long duration;
    private String touchButtonText;
    private int touchButtonPosition;
    private String touchButtonColor;
    private String touchButtonTextColor;

    public ImageItem(int playItemId,
              String url,
              long duration,
              String touchButtonText,
              int touchButtonPosition,
              String touchButtonColor,
              String touchButtonTextColor) {
        super(playItemId, url);
        this.duration = duration;
        this.touchButtonText = touchButtonText;
        this.touchButtonPosition = touchButtonPosition;
        this.touchButtonColor = touchButtonColor;
        this.touchButtonTextColor = touchButtonTextColor;
    }

    public long getDuration() {
        return duration;
    }

    public String getTouchButtonText() {
        return touchButtonText;
    }

    public int getTouchButtonPosition() {
        return touchButtonPosition;
    }

    public String getTouchButtonColor() {
        return touchButtonColor;
    }

    public String getTouchButtonTextColor() {
        return touchButtonTextColor;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, int, String, long, String, int, String, String, is the contract with
        // the Parcel constructor; adding a field in one place but not the other shifts every later
        // read.
        dest.writeInt(getPlayItemId());
        dest.writeString(getUrl());
        dest.writeLong(duration);
        dest.writeString(touchButtonText);
        dest.writeInt(touchButtonPosition);
        dest.writeString(touchButtonColor);
        dest.writeString(touchButtonTextColor);
    }

    protected ImageItem(Parcel in) {
        // Reads in exactly the write order: the first int and String go back to Item as play item
        // id and url before the subclass fields.
        super(in.readInt(), in.readString());
        this.duration = in.readLong();
        this.touchButtonText = in.readString();
        this.touchButtonPosition = in.readInt();
        this.touchButtonColor = in.readString();
        this.touchButtonTextColor = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR: createFromParcel rebuilds
     * an item and newArray sizes typed arrays.
     */
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
