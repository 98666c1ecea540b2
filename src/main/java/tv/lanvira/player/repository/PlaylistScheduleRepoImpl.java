/*
 * Implementation of the playlist schedule repository contract, with no fields or collaborators.
 */
package tv.lanvira.player.repository;

import io.reactivex.Observable;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

public class PlaylistScheduleRepoImpl implements PlaylistScheduleRepo {

    @Override
    public Observable<List<ContentProxy>> getContentToShowAndSchedule() {
        return null;
    }
}
