package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored content of a device: a playlist, played on its schedule or as the default content.
 * It owns its playlist and schedule: delete() removes them with it.
 */
public class ContentProxy extends RealmObject {
    /**
     * Primary key: two contents with the same id map to one row.
     */
    @PrimaryKey
    private int id;
    private PlaylistProxy playlist;
    /**
     * Null for content without a schedule.
     */
    private ScheduleProxy schedule;
    private String deviceId;
    /**
     * This may be null, and isDefault() returns it boxed. Unboxing it in a condition throws when
     * it is null.
     */
    private Boolean isDefault;

    public int getId() {
        return id;
    }

    public PlaylistProxy getPlaylist() {
        return playlist;
    }

    public ScheduleProxy getSchedule() {
        return schedule;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public ContentProxy(int id, PlaylistProxy playlist, ScheduleProxy schedule, String deviceId, Boolean isDefault) {
        this.id = id;
        this.playlist = playlist;
        this.schedule = schedule;
        this.deviceId = deviceId;
        this.isDefault = isDefault;
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public ContentProxy() {
    }

    /**
     * Must run inside a write transaction on a managed object; deleteFromRealm stays last.
     */
    public void delete() {
        // The check keeps delete() working when no playlist was stored.
        if (playlist != null) {
            playlist.delete();
        }
        // The playlist and schedule are deleted first, while this object's links can still be
        // read.
        if (schedule != null) {
            schedule.delete();
        }
        // After this call the playlist and schedule fields can no longer be read.
        this.deleteFromRealm();
    }
}
