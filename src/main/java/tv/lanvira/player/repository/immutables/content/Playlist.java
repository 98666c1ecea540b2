/*
 * Holds a playlist as immutable fields, including its items, template and widgets, and supports
 * value equality and Parcel transport; both recurse into PlaylistItem, PlaylistTemplate and
 * PlaylistWidget, so two playlists are equal only when their nested lists match element by element
 * and in order.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * A playlist with its items, template, widgets and touch link settings.
 */
public class Playlist implements Parcelable {
    public final int id;
    public final String name;
    public final List<PlaylistItem> items;
    public final PlaylistTemplate playlistTemplate;
    public final List<PlaylistWidget> widgets;
    public final String touchLinkUrl;
    public final Long touchLinkDuration;
    public final String touchButtonText;
    /**
     * touchButtonPosition is the only primitive besides id; it can't be null, so it is compared
     * with == and parcelled with writeInt.
     */
    public final int touchButtonPosition;
    public final String touchButtonColor;
    public final String touchButtonTextColor;
    public final Boolean isVertical;

    public Playlist(int id, String name, List<PlaylistItem> items, PlaylistTemplate playlistTemplate,
                    List<PlaylistWidget> widgets, String touchLinkUrl, Long touchLinkDuration,
                    String touchButtonText, int touchButtonPosition, String touchButtonColor,
                    String touchButtonTextColor, Boolean isVertical) {
        this.id = id;
        this.name = name;
        this.items = items;
        this.playlistTemplate = playlistTemplate;
        this.widgets = widgets;
        this.touchLinkUrl = touchLinkUrl;
        this.touchLinkDuration = touchLinkDuration;
        this.touchButtonText = touchButtonText;
        this.touchButtonPosition = touchButtonPosition;
        this.touchButtonColor = touchButtonColor;
        this.touchButtonTextColor = touchButtonTextColor;
        this.isVertical = isVertical;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Playlist that = (Playlist) o;
        // Checks the two int fields first, then each reference field; items and widgets use
        // List.equals, which walks both lists pairwise.
        return id == that.id && touchButtonPosition == that.touchButtonPosition
                && Objects.equals(name, that.name) && Objects.equals(items, that.items)
                && Objects.equals(playlistTemplate, that.playlistTemplate)
                && Objects.equals(widgets, that.widgets) && Objects.equals(touchLinkUrl, that.touchLinkUrl)
                && Objects.equals(touchLinkDuration, that.touchLinkDuration)
                && Objects.equals(touchButtonText, that.touchButtonText)
                && Objects.equals(touchButtonColor, that.touchButtonColor)
                && Objects.equals(touchButtonTextColor, that.touchButtonTextColor)
                && Objects.equals(isVertical, that.isVertical);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the twelve fields that equals compares, so equal playlists hash alike.
        return Objects.hash(id, name, items, playlistTemplate, widgets, touchLinkUrl, touchLinkDuration,
                touchButtonText, touchButtonPosition, touchButtonColor, touchButtonTextColor, isVertical);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // writeTypedList writes the element count and then each item's own fields without class
        // names; a null list is written as a count of -1.
        dest.writeTypedList(items);
        // The template goes through writeParcelable, so its class name is stored and a null
        // template survives the round trip.
        dest.writeParcelable(playlistTemplate, flags);
        dest.writeTypedList(widgets);
        dest.writeString(touchLinkUrl);
        // touchLinkDuration is a nullable Long, hence writeValue with a type tag instead of
        // writeLong.
        dest.writeValue(touchLinkDuration);
        dest.writeString(touchButtonText);
        dest.writeInt(touchButtonPosition);
        dest.writeString(touchButtonColor);
        dest.writeString(touchButtonTextColor);
        dest.writeValue(isVertical);
    }

    /**
     * Reads in the same twelve steps as writeToParcel; a new field has to be added at the same
     * position in both.
     */
    protected Playlist(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // createTypedArrayList rebuilds each item with PlaylistItem.CREATOR and returns null when
        // the stored count is -1, so a null list stays null and an empty list stays empty.
        this.items = in.createTypedArrayList(PlaylistItem.CREATOR);
        this.playlistTemplate = in.readParcelable(PlaylistTemplate.class.getClassLoader());
        this.widgets = in.createTypedArrayList(PlaylistWidget.CREATOR);
        this.touchLinkUrl = in.readString();
        this.touchLinkDuration = (Long) in.readValue(Long.class.getClassLoader());
        this.touchButtonText = in.readString();
        this.touchButtonPosition = in.readInt();
        this.touchButtonColor = in.readString();
        this.touchButtonTextColor = in.readString();
        this.isVertical = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
