package android.support.v4.util;

/** Stand-in for the support Pools: fixed-size object pools, as Glide uses them. */
public final class Pools {

    private Pools() {
    }

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] mPool;
        private int mSize;

        public SimplePool(int maxPoolSize) {
            // A size of 0 or less isn't rejected here; the support SimplePool throws
            // IllegalArgumentException.
            mPool = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (mSize == 0) return null;
            T instance = (T) mPool[--mSize];
            mPool[mSize] = null;
            return instance;
        }

        @Override
        public boolean release(T instance) {
            // Releasing an instance that is already pooled stores it twice here; the support pool
            // throws IllegalStateException.
            if (mSize == mPool.length) return false;
            mPool[mSize++] = instance;
            return true;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public synchronized T acquire() {
            return super.acquire();
        }

        @Override
        public synchronized boolean release(T instance) {
            return super.release(instance);
        }
    }
}
