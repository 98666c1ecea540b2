/*
 * Holds an uploaded file's metadata as immutable fields, with value equality over all eight fields
 * and a Parcel form written and read in one fixed order.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * An uploaded media file; fileType 1, 4 and 5 are shown as images, 2 as video.
 */
public class ContentFile implements Parcelable {
    public final int id;
    public final String uploadedName;
    public final String extension;
    /**
     * Size and fileType are boxed, so a file without them keeps null rather than 0, and equality
     * treats null as equal only to null.
     */
    public final Long size;
    public final String typeString;
    public final Integer fileType;
    public final String thumbnailUrl;
    public final String url;

    public ContentFile(int id, String uploadedName, String extension, Long size, String typeString,
                       Integer fileType, String thumbnailUrl, String url) {
        this.id = id;
        this.uploadedName = uploadedName;
        this.extension = extension;
        this.size = size;
        this.typeString = typeString;
        this.fileType = fileType;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContentFile that = (ContentFile) o;
        // Compares the primitive id with == and every other field with Objects.equals, which
        // treats two nulls as equal and needs no null check.
        return id == that.id && Objects.equals(uploadedName, that.uploadedName)
                && Objects.equals(extension, that.extension) && Objects.equals(size, that.size)
                && Objects.equals(typeString, that.typeString) && Objects.equals(fileType, that.fileType)
                && Objects.equals(thumbnailUrl, that.thumbnailUrl) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal files always produce the
        // same hash.
        return Objects.hash(id, uploadedName, extension, size, typeString, fileType, thumbnailUrl, url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format: the Parcel constructor reads id, uploaded name, extension,
     * size, type string, file type, thumbnail URL and URL in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uploadedName);
        dest.writeString(extension);
        // writeValue, unlike writeLong, accepts null and stores a type tag, so the constructor
        // must read it back with readValue and a cast.
        dest.writeValue(size);
        dest.writeString(typeString);
        dest.writeValue(fileType);
        dest.writeString(thumbnailUrl);
        dest.writeString(url);
    }

    protected ContentFile(Parcel in) {
        this.id = in.readInt();
        this.uploadedName = in.readString();
        this.extension = in.readString();
        this.size = (Long) in.readValue(Long.class.getClassLoader());
        this.typeString = in.readString();
        this.fileType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.thumbnailUrl = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ContentFile> CREATOR = new Parcelable.Creator<ContentFile>() {
        @Override
        public ContentFile createFromParcel(Parcel source) {
            return new ContentFile(source);
        }

        @Override
        public ContentFile[] newArray(int size) {
            return new ContentFile[size];
        }
    };
}
