/*
 * Turns an AppConfig back into an AppConfigProxy for storage, reading the config's public fields
 * directly.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.repository.immutables.AppConfig;

public class AppConfigReverseMapper implements Function<AppConfig,AppConfigProxy>{
    @Override
    public AppConfigProxy apply(AppConfig appConfig) throws Exception {
        // mqPassword is passed before mqPort here, the opposite of the order AppConfig's
        // constructor takes them, so keep each call matched to its own constructor.
        return new AppConfigProxy(
                appConfig.id,
                appConfig.mqServer,
                appConfig.apiServer,
                appConfig.heartbeatInterval,
                appConfig.incremental,
                appConfig.mqPassword,
                appConfig.mqPort
        );
    }
}
