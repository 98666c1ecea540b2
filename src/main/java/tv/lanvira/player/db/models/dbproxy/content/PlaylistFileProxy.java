package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-stored playlist item: a file or a web page shown for a duration, within an optional
 * validity window. It owns its file: delete() removes it too.
 */
public class PlaylistFileProxy extends RealmObject {
    /**
     * Primary key: two items with the same id map to one row.
     */
    @PrimaryKey
    private int id;
    /**
     * Boxed, so it is null when the payload had no order. Code that sorts by it must allow for
     * that.
     */
    private Integer playOrder;
    /**
     * Null for web page items.
     */
    private ContentFileProxy file;
    private String webViewUrl;
    private Long duration;
    private String touchLinkUrl;
    private Long touchLinkDuration;
    private String typeString;
    private Integer type;
    /**
     * Either bound may be null, which leaves that side of the window open.
     */
    private Date validTo;
    private Date validFrom;

    public int getId() {
        return id;
    }

    public Integer getPlayOrder() {
        return playOrder;
    }

    public ContentFileProxy getFile() {
        return file;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public Long getDuration() {
        return duration;
    }

    public String getTouchLinkUrl() {
        return touchLinkUrl;
    }

    public Long getTouchLinkDuration() {
        return touchLinkDuration;
    }

    public String getTypeString() {
        return typeString;
    }

    public Integer getType() {
        return type;
    }

    public Date getValidTo() {
        return validTo;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    /**
     * Takes validTo before validFrom. Both are Dates, so a swapped pair still compiles.
     */
    public PlaylistFileProxy(int id, Integer playOrder, ContentFileProxy file, String webViewUrl, Long duration, String touchLinkUrl, Long touchLinkDuration, String typeString, Integer type, Date validTo, Date validFrom) {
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

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public PlaylistFileProxy() {
    }

    /**
     * Must run inside a write transaction on a managed object; deleteFromRealm stays last.
     */
    public void delete() {
        // Needed because web page items carry no file.
        if (file != null) {
            file.delete();
        }
        // After this call the file field can no longer be read.
        this.deleteFromRealm();
    }
}
