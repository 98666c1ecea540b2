/*
 * Declares the animation-callback interface, whose callback offers only onAnimationEnd, while the
 * support library's AnimationCallback also has onAnimationStart.
 */
package android.support.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Stand-in for the support Animatable2Compat that Glide's GifDrawable implements. */
public interface Animatable2Compat extends Animatable {

    void registerAnimationCallback(AnimationCallback callback);

    boolean unregisterAnimationCallback(AnimationCallback callback);

    void clearAnimationCallbacks();

    abstract class AnimationCallback {
        public void onAnimationEnd(Drawable drawable) {
        }
    }
}
