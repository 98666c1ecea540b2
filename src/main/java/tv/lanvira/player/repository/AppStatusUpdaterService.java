/*
 * Declares how the app reports device details: orientation, app name and version, storage and
 * memory figures, display status, the current playlist item and a numeric device status.
 */
package tv.lanvira.player.repository;

import android.content.Context;

public interface AppStatusUpdaterService {
  /**
   * Two orientation strings, which are candidate values for getOrientation.
   */
  String PORT = "portrait";
  String LAND = "landscape";
  /**
   * Device status codes are spaced by ten, from unconfigured at 10 up to offline at 40.
   */
  int DEVICE_STATUS_UNCONFIGURED = 10;
  int DEVICE_STATUS_ONLINE = 20;
  int DEVICE_STATUS_MANUALLY_STOPPED = 30;
  int DEVICE_STATUS_OFFLINE = 40;

  String getOrientation();

  Context getContext();

  String getAppName();

  String getAppVersion();

  long getExternalStorageFree();

  long getExternalStorageAvailable();

  String getDisplayStatus();

  int getCurrentPlaylistItemId();

  Long getFreeMemory();

  long getInternalStorageFree();

  int getDeviceStatus();

  Long getMemoryThreshold();

  Boolean isMemoryLow();

  Long getTotalInternalMemorySize();
}
