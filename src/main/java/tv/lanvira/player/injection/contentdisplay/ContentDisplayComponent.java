package tv.lanvira.player.injection.contentdisplay;

import dagger.Subcomponent;

import tv.lanvira.player.contentdisplay.ContentDisplayActivity;

/**
 * A sub component that injects the content display activity
 */
@Subcomponent(modules = {ContentDisplayModule.class})
public interface ContentDisplayComponent {

  // Sets the activity's fields from bindings of the parent component; it adds none of its own.
  void inject(ContentDisplayActivity contentDisplayActivity);
}
