package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import java.util.HashMap;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.getMode;
import static android.view.View.MeasureSpec.getSize;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * Stand-in for the support LinearLayoutManager: a row or column of items, laid out from the first
 * position shown (or from the far edge when reversed), that can't scroll past either end.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final boolean mReverse;
    /** Adapter position of the first item shown, and its leading edge (0 or less once scrolled into). */
    private int mFirst, mOffset;
    private int mExtent, mCrossSpec, mContent, mMaxCross;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverse = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only android:orientation is read, so a list built from XML never reverses here; the
        // support constructor also applies the reverseLayout and stackFromEnd attributes.
        this(context, orientationOf(context, attrs, defStyleAttr, defStyleRes), false);
    }

    private static int orientationOf(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation}, defStyleAttr, defStyleRes);
        int orientation = a.getInt(0, VERTICAL);
        a.recycle();
        return orientation;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (mRecyclerView == null || mRecyclerView.mShown.isEmpty()) return null;
        int direction = (targetPosition < mFirst) != mReverse ? -1 : 1;
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void scrollToPosition(int position) {
        // The item always goes to the leading edge here; the support manager scrolls only as far
        // as is needed to make the position visible.
        mFirst = position;
        mOffset = 0;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    private boolean horizontal() {
        return mOrientation == HORIZONTAL;
    }

    private int mainPadding() {
        RecyclerView rv = mRecyclerView;
        return horizontal() ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
    }

    private int crossPadding() {
        RecyclerView rv = mRecyclerView;
        return horizontal() ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
    }

    @Override
    int[] measure(int widthSpec, int heightSpec) {
        int mainSpec = horizontal() ? widthSpec : heightSpec, crossSpec = horizontal() ? heightSpec : widthSpec;
        int main = getSize(mainSpec), cross = getSize(crossSpec);
        if (getMode(mainSpec) != EXACTLY || getMode(crossSpec) != EXACTLY) {
            mExtent = getMode(mainSpec) == UNSPECIFIED ? Integer.MAX_VALUE : Math.max(0, main - mainPadding());
            mCrossSpec = makeMeasureSpec(Math.max(0, cross - crossPadding()), getMode(crossSpec));
            fill();
            main = View.resolveSize(mContent + mainPadding(), mainSpec);
            cross = View.resolveSize(mMaxCross + crossPadding(), crossSpec);
        }
        return horizontal() ? new int[]{main, cross} : new int[]{cross, main};
    }

    @Override
    void layout() {
        RecyclerView rv = mRecyclerView;
        mExtent = Math.max(0, (horizontal() ? rv.getWidth() : rv.getHeight()) - mainPadding());
        mCrossSpec = makeMeasureSpec(Math.max(0, (horizontal() ? rv.getHeight() : rv.getWidth()) - crossPadding()), EXACTLY);
        fill();
        place();
    }

    @Override
    int scrollBy(int dx, int dy) {
        int delta = (horizontal() ? dx : dy) * (mReverse ? -1 : 1);
        mOffset -= delta;
        int consumed = delta - fill();
        place();
        return consumed * (mReverse ? -1 : 1);
    }

    @Override
    int distanceToShow(int position) {
        for (RecyclerView.ViewHolder holder : mRecyclerView.mShown) {
            if (holder.mPosition != position) continue;
            int end = holder.mStart + holder.mSize;
            int distance = holder.mStart < 0 ? holder.mStart : end > mExtent ? end - mExtent : 0;
            return distance * (mReverse ? -1 : 1);
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Takes the holders for the positions from mFirst on until the list is full. Returns how far
     * mOffset was moved to keep the content from leaving a gap at either end.
     */
    private int fill() {
        RecyclerView rv = mRecyclerView;
        int count = rv.mAdapter == null ? 0 : rv.mAdapter.getItemCount();
        Map<Integer, RecyclerView.ViewHolder> kept = new HashMap<>();
        for (RecyclerView.ViewHolder holder : rv.mShown) kept.put(holder.mPosition, holder);
        rv.mShown.clear();
        // An out-of-range mFirst is clamped, so scrollToPosition past the end shows the last
        // items; the support manager ignores an out-of-range position and keeps its current
        // anchor.
        mFirst = Math.max(0, Math.min(mFirst, count - 1));
        int shift = 0;
        while (mOffset > 0 && mFirst > 0) {
            RecyclerView.ViewHolder holder = rv.holderFor(--mFirst, kept);
            mOffset -= measure(holder);
            kept.put(mFirst, holder);
        }
        if (mOffset > 0 || count == 0) {
            shift -= mOffset;
            mOffset = 0;
        }
        int at = mOffset, position = mFirst;
        mMaxCross = 0;
        while (position < count && at < mExtent) {
            RecyclerView.ViewHolder holder = rv.holderFor(position, kept);
            int size = measure(holder);
            if (at + size <= 0 && position + 1 < count) {
                mFirst = position + 1;
                mOffset = at + size;
                rv.recycle(holder);
            } else {
                holder.mStart = at;
                holder.mSize = size;
                rv.mShown.add(holder);
                View child = holder.itemView;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                mMaxCross = Math.max(mMaxCross, horizontal()
                        ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                        : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            at += size;
            position++;
        }
        mContent = at - mOffset;
        for (RecyclerView.ViewHolder holder : kept.values()) rv.recycle(holder);
        if (position == count && at < mExtent && (mFirst > 0 || mOffset < 0)) {
            mOffset += mExtent - at;
            return shift + (mExtent - at) + fill();
        }
        return shift;
    }

    /** Measures the holder's view; returns its size along the list, margins included. */
    private int measure(RecyclerView.ViewHolder holder) {
        View child = holder.itemView;
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int mainMargins = horizontal() ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
        int crossMargins = horizontal() ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
        int mainSize = horizontal() ? lp.width : lp.height;
        int mainSpec = mainSize >= 0 ? makeMeasureSpec(mainSize, EXACTLY)
                : mainSize == ViewGroup.LayoutParams.MATCH_PARENT && mExtent != Integer.MAX_VALUE
                ? makeMeasureSpec(Math.max(0, mExtent - mainMargins), EXACTLY) : makeMeasureSpec(0, UNSPECIFIED);
        int crossSpec = ViewGroup.getChildMeasureSpec(mCrossSpec, crossMargins, horizontal() ? lp.height : lp.width);
        child.measure(horizontal() ? mainSpec : crossSpec, horizontal() ? crossSpec : mainSpec);
        return (horizontal() ? child.getMeasuredWidth() : child.getMeasuredHeight()) + mainMargins;
    }

    private void place() {
        RecyclerView rv = mRecyclerView;
        for (int i = 0; i < rv.mShown.size(); i++) {
            RecyclerView.ViewHolder holder = rv.mShown.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
            int start = mReverse ? mExtent - holder.mStart - holder.mSize : holder.mStart;
            if (horizontal()) rv.show(holder, i, rv.getPaddingLeft() + start + lp.leftMargin, rv.getPaddingTop() + lp.topMargin);
            else rv.show(holder, i, rv.getPaddingLeft() + lp.leftMargin, rv.getPaddingTop() + start + lp.topMargin);
        }
    }
}
