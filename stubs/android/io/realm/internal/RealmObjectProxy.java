// Stand-in for Realm (io.realm.internal.RealmObjectProxy), which no registry serves: the marker
// of the generated io.realm.<Model>RealmProxy classes.
package io.realm.internal;

public interface RealmObjectProxy {
}
