/*
 * Contract for storing a device-logs value in the local database.
 */
package tv.lanvira.player.repository;

import tv.lanvira.player.repository.immutables.DeviceLogs;

public interface DeviceLogRepo {
    void saveDeviceLogsToDb(DeviceLogs deviceLogs);
}
