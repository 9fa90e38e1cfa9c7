// Stand-in for Realm (io.realm.RealmQuery), which no registry serves: each condition filters the
// rows of the class's table at once; findAll returns those left.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Row> rows = new ArrayList<Row>();

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        table = realm.table(clazz);
        for (long i = 0; i < table.size(); i++) {
            rows.add(table.getRow(i));
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        long column = table.getColumnIndex(fieldName);
        if (column < 0) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            String stored = it.next().getString(column);
            if (value == null ? stored != null : !value.equals(stored)) {
                it.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        // This returns a snapshot: unlike Realm's auto-updating results, later commits never
        // change the returned list.
        return new RealmResults<E>(realm, clazz, new ArrayList<Row>(rows));
    }
}
