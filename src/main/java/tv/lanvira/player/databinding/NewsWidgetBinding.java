/*
 * Gives typed access to the news widget layout: the root linear layout and the headline list
 * inside it. The binding comes either from inflating the widget layout or from binding a view
 * inflated elsewhere. Every factory ends at the base class with this layout's id; the overloads
 * without a component fall back to the default one.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.lanvira.player.R;

/**
 * Binding for the news widget layout: the widget root and the scrolling list of headlines.
 */
public abstract class NewsWidgetBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView listNewsFeed;
    @NonNull
    public final LinearLayout newsLayout;

    /**
     * The list and the root layout arrive already found, so the fields are fixed for the binding's
     * life.
     */
    protected NewsWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listNewsFeed, LinearLayout newsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listNewsFeed = listNewsFeed;
        this.newsLayout = newsLayout;
    }

    @NonNull
    public static NewsWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component; attachToRoot true adds the widget to root as part
        // of inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewsWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NewsWidgetBinding)inflateInternal(inflater, R.layout.news_widget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NewsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewsWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Gives a widget that belongs to no parent yet; the caller places newsLayout's view
        // itself.
        return (NewsWidgetBinding)inflateInternal(inflater, R.layout.news_widget, null, false, bindingComponent);
    }
    public static NewsWidgetBinding bind(@NonNull View view) {
        // Valid only for a view inflated from the news widget layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NewsWidgetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (NewsWidgetBinding)bind(bindingComponent, view, R.layout.news_widget);
    }
}
