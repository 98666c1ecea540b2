/*
 * Declares getter and setter pairs for a schedule record: id, name, start and end dates, and the
 * repeat settings.
 */
package io.realm;


public interface tv_lanvira_player_db_models_dbproxy_content_ScheduleProxyRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public java.util.Date realmGet$start();
    public void realmSet$start(java.util.Date value);
    public java.util.Date realmGet$end();
    public void realmSet$end(java.util.Date value);
    public String realmGet$repeatInterval();
    public void realmSet$repeatInterval(String value);
    /**
     * repeatEndAfterCount and isRepeat use boxed types, so unlike the primitive int id they can be
     * null; unboxing a null one throws.
     */
    public Integer realmGet$repeatEndAfterCount();
    public void realmSet$repeatEndAfterCount(Integer value);
    public String realmGet$repeatDay();
    public void realmSet$repeatDay(String value);
    public String realmGet$repeatDailyTiming();
    public void realmSet$repeatDailyTiming(String value);
    public Boolean realmGet$isRepeat();
    public void realmSet$isRepeat(Boolean value);
}
