/*
 * Holds the API's description of one uploaded file as Moshi reads it, with the same fields that
 * ContentFileProxy stores. Every field is boxed or a String, so an absent key reads as null rather
 * than 0.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

/**
 * An uploaded media file; fileType tells images (1, 4, 5) from videos (2). Size is in bytes.
 */
public class ContentFileJson {

    /**
     * ContentFileProxy takes its id as a primitive int, so this must be non-null before it is
     * passed there, or unboxing throws a NullPointerException.
     */
    @Json(name = "id")
    private Integer id;
    @Json(name = "uploaded_name")
    private String uploadedName;
    @Json(name = "extension")
    private String extension;
    /**
     * A Long, so sizes above 2,147,483,647 bytes fit, where an Integer would overflow.
     */
    @Json(name = "size")
    private Long size;
    @Json(name = "type_string")
    private String typeString;
    /**
     * Read as an Integer, so a missing file type, or one the class comment does not list, still
     * reads without error and is left for the caller to handle.
     */
    @Json(name = "file_type")
    private Integer fileType;
    @Json(name = "thumbnail_url")
    private String thumbnailUrl;
    @Json(name = "url")
    private String url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUploadedName() {
        return uploadedName;
    }

    public void setUploadedName(String uploadedName) {
        this.uploadedName = uploadedName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
