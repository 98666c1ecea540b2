/*
 * Dagger subcomponent that applies HomeModule under the HomeScope scope and fills in
 * HomeActivity's injected dependencies.
 */
package tv.lanvira.player.injection.homescope;

import dagger.Subcomponent;

import tv.lanvira.player.home.HomeActivity;

@Subcomponent(modules = {HomeModule.class})
@HomeScope
public interface HomeComponent {

    void inject(HomeActivity homeActivity);
}
