/*
 * Runnable that applies a listener's change to a view, holding both only weakly so a queued task
 * keeps neither alive. If either has been collected, run does nothing, so the caller must keep its
 * own reference to the listener.
 */
package tv.lanvira.player.contentdisplay;

import android.view.View;

import java.lang.ref.WeakReference;

public class AsyncViewModifier<T extends View> implements Runnable {

    public interface OnModifyListener<K extends View> {
        void onModifyView(K view);
    }

    private WeakReference<T> mViewWeakRef;
    private WeakReference<OnModifyListener<T>> mListenerWeakRef;

    public AsyncViewModifier(T view, OnModifyListener<T> listener) {
        mViewWeakRef = new WeakReference<>(view);
        mListenerWeakRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        T view = mViewWeakRef.get();
        OnModifyListener<T> listener = mListenerWeakRef.get();

        if (view != null && listener != null) {
            listener.onModifyView(view);
        }
    }
}
