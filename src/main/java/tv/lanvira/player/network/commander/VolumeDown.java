/*
 * Implements Command with the raw type, so invoke takes a plain Object argument.
 */
package tv.lanvira.player.network.commander;

public class VolumeDown implements Command {
    @Override
    public void invoke(Object t) {

    }
}
