/*
 * Holds one widget as Moshi reads it. Every field is boxed or a String, so a missing key reads as
 * null. The numeric type and the typeString text arrive as separate keys and are not checked
 * against each other.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

/**
 * A widget shown beside a playlist; type picks the widget and url feeds it where it needs one.
 */
public class WidgetJson {

    @Json(name = "id")
    private Integer id;
    @Json(name = "name")
    private String name;
    @Json(name = "type")
    private Integer type;
    @Json(name = "type_string")
    private String typeString;
    /**
     * Null when the payload has no url, as for a widget that needs none.
     */
    @Json(name = "url")
    private String url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
