/*
 * Builds the kiosk object graph. Builder supplies a KioskModule, or a new one if none was given.
 * initialize wraps that module's two factories in caching providers, and the inject methods copy
 * their results into the fields of KioskService and BootReceiver.
 */
package com.jalridor.kioskify;

import com.jalridor.kioskify.utils.AppLauncherUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerKioskComponent implements KioskComponent {
  private Provider<AppLauncherUtils> provideAppLauncherProvider;
  private Provider<OnScreenOffReceiver> provideOnScreenOffReceiverProvider;

  private DaggerKioskComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static KioskComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck keeps the first value each factory returns. One component therefore hands the
    // same AppLauncherUtils to BootReceiver and KioskService, and the same OnScreenOffReceiver to
    // every KioskService it injects.
    this.provideAppLauncherProvider = DoubleCheck.provider(KioskModule_ProvideAppLauncherFactory.create(builder.kioskModule));
    this.provideOnScreenOffReceiverProvider = DoubleCheck.provider(KioskModule_ProvideOnScreenOffReceiverFactory.create(builder.kioskModule));
  }

  @Override
  public void inject(KioskService kioskService) {
    injectKioskService(kioskService);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {
    injectBootReceiver(bootReceiver);
  }

  private KioskService injectKioskService(KioskService instance) {
    KioskService_MembersInjector.injectAppLauncher(instance, provideAppLauncherProvider.get());
    KioskService_MembersInjector.injectOnScreenOffReceiver(instance, provideOnScreenOffReceiverProvider.get());
    return instance;
  }

  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiver_MembersInjector.injectLauncher(instance, provideAppLauncherProvider.get());
    return instance;
  }

  public static final class Builder {
    private KioskModule kioskModule;

    private Builder() {
    }

    public KioskComponent build() {
      // Lets create() work with no arguments; kioskModule is null here only if the setter was
      // never called, since the setter rejects null.
      if (kioskModule == null) {
        this.kioskModule = new KioskModule();
      }
      return new DaggerKioskComponent(this);
    }

    public Builder kioskModule(KioskModule kioskModule) {
      this.kioskModule = Preconditions.checkNotNull(kioskModule);
      return this;
    }
  }
}
