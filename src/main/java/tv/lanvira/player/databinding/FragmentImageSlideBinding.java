/*
 * Exposes the image slide layout's ImageView and touch-link Button as public final fields and
 * provides static inflate and bind entry points for R.layout.fragment_image_slide. Each entry
 * point ends in the base class's inflateInternal or bind and casts the result; the overloads
 * without a component use DataBindingUtil.getDefaultComponent(). FragmentImageSlideBindingImpl
 * extends it and passes the views through the constructor.
 */
package tv.lanvira.player.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import tv.lanvira.player.R;

/**
 * Binding for the image slide fragment layout: the image and its touch-link button.
 */
public abstract class FragmentImageSlideBinding extends ViewDataBinding {

    /**
     * The two view fields are set once by the constructor and marked non-null.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Button touchLinkButton;

    /**
     * Both views come in already looked up; _localFieldCount goes to the base class, and the
     * subclass passes 0.
     */
    protected FragmentImageSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, Button touchLinkButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.touchLinkButton = touchLinkButton;
    }

    @NonNull
    public static FragmentImageSlideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the binding component explicitly instead of the default one; marked deprecated.
     */
    @NonNull
    @Deprecated
    public static FragmentImageSlideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentImageSlideBinding)inflateInternal(inflater, R.layout.fragment_image_slide, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching; the caller places the root view.
     */
    @NonNull
    public static FragmentImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImageSlideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (FragmentImageSlideBinding)inflateInternal(inflater, R.layout.fragment_image_slide, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from fragment_image_slide instead of inflating one.
     */
    public static FragmentImageSlideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentImageSlideBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (FragmentImageSlideBinding)bind(bindingComponent, view, R.layout.fragment_image_slide);
    }
}
