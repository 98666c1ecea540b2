/*
 * Declares the app-wide Dagger component built from AppModule. Objects marked @AppScope are kept
 * once per component. The two plus methods open subcomponents that share these bindings, and the
 * inject methods fill the fields of five services.
 */
package tv.lanvira.player.injection.appscope;

import dagger.Component;

import tv.lanvira.player.injection.contentdisplay.ContentDisplayComponent;
import tv.lanvira.player.injection.homescope.HomeComponent;
import tv.lanvira.player.services.PlaylistSchedulerService;
import tv.lanvira.player.services.download.PlaylistItemsDownloaderService;
import tv.lanvira.player.services.logger.DeviceLoggerService;
import tv.lanvira.player.services.pubsub.PubsubListenerService;
import tv.lanvira.player.services.updater.AppStatusUpdateService;

@AppScope
@Component(modules = {AppModule.class})
public interface AppComponent {

    ContentDisplayComponent plusContentDisplayComponent();
    HomeComponent plusHomeComponent();

    // Each inject overload fills the injectable fields of the service instance that the caller
    // passes in.
    void inject(PlaylistSchedulerService cls);
    void inject(PlaylistItemsDownloaderService cls);
    void inject(DeviceLoggerService cls);

    void inject(PubsubListenerService cls);
    void inject(AppStatusUpdateService cls);
}
