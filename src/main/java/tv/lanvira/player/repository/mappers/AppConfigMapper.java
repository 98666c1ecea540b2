/*
 * Builds the immutable AppConfig from a stored AppConfigProxy. It does the same field-for-field
 * copy as the JSON mapper but starts from the database side, so both sources yield one domain
 * type.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.AppConfigProxy;
import tv.lanvira.player.repository.immutables.AppConfig;

public class AppConfigMapper implements Function<AppConfigProxy, AppConfig> {

    @Override
    public AppConfig apply(AppConfigProxy appConfigProxy) throws Exception {
        return new AppConfig(
                appConfigProxy.getId(),
                appConfigProxy.getMqServer(),
                appConfigProxy.getApiServer(),
                appConfigProxy.getHeartbeatInterval(),
                appConfigProxy.getIncremental(),
                appConfigProxy.getMqPort(),
                appConfigProxy.getMqPassword()
        );
    }
}
