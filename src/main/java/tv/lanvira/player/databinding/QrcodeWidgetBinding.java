/*
 * Gives typed access to the QR code widget layout: its constraint layout root and the image view
 * inside it. A binding is obtained either by inflating the widget layout or by binding a view that
 * already exists. The overloads differ only in parent, attach flag and binding component; each
 * reaches the base class with the QR layout's id.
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
import android.widget.ImageView;

import tv.lanvira.player.R;

/**
 * Binding for the QR code widget layout: the widget root and the image the code is drawn into.
 */
public abstract class QrcodeWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout qrCodeLayout;
    @NonNull
    public final ImageView qrCodeView;

    /**
     * Receives the root and image already located in one tree, so both fields point into the same
     * widget.
     */
    protected QrcodeWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout qrCodeLayout, ImageView qrCodeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qrCodeLayout = qrCodeLayout;
        this.qrCodeView = qrCodeView;
    }

    @NonNull
    public static QrcodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; when root is null nothing is attached even if attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrcodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (QrcodeWidgetBinding)inflateInternal(inflater, R.layout.qrcode_widget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static QrcodeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrcodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates a standalone widget; the caller must add qrCodeLayout's view to a container.
        return (QrcodeWidgetBinding)inflateInternal(inflater, R.layout.qrcode_widget, null, false, bindingComponent);
    }
    public static QrcodeWidgetBinding bind(@NonNull View view) {
        // Valid only for a view whose layout is the QR code widget layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static QrcodeWidgetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (QrcodeWidgetBinding)bind(bindingComponent, view, R.layout.qrcode_widget);
    }
}
