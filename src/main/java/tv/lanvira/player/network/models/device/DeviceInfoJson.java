/*
 * Carries the status report a device sends about itself and reads back from the API: identity, OS
 * build, app, storage, memory, network and the item on screen. It can be built three ways: empty
 * and then filled through setters, with only four identifying fields, or with all twenty-four
 * fields at once. Every field is boxed or a String, so anything not set stays null. Moshi by
 * default leaves null values out when writing, so only the fields actually set are sent.
 */
package tv.lanvira.player.network.models.device;

import com.squareup.moshi.Json;

/**
 * A device as the API knows it: its id and the status it reports (build, app, storage, memory,
 * network and the playlist item on screen).
 */
public class DeviceInfoJson {
    /**
     * Neither the no-argument nor the four-argument constructor sets this field, so a report built
     * either way carries no device_id unless setDeviceId is called.
     */
    @Json(name = "device_id")
    private String deviceId;
    @Json(name = "status")
    private Integer status;
    @Json(name = "orientation")
    private String orientation;
    @Json(name = "display")
    private String display;
    @Json(name = "usb_status")
    private Integer usbStatus;
    @Json(name = "device_hardware_name")
    private String deviceHardwareName;
    @Json(name = "model")
    private String model;
    @Json(name = "product")
    private String product;
    @Json(name = "code_name")
    private String codeName;
    @Json(name = "incremental")
    private String incremental;
    @Json(name = "release")
    private String release;
    @Json(name = "sdk")
    private Integer sdk;
    @Json(name = "app_version")
    private String appVersion;
    @Json(name = "app_name")
    private String appName;
    /**
     * When filled from NetworkUtils.getMACAddress, a missing address arrives as "" rather than
     * null, so the key is still sent, with an empty value.
     */
    @Json(name = "mac_address")
    private String macAddress;
    /**
     * These four storage counts and freeMemory are Longs, so values above 2,147,483,647 fit, where
     * an Integer would overflow.
     */
    @Json(name = "external_storage_free")
    private Long externalStorageFree;
    @Json(name = "external_storage_available")
    private Long externalStorageAvailable;
    @Json(name = "internal_storage_free")
    private Long internalStorageFree;
    @Json(name = "internal_storage_available")
    private Long internalStorageAvailable;
    @Json(name = "free_memory")
    private Long freeMemory;
    /**
     * getIsMemoryLow returns null, not false, when this field was never set.
     */
    @Json(name = "is_memory_low")
    private Boolean isMemoryLow;
    /**
     * If filled from NetworkUtils.getIPAddress, an IPv6 address arrives without its zone, so
     * "fe80::1%wlan0" becomes "fe80::1". With no usable interface the value is "" rather than
     * null.
     */
    @Json(name = "ip_address")
    private String ipAddress;
    @Json(name = "current_playlist_item")
    private Integer currentPlaylistItem;
    @Json(name = "memory_threshold")
    private Long memoryThreshold;

    /**
     * Lets the reader or a caller start from an all-null report and set fields one at a time.
     */
    public DeviceInfoJson() {
    }

    /**
     * Sets only these four fields, in the order appVersion, model, macAddress, ipAddress, which
     * differs from the order in the full constructor. Everything else stays null and is therefore
     * left out when Moshi writes the object.
     */
    public DeviceInfoJson(String appVersion, String model, String macAddress, String ipAddress) {
        this.appVersion = appVersion;
        this.model = model;
        this.macAddress = macAddress;
        this.ipAddress = ipAddress;
    }

    /**
     * Takes twenty-four positional parameters, several of them in runs of the same type, such as
     * the five Longs from externalStorageFree to freeMemory. Swapping two of them still compiles
     * but sends wrong values, so pass them in exactly this order.
     */
    public DeviceInfoJson(String deviceId, Integer status, String orientation, String display,
                          Integer usbStatus, String deviceHardwareName, String model,
                          String product, String codeName, String incremental, String release,
                          Integer sdk, String appVersion, String appName, String macAddress,
                          Long externalStorageFree, Long externalStorageAvailable,
                          Long internalStorageFree, Long internalStorageAvailable, Long freeMemory,
                          Boolean isMemoryLow, String ipAddress, Integer currentPlaylistItem,
                          Long memoryThreshold) {
        this.deviceId = deviceId;
        this.status = status;
        this.orientation = orientation;
        this.display = display;
        this.usbStatus = usbStatus;
        this.deviceHardwareName = deviceHardwareName;
        this.model = model;
        this.product = product;
        this.codeName = codeName;
        this.incremental = incremental;
        this.release = release;
        this.sdk = sdk;
        this.appVersion = appVersion;
        this.appName = appName;
        this.macAddress = macAddress;
        this.externalStorageFree = externalStorageFree;
        this.externalStorageAvailable = externalStorageAvailable;
        this.internalStorageFree = internalStorageFree;
        this.internalStorageAvailable = internalStorageAvailable;
        this.freeMemory = freeMemory;
        this.isMemoryLow = isMemoryLow;
        this.ipAddress = ipAddress;
        this.currentPlaylistItem = currentPlaylistItem;
        this.memoryThreshold = memoryThreshold;
    }

    /**
     * Getters return stored values as they are, boxed ones included, so callers unboxing status,
     * usbStatus, sdk or currentPlaylistItem into an int must check for null first.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Integer getUsbStatus() {
        return usbStatus;
    }

    public void setUsbStatus(Integer usbStatus) {
        this.usbStatus = usbStatus;
    }

    public String getDeviceHardwareName() {
        return deviceHardwareName;
    }

    public void setDeviceHardwareName(String deviceHardwareName) {
        this.deviceHardwareName = deviceHardwareName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getIncremental() {
        return incremental;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public Integer getSdk() {
        return sdk;
    }

    public void setSdk(Integer sdk) {
        this.sdk = sdk;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Setters overwrite without any check, so a value set twice keeps the last one, and setting
     * null drops that key from the written JSON.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Long getExternalStorageFree() {
        return externalStorageFree;
    }

    public void setExternalStorageFree(Long externalStorageFree) {
        this.externalStorageFree = externalStorageFree;
    }

    public Long getExternalStorageAvailable() {
        return externalStorageAvailable;
    }

    public void setExternalStorageAvailable(Long externalStorageAvailable) {
        this.externalStorageAvailable = externalStorageAvailable;
    }

    public Long getInternalStorageFree() {
        return internalStorageFree;
    }

    public void setInternalStorageFree(Long internalStorageFree) {
        this.internalStorageFree = internalStorageFree;
    }

    public Long getInternalStorageAvailable() {
        return internalStorageAvailable;
    }

    public void setInternalStorageAvailable(Long internalStorageAvailable) {
        this.internalStorageAvailable = internalStorageAvailable;
    }

    public Long getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(Long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public Boolean getIsMemoryLow() {
        return isMemoryLow;
    }

    public void setIsMemoryLow(Boolean isMemoryLow) {
        this.isMemoryLow = isMemoryLow;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Integer getCurrentPlaylistItem() {
        return currentPlaylistItem;
    }

    public void setCurrentPlaylistItem(Integer currentPlaylistItem) {
        this.currentPlaylistItem = currentPlaylistItem;
    }

    public Long getMemoryThreshold() {
        return memoryThreshold;
    }

    public void setMemoryThreshold(Long memoryThreshold) {
        this.memoryThreshold = memoryThreshold;
    }
}
