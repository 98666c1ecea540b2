/*
 * Visual settings for a playlist as decoded by Moshi: logo, colours, font, an RSS ticker's feed,
 * colours, logo and speed, plus a nested TemplateJson. Keys mix snake_case and camelCase
 * ("show_logo" but "logoFile"), and each field reads only the exact key in its annotation, so the
 * server's spelling matters, not the field name. Values are stored as received with no defaults:
 * an absent key leaves null, the Boolean flags included.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

public class PlaylistTemplateJson {

    @Json(name = "id")
    private Integer id;
    /**
     * Boolean wrapper, so showLogo can be null as well as true or false; a caller that unboxes it
     * needs a null check first.
     */
    @Json(name = "show_logo")
    private Boolean showLogo;
    @Json(name = "logoFile")
    private String logoFile;
    /**
     * Decoded by Moshi into TemplateJson under the same rules; null when the key is absent.
     */
    @Json(name = "template")
    private TemplateJson template;
    /**
     * These colour fields are plain strings and no format is checked here, so a malformed value
     * reaches whatever code parses it.
     */
    @Json(name = "background_color")
    private String backgroundColor;
    @Json(name = "container_color")
    private String containerColor;
    @Json(name = "top_bar_color")
    private String topBarColor;
    @Json(name = "font_family")
    private String fontFamily;
    @Json(name = "rss_feed_url")
    private String rssFeedUrl;
    @Json(name = "rss_background_color")
    private String rssBackgroundColor;
    @Json(name = "rss_foreground_color")
    private String rssForegroundColor;
    @Json(name = "rss_show_logo")
    private Boolean rssShowLogo;
    @Json(name = "rssLogoFile")
    private String rssLogoFile;
    /**
     * Stored as a String, not a number, so converting it into an actual speed is left to the
     * reader.
     */
    @Json(name = "rss_speed")
    private String rssSpeed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(Boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getLogoFile() {
        return logoFile;
    }

    public void setLogoFile(String logoFile) {
        this.logoFile = logoFile;
    }

    public TemplateJson getTemplate() {
        return template;
    }

    public void setTemplate(TemplateJson template) {
        this.template = template;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getContainerColor() {
        return containerColor;
    }

    public void setContainerColor(String containerColor) {
        this.containerColor = containerColor;
    }

    public String getTopBarColor() {
        return topBarColor;
    }

    public void setTopBarColor(String topBarColor) {
        this.topBarColor = topBarColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getRssFeedUrl() {
        return rssFeedUrl;
    }

    public void setRssFeedUrl(String rssFeedUrl) {
        this.rssFeedUrl = rssFeedUrl;
    }

    public String getRssBackgroundColor() {
        return rssBackgroundColor;
    }

    public void setRssBackgroundColor(String rssBackgroundColor) {
        this.rssBackgroundColor = rssBackgroundColor;
    }

    public String getRssForegroundColor() {
        return rssForegroundColor;
    }

    public void setRssForegroundColor(String rssForegroundColor) {
        this.rssForegroundColor = rssForegroundColor;
    }

    /**
     * Uses the get prefix on a Boolean, unlike isVertical in PlaylistJson; either way the result
     * may be null.
     */
    public Boolean getRssShowLogo() {
        return rssShowLogo;
    }

    public void setRssShowLogo(Boolean rssShowLogo) {
        this.rssShowLogo = rssShowLogo;
    }

    public String getRssLogoFile() {
        return rssLogoFile;
    }

    public void setRssLogoFile(String rssLogoFile) {
        this.rssLogoFile = rssLogoFile;
    }

    public String getRssSpeed() {
        return rssSpeed;
    }

    public void setRssSpeed(String rssSpeed) {
        this.rssSpeed = rssSpeed;
    }
}
