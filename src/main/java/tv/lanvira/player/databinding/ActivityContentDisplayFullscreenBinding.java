/*
 * Gives typed access to the views of the activity_content_display_fullscreen layout, including
 * four nested bindings for the clock, status, QR-code and news widgets. The constructor only
 * stores references handed in by a concrete subclass. The static inflate and bind methods create
 * or attach an instance for that layout, and the shorter overloads fill in the default binding
 * component.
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
import android.widget.TextView;

import tv.lanvira.player.R;

public abstract class ActivityContentDisplayFullscreenBinding extends ViewDataBinding {

    @NonNull
    public final ClockWidgetBinding clockWidget;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView imgLogo;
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

    protected ActivityContentDisplayFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClockWidgetBinding clockWidget, FrameLayout container, ImageView imgLogo,
        RecyclerView listRssFeed, NewsWidgetBinding newsWidget, QrcodeWidgetBinding qrCodeWidget,
        StatusWidgetBinding statusWidget, TextView textAlert, ConstraintLayout widgetsLayout) {
        // _localFieldCount tells the base class how many observed local fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.clockWidget = clockWidget;
        // setContainedBinding registers each included layout's binding with this one, tying the
        // four nested widget bindings to this parent; plain views such as container need no
        // registration.
        setContainedBinding(this.clockWidget);
        this.container = container;
        this.imgLogo = imgLogo;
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
    public static ActivityContentDisplayFullscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component makes this overload behave like the four-argument one,
        // which inflates the layout and casts the result.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityContentDisplayFullscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout by resource id into root, attaching it only when
        // attachToRoot is true, and returns its binding. The cast holds because the id is this
        // layout's own.
        return (ActivityContentDisplayFullscreenBinding)inflateInternal(inflater, R.layout.activity_content_display_fullscreen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityContentDisplayFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityContentDisplayFullscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the returned root to a view
        // hierarchy itself.
        return (ActivityContentDisplayFullscreenBinding)inflateInternal(inflater, R.layout.activity_content_display_fullscreen, null, false, bindingComponent);
    }
    public static ActivityContentDisplayFullscreenBinding bind(@NonNull View view) {
        // bind wraps a view that was already inflated from this layout instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityContentDisplayFullscreenBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ActivityContentDisplayFullscreenBinding)bind(bindingComponent, view, R.layout.activity_content_display_fullscreen);
    }
}
