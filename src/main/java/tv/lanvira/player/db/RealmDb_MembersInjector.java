/*
 * Fills RealmDb's three DAO fields from Dagger providers. injectMembers calls get() on each
 * provider once per injection, in the order app config, device, device logs. It hands each value
 * to a static setter that assigns the field directly, which works because the fields are
 * package-visible. The setters take Object and cast to RealmDb, so passing any other type throws
 * ClassCastException.
 */
package tv.lanvira.player.db;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealmDb_MembersInjector implements MembersInjector<RealmDb> {
  private final Provider<AppConfigDao> mAppConfigDaoProvider;

  private final Provider<DeviceDao> mDeviceDaoProvider;

  private final Provider<DeviceLogsDao> mDeviceLogsDaoProvider;

  public RealmDb_MembersInjector(
      Provider<AppConfigDao> mAppConfigDaoProvider,
      Provider<DeviceDao> mDeviceDaoProvider,
      Provider<DeviceLogsDao> mDeviceLogsDaoProvider) {
    this.mAppConfigDaoProvider = mAppConfigDaoProvider;
    this.mDeviceDaoProvider = mDeviceDaoProvider;
    this.mDeviceLogsDaoProvider = mDeviceLogsDaoProvider;
  }

  /**
   * Static factory that simply forwards the three providers to the constructor.
   */
  public static MembersInjector<RealmDb> create(
      Provider<AppConfigDao> mAppConfigDaoProvider,
      Provider<DeviceDao> mDeviceDaoProvider,
      Provider<DeviceLogsDao> mDeviceLogsDaoProvider) {
    return new RealmDb_MembersInjector(
        mAppConfigDaoProvider, mDeviceDaoProvider, mDeviceLogsDaoProvider);
  }

  @Override
  public void injectMembers(RealmDb instance) {
    injectMAppConfigDao(instance, mAppConfigDaoProvider.get());
    injectMDeviceDao(instance, mDeviceDaoProvider.get());
    injectMDeviceLogsDao(instance, mDeviceLogsDaoProvider.get());
  }

  public static void injectMAppConfigDao(Object instance, AppConfigDao mAppConfigDao) {
    ((RealmDb) instance).mAppConfigDao = mAppConfigDao;
  }

  public static void injectMDeviceDao(Object instance, DeviceDao mDeviceDao) {
    ((RealmDb) instance).mDeviceDao = mDeviceDao;
  }

  public static void injectMDeviceLogsDao(Object instance, DeviceLogsDao mDeviceLogsDao) {
    ((RealmDb) instance).mDeviceLogsDao = mDeviceLogsDao;
  }
}
