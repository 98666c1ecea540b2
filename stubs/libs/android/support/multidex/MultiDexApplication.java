package android.support.multidex;

import android.app.Application;

/** Stand-in for MultiDexApplication: the JVM (like Android 5+) loads every class itself, so nothing to install. */
public class MultiDexApplication extends Application {
}
