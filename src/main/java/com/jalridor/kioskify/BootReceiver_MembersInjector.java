/*
 * Sets the AppLauncherUtils field of a BootReceiver: injectMembers pulls an instance from the
 * provider, while the static injectLauncher assigns one the caller already holds.
 */
package com.jalridor.kioskify;

import com.jalridor.kioskify.utils.AppLauncherUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {

  private final Provider<AppLauncherUtils> launcherProvider;

  public BootReceiver_MembersInjector(Provider<AppLauncherUtils> launcherProvider) {
    this.launcherProvider = launcherProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<AppLauncherUtils> launcherProvider) {
    return new BootReceiver_MembersInjector(launcherProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // Calls get() on every injection, so whether receivers share one launcher depends on the
    // provider passed in.
    injectLauncher(instance, launcherProvider.get());
  }

  public static void injectLauncher(BootReceiver instance, AppLauncherUtils launcher) {
    instance.launcher = launcher;
  }
}
