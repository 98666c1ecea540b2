/*
 * Dagger module that supplies the home screen's presenter by building a HomePresenterImpl from
 * five dependencies taken from the enclosing graph. Because the method is annotated with
 * @HomeScope, one HomeComponent instance hands the same presenter to every injection it performs.
 */
package tv.lanvira.player.injection.homescope;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

import tv.lanvira.player.home.HomePresenter;
import tv.lanvira.player.home.HomePresenterImpl;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.utility.ErrorUtils;

@Module
public class HomeModule {

    @Provides
    @HomeScope
    HomePresenter provideHomePresenter(AuthenticationRepo repository,
                                       ErrorUtils errorUtils,
                                       Scheduler mainThreadScheduler,
                                       TimeSyncer timeSyncer, DeviceLog deviceLog) {
        return new HomePresenterImpl(repository, errorUtils, mainThreadScheduler, timeSyncer, deviceLog);
    }
}
