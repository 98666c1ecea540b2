/*
 * Builds the app-wide object graph from one application instance, which also serves as the
 * Context. That Context then feeds the cache directory, the alarm service, the read-only
 * repository and the utility objects. Most bindings are @AppScope, so each is built once per
 * component. Repository and AuthenticationRepo are unscoped, so every request creates a new
 * Repository. DeviceLog is scoped, so it keeps the first Repository it receives.
 */
package tv.lanvira.player.injection.appscope;

import android.app.AlarmManager;
import android.content.Context;

import com.jalridor.timesyncer.TimeSyncer;

import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import tv.lanvira.player.BuildConfig;
import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.network.commander.LanviraTvPlayerController;
import tv.lanvira.player.repository.AuthenticationRepo;
import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.repository.readonly.ReadonlyRepository;
import tv.lanvira.player.scheduler.PlaylistScheduler;
import tv.lanvira.player.services.logger.DeviceLog;
import tv.lanvira.player.utility.ErrorUtils;
import tv.lanvira.player.utility.FileUtils;

@dagger.Module
public class AppModule {

    /**
     * Set once in the constructor and returned both as the application type and as Context.
     */
    private LanviraTvPlayerApplication application;

    public AppModule(LanviraTvPlayerApplication application) {
        this.application = application;
    }

    @Provides
    @AppScope
    LanviraTvPlayerApplication provideApplication() {
        return application;
    }

    @Provides
    @AppScope
    Context provideAppContext() {
        return application;
    }

    @Provides
    @AppScope
    File provideCacheDir(Context ctx) { return ctx.getCacheDir(); }

    @Provides
    @AppScope
    FileUtils provideFileUtils(LanviraTvPlayerApplication application) {
        return new FileUtils(application);
    }

    @Provides
    @AppScope
    ErrorUtils provideErrorUtils(Context ctx) {
        return new ErrorUtils(ctx);
    }

    @Provides
    @AppScope
    Scheduler provideMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @AppScope
    TimeSyncer provideTimeSyncer() {
        return new TimeSyncer();
    }

    @Provides
    @AppScope
    AlarmManager provideAlarmmanager(Context ctx) {
        // getSystemService returns Object, so the cast is needed, and the scope keeps a single
        // AlarmManager.
        return (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    @AppScope
    PlaylistScheduler providePlaylistScheduler(AlarmManager manager, TimeSyncer syncer, Context ctx, ReadonlyRepository readonlyRepo) {
        return new PlaylistScheduler(manager, syncer, ctx, readonlyRepo);
    }

    @Provides
    @AppScope
    ReadonlyRepository provideReadOnlyRepo(Context ctx) {
        return new ReadonlyRepository(ctx);
    }

    @Provides
    @AppScope
    LanviraTvPlayerController provideLanviraTvPlayerController() {
        return new LanviraTvPlayerController();
    }

    @Provides
    Repository provideRepoFactory(Context ctx, File cache, boolean enableLogging) {

        String version = BuildConfig.VERSION_NAME;
        String appName = "LanviraTvPlayer";
        String incremental = BuildConfig.INCREMENTAL;

        // The server base address, cache directory, logging flag and build version strings are all
        // fixed here, so changing the server or the client identity means editing this call.
        return new Repository(ctx, "https://api.media-player.example", cache, enableLogging, version, appName, incremental);
    }

    @Provides AuthenticationRepo provideRepository(Repository factory) {
        return factory.getAuthRepo();
    }

    @Provides
    @AppScope
    DeviceLog provideDeviceLog(Repository repository) { return new DeviceLog(repository); }

    /**
     * A bare boolean binding that every injection point asking for boolean receives. Repository
     * takes it as its logging flag, and because it returns false, logging is off.
     */
    @Provides
    @AppScope
    boolean provideEnableLogging() {
        return false;
    }
}
