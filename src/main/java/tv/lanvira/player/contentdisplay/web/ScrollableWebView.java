package tv.lanvira.player.contentdisplay.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports scroll changes to one listener, so callers on any API level can react to
 * scrolling.
 */
public class ScrollableWebView extends WebView {

    public ScrollableWebView(Context context) {
        super(context);
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Interface definition for a callback to be invoked when this
     * web view has been scrolled.
     */
    public interface OnScrollChangeListener {

        /**
         * Implement this method to receive a callback when a scroll happens.
         */
        void onScrollChange(WebView view, int scrollX, int scrollY, int oldX, int oldY);
    }

    /**
     * Forwards scroll changes in the web view to the registered listener.
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldx, int oldy) {
        // The base class updates its own scroll state first, so the listener sees a view already
        // at the new position.
        super.onScrollChanged(scrollX, scrollY, oldx, oldy);
        // No listener is required; scrolling without one only does the base work.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, scrollX, scrollY, oldx, oldy);
        }
    }

    /**
     * Holds one listener at a time; setting a new one replaces the old, and null turns callbacks
     * off.
     */
    private ScrollableWebView.OnScrollChangeListener onScrollChangeListener;
    /**
     * Register a callback to be invoked when the web view is scrolled
     * @param onScrollChangeListener The callback that will run
     */
    public void setOnScrollChangeListener(ScrollableWebView.OnScrollChangeListener onScrollChangeListener){
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public ScrollableWebView.OnScrollChangeListener getOnScrollChangeListener() {
        return onScrollChangeListener;
    }

}
