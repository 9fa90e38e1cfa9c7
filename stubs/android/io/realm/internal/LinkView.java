// Stand-in for Realm (io.realm.internal.LinkView), which no registry serves: the ordered links
// of one list column of a row to rows of the target table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkView {

    private final Table target;
    private final List<Row> rows = new ArrayList<Row>();

    LinkView(Table target) {
        this.target = target;
    }

    public void add(long rowIndex) {
        target.checkWrite();
        rows.add(target.getRow(rowIndex));
    }

    public void clear() {
        target.checkWrite();
        rows.clear();
    }

    public long size() {
        dropRemovedRows();
        return rows.size();
    }

    public Row getRow(long index) {
        dropRemovedRows();
        return rows.get((int) index);
    }

    // A row removed from the target table leaves every list that linked to it.
    private void dropRemovedRows() {
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            if (!it.next().isAttached()) {
                it.remove();
            }
        }
    }
}
