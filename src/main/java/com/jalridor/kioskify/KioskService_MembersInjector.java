/*
 * Fills the two injected fields of a KioskService, its AppLauncherUtils and its
 * OnScreenOffReceiver. injectMembers takes them from providers, one get() each, while the static
 * setters take ready instances, as DaggerKioskComponent uses them.
 */
package com.jalridor.kioskify;

import com.jalridor.kioskify.utils.AppLauncherUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KioskService_MembersInjector implements MembersInjector<KioskService> {
  private final Provider<AppLauncherUtils> appLauncherProvider;
  private final Provider<OnScreenOffReceiver> onScreenOffReceiverProvider;

  public KioskService_MembersInjector(
      Provider<AppLauncherUtils> appLauncherProvider,
      Provider<OnScreenOffReceiver> onScreenOffReceiverProvider) {
    this.appLauncherProvider = appLauncherProvider;
    this.onScreenOffReceiverProvider = onScreenOffReceiverProvider;
  }

  public static MembersInjector<KioskService> create(
      Provider<AppLauncherUtils> appLauncherProvider,
      Provider<OnScreenOffReceiver> onScreenOffReceiverProvider) {
    return new KioskService_MembersInjector(appLauncherProvider, onScreenOffReceiverProvider);
  }

  @Override
  public void injectMembers(KioskService instance) {
    injectAppLauncher(instance, appLauncherProvider.get());
    injectOnScreenOffReceiver(instance, onScreenOffReceiverProvider.get());
  }

  public static void injectAppLauncher(KioskService instance, AppLauncherUtils appLauncher) {
    instance.appLauncher = appLauncher;
  }

  /**
   * KioskService.onCreate registers onScreenOffReceiver straight after injection, and onDestroy
   * unregisters that same field. The field must be set before onCreate goes on and should keep the
   * same object until onDestroy.
   */
  public static void injectOnScreenOffReceiver(KioskService instance, OnScreenOffReceiver onScreenOffReceiver) {
    instance.onScreenOffReceiver = onScreenOffReceiver;
  }
}
