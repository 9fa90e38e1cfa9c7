// Stand-in for Realm (io.realm.RealmList), which no registry serves. Unmanaged (no-arg
// constructor) it is a plain list; managed it reads and writes the row's LinkView.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final LinkView view;
    private final BaseRealm realm;

    public RealmList() {
        unmanagedList = new ArrayList<E>();
        clazz = null;
        view = null;
        realm = null;
    }

    public RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        unmanagedList = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        if (view == null) {
            return unmanagedList.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.getRow(location));
    }

    @Override
    public int size() {
        return view == null ? unmanagedList.size() : (int) view.size();
    }

    /**
     * On a managed list the object must be a stored object of the same Realm; its row is linked.
     */
    @Override
    public boolean add(E object) {
        if (view == null) {
            return unmanagedList.add(object);
        }
        realm.checkIfValid();
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public void clear() {
        if (view == null) {
            unmanagedList.clear();
        } else {
            view.clear();
        }
    }
}
