/*
 * Reactive contract for saving the app configuration, reading it once, and observing its changes
 * as a Flowable.
 */
package tv.lanvira.player.db;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;

public interface AppConfigDao {

    Observable<Boolean> saveAppConfig(final AppConfigProxy config);

    Observable<AppConfigProxy> getAppConfig();

    Flowable<AppConfigProxy> observeAppConfig();

}
