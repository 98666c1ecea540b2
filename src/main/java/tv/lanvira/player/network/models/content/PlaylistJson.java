/*
 * A playlist as decoded by Moshi from camelCase keys, holding the files to play, an optional
 * template and widget list, and settings for a touch button and link. The nested file, template
 * and widget objects are filled by the same reflective decoding, so a playlist arrives as one
 * tree. Getters return the stored references, so a list or object a caller changes is changed
 * inside this playlist too.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

public class PlaylistJson {

    @Json(name = "id")
    private Integer id;
    @Json(name = "name")
    private String name;
    @Json(name = "isVertical")
    private Boolean isVertical;
    /**
     * The JSON key is "playlistItems" while the field and accessors say files; both lists start
     * null and stay null when their key is missing, so callers must check before iterating.
     */
    @Json(name = "playlistItems")
    private java.util.List<PlaylistFileJson> playlistFiles = null;
    @Json(name = "playlistTemplate")
    private PlaylistTemplateJson playlistTemplate;
    @Json(name = "playlistWidgets")
    private java.util.List<PlaylistWidgetJson> playlistWidgets = null;
    @Json(name = "touchLink")
    private String touchLinkUrl;
    /**
     * Boxed Long, so null when absent; this class sets no unit for the duration.
     */
    @Json(name = "touchLinkDuration")
    private Long touchLinkDuration;
    @Json(name = "touchButtonText")
    private String touchButtonText;
    /**
     * Primitive int: a missing key gives position 0, and a JSON null makes Moshi throw rather than
     * decode.
     */
    @Json(name = "touchButtonPosition")
    private int touchButtonPosition;
    /**
     * Colours are kept as the raw strings from the JSON; turning them into colour values happens
     * where they are used.
     */
    @Json(name = "touchButtonColor")
    private String touchButtonColor;
    @Json(name = "touchButtonTextColor")
    private String touchButtonTextColor;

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

    public java.util.List<PlaylistFileJson> getPlaylistFiles() {
        return playlistFiles;
    }

    public void setPlaylistFiles(java.util.List<PlaylistFileJson> playlistFiles) {
        this.playlistFiles = playlistFiles;
    }

    public PlaylistTemplateJson getPlaylistTemplate() {
        return playlistTemplate;
    }

    public void setPlaylistTemplate(PlaylistTemplateJson playlistTemplate) {
        this.playlistTemplate = playlistTemplate;
    }

    public java.util.List<PlaylistWidgetJson> getPlaylistWidgets() {
        return playlistWidgets;
    }

    public void setPlaylistWidgets(java.util.List<PlaylistWidgetJson> playlistWidgets) {
        this.playlistWidgets = playlistWidgets;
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

    public String getTouchButtonText() {
        return touchButtonText;
    }

    public void setTouchButtonText(String touchButtonText) {
        this.touchButtonText = touchButtonText;
    }

    public int getTouchButtonPosition() {
        return touchButtonPosition;
    }

    public void setTouchButtonPosition(int touchButtonPosition) {
        this.touchButtonPosition = touchButtonPosition;
    }

    public String getTouchButtonColor() {
        return touchButtonColor;
    }

    public void setTouchButtonColor(String touchButtonColor) {
        this.touchButtonColor = touchButtonColor;
    }

    public String getTouchButtonTextColor() {
        return touchButtonTextColor;
    }

    public void setTouchButtonTextColor(String touchButtonTextColor) {
        this.touchButtonTextColor = touchButtonTextColor;
    }

    /**
     * Boxed Boolean read from "isVertical"; null when the key is absent, so unboxing it directly
     * can throw.
     */
    public Boolean isVertical() {
        return isVertical;
    }

    public void setVertical(Boolean vertical) {
        isVertical = vertical;
    }
}
