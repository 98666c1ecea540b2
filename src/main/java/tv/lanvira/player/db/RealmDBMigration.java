/*
 * Upgrades an existing Realm file's schema one version at a time. Each block checks oldVersion and
 * alters the schema. The first block increments oldVersion, so a version-0 file runs both blocks
 * in order. Version 1 adds two string fields to playlists; version 2 creates the widget classes
 * and links them to playlists. newVersion is not read.
 */
package tv.lanvira.player.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import tv.lanvira.player.db.models.dbproxy.content.PlaylistProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistWidgetProxy;
import tv.lanvira.player.db.models.dbproxy.content.WidgetProxy;

/**
 *         Database migrations definition
 */

public class RealmDBMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema realmSchema = realm.getSchema();

        // Migrate to version 1: Add touchButtonColor, touchButtonTextColor
        if (oldVersion == 0) {
            RealmObjectSchema playlistSchema = realmSchema.get(PlaylistProxy.class.getSimpleName());
            playlistSchema.addField("touchButtonColor", String.class)
                    .addField("touchButtonTextColor", String.class);
            oldVersion++;
        }
        // Migrate to version 2: add widget support
        if (oldVersion == 1) {
            RealmObjectSchema playlistSchema = realmSchema.get(PlaylistProxy.class.getSimpleName());

            // The id uses the primitive int type, which is required and serves as the primary key,
            // while type uses Integer.class, which allows null.
            RealmObjectSchema widgetSchema = realmSchema.create(WidgetProxy.class.getSimpleName())
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("type", Integer.class)
                    .addField("typeString", String.class)
                    .addField("url", String.class);

            // Each playlist widget row has its own int primary key and a single link to one widget
            // row.
            RealmObjectSchema playlistWidgetSchema = realmSchema.create(PlaylistWidgetProxy.class.getSimpleName())
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addRealmObjectField("widget", widgetSchema);

            // Playlists get a list of playlist-widget links. This is how a playlist's widgets are
            // stored.
            playlistSchema.addRealmListField("widgets", playlistWidgetSchema);
        }
    }
}
