/*
 * Immutable id-and-name value that Android can carry between components as a Parcelable. Equality
 * and hashing use both fields, and the parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Screen template of a playlist; id 2 is the split screen.
 */
public class Template implements Parcelable {
    public final int id;
    public final String name;

    public Template(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Template that = (Template) o;
        // Objects.equals lets two templates with a null name compare equal when their ids match.
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must come before the string, because the Parcel constructor reads them back in
        // that same order.
        dest.writeInt(id);
        dest.writeString(name);
    }

    protected Template(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android's Parcel looks up this static CREATOR by name to rebuild a Template from the bytes
     * written above.
     */
    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel source) {
            return new Template(source);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };
}
