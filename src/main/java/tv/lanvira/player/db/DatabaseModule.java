package tv.lanvira.player.db;

import dagger.Provides;

@dagger.Module
class DatabaseModule {

    /**
     * DbScope makes each DAO a single instance within one component.
     */
    @Provides
    @DbScope
    static AppConfigDao provideAppConfigDao() {
        return new AppConfigDaoImpl();
    }

    @Provides
    @DbScope
    static DeviceDao provideDeviceDao() {
        return new DeviceDaoImpl();
    }

    @Provides
    @DbScope
    static ContentDao provideContentDao() { return new ContentDaoImpl(); }

    @Provides
    @DbScope
    static DeviceLogsDao provideDeviceLogsDao() {
        return new DeviceLogsDaoImpl();
    }

}
