package tv.lanvira.player.db;

import dagger.Component;

/**
 * Fills a RealmDb's DAO fields from DatabaseModule, with each binding limited to one instance per
 * component by DbScope.
 */
@Component(modules = DatabaseModule.class)
@DbScope
public interface DatabaseComponent {
    public void inject(RealmDb realmDb);
}
