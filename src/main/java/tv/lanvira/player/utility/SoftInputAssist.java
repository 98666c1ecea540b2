package tv.lanvira.player.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's content above the soft keyboard: while resumed, the content's root view is
 * sized to the part of the window the keyboard leaves visible.
 */
public class SoftInputAssist {

    private View contentContainer;
    private View rootView;
    private ViewTreeObserver viewTreeObserver;
    private final Rect visibleArea = new Rect();
    /**
     * Starts at 0, so the first layout with any visible height resizes the root view.
     */
    private int lastUsableHeight = 0;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            resizeToVisibleArea();
        }
    };

    /**
     * The content view must already be set: getChildAt(0) is null before setContentView, and later
     * calls would then fail on rootView.
     */
    public SoftInputAssist(Activity activity) {
        contentContainer = activity.findViewById(android.R.id.content);
        rootView = ((ViewGroup) contentContainer).getChildAt(0);
    }

    public void onPause() {
        // One taken in onResume before the view was attached died when it was merged into the
        // window's observer on attach, so the view's current observer is the one to remove from.
        viewTreeObserver = rootView.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    public void onResume() {
        // A stored observer is reused only while alive; adding a listener to a dead
        // ViewTreeObserver throws IllegalStateException.
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    /**
     * Afterwards the instance cannot be resumed or paused again, since rootView is null.
     */
    public void onDestroy() {
        contentContainer = null;
        rootView = null;
        viewTreeObserver = null;
    }

    private void resizeToVisibleArea() {
        contentContainer.getWindowVisibleDisplayFrame(visibleArea);
        int usableHeight = visibleArea.height();
        // Only a changed height sets layout params and requests layout. Resizing on every pass
        // would set off another global layout each time. For example, a 1920 px frame with an 800
        // px keyboard open gives 1120.
        if (usableHeight != lastUsableHeight) {
            rootView.getLayoutParams().height = usableHeight;
            rootView.requestLayout();
            lastUsableHeight = usableHeight;
        }
    }
}
