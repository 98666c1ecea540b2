package tv.lanvira.player.db;

/**
 * Hands out the DAOs for app config, devices and device logs.
 */
public interface Database {

    AppConfigDao getAppConfigDao();

    DeviceDao getDeviceDao();

    DeviceLogsDao getDeviceLogsDao();
}
