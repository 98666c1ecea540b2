/*
 * Exposes the home screen layout's seven views as public final fields and provides static inflate
 * and bind entry points for R.layout.activity_main. Every entry point ends in the base class's
 * inflateInternal or bind and casts the result to this type; the overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). ActivityMainBindingImpl extends it and
 * supplies the views through the constructor.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.lanvira.player.R;

/**
 * Binding for the home screen layout: the registration band, web page, progress and alert views.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * Each view field is set once by the constructor and is marked non-null.
     */
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final TextView registerDeviceHeading;
    @NonNull
    public final TextView registerDeviceSubheading;
    @NonNull
    public final WebView registerWebView;
    @NonNull
    public final TextView textAlert;
    @NonNull
    public final TextView textViewLoading;
    @NonNull
    public final View topViewBand;

    /**
     * Receives every view already looked up by the subclass; _localFieldCount goes to the base
     * class, and the subclass passes 0.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar loader, TextView registerDeviceHeading, TextView registerDeviceSubheading, WebView registerWebView, TextView textAlert, TextView textViewLoading, View topViewBand) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loader = loader;
        this.registerDeviceHeading = registerDeviceHeading;
        this.registerDeviceSubheading = registerDeviceSubheading;
        this.registerWebView = registerWebView;
        this.textAlert = textAlert;
        this.textViewLoading = textViewLoading;
        this.topViewBand = topViewBand;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the binding component explicitly instead of the default one; marked deprecated.
     */
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller places the root view itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from activity_main instead of inflating a new one.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The result is cast to this type, so the view must come from the activity_main layout
        // named here.
        return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
    }
}
