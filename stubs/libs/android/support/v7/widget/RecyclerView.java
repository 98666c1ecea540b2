package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the support RecyclerView: its LayoutManager creates, binds and places view holders
 * for the adapter positions on screen, keeping the holders of items still shown and reusing those
 * of items that left. It jumps to a position or scrolls smoothly through a LinearSmoothScroller,
 * telling its scroll listeners when the scroll state changes.
 */
public class RecyclerView extends ViewGroup {
    /**
     * Only code scrolls this list, unlike the support class, which also scrolls on touch.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    /** Holders on screen, in adapter order. */
    final List<ViewHolder> mShown = new ArrayList<>();
    private final List<ViewHolder> mRecycled = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private int mScrollState = SCROLL_STATE_IDLE;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        stopScroll();
        clearHolders();
        mAdapter = adapter;
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layout) {
        stopScroll();
        clearHolders();
        mLayout = layout;
        // A null layout throws here, unlike the support class, which accepts null.
        layout.mRecyclerView = this;
        requestLayout();
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) mLayout.smoothScrollToPosition(this, mState, position);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    void stopScroll() {
        if (mLayout != null && mLayout.mSmoothScroller != null) mLayout.mSmoothScroller.stop();
        setScrollState(SCROLL_STATE_IDLE);
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrollStateChanged(this, state);
    }

    private void clearHolders() {
        removeAllViews();
        mShown.clear();
        mRecycled.clear();
    }

    /** The holder for a position: one still kept from the last layout, else a recycled or new one bound to it. */
    @SuppressWarnings("unchecked")
    ViewHolder holderFor(int position, Map<Integer, ViewHolder> kept) {
        ViewHolder holder = kept.remove(position);
        if (holder != null) return holder;
        // View type is always 0, unlike the support class, which pools holders by view type.
        holder = mRecycled.isEmpty() ? mAdapter.onCreateViewHolder(this, 0) : mRecycled.remove(mRecycled.size() - 1);
        LayoutParams lp = holder.itemView.getLayoutParams();
        if (!checkLayoutParams(lp)) holder.itemView.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
        holder.mPosition = position;
        mAdapter.onBindViewHolder(holder, position);
        return holder;
    }

    void recycle(ViewHolder holder) {
        if (holder.itemView.getParent() == this) removeViewInLayout(holder.itemView);
        mRecycled.add(holder);
    }

    /** Places the holder's view as the index-th child, so children follow adapter order. */
    void show(ViewHolder holder, int index, int left, int top) {
        View child = holder.itemView;
        if (child.getParent() == null) {
            addViewInLayout(child, index, child.getLayoutParams(), true);
        } else if (indexOfChild(child) != index) {
            detachViewFromParent(child);
            attachViewToParent(child, index, child.getLayoutParams());
        }
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null || mAdapter == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int[] size = mLayout.measure(widthSpec, heightSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null && mAdapter != null) mLayout.layout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        /** Leading edge and size (margins included) along the list, from the last layout. */
        int mStart, mSize;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Places the holders; subclasses (LinearLayoutManager) define how. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        LinearSmoothScroller mSmoothScroller;

        public abstract void scrollToPosition(int position);

        /**
         * Empty, and LinearLayoutManager doesn't override it, so smooth scrolling starts only from
         * a subclass; the support LinearLayoutManager starts a LinearSmoothScroller.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(LinearSmoothScroller smoothScroller) {
            if (mSmoothScroller != null) mSmoothScroller.stop();
            mSmoothScroller = smoothScroller;
            smoothScroller.start(mRecyclerView, this);
        }

        /** Measured width and height for the list's measure specs. */
        abstract int[] measure(int widthSpec, int heightSpec);

        abstract void layout();

        /** Moves the content by the given pixels; returns the pixels it could move along its axis. */
        abstract int scrollBy(int dx, int dy);

        /** Signed pixels to scroll for the position's item to show whole; Integer.MIN_VALUE when it isn't laid out. */
        abstract int distanceToShow(int position);
    }

    public static class State {
    }

    /**
     * No onScrolled here, unlike the support class; listeners hear only state changes.
     */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
