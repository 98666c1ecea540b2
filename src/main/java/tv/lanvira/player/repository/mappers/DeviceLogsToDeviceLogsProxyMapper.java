/*
 * Builds a DeviceLogsProxy for storage from an immutable DeviceLogs, copying its event, event
 * time, description and data.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.repository.immutables.DeviceLogs;

public class DeviceLogsToDeviceLogsProxyMapper implements Function<DeviceLogs, DeviceLogsProxy> {
    @Override
    public DeviceLogsProxy apply(DeviceLogs deviceLogs) throws Exception {
        // No id is passed, so the proxy's id is left to its own four-argument constructor.
        return new DeviceLogsProxy(
                deviceLogs.event,
                deviceLogs.eventTime,
                deviceLogs.description,
                deviceLogs.data
        );
    }
}
