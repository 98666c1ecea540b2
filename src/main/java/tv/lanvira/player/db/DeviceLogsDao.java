/*
 * Contract for saving, deleting and observing device log rows, where only observation is
 * asynchronous.
 */
package tv.lanvira.player.db;

import io.reactivex.Flowable;

import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;

public interface DeviceLogsDao {
    Boolean  deleteRowData(String logId);
    void saveDeviceLogs(DeviceLogsProxy deviceLogsProxy);
    Flowable<DeviceLogsProxy> observeDeviceLogs();
    void deleteAllDeviceLogs();
}
