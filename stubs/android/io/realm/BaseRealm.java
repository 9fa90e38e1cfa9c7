// Stand-in for Realm (io.realm.BaseRealm), which no registry serves. A model class is bound to
// its generated proxy by name (io.realm.<SimpleName>RealmProxy), as Realm's generated mediator
// would do; the proxy's static initTable/validateTable/copyOrUpdate are called by reflection.
package io.realm;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRealm {

    final RealmConfiguration configuration;
    final ImplicitTransaction store;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    BaseRealm(RealmConfiguration configuration, ImplicitTransaction store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Nothing closes an instance and all run on one thread, so every instance stays valid.
     */
    public void checkIfValid() {
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void beginTransaction() {
        checkIfValid();
        store.promoteToWrite();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commitAndContinueAsRead();
    }

    /**
     * All instances of a configuration share one store, so each already sees every commit.
     */
    public void refresh() {
        checkIfValid();
    }

    /**
     * The table of a model class, created by its proxy's initTable and checked by its
     * validateTable (which also sets the proxy's column indices) on first use.
     */
    Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = (Table) invokeProxy(clazz, "initTable", store);
            invokeProxy(clazz, "validateTable", store);
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * A new proxy object over the row.
     */
    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        table(clazz);
        try {
            E object = clazz.cast(proxyClass(clazz).getDeclaredConstructor().newInstance());
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<?> modelClass(RealmObject object) {
        return object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
    }

    static Object invokeProxy(Class<?> clazz, String methodName, Object... args) {
        for (Method method : proxyClass(clazz).getMethods()) {
            if (method.getName().equals(methodName)) {
                try {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + "RealmProxy has no method " + methodName);
    }

    private static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm.", e);
        }
    }
}
