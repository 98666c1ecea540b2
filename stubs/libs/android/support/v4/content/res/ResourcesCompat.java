package android.support.v4.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** Stand-in for the support ResourcesCompat: hands on to the framework's Resources. */
public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }

    public static Typeface getFont(Context context, int id) {
        // Resources.getFont needs API 26 here; the support getFont also loads fonts earlier.
        return context.getResources().getFont(id);
    }
}
