/*
 * Holds the device configuration that Moshi decodes from a JSON object, mapping each snake_case
 * key named in an @Json annotation onto a private field. Moshi's reflective adapter fills the
 * fields directly, so the getters and setters serve the rest of the program and do no checking or
 * conversion. A key missing from the JSON leaves its field at the Java default: null for the boxed
 * and String fields, 0 for mqPort. Status codes, paths, server addresses and command strings all
 * pass through unchanged, so any parsing or validation of them happens where they are read.
 */
package tv.lanvira.player.network.models;

import com.squareup.moshi.Json;

public class AppConfigJson {

    /**
     * Boxed Integer rather than int, so an absent or null "heartbeat_interval" reads back as null
     * and callers must check before unboxing; no unit is fixed in this class.
     */
    @Json(name = "heartbeat_interval")
    private Integer heartbeatInterval;

    @Json(name = "id")
    private Integer id;

    @Json(name = "incremental")
    private String incremental;

    @Json(name = "app_name")
    private String appName;

    @Json(name = "app_version")
    private String appVersion;

    @Json(name = "frame_buffer")
    private String frameBuffer;

    /**
     * Both status values stay as raw Integer codes, null when the key is absent; this class gives
     * no meaning to any particular value.
     */
    @Json(name = "adb_status")
    private Integer adbStatus;

    @Json(name = "usb_status")
    private Integer usbStatus;

    @Json(name = "local_path")
    private String localPath;

    @Json(name = "local_storage_path")
    private String localStoragePath;

    @Json(name = "mac_address_path")
    private String macAddressPath;

    @Json(name = "mq_server")
    private String mqServer;

    @Json(name = "api_server")
    private String apiServer;

    @Json(name = "offline_content_dir")
    private String offlineContentDir;

    @Json(name = "offline_content_player")
    private String offlineContentPlayer;

    /**
     * Each of the command fields holds the text exactly as received, with no splitting or escaping
     * done here.
     */
    @Json(name = "reboot_command")
    private String rebootCommand;

    @Json(name = "screen_capture_command")
    private String screenCaptureCommand;

    @Json(name = "display_details_command")
    private String displayDetailsCommand;

    /**
     * Moshi binds this field to the key exactly as spelled in the annotation, which differs from
     * the field name; editing the annotation string changes which key is read, while renaming the
     * field does not.
     */
    @Json(name = "slidieshow_url")
    private String slideshowUrl;

    @Json(name = "mq_password")
    private String mqPassword;

    /**
     * A primitive int, unlike the other numeric fields: an absent "mq_port" leaves 0, and an
     * explicit JSON null makes Moshi's int adapter throw a JsonDataException instead of storing
     * null.
     */
    @Json(name = "mq_port")
    private int mqPort;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIncremental() {
        return incremental;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFrameBuffer() {
        return frameBuffer;
    }

    public void setFrameBuffer(String frameBuffer) {
        this.frameBuffer = frameBuffer;
    }

    /**
     * Returns the boxed value, so assigning it straight to an int when the key was absent throws a
     * NullPointerException.
     */
    public Integer getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(Integer heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public Integer getAdbStatus() {
        return adbStatus;
    }

    public void setAdbStatus(Integer adbStatus) {
        this.adbStatus = adbStatus;
    }

    public Integer getUsbStatus() {
        return usbStatus;
    }

    public void setUsbStatus(Integer usbStatus) {
        this.usbStatus = usbStatus;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalStoragePath() {
        return localStoragePath;
    }

    public void setLocalStoragePath(String localStoragePath) {
        this.localStoragePath = localStoragePath;
    }

    public String getMacAddressPath() {
        return macAddressPath;
    }

    public void setMacAddressPath(String macAddressPath) {
        this.macAddressPath = macAddressPath;
    }

    public String getMqServer() {
        return mqServer;
    }

    public void setMqServer(String mqServer) {
        this.mqServer = mqServer;
    }

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getOfflineContentDir() {
        return offlineContentDir;
    }

    public void setOfflineContentDir(String offlineContentDir) {
        this.offlineContentDir = offlineContentDir;
    }

    public String getOfflineContentPlayer() {
        return offlineContentPlayer;
    }

    public void setOfflineContentPlayer(String offlineContentPlayer) {
        this.offlineContentPlayer = offlineContentPlayer;
    }

    public String getRebootCommand() {
        return rebootCommand;
    }

    public void setRebootCommand(String rebootCommand) {
        this.rebootCommand = rebootCommand;
    }

    public String getScreenCaptureCommand() {
        return screenCaptureCommand;
    }

    public void setScreenCaptureCommand(String screenCaptureCommand) {
        this.screenCaptureCommand = screenCaptureCommand;
    }

    public String getDisplayDetailsCommand() {
        return displayDetailsCommand;
    }

    public void setDisplayDetailsCommand(String displayDetailsCommand) {
        this.displayDetailsCommand = displayDetailsCommand;
    }

    public String getSlideshowUrl() {
        return slideshowUrl;
    }

    public void setSlideshowUrl(String slideshowUrl) {
        this.slideshowUrl = slideshowUrl;
    }

    public String getMqPassword() {
        return mqPassword;
    }

    public void setMqPassword(String mqPassword) {
        this.mqPassword = mqPassword;
    }

    /**
     * Returns 0 when the JSON had no "mq_port", which callers cannot tell apart from a port
     * actually sent as 0.
     */
    public int getMqPort() {
        return mqPort;
    }

    public void setMqPort(int mqPort) {
        this.mqPort = mqPort;
    }
}
