/*
 * Pairs the entry's own id with one WidgetJson decoded from the nested "widget" object; either may
 * be null when its key is absent.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

public class PlaylistWidgetJson {

    @Json(name ="id")
    private Integer id;
    @Json(name = "widget")
    private WidgetJson widget;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public WidgetJson getWidget() {
        return widget;
    }

    public void setWidget(WidgetJson widget) {
        this.widget = widget;
    }
}
