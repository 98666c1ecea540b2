/*
 * Repository contract whose single method supplies content proxies to show and schedule.
 */
package tv.lanvira.player.repository;

import io.reactivex.Observable;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

public interface PlaylistScheduleRepo extends Repo {

    Observable<List<ContentProxy>> getContentToShowAndSchedule();
}
