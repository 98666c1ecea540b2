package tv.lanvira.player.injection.contentdisplay;

import dagger.Module;

/**
 * Module of the content display sub component; it provides no bindings
 */
@Module
public class ContentDisplayModule {
}
