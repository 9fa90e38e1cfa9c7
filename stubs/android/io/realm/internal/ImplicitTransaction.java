// Stand-in for Realm (io.realm.internal.ImplicitTransaction), which no registry serves. Here it is
// the in-memory group of tables of one Realm; all instances of a configuration share it.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private boolean inWrite;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Creates an empty table (no columns) when there is none by that name.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public void promoteToWrite() {
        if (inWrite) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        inWrite = true;
    }

    public void commitAndContinueAsRead() {
        if (!inWrite) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        inWrite = false;
    }

    void checkWrite() {
        if (!inWrite) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
