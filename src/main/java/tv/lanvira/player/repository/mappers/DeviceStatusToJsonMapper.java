/*
 * Assembles the status report for the server. Display, storage, memory, version and playback
 * values come from DeviceStatus, while the MAC and IP addresses are read from NetworkUtils at
 * mapping time.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import tv.lanvira.player.network.NetworkUtils;
import tv.lanvira.player.network.models.device.DeviceInfoJson;
import tv.lanvira.player.repository.immutables.DeviceStatus;

public class DeviceStatusToJsonMapper implements Function<DeviceStatus, DeviceInfoJson> {

    public NetworkUtils mNetworkUtils;

    public DeviceStatusToJsonMapper(NetworkUtils networkUtils) {
        this.mNetworkUtils = networkUtils;
    }

    @Override
    public DeviceInfoJson apply(DeviceStatus deviceStatus) throws Exception {
        // The 24 arguments are positional and must match DeviceInfoJson's constructor order. The
        // first is always null, and the MAC address is requested for the interface named eth0 each
        // time apply runs.
        return new DeviceInfoJson(
                null,
                deviceStatus.status,
                deviceStatus.orientation,
                deviceStatus.display,
                deviceStatus.usbStatus,
                deviceStatus.deviceHardwareName,
                deviceStatus.model,
                deviceStatus.product,
                deviceStatus.codeName,
                deviceStatus.incremental,
                deviceStatus.release,
                deviceStatus.sdk,
                deviceStatus.appVersion,
                deviceStatus.appName,
                mNetworkUtils.getMACAddress("eth0"),
                deviceStatus.externalStorageFree,
                deviceStatus.externalStorageAvailable,
                deviceStatus.internalStorageFree,
                deviceStatus.internalStorageAvailable,
                deviceStatus.freeMemory,
                deviceStatus.isMemoryLow,
                mNetworkUtils.getIPAddress(true),
                deviceStatus.currentPlaylistItem,
                deviceStatus.memoryThreshold
        );
    }
}
