package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for AppCompatResources: the framework loads every drawable kind itself. */
public final class AppCompatResources {

    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Needs API 21, unlike the support class.
        return context.getDrawable(resId);
    }
}
