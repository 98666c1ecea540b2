// Stand-in for Realm's RealmQuery: equality conditions on a model class's fields.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, type, new LinkedHashMap<>(conditions));
    }

    // Results are live and read the store directly, so there is nothing to load in the background;
    // as in Realm, an async query cannot be made inside a write transaction.
    public RealmResults<E> findAllAsync() {
        if (realm.isInTransaction()) throw new IllegalStateException("Cannot create asynchronous query while in a write transaction.");
        return findAll();
    }

    public E findFirst() {
        List<E> first = realm.select(type, conditions, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    public long count() {
        return realm.keys(type, conditions).size();
    }
}
