/*
 * Declares getter and setter pairs for a record holding an int id and a name.
 */
package io.realm;


public interface tv_lanvira_player_db_models_dbproxy_content_TemplateProxyRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
