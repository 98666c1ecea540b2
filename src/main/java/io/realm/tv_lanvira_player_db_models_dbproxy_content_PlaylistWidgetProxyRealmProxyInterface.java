/*
 * Declares the accessor pairs for a record with an int id and a link to one WidgetProxy record.
 */
package io.realm;


public interface tv_lanvira_player_db_models_dbproxy_content_PlaylistWidgetProxyRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public tv.lanvira.player.db.models.dbproxy.content.WidgetProxy realmGet$widget();
    public void realmSet$widget(tv.lanvira.player.db.models.dbproxy.content.WidgetProxy value);
}
