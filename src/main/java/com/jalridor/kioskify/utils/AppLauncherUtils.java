/*
 * Helpers that bring this app's UI back to the screen. One starts the package's own launch
 * activity. The other brings to the front any running task whose base activity name contains a
 * fixed text.
 */
package com.jalridor.kioskify.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalridor.kioskify.KioskApp;

import java.util.List;

public class AppLauncherUtils {

    public void launchApp(KioskApp app) {
        Context context = app.getAppContext();

        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity. SINGLE_TOP reuses a top instance of the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    public void restoreApp(KioskApp app) {
        ActivityManager am = (ActivityManager) app.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
        int size = taskList.size();
        ActivityManager.RunningTaskInfo task;
        for (int i = 0; i < size; i++) {
            task = taskList.get(i);
            // A match is by substring of the component's short string. Each matching task is moved
            // forward in turn, so the last match ends in front.
            if (task.baseActivity.toShortString().contains("lanvira")) {
                am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
            }

        }
    }
}
