/*
 * Saves device events to the device-log database through the repository, but skips a pubsub
 * connected or failed event that repeats the last event saved.
 */
package tv.lanvira.player.services.logger;

import tv.lanvira.player.repository.Repository;
import tv.lanvira.player.repository.immutables.DeviceLogs;

public class DeviceLog {

    private Repository mRepository;
    /**
     * Shared by all instances. It starts at 0, which matches no event code, so the first event is
     * always saved.
     */
    private static int LAST_EVENT;
    public static final int APP_STARTED = 1;
    public static final int APP_STOPPED = 2;
    public static final int INTERNET_PASS = 3;
    public static final int INTERNET_FAIL = 4;
    public static final int DEVICE_ID_RECEIVED = 5;
    public static final int DEVICE_ID_FAIL = 6;
    public static final int DEVICE_TAG_ORG = 7;
    public static final int PLAYLIST_EMPTY = 8;
    public static final int PLAYLIST_UPDATED = 9;
    public static final int PUBSUB_CONNECTED = 10;
    public static final int PUBSUB_FAILED = 11;
    public static final int ALERT_SHOWN = 12;
    public static final int TIME_OFFSET = 13;
    public static final int PLAYLIST_START = 14;
    public static final int PLAYLIST_ITEM_DISPLAYED = 15;
    public static final int TOUCH_LINK_ITEM_CLICK = 16;
    public static final int DOWNLOAD_PROGRESS = 17;


    public DeviceLog(Repository repository) {
        super();
        mRepository = repository;
    }


    public void logEvent(int event, String event_details, String metadata) {

        DeviceLogs deviceLogs;

        // Worked example: CONNECTED, CONNECTED, FAILED saves the first and third events.
        // PLAYLIST_UPDATED twice saves both, since only the two pubsub codes are deduplicated.
        if (LAST_EVENT != event) {

           deviceLogs = new DeviceLogs(event, event_details, metadata);
           mRepository.getDeviceLogRepoDb().saveDeviceLogsToDb(deviceLogs);
           LAST_EVENT = event;

        } else {

            // Repeated pubsub status events are not logged again
            if ((event == PUBSUB_FAILED) || (event == PUBSUB_CONNECTED)) {
                return;
            } else {
                deviceLogs = new DeviceLogs(event, event_details, metadata);
                mRepository.getDeviceLogRepoDb().saveDeviceLogsToDb(deviceLogs);
            }
        }

    }

}
