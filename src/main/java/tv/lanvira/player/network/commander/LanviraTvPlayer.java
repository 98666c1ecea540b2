/*
 * Callbacks a player screen implements so that commands can show alerts and change its volume or
 * brightness.
 */
package tv.lanvira.player.network.commander;

public interface LanviraTvPlayer {
    void onShowAlert(AlertOptionsJson options);

    void onVolumeUp();

    void onVolumeDown();

    void onBrightnessIncrease();

    void onBrightnessDecrease();
}
