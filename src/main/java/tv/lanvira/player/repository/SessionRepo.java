/*
 * Declares session operations backed by RxJava streams: app config as a Flowable, and the
 * playlist, status updates and log uploads as Observables. Extending Closeable lets callers
 * release an implementation with close() or try-with-resources.
 */
package tv.lanvira.player.repository;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.Closeable;
import java.util.List;

import tv.lanvira.player.network.models.device.DeviceLogsJson;
import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.DeviceStatus;
import tv.lanvira.player.repository.immutables.content.Content;

public interface SessionRepo extends Repo, Closeable {

    Flowable<AppConfig> observeAppConfig();

    Observable<List<Content>> getScheduledPlaylist();

    Observable<Boolean> updateDeviceStatus(DeviceStatus deviceStatus);

    Observable<Boolean> postDeviceLogs(DeviceLogsJson deviceLogsJson);

    String getDeviceId();

    void deleteAllLogs();
}
