/*
 * Fades a view from transparent to opaque by driving its alpha from a value animator. The view is
 * held weakly, so a running fade does not keep it alive.
 */
package tv.lanvira.player.contentdisplay.contentanimators;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class FadeInAnimator {

    private ValueAnimator mFadeInValueAnimator;
    private WeakReference<View> mViewWeakRef;

    public FadeInAnimator(View view, int millis) {
        mFadeInValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mViewWeakRef = new WeakReference<>(view);

        // Zero or negative durations fall back to 300 milliseconds; for example, new
        // FadeInAnimator(v, 0) fades over 300 ms.
        if (millis <= 0) {
            millis = 300;
        }

        mFadeInValueAnimator.setDuration(millis);
        mFadeInValueAnimator.addUpdateListener(new FadeInAnimationUpdater());
    }

    public void start() {
        View view = mViewWeakRef.get();

        if (view != null) {
            // Alpha is reset first so the fade starts from transparent even if the view was
            // already shown.
            view.setAlpha(0.0f);
        }

        mFadeInValueAnimator.start();
    }

    private class FadeInAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            View view = mViewWeakRef.get();

            // Once the view is collected, updates return early while the animator runs to its end.
            if (view == null) {
                return;
            }

            view.setAlpha(animation.getAnimatedFraction());
        }
    }

}
