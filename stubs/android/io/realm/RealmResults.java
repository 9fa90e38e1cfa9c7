// Stand-in for Realm (io.realm.RealmResults), which no registry serves: the rows a query found,
// in table order. remove and clear delete the rows from the Realm (inside a write transaction).
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final List<Row> rows;

    RealmResults(BaseRealm realm, Class<E> clazz, List<Row> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes the row from the Realm. Returns null, since the deleted object can no longer be
     * read.
     */
    @Override
    public E remove(int location) {
        realm.checkIfValid();
        Row row = rows.get(location);
        row.getTable().remove(row.getIndex());
        rows.remove(location);
        return null;
    }

    @Override
    public void clear() {
        while (!rows.isEmpty()) {
            remove(rows.size() - 1);
        }
    }
}
