/*
 * Contract for attaching the home view and starting time sync and registration.
 */
package tv.lanvira.player.home;

import tv.lanvira.player.BasePresenter;

public interface HomePresenter extends BasePresenter {
    void takeView(HomeView homeView);

    void syncTime();

    void registerDevice();
}
