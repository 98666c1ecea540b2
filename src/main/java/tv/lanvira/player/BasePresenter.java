/*
 * Presenter contract: run pending actions on request and clean up when cleared.
 */
package tv.lanvira.player;

public interface BasePresenter {

    void performPendingActions();

    void onCleared();
}
