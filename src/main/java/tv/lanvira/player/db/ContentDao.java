/*
 * Reactive contract for storing one content item or a list of them and reading every stored item
 * back as a list.
 */
package tv.lanvira.player.db;

import io.reactivex.Observable;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

public interface ContentDao {

    Observable<List<ContentProxy>> saveAllContent(List<ContentProxy> contentProxy);

    Observable<ContentProxy> saveContent(ContentProxy contentProxy);

    Observable<List<ContentProxy>> getContents();

}
