// Stand-in for Realm (io.realm.exceptions.RealmMigrationNeededException), which no registry
// serves: thrown by the proxies' validateTable when a table does not match its class.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage + " (" + path + ")");
    }
}
