/*
 * Keeps the added fragments in order and moves each one to the manager's state when it is added
 * and on every dispatch; removal and destroy bring fragments back to INITIALIZING.
 * findFragmentByTag searches only added fragments.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the support FragmentManager: holds the fragments added to an activity (or to a
 * parent fragment), runs committed transactions on the main thread and keeps every fragment at
 * its host's lifecycle state.
 */
public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final List<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.INITIALIZING;
    boolean mDestroyed;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    void dispatchState(int state) {
        mState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) fragment.moveToState(state);
    }

    void dispatchDestroy() {
        dispatchState(Fragment.INITIALIZING);
        mDestroyed = true;
    }

    void remove(Fragment fragment) {
        mAdded.remove(fragment);
        fragment.moveToState(Fragment.INITIALIZING);
        fragment.mManager = null;
    }

    void add(Fragment fragment, int containerId, String tag) {
        fragment.mManager = this;
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        mAdded.add(fragment);
        fragment.moveToState(mState);
    }

    ViewGroup findContainer(int id, Fragment fragment) {
        View view = mParent == null ? mHost.findViewById(id) : mParent.getView() == null ? null : mParent.getView().findViewById(id);
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment " + fragment);
        }
        return (ViewGroup) view;
    }
}
