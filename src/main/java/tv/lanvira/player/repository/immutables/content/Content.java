/*
 * Holds one content entry as immutable fields and supports both value equality and Parcel
 * transport; equality and parceling each recurse into Playlist and Schedule, which implement the
 * same two contracts, so contents compare and copy deeply.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A playlist assigned to the device, with its schedule (null for content that always loops).
 * Parcelable so it travels in activity extras and alarm intents.
 */
public class Content implements Parcelable {
    public final int id;
    public final Playlist playlist;
    public final Schedule schedule;
    public final String deviceId;
    public final Boolean isDefault;

    public Content(int id, Playlist playlist, Schedule schedule, String deviceId, Boolean isDefault) {
        this.id = id;
        this.playlist = playlist;
        this.schedule = schedule;
        this.deviceId = deviceId;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Content that = (Content) o;
        return id == that.id && Objects.equals(playlist, that.playlist) && Objects.equals(schedule, that.schedule)
                && Objects.equals(deviceId, that.deviceId) && Objects.equals(isDefault, that.isDefault);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, playlist, schedule, deviceId, isDefault);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because a Parcel stores no field
     * names and a swapped pair would read the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeParcelable also records the class name, which lets a null playlist or schedule
        // round-trip as null.
        dest.writeParcelable(playlist, flags);
        dest.writeParcelable(schedule, flags);
        dest.writeString(deviceId);
        // writeValue tags the type, so a null isDefault stays null instead of becoming false.
        dest.writeValue(isDefault);
    }

    protected Content(Parcel in) {
        this.id = in.readInt();
        this.playlist = in.readParcelable(Playlist.class.getClassLoader());
        this.schedule = in.readParcelable(Schedule.class.getClassLoader());
        this.deviceId = in.readString();
        this.isDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this creator through the static field named CREATOR when it unparcels a
     * Content, for example from an intent extra.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
