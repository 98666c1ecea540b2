/*
 * Carries the options of an alert as Moshi reads them. Each field is boxed or a String, so any key
 * missing from the message stays null, and the reader must allow for that.
 */
package tv.lanvira.player.network.commander;

import com.squareup.moshi.Json;

/**
 * Options of an ALERT command: the text, its colours and the seconds after which it is hidden.
 */
public class AlertOptionsJson {

    @Json(name = "text")
    private String text;
    @Json(name = "text_color")
    private String textColor;
    @Json(name = "background_color")
    private String backgroundColor;
    @Json(name = "clear_alert_after")
    private Long clearAlertAfter;

    /**
     * Moshi's reflective adapter writes the private fields directly, so these setters serve only
     * code that builds or edits options itself.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Long getClearAlertAfter() {
        return clearAlertAfter;
    }

    public void setClearAlertAfter(Long clearAlertAfter) {
        this.clearAlertAfter = clearAlertAfter;
    }
}
