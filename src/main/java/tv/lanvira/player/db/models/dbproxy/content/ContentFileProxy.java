/*
 * Stores one file's metadata as a Realm row with a unique id. It is filled once through the full
 * constructor and only read afterwards, since no field has a setter. PlaylistFileProxy.delete()
 * reaches it through delete(), so the file row goes when its playlist item goes.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored uploaded file of a playlist item: name, type and the URLs it is downloaded from.
 */
public class ContentFileProxy extends RealmObject {
    @PrimaryKey
    private int id;
    private String uploadedName;
    private String extension;
    private Long size;
    private String typeString;
    private Integer fileType;
    private String thumbnailUrl;
    private String url;

    public int getId() {
        return id;
    }

    public String getUploadedName() {
        return uploadedName;
    }

    public String getExtension() {
        return extension;
    }

    public Long getSize() {
        return size;
    }

    public String getTypeString() {
        return typeString;
    }

    public Integer getFileType() {
        return fileType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public ContentFileProxy(int id, String uploadedName, String extension, Long size, String typeString, Integer fileType, String thumbnailUrl, String url) {
        this.id = id;
        this.uploadedName = uploadedName;
        this.extension = extension;
        this.size = size;
        this.typeString = typeString;
        this.fileType = fileType;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
    }

    /**
     * Realm builds stored objects through this public no-argument constructor, so it has to stay.
     */
    public ContentFileProxy() {
    }

    /**
     * Removes only this row. The object must be managed and the call must run inside a write
     * transaction, or Realm throws.
     */
    public void delete() {
        this.deleteFromRealm();
    }
}
