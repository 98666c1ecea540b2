/*
 * Holds one video to play: the play item id and URL kept by the parent Item, plus the file size
 * and the text, position and colors of an optional touch button. It is Parcelable so it can travel
 * in a fragment's argument Bundle. It writes its fields in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package tv.lanvira.player.contentdisplay.video;

import android.os.Parcel;
import android.os.Parcelable;

import tv.lanvira.player.contentdisplay.Item;

public class VideoItem extends Item {

    private long fileSize;
    private String touchButtonText;
    private int touchButtonPosition;
    private String touchButtonColor;
    private String touchButtonTextColor;

    public VideoItem(int playItemId,
              String url,
              long fileSize,
              String touchButtonText,
              int touchButtonPosition,
              String touchButtonColor,
              String touchButtonTextColor) {
        super(playItemId, url);
        this.fileSize = fileSize;
        this.touchButtonText = touchButtonText;
        this.touchButtonPosition = touchButtonPosition;
        this.touchButtonColor = touchButtonColor;
        this.touchButtonTextColor = touchButtonTextColor;
    }

    public long getFileSize() {
        return fileSize;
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

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getPlayItemId());
        dest.writeString(getUrl());
        dest.writeLong(fileSize);
        dest.writeString(touchButtonText);
        dest.writeInt(touchButtonPosition);
        dest.writeString(touchButtonColor);
        dest.writeString(touchButtonTextColor);
    }

    protected VideoItem(Parcel in) {
        // Java evaluates arguments left to right, so the id is read before the URL, matching the
        // write order.
        super(in.readInt(), in.readString());
        this.fileSize = in.readLong();
        this.touchButtonText = in.readString();
        this.touchButtonPosition = in.readInt();
        this.touchButtonColor = in.readString();
        this.touchButtonTextColor = in.readString();
    }

    public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
