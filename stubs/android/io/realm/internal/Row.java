// Stand-in for Realm (io.realm.internal.Row), which no registry serves: one row of a Table, which
// a proxy object reads and writes by column index.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class Row {

    private final Table table;
    /** Kept current by the table; -1 once the row is removed. */
    long index;
    final List<Object> values = new ArrayList<Object>();

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
        for (int i = 0; i < table.getColumnCount(); i++) {
            values.add(table.defaultValue(i));
        }
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return index >= 0;
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) get(columnIndex);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public double getDouble(long columnIndex) {
        return (Double) get(columnIndex);
    }

    public void setDouble(long columnIndex, double value) {
        set(columnIndex, value);
    }

    public LinkView getLinkList(long columnIndex) {
        return (LinkView) get(columnIndex);
    }

    private Object get(long columnIndex) {
        checkAttached();
        return values.get((int) columnIndex);
    }

    private void set(long columnIndex, Object value) {
        table.checkWrite();
        checkAttached();
        values.set((int) columnIndex, value);
    }

    private void checkAttached() {
        if (!isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
    }
}
