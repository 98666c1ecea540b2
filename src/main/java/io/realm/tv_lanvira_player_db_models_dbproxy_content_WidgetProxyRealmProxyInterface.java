/*
 * Declares getter and setter pairs for a widget record: id, name, type, typeString and url.
 */
package io.realm;


public interface tv_lanvira_player_db_models_dbproxy_content_WidgetProxyRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * type is a boxed Integer, so it can be null where id cannot.
     */
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    public String realmGet$typeString();
    public void realmSet$typeString(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
