/*
 * Command that asks its player to lower brightness; it carries no payload, so invoke receives a
 * Void, which can only be null.
 */
package tv.lanvira.player.network.commander;

public class BrightnessDown implements Command<Void> {
    private LanviraTvPlayer mPlayer;

    /**
     * The constructor is package-private, so only classes in this package can build this command.
     */
    BrightnessDown(LanviraTvPlayer player) {
        mPlayer = player;
    }

    @Override
    public void invoke(Void t) {
        mPlayer.onBrightnessDecrease();
    }
}
