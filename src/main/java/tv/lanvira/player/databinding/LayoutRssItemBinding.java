/*
 * Gives typed access to the RSS row layout, whose only mapped view is the title text, which is
 * also the root. The binding is obtained either by inflating that layout or by binding an existing
 * row view. All factories pass this layout's id to the base class and cast the result.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.lanvira.player.R;

/**
 * Binding for the RSS ticker row layout: the title text, which is also its root.
 */
public abstract class LayoutRssItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView rssTitle;

    /**
     * The single view argument is both the title field and the root of the binding.
     */
    protected LayoutRssItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView rssTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rssTitle = rssTitle;
    }

    @NonNull
    public static LayoutRssItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates a row with the default component; passing the list as root and false is the
        // usual way to get correct row layout params without attaching.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutRssItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutRssItemBinding)inflateInternal(inflater, R.layout.layout_rss_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutRssItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutRssItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With no parent, layout params from the row's root element are not applied by the
        // inflater.
        return (LayoutRssItemBinding)inflateInternal(inflater, R.layout.layout_rss_item, null, false, bindingComponent);
    }
    public static LayoutRssItemBinding bind(@NonNull View view) {
        // Suits recycled rows whose view was inflated earlier from the RSS row layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutRssItemBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (LayoutRssItemBinding)bind(bindingComponent, view, R.layout.layout_rss_item);
    }
}
