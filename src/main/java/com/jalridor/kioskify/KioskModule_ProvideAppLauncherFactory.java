/*
 * Adapts KioskModule.provideAppLauncher to a Factory. get() and the static proxy both call the
 * module method and throw with the given message if it returns null.
 */
package com.jalridor.kioskify;

import com.jalridor.kioskify.utils.AppLauncherUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KioskModule_ProvideAppLauncherFactory implements Factory<AppLauncherUtils> {
  private final KioskModule module;

  public KioskModule_ProvideAppLauncherFactory(KioskModule module) {
    this.module = module;
  }

  @Override
  public AppLauncherUtils get() {
    return Preconditions.checkNotNull(
        module.provideAppLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static KioskModule_ProvideAppLauncherFactory create(KioskModule module) {
    return new KioskModule_ProvideAppLauncherFactory(module);
  }

  public static AppLauncherUtils proxyProvideAppLauncher(KioskModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
