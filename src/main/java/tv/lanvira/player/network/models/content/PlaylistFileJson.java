/*
 * Describes one playlist item as Moshi reads it: either a nested file object or a web page URL,
 * shown for a duration, with an optional touch link and validity dates. Nested file objects are
 * read through ContentFileJson. The two dates need a Date adapter such as Rfc3339DateJsonAdapter
 * registered on the Moshi instance, because Moshi will not read java.util.Date without one.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

import java.util.Date;

/**
 * One playlist item: a file or a web page, its play order, duration, touch link and validity
 * window. The touch-link keys match PlaylistJson's.
 */
public class PlaylistFileJson {

    @Json(name = "id")
    private Integer id;
    /**
     * Boxed, so an item without play_order reads as null, and any sorting on this field needs a
     * rule for null.
     */
    @Json(name = "play_order")
    private Integer playOrder;
    @Json(name = "file")
    private ContentFileJson file;
    @Json(name = "web_view_url")
    private String webViewUrl;
    @Json(name = "duration")
    private Long duration;
    /**
     * These two keys are camelCase while every other key here is snake_case, so changing them to
     * match the rest would stop them being read.
     */
    @Json(name = "touchLink")
    private String touchLinkUrl;
    @Json(name = "touchLinkDuration")
    private Long touchLinkDuration;
    @Json(name = "type_string")
    private String typeString;
    @Json(name = "type")
    private Integer type;
    /**
     * PlaylistFileProxy's constructor takes validTo before validFrom, in this same order, so
     * copying them across in the usual from-then-to order would invert the window.
     */
    @Json(name = "valid_to")
    private Date validTo;
    @Json(name = "valid_from")
    private Date validFrom;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(Integer playOrder) {
        this.playOrder = playOrder;
    }

    public ContentFileJson getFile() {
        return file;
    }

    public void setFile(ContentFileJson file) {
        this.file = file;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getTouchLinkUrl() {
        return touchLinkUrl;
    }

    public void setTouchLinkUrl(String touchLinkUrl) {
        this.touchLinkUrl = touchLinkUrl;
    }

    public Long getTouchLinkDuration() {
        return touchLinkDuration;
    }

    public void setTouchLinkDuration(Long touchLinkDuration) {
        this.touchLinkDuration = touchLinkDuration;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getValidTo() {
        return validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }
}
