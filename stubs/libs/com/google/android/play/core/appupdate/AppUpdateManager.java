// Stand-in for Play Core's AppUpdateManager (the app store is not rebuilt). The store answers
// "no update" unless a test's own call to setStoreAnswer sets one; started update flows are recorded.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {

    private static AppUpdateInfo storeAnswer = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, new int[0]);
    public static final List<Integer> STARTED_FLOW_TYPES = new ArrayList<>();

    public static synchronized void setStoreAnswer(int updateAvailability, int... allowedTypes) {
        storeAnswer = new AppUpdateInfo(updateAvailability, allowedTypes);
    }

    public synchronized Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(storeAnswer);
    }

    /**
     * Always true; Play Core shows the flow, or returns false for a disallowed type.
     */
    public synchronized boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        STARTED_FLOW_TYPES.add(type);
        return true;
    }
}
