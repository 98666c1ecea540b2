package tv.lanvira.player.repository.immutables;

import java.util.Date;

/**
 * One logged device event, stamped with the time it was created.
 */
public class DeviceLogs {
    public final int event;
    public final Date eventTime;
    public final String description;
    public final String data;

    public DeviceLogs(int event, String description, String data) {
        this.event = event;
        // The time is taken when this object is built, not when the entry is sent or stored.
        this.eventTime = new Date();
        this.description = description;
        this.data = data;
    }
}
