// Stand-in for Realm (io.realm.RealmConfiguration), which no registry serves: names the Realm.
// The store lives in memory and starts empty in each process, so there is never an older schema
// to migrate or delete.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final String name;
    private final String path;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        path = new File(builder.folder, builder.name).getAbsolutePath();
    }

    public String getRealmFileName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File folder;
        private String name = Realm.DEFAULT_REALM_NAME;

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
