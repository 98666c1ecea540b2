package tv.lanvira.player.concurrency;

import android.os.Handler;
import android.os.HandlerThread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * This is a wrapper class for HandlerThread. One of the things this class provides is
 * "safeStop" function which is thread safe. It will quit the thread's looper and set the
 * HandlerThread (handler thread) to null.
 */
public class ManagedHandlerThread {
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * Starts the given thread at once; the Handler needs its Looper, which only exists after
     * start().
     */
    public ManagedHandlerThread(HandlerThread appThread) {
        mHandlerThread = appThread;
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void post(Runnable r) {
        mHandler.post(r);
    }

    public Scheduler getScheduler() {
        // Each call builds a new Scheduler on the same Looper; after safeStop this throws because
        // the thread field is null.
        return AndroidSchedulers.from(mHandlerThread.getLooper());
    }

    /**
     * Will set the thread to null, and quit its looper once the work already posted has run, so
     * safeStop is always safe to call.
     */
    public synchronized void safeStop() {
        // Synchronized null-and-swap makes repeat calls do nothing; post and getScheduler are not
        // synchronized.
        if (mHandlerThread != null) {
            HandlerThread threadReference = mHandlerThread;
            mHandlerThread = null;
            threadReference.quitSafely();
        }
    }

}
