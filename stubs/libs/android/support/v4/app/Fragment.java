/*
 * Moves a fragment through its lifecycle one state at a time. On the way up it creates its view
 * and adds it to its container, and on the way down it removes that view. After each step it
 * passes the new state to the fragment's child manager.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support Fragment: a part of a FragmentActivity's screen whose lifecycle its
 * FragmentManager moves step by step to follow the activity's (or the parent fragment's).
 */
public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentManager mManager;
    FragmentManager mChildManager;
    int mContainerId;
    String mTag;
    ViewGroup mContainer;
    View mView;
    private Bundle mArguments;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mManager == null || mState == INITIALIZING ? null : mManager.mHost;
    }

    public final Fragment getParentFragment() {
        return mManager == null ? null : mManager.mParent;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildManager == null) {
            mChildManager = new FragmentManager(mManager.mHost, this);
            mChildManager.mState = mState;
        }
        return mChildManager;
    }

    public View getView() {
        return mView;
    }

    public final boolean isVisible() {
        return getActivity() != null && mView != null && mView.isAttachedToWindow() && mView.getVisibility() == View.VISIBLE;
    }

    /** Takes the fragment up or down its lifecycle, one step at a time, to the given state. */
    void moveToState(int state) {
        while (mState < state) {
            switch (mState) {
                case INITIALIZING:
                    mState = CREATED;
                    onAttach(mManager.mHost);
                    // onCreate always receives null, unlike the library, which passes the saved
                    // instance state when a fragment is recreated.
                    onCreate(null);
                    break;
                case CREATED:
                    mContainer = mContainerId == 0 ? null : mManager.findContainer(mContainerId, this);
                    mView = onCreateView(mManager.mHost.getLayoutInflater(), mContainer, null);
                    if (mView != null) {
                        if (mContainer != null) mContainer.addView(mView);
                        onViewCreated(mView, null);
                    }
                    mState = ACTIVITY_CREATED;
                    break;
                // The library calls onActivityCreated as a fragment leaves CREATED; this stub has
                // no such call.
                case ACTIVITY_CREATED:
                    onStart();
                    mState = STARTED;
                    break;
                default:
                    onResume();
                    mState = RESUMED;
                    break;
            }
            if (mChildManager != null) mChildManager.dispatchState(mState);
        }
        while (mState > state) {
            if (mChildManager != null) mChildManager.dispatchState(mState - 1);
            switch (mState) {
                case RESUMED:
                    onPause();
                    break;
                case STARTED:
                    onStop();
                    break;
                case ACTIVITY_CREATED:
                    if (mView != null) {
                        onDestroyView();
                        if (mContainer != null) mContainer.removeView(mView);
                    }
                    mView = null;
                    mContainer = null;
                    break;
                default:
                    if (mChildManager != null) mChildManager.mDestroyed = true;
                    onDestroy();
                    onDetach();
                    break;
            }
            mState--;
        }
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
