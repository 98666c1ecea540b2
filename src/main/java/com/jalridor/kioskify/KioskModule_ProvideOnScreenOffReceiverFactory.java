/*
 * Adapts KioskModule.provideOnScreenOffReceiver to a Factory. get() and the static proxy apply the
 * same null check to the module's result.
 */
package com.jalridor.kioskify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KioskModule_ProvideOnScreenOffReceiverFactory implements Factory<OnScreenOffReceiver> {
  private final KioskModule module;

  public KioskModule_ProvideOnScreenOffReceiverFactory(KioskModule module) {
    this.module = module;
  }

  @Override
  public OnScreenOffReceiver get() {
    return Preconditions.checkNotNull(
        module.provideOnScreenOffReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static KioskModule_ProvideOnScreenOffReceiverFactory create(KioskModule module) {
    return new KioskModule_ProvideOnScreenOffReceiverFactory(module);
  }

  public static OnScreenOffReceiver proxyProvideOnScreenOffReceiver(KioskModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOnScreenOffReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
