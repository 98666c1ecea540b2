/*
 * Immutable description of one widget: id, name, an optional numeric type, a text type and a URL.
 * Android can pass it between components as a Parcelable. Equality and hashing cover all five
 * fields, and the parcel constructor reads them in the order writeToParcel writes them.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A widget shown over the playlist; type 1 clock, 3 connection status, 4 news feed, 5 QR code.
 */
public class Widget implements Parcelable {
    public final int id;
    public final String name;
    /**
     * A boxed Integer, so a widget can have no numeric type at all; this is why the parcel code
     * uses writeValue and readValue for it instead of writeInt.
     */
    public final Integer type;
    public final String typeString;
    public final String url;

    public Widget(int id, String name, Integer type, String typeString, String url) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.typeString = typeString;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Widget that = (Widget) o;
        // All five fields must match; Objects.equals treats two null values as equal, so widgets
        // that both lack a type or URL can still be equal.
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(type, that.type)
                && Objects.equals(typeString, that.typeString) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, typeString, url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // writeValue writes a type tag ahead of the value, so a null type survives the round trip,
        // where writeInt would unbox it and throw.
        dest.writeValue(type);
        dest.writeString(typeString);
        dest.writeString(url);
    }

    protected Widget(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // readValue reads the tag written above and returns null for a null type. The cast must
        // match the Integer that was written.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeString = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Widget> CREATOR = new Parcelable.Creator<Widget>() {
        @Override
        public Widget createFromParcel(Parcel source) {
            return new Widget(source);
        }

        @Override
        public Widget[] newArray(int size) {
            return new Widget[size];
        }
    };
}
