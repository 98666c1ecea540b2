package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the support FragmentTransaction: adds and replaces fragments once committed, on the main thread. */
public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(final Fragment fragment, final String tag) {
        mOps.add(() -> mManager.add(fragment, 0, tag));
        return this;
    }

    public FragmentTransaction replace(final int containerViewId, final Fragment fragment) {
        mOps.add(() -> {
            for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                if (old.mContainerId == containerViewId) mManager.remove(old);
            }
            mManager.add(fragment, containerViewId, null);
        });
        return this;
    }

    /** Runs the operations on the main thread's next turn; a host destroyed by then drops them. */
    public int commitAllowingStateLoss() {
        // A second commit runs the operations again; the support class throws
        // IllegalStateException.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mManager.mDestroyed) for (Runnable op : mOps) op.run();
        });
        return -1;
    }
}
