// Stand-in for Play Core's AppUpdateInfo: what the store answered.
package com.google.android.play.core.appupdate;

/**
 * Unlike Play Core's class, this one has no version code or install status.
 */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final int[] allowedTypes;

    AppUpdateInfo(int updateAvailability, int[] allowedTypes) {
        this.updateAvailability = updateAvailability;
        this.allowedTypes = allowedTypes;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }
}
