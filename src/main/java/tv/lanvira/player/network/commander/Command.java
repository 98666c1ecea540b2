/*
 * Contract for a one-shot command that takes a payload of type T, plus the string values the
 * controller compares with a message's "command" field.
 */
package tv.lanvira.player.network.commander;

public interface Command<T> {
    String ALERT = "ALERT";
    String EVENT_PLAYLIST_UPDATE = "PLAYLIST_UPDATE";
    String EVENT_ORG_ASSIGN = "DEVICE_ORG_ASSIGN";
    String EVENT_DEFAULT_PLAYLIST_REMOVE = "DEFAULT_PLAYLIST_REMOVE";
    String EVENT_DEFAULT_PLAYLIST_ASSIGN = "DEFAULT_PLAYLIST_ASSIGN";
    String EVENT_DEFAULT_PLAYLIST_UPDATE = "DEFAULT_PLAYLIST_UPDATE";
    String EVENT_SCHEDULE_UPDATE = "SCHEDULE_UPDATE";

    /**
     * Commands with no payload use Void as T and are called with null.
     */
    void invoke(T t);
}
