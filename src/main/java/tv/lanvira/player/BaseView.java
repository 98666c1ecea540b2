/*
 * View contract with two calls to show and hide a progress indicator.
 */
package tv.lanvira.player;

public interface BaseView {

    void showProgress();

    void hideProgress();
}
