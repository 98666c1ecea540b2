// Stand-in for Realm's RealmObject: the base of stored models. A copy read from a Realm knows its
// Realm and row, so deleteFromRealm removes that row.
package io.realm;

public abstract class RealmObject {
    Realm realm;
    Object rowKey;

    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        realm.delete(getClass(), rowKey);
    }
}
