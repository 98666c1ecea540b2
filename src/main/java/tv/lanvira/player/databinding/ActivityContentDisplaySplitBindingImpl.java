/*
 * Wires the split content screen's view tree to its binding and keeps four included widget
 * bindings, clock, status, QR code and news, in step with it. A static table gives each tagged
 * view and include a slot, and the constructor hands those slots to the base class. Invalidation,
 * pending checks, the lifecycle owner and each binding pass are all passed down to the widgets.
 * One bit per widget in mDirtyFlags records a full change that widget reported, and a fifth bit
 * marks a full rebind; the methods here read and write the flags only while holding the lock on
 * this binding.
 */
package tv.lanvira.player.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.lanvira.player.BR;
import tv.lanvira.player.R;

/**
 * Binding implementation that maps the split layout's twelve tagged views and passes changes on to
 * its four included widgets.
 */
public class ActivityContentDisplaySplitBindingImpl extends ActivityContentDisplaySplitBinding  {

    /**
     * Included layouts indexed by slot; only the view in slot 1 holds includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: index 0 is the root, 1 the widgets layout, 2 to 5 the included widgets and
        // 6 to 11 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Names, slots and layout ids line up by position: clock_widget goes to slot 2 with
        // R.layout.clock_widget, and news_widget to slot 5 with R.layout.news_widget.
        sIncludes.setIncludes(1, 
            new String[] {"clock_widget", "status_widget", "qrcode_widget", "news_widget"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.clock_widget, R.layout.status_widget, R.layout.qrcode_widget,
                R.layout.news_widget});
        // Keyed by view id; mapBindings puts each view it finds with one of these ids into the
        // paired slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_root, 6);
        sViewsWithIds.put(R.id.container_image, 7);
        sViewsWithIds.put(R.id.container_video, 8);
        sViewsWithIds.put(R.id.img_logo, 9);
        sViewsWithIds.put(R.id.text_alert, 10);
        sViewsWithIds.put(R.id.list_rss_feed, 11);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityContentDisplaySplitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns the 12-element array filled by slot before the
        // private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityContentDisplaySplitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, the four widget bindings, matching
        // onFieldChange's cases 0 to 3. Arguments follow the base constructor's parameter order,
        // not slot order: the LinearLayout from slot 6 comes fifth, after the ImageView from slot
        // 9. The FrameLayouts from slots 7 and 8 share a type, so swapping them would still
        // compile but bind the wrong containers.
        super(bindingComponent, root, 4
            , (tv.lanvira.player.databinding.ClockWidgetBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (tv.lanvira.player.databinding.NewsWidgetBinding) bindings[5]
            , (tv.lanvira.player.databinding.QrcodeWidgetBinding) bindings[4]
            , (tv.lanvira.player.databinding.StatusWidgetBinding) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.widgetsLayout.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Runs after the field initializer has set the flags to all ones, so they become 0x10 and
        // a first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so widget bits already set are dropped; each widget is
                // invalidated on its own just below.
                mDirtyFlags = 0x10L;
        }
        clockWidget.invalidateAll();
        statusWidget.invalidateAll();
        qrCodeWidget.invalidateAll();
        newsWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first, then each widget in turn, stopping at the first with
            // work pending; false only when every part is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clockWidget.hasPendingBindings()) {
            return true;
        }
        if (statusWidget.hasPendingBindings()) {
            return true;
        }
        if (qrCodeWidget.hasPendingBindings()) {
            return true;
        }
        if (newsWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The four widget bindings get the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        clockWidget.setLifecycleOwner(lifecycleOwner);
        statusWidget.setLifecycleOwner(lifecycleOwner);
        qrCodeWidget.setLifecycleOwner(lifecycleOwner);
        newsWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An id outside 0 to 3 changes nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeQrCodeWidget((tv.lanvira.player.databinding.QrcodeWidgetBinding) object, fieldId);
            case 1 :
                return onChangeNewsWidget((tv.lanvira.player.databinding.NewsWidgetBinding) object, fieldId);
            case 2 :
                return onChangeClockWidget((tv.lanvira.player.databinding.ClockWidgetBinding) object, fieldId);
            case 3 :
                return onChangeStatusWidget((tv.lanvira.player.databinding.StatusWidgetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQrCodeWidget(tv.lanvira.player.databinding.QrcodeWidgetBinding QrCodeWidget, int fieldId) {
        // Only a whole-object change marks a widget dirty: a news binding reporting BR._all sets
        // 0x2 and returns true, while a narrower field id sets nothing and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsWidget(tv.lanvira.player.databinding.NewsWidgetBinding NewsWidget, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClockWidget(tv.lanvira.player.databinding.ClockWidgetBinding ClockWidget, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusWidget(tv.lanvira.player.databinding.StatusWidgetBinding StatusWidget, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a change arriving during this pass sets a
        // fresh bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each widget then runs its own pending pass, in clock, status, QR code, news order.
        executeBindingsOn(clockWidget);
        executeBindingsOn(statusWidget);
        executeBindingsOn(qrCodeWidget);
        executeBindingsOn(newsWidget);
    }
    // dirtyFlag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrCodeWidget
        flag 1 (0x2L): newsWidget
        flag 2 (0x4L): clockWidget
        flag 3 (0x8L): statusWidget
        flag 4 (0x10L): null
    flag mapping end*/
}
