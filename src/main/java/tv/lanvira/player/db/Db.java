/*
 * Builds a new Realm-backed Database for the given application context.
 */
package tv.lanvira.player.db;

import android.content.Context;

public class Db {

    public Database create(Context appContext) {
        return new RealmDb(appContext);
    }

}
