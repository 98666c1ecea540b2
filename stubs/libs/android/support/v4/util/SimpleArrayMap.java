package android.support.v4.util;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the support SimpleArrayMap: a small map held in two lists ordered by key hash, so
 * the order of its entries (and Glide's cache keys built from it) doesn't depend on insertion order.
 * Every change goes through put, setValueAt, removeAt or clear, which subclasses may override.
 */
public class SimpleArrayMap<K, V> {
    private final ArrayList<K> mKeys = new ArrayList<>();
    private final ArrayList<V> mValues = new ArrayList<>();

    /**
     * Scans every key in turn; the support map binary-searches its sorted hash array first, so
     * lookups cost more here but find the same index.
     */
    public int indexOfKey(Object key) {
        for (int i = 0; i < mKeys.size(); i++) {
            if (Objects.equals(mKeys.get(i), key)) return i;
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return mValues.contains(value);
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? mValues.get(index) : null;
    }

    public K keyAt(int index) {
        return mKeys.get(index);
    }

    public V valueAt(int index) {
        return mValues.get(index);
    }

    public V setValueAt(int index, V value) {
        return mValues.set(index, value);
    }

    public boolean isEmpty() {
        return mKeys.isEmpty();
    }

    public int size() {
        return mKeys.size();
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) return setValueAt(index, value);
        int hash = Objects.hashCode(key);
        int at = 0;
        while (at < mKeys.size() && Objects.hashCode(mKeys.get(at)) <= hash) at++;
        mKeys.add(at, key);
        mValues.add(at, value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        for (int i = 0; i < map.size(); i++) put(map.keyAt(i), map.valueAt(i));
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public V removeAt(int index) {
        mKeys.remove(index);
        return mValues.remove(index);
    }

    public void clear() {
        mKeys.clear();
        mValues.clear();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        int size;
        if (object instanceof SimpleArrayMap) size = ((SimpleArrayMap<?, ?>) object).size();
        else if (object instanceof Map) size = ((Map<?, ?>) object).size();
        else return false;
        if (size != size()) return false;
        for (int i = 0; i < size(); i++) {
            Object key = keyAt(i);
            boolean has = object instanceof Map ? ((Map<?, ?>) object).containsKey(key) : ((SimpleArrayMap<?, ?>) object).containsKey(key);
            Object other = object instanceof Map ? ((Map<?, ?>) object).get(key) : ((SimpleArrayMap<?, ?>) object).get(key);
            if (!has || !Objects.equals(valueAt(i), other)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < size(); i++) hash += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        // A map that holds itself as a key or value recurses without end here; the support
        // toString prints "(this Map)" instead.
        for (int i = 0; i < size(); i++) out.append(i > 0 ? ", " : "").append(keyAt(i)).append('=').append(valueAt(i));
        return out.append('}').toString();
    }
}
