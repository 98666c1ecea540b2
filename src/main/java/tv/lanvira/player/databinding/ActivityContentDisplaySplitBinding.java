/*
 * Gives typed access to the views of the activity_content_display_split layout: image and video
 * containers, root LinearLayout, logo, alert text, RSS list and widgets area. It also holds four
 * nested bindings for the clock, status, QR-code and news widgets. The constructor only stores
 * what a concrete subclass hands in. The static inflate and bind overloads create or attach an
 * instance for this layout, and the shorter ones supply the default binding component.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.lanvira.player.R;

public abstract class ActivityContentDisplaySplitBinding extends ViewDataBinding {

    @NonNull
    public final ClockWidgetBinding clockWidget;
    @NonNull
    public final FrameLayout containerImage;
    @NonNull
    public final FrameLayout containerVideo;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final RecyclerView listRssFeed;
    @NonNull
    public final NewsWidgetBinding newsWidget;
    @NonNull
    public final QrcodeWidgetBinding qrCodeWidget;
    @NonNull
    public final StatusWidgetBinding statusWidget;
    @NonNull
    public final TextView textAlert;
    @NonNull
    public final ConstraintLayout widgetsLayout;

    protected ActivityContentDisplaySplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClockWidgetBinding clockWidget, FrameLayout containerImage, FrameLayout containerVideo,
        ImageView imgLogo, LinearLayout layoutRoot, RecyclerView listRssFeed,
        NewsWidgetBinding newsWidget, QrcodeWidgetBinding qrCodeWidget,
        StatusWidgetBinding statusWidget, TextView textAlert, ConstraintLayout widgetsLayout) {
        // _localFieldCount tells the base class how many observed local fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.clockWidget = clockWidget;
        // Only the four included widget bindings are registered as contained bindings; the plain
        // views are stored as they are.
        setContainedBinding(this.clockWidget);
        this.containerImage = containerImage;
        this.containerVideo = containerVideo;
        this.imgLogo = imgLogo;
        this.layoutRoot = layoutRoot;
        this.listRssFeed = listRssFeed;
        this.newsWidget = newsWidget;
        setContainedBinding(this.newsWidget);
        this.qrCodeWidget = qrCodeWidget;
        setContainedBinding(this.qrCodeWidget);
        this.statusWidget = statusWidget;
        setContainedBinding(this.statusWidget);
        this.textAlert = textAlert;
        this.widgetsLayout = widgetsLayout;
    }

    @NonNull
    public static ActivityContentDisplaySplitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityContentDisplaySplitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout by resource id, attaching it to root only when
        // attachToRoot is true. The cast holds because the id is this layout's own.
        return (ActivityContentDisplaySplitBinding)inflateInternal(inflater, R.layout.activity_content_display_split, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityContentDisplaySplitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityContentDisplaySplitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Without a parent the returned root is not attached, so the caller adds it to a
        // hierarchy.
        return (ActivityContentDisplaySplitBinding)inflateInternal(inflater, R.layout.activity_content_display_split, null, false, bindingComponent);
    }
    public static ActivityContentDisplaySplitBinding bind(@NonNull View view) {
        // Binds to a view already inflated from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityContentDisplaySplitBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The deprecated overloads take an explicit binding component; the others pass
        // DataBindingUtil's default.
        return (ActivityContentDisplaySplitBinding)bind(bindingComponent, view, R.layout.activity_content_display_split);
    }
}
