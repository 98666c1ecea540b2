/*
 * Gathers the device state once, in the constructor, from the AppStatusUpdaterService, the sticky
 * USB broadcast and android.os.Build, and freezes it into public final fields, so a newer reading
 * needs a new instance.
 */
package tv.lanvira.player.repository.immutables;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import tv.lanvira.player.repository.AppStatusUpdaterService;

/**
 * Snapshot of the device's state for the heartbeat, read from the status service and android.os.Build
 * when it is built.
 */
public class DeviceStatus {
    /**
     * Action string of the system's sticky USB state broadcast, matched by the IntentFilter in the
     * constructor.
     */
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";

    public final String deviceId;
    public final int status;
    public final String orientation;
    public final String display;
    public final Integer usbStatus;
    public final String deviceHardwareName;
    public final String model;
    public final String product;
    public final String codeName;
    public final String incremental;
    public final String release;
    public final int sdk;
    public final String appVersion;
    public final String appName;
    public final long externalStorageFree;
    public final long externalStorageAvailable;
    public final long internalStorageFree;
    public final Long internalStorageAvailable;
    public final Long freeMemory;
    public final Boolean isMemoryLow;
    public final int currentPlaylistItem;
    public final Long memoryThreshold;

    /**
     * The service is queried on the calling thread, once per field and in field order; its
     * getContext() must return a Context that can call registerReceiver.
     */
    public DeviceStatus(String deviceId, AppStatusUpdaterService service) {
        this.deviceId = deviceId;
        status = service.getDeviceStatus();
        orientation = service.getOrientation();
        display = service.getDisplayStatus();
        // The USB state broadcast is sticky: registering no receiver just returns the last one.
        Intent usb = service.getContext().registerReceiver(null, new IntentFilter(ACTION_USB_STATE));
        // Gives 1 only when a sticky intent exists and its connected extra is true; no broadcast
        // yet, or a missing extra, gives 0.
        usbStatus = usb != null && usb.getBooleanExtra("connected", false) ? 1 : 0;
        // These seven Build values are fixed for the running system image, so they are the same in
        // every snapshot taken on one build.
        deviceHardwareName = Build.HARDWARE;
        model = Build.MODEL;
        product = Build.PRODUCT;
        codeName = Build.VERSION.CODENAME;
        incremental = Build.VERSION.INCREMENTAL;
        release = Build.VERSION.RELEASE;
        sdk = Build.VERSION.SDK_INT;
        appVersion = service.getAppVersion();
        appName = service.getAppName();
        externalStorageFree = service.getExternalStorageFree();
        externalStorageAvailable = service.getExternalStorageAvailable();
        internalStorageFree = service.getInternalStorageFree();
        // internalStorageAvailable takes the service's total internal memory size, not a free
        // figure like the line above.
        internalStorageAvailable = service.getTotalInternalMemorySize();
        freeMemory = service.getFreeMemory();
        isMemoryLow = service.isMemoryLow();
        currentPlaylistItem = service.getCurrentPlaylistItemId();
        memoryThreshold = service.getMemoryThreshold();
    }
}
