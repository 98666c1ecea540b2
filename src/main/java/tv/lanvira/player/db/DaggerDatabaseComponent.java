/*
 * Builds the DAO instances that DatabaseComponent injects into RealmDb. Each DAO factory is
 * wrapped once in a double-checked provider when the component is constructed. As a result, every
 * inject call on the same component hands out the same AppConfigDao, DeviceDao and DeviceLogsDao
 * instances. Obtain a component through builder().build() or create().
 */
package tv.lanvira.player.db;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDatabaseComponent implements DatabaseComponent {
  private Provider<AppConfigDao> provideAppConfigDaoProvider;
  private Provider<DeviceDao> provideDeviceDaoProvider;
  private Provider<DeviceLogsDao> provideDeviceLogsDaoProvider;

  private DaggerDatabaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DatabaseComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck caches the first get() result, which matches the @DbScope on the module methods.
    this.provideAppConfigDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideAppConfigDaoFactory.create());
    this.provideDeviceDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideDeviceDaoFactory.create());
    this.provideDeviceLogsDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideDeviceLogsDaoFactory.create());
  }

  @Override
  public void inject(RealmDb realmDb) {
    injectRealmDb(realmDb);
  }

  /**
   * The DAOs are fetched and assigned field by field; the given instance is changed in place and
   * returned.
   */
  private RealmDb injectRealmDb(RealmDb instance) {
    RealmDb_MembersInjector.injectMAppConfigDao(instance, provideAppConfigDaoProvider.get());
    RealmDb_MembersInjector.injectMDeviceDao(instance, provideDeviceDaoProvider.get());
    RealmDb_MembersInjector.injectMDeviceLogsDao(instance, provideDeviceLogsDaoProvider.get());
    return instance;
  }

  public static final class Builder {
    private Builder() {
    }

    public DatabaseComponent build() {
      return new DaggerDatabaseComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      // This only checks for null, because every module method is static and needs no module
      // instance.
      Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
