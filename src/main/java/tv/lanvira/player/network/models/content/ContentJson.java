/*
 * One content assignment as decoded by Moshi: an id, the nested device, playlist and schedule
 * objects, each filled through its own class, and a default flag.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

import tv.lanvira.player.network.models.device.DeviceInfoJson;

public class ContentJson {

    @Json(name = "id")
    private Integer id;
    @Json(name = "device")
    private DeviceInfoJson device;
    @Json(name = "playlist")
    private PlaylistJson playlist;
    @Json(name = "schedule")
    private ScheduleJson schedule;
    /**
     * The initializer gives false when the key is absent, but an explicit JSON null still stores
     * null, so isDefault() can return null.
     */
    @Json(name = "isDefault")
    private Boolean isDefault = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public DeviceInfoJson getDevice() {
        return device;
    }

    public void setDevice(DeviceInfoJson device) {
        this.device = device;
    }

    public PlaylistJson getPlaylist() {
        return playlist;
    }

    public void setPlaylist(PlaylistJson playlist) {
        this.playlist = playlist;
    }

    public ScheduleJson getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleJson schedule) {
        this.schedule = schedule;
    }

    /**
     * Returns the boxed flag; testing with Boolean.TRUE.equals(...) avoids a NullPointerException
     * when it is null.
     */
    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }
}
