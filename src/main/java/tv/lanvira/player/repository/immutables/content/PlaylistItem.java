/*
 * Holds one playlist entry as immutable fields with value equality and Parcel transport; its two
 * Date fields have no direct Parcel form, so both are sent as epoch milliseconds or null and
 * rebuilt into new Date objects on read.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * One entry of a playlist: a file or a web page, shown for its duration within its validity window.
 */
public class PlaylistItem implements Parcelable {
    public final int id;
    public final Integer playOrder;
    public final ContentFile file;
    public final String webViewUrl;
    public final Long duration;
    public final String touchLinkUrl;
    public final Long touchLinkDuration;
    public final String typeString;
    public final Integer type;
    public final Date validTo;
    public final Date validFrom;

    /**
     * The constructor takes validTo before validFrom, the reverse of start-to-end order, and both
     * are Dates, so a swap compiles.
     */
    public PlaylistItem(int id, Integer playOrder, ContentFile file, String webViewUrl, Long duration,
                        String touchLinkUrl, Long touchLinkDuration, String typeString, Integer type,
                        Date validTo, Date validFrom) {
        this.id = id;
        this.playOrder = playOrder;
        this.file = file;
        this.webViewUrl = webViewUrl;
        this.duration = duration;
        this.touchLinkUrl = touchLinkUrl;
        this.touchLinkDuration = touchLinkDuration;
        this.typeString = typeString;
        this.type = type;
        this.validTo = validTo;
        this.validFrom = validFrom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaylistItem that = (PlaylistItem) o;
        // Date.equals compares getTime values, so validity dates match when they denote the same
        // instant even if they are distinct objects.
        return id == that.id && Objects.equals(playOrder, that.playOrder) && Objects.equals(file, that.file)
                && Objects.equals(webViewUrl, that.webViewUrl) && Objects.equals(duration, that.duration)
                && Objects.equals(touchLinkUrl, that.touchLinkUrl)
                && Objects.equals(touchLinkDuration, that.touchLinkDuration)
                && Objects.equals(typeString, that.typeString) && Objects.equals(type, that.type)
                && Objects.equals(validTo, that.validTo) && Objects.equals(validFrom, that.validFrom);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, playOrder, file, webViewUrl, duration, touchLinkUrl, touchLinkDuration,
                typeString, type, validTo, validFrom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // playOrder is a boxed Integer and may be null, so it uses writeValue; a null order is
        // read back as null, not 0.
        dest.writeValue(playOrder);
        // The file is written with its class name through writeParcelable, so an item with no file
        // round-trips with file still null.
        dest.writeParcelable(file, flags);
        dest.writeString(webViewUrl);
        dest.writeValue(duration);
        dest.writeString(touchLinkUrl);
        dest.writeValue(touchLinkDuration);
        dest.writeString(typeString);
        dest.writeValue(type);
        // Each date becomes its millisecond value or null: a validTo of 1,000 ms past the epoch is
        // written as the Long 1000 and read back as new Date(1000), which equals the original.
        dest.writeValue(validTo == null ? null : validTo.getTime());
        dest.writeValue(validFrom == null ? null : validFrom.getTime());
    }

    protected PlaylistItem(Parcel in) {
        this.id = in.readInt();
        this.playOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.file = in.readParcelable(ContentFile.class.getClassLoader());
        this.webViewUrl = in.readString();
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.touchLinkUrl = in.readString();
        this.touchLinkDuration = (Long) in.readValue(Long.class.getClassLoader());
        this.typeString = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads the Long into a local first so that a null stays null instead of failing when
        // unboxed for the Date constructor.
        Long to = (Long) in.readValue(Long.class.getClassLoader());
        this.validTo = to == null ? null : new Date(to);
        Long from = (Long) in.readValue(Long.class.getClassLoader());
        this.validFrom = from == null ? null : new Date(from);
    }

    /**
     * Playlist also passes this creator to createTypedArrayList, so it rebuilds every item of a
     * parcelled playlist.
     */
    public static final Parcelable.Creator<PlaylistItem> CREATOR = new Parcelable.Creator<PlaylistItem>() {
        @Override
        public PlaylistItem createFromParcel(Parcel source) {
            return new PlaylistItem(source);
        }

        @Override
        public PlaylistItem[] newArray(int size) {
            return new PlaylistItem[size];
        }
    };
}
