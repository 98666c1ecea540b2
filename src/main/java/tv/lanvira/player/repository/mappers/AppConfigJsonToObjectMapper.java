/*
 * Copies every value of a network AppConfigJson into a new immutable AppConfig. Because it is an
 * RxJava Function, it can be handed straight to an operator such as map on a stream of downloaded
 * configs.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import tv.lanvira.player.network.models.AppConfigJson;
import tv.lanvira.player.repository.immutables.AppConfig;

public class AppConfigJsonToObjectMapper implements Function<AppConfigJson, AppConfig> {
    @Override
    public AppConfig apply(AppConfigJson appConfigJson) throws Exception {
        return new AppConfig(
                appConfigJson.getId(),
                appConfigJson.getMqServer(),
                appConfigJson.getApiServer(),
                appConfigJson.getHeartbeatInterval(),
                appConfigJson.getIncremental(),
                appConfigJson.getMqPort(),
                appConfigJson.getMqPassword()
        );
    }
}
