/*
 * Gives typed access to the video fragment layout's button and video view, either by inflating the
 * layout or by attaching to a view inflated elsewhere. Every factory ends in a base-class call
 * that carries this layout's id, so the object returned is the binding class the library holds for
 * that layout. Overloads without a component argument pass the default component.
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
import android.widget.VideoView;

import tv.lanvira.player.R;

/**
 * Binding for the video fragment layout: the video view and its touch-link button.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {

    @NonNull
    public final Button touchLinkButton;
    @NonNull
    public final VideoView videoView;

    /**
     * Receives views that the subclass has already found in the tree, so each field is set once
     * and keeps the same view for the binding's life.
     */
    protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button touchLinkButton, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.touchLinkButton = touchLinkButton;
        this.videoView = videoView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the four-argument form; when attachToRoot is true the new layout is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentVideoBinding)inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent and false give a detached layout, so the caller must add the root view to
        // a container itself.
        return (FragmentVideoBinding)inflateInternal(inflater, R.layout.fragment_video, null, false, bindingComponent);
    }
    public static FragmentVideoBinding bind(@NonNull View view) {
        // For a view that is already inflated; the cast holds only if the view's layout is the
        // video fragment layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentVideoBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (FragmentVideoBinding)bind(bindingComponent, view, R.layout.fragment_video);
    }
}
