// Stand-in for Realm's RealmResults: live results that run their query on each read; iteration
// walks a snapshot, so rows may be deleted while iterating. They cannot be read once their Realm is
// closed.
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    final Class<E> type;
    private final Map<String, Object> conditions;

    RealmResults(Realm realm, Class<E> type, Map<String, Object> conditions) {
        this.realm = realm;
        this.type = type;
        this.conditions = conditions;
    }

    @Override
    public int size() {
        realm.checkOpen();
        return realm.keys(type, conditions).size();
    }

    @Override
    public E get(int index) {
        realm.checkOpen();
        return realm.select(type, conditions, index + 1).get(index);
    }

    public E first() {
        return get(0);
    }

    @Override
    public Iterator<E> iterator() {
        realm.checkOpen();
        return realm.select(type, conditions, Integer.MAX_VALUE).iterator();
    }

    public boolean deleteAllFromRealm() {
        List<Object> keys = realm.keys(type, conditions);
        for (Object key : keys) realm.delete(type, key);
        return !keys.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        List<Object> keys = realm.keys(type, conditions);
        if (!keys.isEmpty()) realm.delete(type, keys.get(0));
        return !keys.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.removeListener(this, listener);
    }
}
