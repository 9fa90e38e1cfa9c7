// Stand-in for Realm (io.realm.Realm), which no registry serves. It keeps the objects in memory:
// one store of tables per configuration name for the whole process, so every instance from
// getDefaultInstance() sees the same data. No threads, no file.
package io.realm;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public final class Realm extends BaseRealm {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Map<String, ImplicitTransaction> STORES = new HashMap<String, ImplicitTransaction>();
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration, ImplicitTransaction store) {
        super(configuration, store);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        ImplicitTransaction store = STORES.get(defaultConfiguration.getRealmFileName());
        if (store == null) {
            store = new ImplicitTransaction(defaultConfiguration.getPath());
            STORES.put(defaultConfiguration.getRealmFileName(), store);
        }
        return new Realm(defaultConfiguration, store);
    }

    /**
     * There is no rollback: if execute throws, the transaction still ends and what it wrote so far
     * stays.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        Table table = table(clazz);
        return get(clazz, table.getRow(table.addEmptyRow()));
    }

    /**
     * Copies an unmanaged object (and the objects it links to) into new rows through its proxy's
     * copyOrUpdate, and returns the stored copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        Class<?> clazz = modelClass(object);
        table(clazz);
        return (E) invokeProxy(clazz, "copyOrUpdate", this, object, false, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
