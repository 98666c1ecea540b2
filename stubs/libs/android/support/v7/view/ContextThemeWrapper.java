package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the AppCompat ContextThemeWrapper: a context that resolves resources with the given theme. */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
