/*
 * Home screen actions: the Continue click and the auto-dismissing time-sync error dialog.
 */
package tv.lanvira.player.home;

import android.view.View;

public interface HomeViewEventHandlers {
    void onContinueClicked(final View view);

    void showTimeSyncAutoDismissErrorDialog();
}
