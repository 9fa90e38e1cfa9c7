// Stand-in for Realm (io.realm.internal.Table), which no registry serves: an in-memory table of
// typed columns and rows, with the members the generated proxies and the io.realm classes call.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class Table {

    private final ImplicitTransaction group;
    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<Table> linkTargets = new ArrayList<Table>();
    private final List<Row> rows = new ArrayList<Row>();

    Table(ImplicitTransaction group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addColumn(ColumnType type, String name) {
        addColumnLink(type, name, null);
    }

    public void addColumnLink(ColumnType type, String name, Table target) {
        columnNames.add(name);
        columnTypes.add(type);
        linkTargets.add(target);
        for (Row row : rows) {
            row.values.add(defaultValue(columnNames.size() - 1));
        }
    }

    /**
     * The proxies only pass "", which means no primary key.
     */
    public void setPrimaryKey(String columnName) {
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    /**
     * -1 when there is no column of that name.
     */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    public boolean hasSameSchema(Table other) {
        return columnNames.equals(other.columnNames) && columnTypes.equals(other.columnTypes);
    }

    public long size() {
        return rows.size();
    }

    public long addEmptyRow() {
        group.checkWrite();
        rows.add(new Row(this, rows.size()));
        return rows.size() - 1;
    }

    public Row getRow(long index) {
        return rows.get((int) index);
    }

    /**
     * The rows after it move up by one, keeping their order. The removed row is detached, so
     * objects still holding it are no longer valid.
     */
    public void remove(long index) {
        group.checkWrite();
        rows.remove((int) index).index = -1;
        for (int i = (int) index; i < rows.size(); i++) {
            rows.get(i).index = i;
        }
    }

    Object defaultValue(int columnIndex) {
        switch (columnTypes.get(columnIndex)) {
            case STRING:
                return "";
            case BOOLEAN:
                return false;
            case DOUBLE:
                return 0.0;
            default:
                return new LinkView(linkTargets.get(columnIndex));
        }
    }

    void checkWrite() {
        group.checkWrite();
    }
}
