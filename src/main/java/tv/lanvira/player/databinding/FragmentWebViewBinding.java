/*
 * Gives typed access to the web page fragment layout's back button and scrollable web view. It
 * does this either by inflating that layout or by binding a view that already exists. Each static
 * factory resolves to a base-class call carrying the web view layout's id; overloads that take no
 * component use the default one.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import tv.lanvira.player.R;

/**
 * Binding for the web page fragment layout: the scrollable web view and its back button.
 */
public abstract class FragmentWebViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final tv.lanvira.player.contentdisplay.web.ScrollableWebView webView;

    /**
     * The subclass finds both views before calling this, so the final fields refer to the views of
     * one inflated tree.
     */
    protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton backButton, tv.lanvira.player.contentdisplay.web.ScrollableWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.webView = webView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; root may be null, in which case nothing is
        // attached whatever attachToRoot says.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentWebViewBinding)inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching; the returned root must be added to a
        // container by the caller.
        return (FragmentWebViewBinding)inflateInternal(inflater, R.layout.fragment_web_view, null, false, bindingComponent);
    }
    public static FragmentWebViewBinding bind(@NonNull View view) {
        // Works only on a view whose layout is the web view layout; otherwise the cast to this
        // type does not hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWebViewBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (FragmentWebViewBinding)bind(bindingComponent, view, R.layout.fragment_web_view);
    }
}
