/*
 * Command that hands parsed alert options to the player it was built with, which shows the alert.
 */
package tv.lanvira.player.network.commander;

public class Alert implements Command<AlertOptionsJson> {
    private LanviraTvPlayer mPlayer;

    public Alert(LanviraTvPlayer player) {
        mPlayer = player;
    }

    @Override
    public void invoke(AlertOptionsJson options) {
        mPlayer.onShowAlert(options);
    }
}
