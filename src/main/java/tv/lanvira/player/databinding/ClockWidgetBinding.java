/*
 * Exposes the clock widget layout's root ConstraintLayout and day/date TextView as public final
 * fields and provides static inflate and bind entry points for R.layout.clock_widget. Each entry
 * point ends in the base class's inflateInternal or bind, casts the result, and uses
 * DataBindingUtil.getDefaultComponent() when no component is given.
 * ActivityContentDisplaySplitBindingImpl receives an instance of this type for one of its
 * includes.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.lanvira.player.R;

/**
 * Binding for the clock widget layout: the widget root and its day and date text.
 */
public abstract class ClockWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clockLayout;
    @NonNull
    public final TextView dayDateText;

    /**
     * clockLayout is the root view itself, as ClockWidgetBindingImpl passes slot 0 here, not a
     * child of it.
     */
    protected ClockWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clockLayout, TextView dayDateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clockLayout = clockLayout;
        this.dayDateText = dayDateText;
    }

    @NonNull
    public static ClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the binding component explicitly instead of the default one; marked deprecated.
     */
    @NonNull
    @Deprecated
    public static ClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ClockWidgetBinding)inflateInternal(inflater, R.layout.clock_widget, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching; the caller places the root view.
     */
    @NonNull
    public static ClockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ClockWidgetBinding)inflateInternal(inflater, R.layout.clock_widget, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from clock_widget instead of inflating one.
     */
    public static ClockWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClockWidgetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ClockWidgetBinding)bind(bindingComponent, view, R.layout.clock_widget);
    }
}
