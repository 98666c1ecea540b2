package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

/**
 * Screen template of a playlist; its id picks the layout (2 is split screen).
 */
public class TemplateJson {

    /**
     * Compare ids with equals(), not ==, because the field is a boxed Integer.
     */
    @Json(name = "id")
    private Integer id;
    @Json(name = "name")
    private String name;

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
}
