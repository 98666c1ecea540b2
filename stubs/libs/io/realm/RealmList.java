// Stand-in for Realm's RealmList: the list type of model fields; a Realm stores its elements as rows
// of their own.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
