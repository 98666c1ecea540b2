/*
 * Carries one logged event for upload and reading: its local row id, event code, time,
 * description, extra data and the IP address at that time. It is built either empty, for Moshi, or
 * whole through the six-argument constructor.
 */
package tv.lanvira.player.network.models.device;

import com.squareup.moshi.Json;

import java.util.Date;

/**
 * One logged device event as uploaded; uuid is the id of its local database row.
 */
public class DeviceLogsJson {

    @Json(name = "uuid")
    private String uuid;
    @Json(name = "event")
    private Integer event;
    /**
     * Needs a Date adapter such as Rfc3339DateJsonAdapter registered on the Moshi instance,
     * because without one Moshi cannot read or write java.util.Date.
     */
    @Json(name = "event_time")
    private Date eventTime;
    @Json(name = "description")
    private String description;
    @Json(name = "data")
    private String data;
    @Json(name = "ip_address")
    private String ipAddress;

    public DeviceLogsJson() {
    }

    /**
     * Takes the values in field order: uuid, event, eventTime, description, data, ipAddress.
     * Description and data are neighbouring Strings, so swapping them still compiles.
     */
    public DeviceLogsJson(String uuid, Integer event, Date eventTime, String description, String data, String ipAddress) {
        this.uuid = uuid;
        this.event = event;
        this.eventTime = eventTime;
        this.description = description;
        this.data = data;
        this.ipAddress = ipAddress;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getEvent() {
        return event;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
