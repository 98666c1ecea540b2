package tv.lanvira.player.db.models.dbproxy;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

/**
 * Realm-stored event log entry waiting for upload. Its id is a random UUID made by the
 * constructor; the upload carries it as its uuid, and the row with that id is deleted afterwards.
 */
public class DeviceLogsProxy extends RealmObject {
    @PrimaryKey
    private String id;
    private int event;
    private Date eventTime;
    private String description;
    private String data;

    public String getId() {
        return id;
    }

    public int getEvent() {
        return event;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public String getDescription() {
        return description;
    }

    public String getData() {
        return data;
    }

    public DeviceLogsProxy(int event, Date eventTime, String description, String data) {
        // Each new entry gets a fresh UUID, so two logs with identical fields still have distinct
        // primary keys.
        this.id = UUID.randomUUID().toString();
        this.event = event;
        this.eventTime = eventTime;
        this.description = description;
        this.data = data;
    }

    /**
     * Realm needs this constructor. It leaves id null, unlike the constructor above.
     */
    public DeviceLogsProxy() {
    }
}
