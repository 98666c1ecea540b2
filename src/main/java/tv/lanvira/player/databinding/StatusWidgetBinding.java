/*
 * Gives typed access to the status widget layout: the root linear layout, an indicator text view
 * and a message text view. The binding is obtained either by inflating that layout or by binding a
 * view that is already inflated. Every factory passes the status layout's id to the base class and
 * casts the result; overloads without a component use the default one.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.lanvira.player.R;

/**
 * Binding for the connection status widget layout: the indicator and the message beside it.
 */
public abstract class StatusWidgetBinding extends ViewDataBinding {

    @NonNull
    public final TextView statusIndicator;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final TextView statusMessage;

    /**
     * The three views are found by the subclass before this runs; the parameter order (indicator,
     * layout, message) must match what the subclass passes.
     */
    protected StatusWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView statusIndicator, LinearLayout statusLayout, TextView statusMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusIndicator = statusIndicator;
        this.statusLayout = statusLayout;
        this.statusMessage = statusMessage;
    }

    @NonNull
    public static StatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component; when attachToRoot is true and root is non-null, the
        // widget is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (StatusWidgetBinding)inflateInternal(inflater, R.layout.status_widget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StatusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // No parent is given, so the widget comes back detached and is placed by the caller.
        return (StatusWidgetBinding)inflateInternal(inflater, R.layout.status_widget, null, false, bindingComponent);
    }
    public static StatusWidgetBinding bind(@NonNull View view) {
        // Valid only for a view inflated from the status widget layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StatusWidgetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (StatusWidgetBinding)bind(bindingComponent, view, R.layout.status_widget);
    }
}
