// Stand-in for Crashlytics (the crash-reporting service is not rebuilt): it records what it is given.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {

    public static final List<String> LOGS = new ArrayList<>();
    public static final List<Throwable> EXCEPTIONS = new ArrayList<>();

    public static synchronized void log(int priority, String tag, String message) {
        LOGS.add(priority + "/" + tag + ": " + message);
    }

    public static synchronized void logException(Throwable throwable) {
        EXCEPTIONS.add(throwable);
    }
}
