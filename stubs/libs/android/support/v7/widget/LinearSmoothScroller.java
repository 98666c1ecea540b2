package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.DisplayMetrics;

/**
 * Stand-in for the support LinearSmoothScroller: scrolls a list toward its target position, a frame
 * every 16 ms, at the milliseconds per pixel that calculateSpeedPerPixel gives, and stops once the
 * target's item shows whole (or the list can't move further).
 */
public class LinearSmoothScroller {
    private static final int FRAME_MILLIS = 16;
    private final Context mContext;
    private final Runnable mStep = this::step;
    private int mTargetPosition = -1;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayout;
    private float mMillisPerPixel;
    private long mStartTime;
    private int mMoved;
    private boolean mRunning;

    public LinearSmoothScroller(Context context) {
        mContext = context;
    }

    public void setTargetPosition(int targetPosition) {
        mTargetPosition = targetPosition;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return mLayout instanceof LinearLayoutManager ? ((LinearLayoutManager) mLayout).computeScrollVectorForPosition(targetPosition) : null;
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    /**
     * The target isn't checked here: left at -1, the list scrolls toward position 0 until it can't
     * move; the support scroller throws IllegalArgumentException.
     */
    void start(RecyclerView recyclerView, RecyclerView.LayoutManager layout) {
        mRecyclerView = recyclerView;
        mLayout = layout;
        mMillisPerPixel = calculateSpeedPerPixel(mContext.getResources().getDisplayMetrics());
        mStartTime = SystemClock.uptimeMillis();
        mMoved = 0;
        mRunning = true;
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        recyclerView.postOnAnimationDelayed(mStep, FRAME_MILLIS);
    }

    void stop() {
        if (!mRunning) return;
        mRunning = false;
        mRecyclerView.removeCallbacks(mStep);
        if (mLayout.mSmoothScroller == this) mLayout.mSmoothScroller = null;
        mRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Moves by the pixels due since the start, no further than the target's item needs. */
    private void step() {
        if (!mRunning) return;
        PointF vector = computeScrollVectorForPosition(mTargetPosition);
        int distance = mLayout.distanceToShow(mTargetPosition);
        if (vector == null || (vector.x == 0 && vector.y == 0) || distance == 0) {
            stop();
            return;
        }
        boolean horizontal = vector.x != 0;
        // Speed stays constant to the end; the support scroller slows into the target with a
        // decelerating interpolator once its item is laid out.
        int due = (int) ((SystemClock.uptimeMillis() - mStartTime) / mMillisPerPixel) - mMoved;
        int move = distance == Integer.MIN_VALUE ? (int) Math.signum(horizontal ? vector.x : vector.y) * due
                : Integer.signum(distance) * Math.min(due, Math.abs(distance));
        mMoved += Math.abs(move);
        if (move != 0 && mLayout.scrollBy(horizontal ? move : 0, horizontal ? 0 : move) == 0) {
            stop();
            return;
        }
        mRecyclerView.postOnAnimationDelayed(mStep, FRAME_MILLIS);
    }
}
