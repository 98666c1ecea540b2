// Stand-in for Fabric (the crash-reporting service is not rebuilt): it records the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;
    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        // Replaced on each call; Fabric keeps the first.
        instance = new Fabric(Arrays.asList(kits));
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }
}
