/*
 * Links a widget record to a playlist by its own id and carries the widget object; equality and
 * parceling both recurse into that widget.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A widget assigned to a playlist.
 */
public class PlaylistWidget implements Parcelable {
    public final int id;
    public final Widget widget;

    public PlaylistWidget(int id, Widget widget) {
        this.id = id;
        this.widget = widget;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaylistWidget that = (PlaylistWidget) o;
        // Widget equality goes through Objects.equals, which calls the widget's own equals, so the
        // result depends on how that class defines it.
        return id == that.id && Objects.equals(widget, that.widget);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, widget);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Stored with its class name, so readParcelable in the Parcel constructor can rebuild it,
        // or return null for a missing widget.
        dest.writeParcelable(widget, flags);
    }

    protected PlaylistWidget(Parcel in) {
        this.id = in.readInt();
        this.widget = in.readParcelable(Widget.class.getClassLoader());
    }

    /**
     * Playlist passes this creator to createTypedArrayList to rebuild each widget entry.
     */
    public static final Parcelable.Creator<PlaylistWidget> CREATOR = new Parcelable.Creator<PlaylistWidget>() {
        @Override
        public PlaylistWidget createFromParcel(Parcel source) {
            return new PlaylistWidget(source);
        }

        @Override
        public PlaylistWidget[] newArray(int size) {
            return new PlaylistWidget[size];
        }
    };
}
