// Stand-in for Realm's RealmChangeListener: called on its thread's Looper after a commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
