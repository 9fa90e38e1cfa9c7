package com.zenneria.ssa.Realm;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zenneria.ssa.models.RealmService;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * RealmController.java, holds the one Realm of the app (the default configuration set in
 * ZenneriaApplication) and reads the offline-billing cart, the RealmService rows, from it.
 */
public class RealmController {

    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        return getInstance();
    }

    public static RealmController with(Fragment fragment) {
        return getInstance();
    }

    private static RealmController getInstance() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public void refresh() {
        realm.refresh();
    }

    /**
     * Every cart row, in the order they were added.
     */
    public RealmResults<RealmService> getRealmServices() {
        return realm.where(RealmService.class).findAll();
    }

    public boolean hasRealmService() {
        return !getRealmServices().isEmpty();
    }
}
