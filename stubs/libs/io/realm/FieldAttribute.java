// Stand-in for Realm's FieldAttribute: how a schema field is stored.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
