// Stand-in for Realm's RealmObjectProxy: the interface of generated proxy classes. This stand-in
// makes no proxies; its Realm works on the model classes themselves.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
