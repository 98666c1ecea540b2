package tv.lanvira.player.network.commander;

import com.squareup.moshi.Json;

/**
 * Reads only the "command" name of a message, to choose how the rest is read.
 */
public class CommandOnlyJson {

    /**
     * Moshi ignores the message's other keys here. The field is null when "command" is absent.
     */
    @Json(name = "command")
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
