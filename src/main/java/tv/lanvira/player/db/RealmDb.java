/*
 * Configures Realm's default instance once per process and exposes the three DAOs that a Dagger
 * component injects into each instance.
 */
package tv.lanvira.player.db;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

class RealmDb implements Database {

    private static boolean initialized = false;

    @Inject AppConfigDao mAppConfigDao;
    @Inject DeviceDao mDeviceDao;
    @Inject DeviceLogsDao mDeviceLogsDao;

    RealmDb(Context context) {
        // The static flag makes later instances skip Realm.init and reconfiguration. Schema
        // version 2 must match the last version RealmDBMigration reaches, so raising it needs a
        // new migration block.
        if (initialized == false) {
            Realm.init(context);
            RealmConfiguration config = new RealmConfiguration.Builder()
                    .schemaVersion(2)
                    .migration(new RealmDBMigration())
                    .build();
            Realm.setDefaultConfiguration(config);
            initialized = true;
        }
        // Runs for every instance, even when configuration was skipped, so each RealmDb gets its
        // DAO fields filled.
        DaggerDatabaseComponent.create().inject(this);
    }

    @Override
    public AppConfigDao getAppConfigDao() {
        return mAppConfigDao;
    }

    @Override
    public DeviceDao getDeviceDao() {
        return mDeviceDao;
    }

    @Override
    public DeviceLogsDao getDeviceLogsDao() { return mDeviceLogsDao; }
}
