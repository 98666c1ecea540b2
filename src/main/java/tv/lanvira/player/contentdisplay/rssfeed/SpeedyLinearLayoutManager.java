/*
 * Sets up a LinearLayoutManager whose smooth scrolls run at a speed the caller fixes in
 * milliseconds per inch. Each constructor passes its layout arguments to the parent and stores
 * that speed; smoothScrollToPosition then builds a LinearSmoothScroller that reads it when timing
 * the scroll.
 */
package tv.lanvira.player.contentdisplay.rssfeed;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Time, in milliseconds, to scroll one inch; larger values give slower scrolls.
     */
    private final float milliSecondsPerInch;

    public SpeedyLinearLayoutManager(Context context, float milliSecondsPerInch) {
        super(context);
        this.milliSecondsPerInch = milliSecondsPerInch;
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float milliSecondsPerInch) {
        super(context, orientation, reverseLayout);
        this.milliSecondsPerInch = milliSecondsPerInch;
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, float milliSecondsPerInch) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.milliSecondsPerInch = milliSecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Uses the layout manager's own direction toward the target, so the
                        // scroller knows which way to move.
                        return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    // Scroll speed follows the configured milliseconds per inch and the screen density
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Converts the per-inch time to milliseconds per pixel; 160 ms per inch on
                        // a 320 dpi screen gives 0.5 ms for each pixel scrolled.
                        return milliSecondsPerInch / displayMetrics.densityDpi;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
