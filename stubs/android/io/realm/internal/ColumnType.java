// Stand-in for Realm (io.realm.internal.ColumnType), which no registry serves: the column types
// the generated proxies create and check.
package io.realm.internal;

public enum ColumnType {
    STRING, BOOLEAN, DOUBLE, LINK_LIST
}
