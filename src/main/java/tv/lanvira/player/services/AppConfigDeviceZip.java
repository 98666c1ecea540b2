/*
 * Pairs an AppConfig with a Device in two final public fields, and exposes the fixed channel name
 * "device_update" as a constant.
 */
package tv.lanvira.player.services;

import tv.lanvira.player.repository.immutables.AppConfig;
import tv.lanvira.player.repository.immutables.Device;

public class AppConfigDeviceZip {
    public static final String HARDCODED_CHANNEL_NAME = "device_update";
    public final AppConfig appConfig;
    public final Device device;

    public AppConfigDeviceZip(AppConfig appConfig, Device device) {
        this.appConfig = appConfig;
        this.device = device;
    }
}
