/*
 * Prepares a stored device log for upload by copying its id, event, event time, description and
 * data into a DeviceLogsJson, and adds the device's IP address.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.models.device.DeviceLogsJson;

public class DeviceLogsProxyToJsonMapper implements Function<DeviceLogsProxy, DeviceLogsJson> {
    public NetworkUtils mNetworkUtils;

    public DeviceLogsProxyToJsonMapper(NetworkUtils networkUtils) {
        this.mNetworkUtils = networkUtils;
    }

    @Override
    public DeviceLogsJson apply(DeviceLogsProxy deviceLogsProxy) throws Exception {
        // The IP address is fetched from NetworkUtils each time apply runs, not read from the
        // stored log.
        return new DeviceLogsJson(
                deviceLogsProxy.getId(),
                deviceLogsProxy.getEvent(),
                deviceLogsProxy.getEventTime(),
                deviceLogsProxy.getDescription(),
                deviceLogsProxy.getData(),
                mNetworkUtils.getIPAddress(true)
        );
    }
}
