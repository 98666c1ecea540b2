/*
 * Maps each DeviceLogs value to a database proxy with the injected mapper and saves it through the
 * device logs DAO. A failure in mapping or saving is only logged, so callers never see an error.
 */
package tv.lanvira.player.repository;

import io.reactivex.functions.Function;

import timber.log.Timber;

import tv.lanvira.player.db.Database;
import tv.lanvira.player.db.models.dbproxy.DeviceLogsProxy;
import tv.lanvira.player.repository.immutables.DeviceLogs;

public class DeviceLogRepoImpl implements DeviceLogRepo {
    private Database mDb;

    private Function<DeviceLogs,DeviceLogsProxy> mDeviceLogsToDeviceProxyMapper;

    DeviceLogRepoImpl(Database db,
                      Function<DeviceLogs, DeviceLogsProxy> deviceLogsToDeviceProxyMapper) {
        mDb = db;

        mDeviceLogsToDeviceProxyMapper = deviceLogsToDeviceProxyMapper;
    }

    @Override
    public void saveDeviceLogsToDb(DeviceLogs deviceLogs) {

        DeviceLogsProxy deviceLogsProxy;
        try {
            // If the mapper throws, the save is skipped and the catch logs the exception.
            deviceLogsProxy = mDeviceLogsToDeviceProxyMapper.apply(deviceLogs);

            //Send DeviceLogsProxy to database
            mDb.getDeviceLogsDao().saveDeviceLogs(deviceLogsProxy);

        } catch (Exception e){
            Timber.e("Device Logger: Mapping Error: "+e);
        }
    }
}
