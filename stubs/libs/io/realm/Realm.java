// Stand-in for Realm Java (its native core runs only on Android): a process-wide in-memory store.
// A row is a map of field values keyed by its primary key (or a row number); linked objects and list
// elements are rows of their own, referred to by key. Writes run one at a time on a copy of the store
// that the commit publishes. Objects read out are copies bound to their row, results run their query
// again on each read, and change listeners run on their thread's Looper after each commit that
// touched a class their results reach. As Realm's live lists do, the lists read out on a thread lose
// the objects that thread deletes; and as in Realm, results can no longer be read once the thread's
// last instance is closed.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private record Link(Object key) {}

    private record Listener(Realm realm, RealmResults<?> results, RealmChangeListener<?> listener, Handler handler) {}

    // Realm keeps one instance per thread, counting its opens and closes; this stand-in makes a new
    // one each time, so the instances of a thread share the count and what they have read out.
    private static final class Shared {
        private final Thread thread = Thread.currentThread();
        private int open;
        private volatile boolean closed;
        private final List<WeakReference<Object>> handedOut = new ArrayList<>();

        synchronized void handOut(Object object) {
            if (handedOut.size() % 1024 == 1023) handedOut.removeIf(r -> r.get() == null);
            handedOut.add(new WeakReference<>(object));
        }

        synchronized void removeFromLists(Class<?> type, Object key) {
            for (WeakReference<Object> r : handedOut) {
                if (r.get() instanceof RealmList) ((RealmList<?>) r.get()).removeIf(e -> e.getClass() == type && Objects.equals(((RealmObject) e).rowKey, key));
            }
        }

        // Results refuse to be read once closed.
        synchronized void close() {
            closed = true;
            handedOut.clear();
        }
    }

    private static final Map<Thread, Shared> SHARED = new HashMap<>();
    /**
     * Nothing ties an instance to the thread that opened it; Realm throws when an instance or the
     * objects it read are used on another thread.
     */
    private final Shared shared;
    private boolean closed;

    private static RealmConfiguration defaultConfiguration;
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static volatile Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> committed = new HashMap<>();
    // Only the thread holding WRITE touches these.
    private static Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> working;
    private static Set<Class<?>> changed;
    private static long rowNumber;
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /**
     * The context is ignored here; Realm uses it to locate the app's files directory.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) first.");
        Shared shared = SHARED.computeIfAbsent(Thread.currentThread(), t -> new Shared());
        shared.open++;
        return new Realm(shared);
    }

    private Realm(Shared shared) {
        this.shared = shared;
    }

    @Override
    public void close() {
        LISTENERS.removeIf(l -> l.realm() == this);
        synchronized (Realm.class) {
            if (closed) return;
            closed = true;
            if (--shared.open > 0) return;
            SHARED.remove(shared.thread, shared);
        }
        shared.close();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void executeTransaction(Transaction transaction) {
        if (WRITE.isHeldByCurrentThread()) throw new IllegalStateException("Nested transactions are not allowed.");
        Set<Class<?>> done;
        WRITE.lock();
        try {
            working = new HashMap<>();
            committed.forEach((type, table) -> working.put(type, new LinkedHashMap<>(table)));
            changed = new HashSet<>();
            transaction.execute(this);
            committed = working;
            done = changed;
        } finally {
            working = null;
            changed = null;
            WRITE.unlock();
        }
        for (Listener l : LISTENERS) {
            if (Collections.disjoint(reach(l.results().type, new HashSet<>()), done)) continue;
            l.handler().post(() -> {
                if (LISTENERS.stream().anyMatch(x -> x == l)) ((RealmChangeListener) l.listener()).onChange(l.results());
            });
        }
    }

    public boolean isInTransaction() {
        return WRITE.isHeldByCurrentThread();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return save(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(save(object, false, done));
        return copies;
    }

    /**
     * With update set, a class without a primary key is stored anyway, under a new row number for
     * an unmanaged object; Realm's copyToRealmOrUpdate throws IllegalArgumentException for such a
     * class.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return save(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmObject object) {
        save(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copyFromRealm(Collections.singletonList(object)).get(0);
    }

    // Unmanaged copies of the objects and of all they link to.
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        Map<List<Object>, RealmObject> cache = new HashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            if (object.realm == null) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            copies.add((E) read(object.getClass(), object.rowKey, view(), cache, false));
        }
        return copies;
    }

    /**
     * Unlike the single-object delete, this and deleteAll leave the lists already read out on this
     * thread unchanged, whereas Realm's live lists drop every deleted object.
     */
    public void delete(Class<? extends RealmObject> type) {
        checkWrite();
        table(type).clear();
        changed.add(type);
    }

    public void deleteAll() {
        checkWrite();
        changed.addAll(working.keySet());
        working.clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    List<Object> keys(Class<?> type, Map<String, Object> conditions) {
        return keys(view(), type, conditions);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> select(Class<E> type, Map<String, Object> conditions, int limit) {
        Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> view = view();
        Map<List<Object>, RealmObject> cache = new HashMap<>();
        List<E> objects = new ArrayList<>();
        for (Object key : keys(view, type, conditions)) {
            if (objects.size() == limit) break;
            objects.add((E) read(type, key, view, cache, true));
        }
        return objects;
    }

    void delete(Class<?> type, Object key) {
        checkWrite();
        Map<Object, Map<String, Object>> table = table(type);
        if (!table.containsKey(key)) throw new IllegalStateException("Object is no longer valid to operate on.");
        table.remove(key);
        changed.add(type);
        shared.removeFromLists(type, key);
    }

    void addListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) throw new IllegalStateException("Change listeners need a thread with a Looper.");
        LISTENERS.add(new Listener(this, results, listener, new Handler(looper)));
    }

    void removeListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        LISTENERS.removeIf(l -> l.results() == results && l.listener() == listener);
    }

    private static Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> view() {
        return WRITE.isHeldByCurrentThread() ? working : committed;
    }

    /**
     * Of this class's own methods only copyFromRealm calls this; Realm refuses most calls on a
     * closed instance, transactions and queries among them.
     */
    void checkOpen() {
        if (shared.closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private static void checkWrite() {
        if (!WRITE.isHeldByCurrentThread()) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    private static LinkedHashMap<Object, Map<String, Object>> table(Class<?> type) {
        return working.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    private static List<Object> keys(Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> view, Class<?> type, Map<String, Object> conditions) {
        List<Object> keys = new ArrayList<>();
        LinkedHashMap<Object, Map<String, Object>> table = view.get(type);
        if (table == null) return keys;
        for (Map.Entry<Object, Map<String, Object>> row : table.entrySet()) {
            if (conditions.entrySet().stream().allMatch(c -> Objects.equals(row.getValue().get(c.getKey()), c.getValue()))) keys.add(row.getKey());
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E save(E object, boolean update, Map<Object, Object> done) {
        checkWrite();
        Object key = write(object, update, done);
        return (E) read(object.getClass(), key, working, new HashMap<>(), true);
    }

    // Stores the object and, as rows of their own, the objects it links to; returns its key.
    private Object write(RealmObject object, boolean update, Map<Object, Object> done) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (done.containsKey(object)) return done.get(object);
        Class<?> type = object.getClass();
        Field primaryKey = fields(type).stream().filter(f -> f.isAnnotationPresent(PrimaryKey.class)).findFirst().orElse(null);
        Object key = primaryKey != null ? get(primaryKey, object) : object.realm != null ? object.rowKey : ++rowNumber;
        if (primaryKey != null && !update && object.realm == null && table(type).containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        done.put(object, key);
        Map<String, Object> row = new HashMap<>();
        for (Field field : fields(type)) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = new Link(write((RealmObject) value, update, done));
            } else if (value instanceof RealmList) {
                List<Object> keys = new ArrayList<>();
                for (Object element : (List<?>) value) keys.add(write((RealmObject) element, update, done));
                value = keys;
            }
            row.put(field.getName(), value);
        }
        table(type).put(key, row);
        changed.add(type);
        return key;
    }

    // Builds a copy of the row, bound to it when managed; links to deleted rows read as null or are
    // left out of lists.
    private RealmObject read(Class<?> type, Object key, Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> view, Map<List<Object>, RealmObject> cache, boolean managed) {
        List<Object> id = Arrays.asList(type, key);
        RealmObject object = cache.get(id);
        if (object != null) return object;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Fields of the returned object are plain fields, so setting one changes only this copy
        // and needs no transaction; a Realm managed object writes through to its row and throws
        // outside a write transaction.
        if (managed) {
            object.realm = this;
            object.rowKey = key;
            shared.handOut(object);
        }
        cache.put(id, object);
        Map<String, Object> row = view.get(type).get(key);
        for (Field field : fields(type)) {
            Object value = row.get(field.getName());
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>();
                Class<?> element = elementType(field);
                if (value != null) for (Object k : (List<?>) value) if (exists(view, element, k)) list.add(read(element, k, view, cache, managed));
                if (managed) shared.handOut(list);
                value = list;
            } else if (value instanceof Link) {
                Object k = ((Link) value).key();
                value = exists(view, field.getType(), k) ? read(field.getType(), k, view, cache, managed) : null;
            }
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    private static boolean exists(Map<Class<?>, LinkedHashMap<Object, Map<String, Object>>> view, Class<?> type, Object key) {
        return view.containsKey(type) && view.get(type).containsKey(key);
    }

    private static Set<Class<?>> reach(Class<?> type, Set<Class<?>> found) {
        if (!found.add(type)) return found;
        for (Field field : fields(type)) {
            if (RealmObject.class.isAssignableFrom(field.getType())) reach(field.getType(), found);
            else if (field.getType() == RealmList.class) reach(elementType(field), found);
        }
        return found;
    }

    private static Class<?> elementType(Field listField) {
        return (Class<?>) ((ParameterizedType) listField.getGenericType()).getActualTypeArguments()[0];
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        });
    }
}
