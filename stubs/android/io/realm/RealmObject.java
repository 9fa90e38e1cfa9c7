// Stand-in for Realm (io.realm.RealmObject), which no registry serves: the base of the stored
// models. An unmanaged object keeps its own fields; a managed one is a generated proxy whose
// accessors go through realm and row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected BaseRealm realm;
    protected Row row;

    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
