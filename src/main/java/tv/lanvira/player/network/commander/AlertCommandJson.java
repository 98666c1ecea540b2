/*
 * Moshi-bound model of an alert message, where the JSON keys "command" and "options" fill the two
 * fields and options is read as AlertOptionsJson.
 */
package tv.lanvira.player.network.commander;

import com.squareup.moshi.Json;

public class AlertCommandJson {
    @Json(name = "command")
    private String command;
    /**
     * If the message has no "options" key, this stays null, and Alert passes that null on to the
     * player unchanged.
     */
    @Json(name = "options")
    private AlertOptionsJson options;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public AlertOptionsJson getOptions() {
        return options;
    }

    public void setOptions(AlertOptionsJson options) {
        this.options = options;
    }
}
