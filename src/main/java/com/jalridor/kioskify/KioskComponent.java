package com.jalridor.kioskify;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = KioskModule.class)
interface KioskComponent {
    /**
     * Inject dependencies into the {@link KioskService}
     *
     * @param kioskService The {@link KioskService} in which we need to inject dependencies
     */
    void inject(KioskService kioskService);

    /**
     * Inject dependencies into the {@link BootReceiver}
     *
     * @param bootReceiver The {@link BootReceiver} in which we need to inject dependencies
     */
    void inject(BootReceiver bootReceiver);
}
