/*
 * Supplies the two singletons. The AppLauncherUtils sits in a static field, so every module
 * instance, and hence every component, returns the same object.
 */
package com.jalridor.kioskify;

import com.jalridor.kioskify.utils.AppLauncherUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
class KioskModule {
    private static final AppLauncherUtils appLauncher = new AppLauncherUtils();

    @Provides
    @Singleton
    AppLauncherUtils provideAppLauncher(){
        return appLauncher;
    }

    @Provides
    @Singleton
    OnScreenOffReceiver provideOnScreenOffReceiver() {
        return new OnScreenOffReceiver();
    }
}
