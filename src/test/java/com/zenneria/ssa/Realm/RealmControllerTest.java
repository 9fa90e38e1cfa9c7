package com.zenneria.ssa.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.models.RealmServiceStylist;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offline-billing cart kept in Realm, through the calls the cart screens make. */
@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {

    @Test
    public void storesFindsCountsAndDeletesCartRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RealmController controller = RealmController.with(activity);
        Realm realm = controller.getRealm();
        // The in-memory store lives as long as the process, so start from an empty cart.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RealmService.class).findAll().clear();
            }
        });
        assertFalse(controller.hasRealmService());

        // As OfflineServicesBottomSheetDialogFragment.addToRealm: copy an unmanaged service in.
        realm.beginTransaction();
        realm.copyToRealm(service("Haircut", "11", "Asha"));
        realm.copyToRealm(service("Facial", "12", "Ben"));
        realm.commitTransaction();

        // As OfflineCustomerBillingActivity.addToRealm: a second row for the same service.
        RealmService stored = controller.getRealmServices().get(0);
        realm.beginTransaction();
        RealmService again = realm.createObject(RealmService.class);
        again.setServiceName(stored.getServiceName());
        again.setLocationProviderTaskPriceId(stored.getLocationProviderTaskPriceId());
        again.setStylists(stored.getStylists());
        realm.commitTransaction();

        assertTrue(controller.hasRealmService());
        assertEquals(3, controller.getRealmServices().size());
        assertEquals(3, Realm.getDefaultInstance().where(RealmService.class).findAll().size());
        RealmResults<RealmService> haircuts = realm.where(RealmService.class).equalTo("locationProviderTaskPriceId", "11").findAll();
        assertEquals(2, haircuts.size());
        assertEquals("Asha", haircuts.get(1).getStylists().get(0).getStylistName());

        // As OfflineServicesCartBS.removeFromRealm: one row goes.
        realm.beginTransaction();
        haircuts.remove(0);
        realm.commitTransaction();
        assertEquals(2, controller.getRealmServices().size());

        // As OfflineServicesSearchFragment.removeFromRealm: every row of that service goes.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RealmService.class).equalTo("locationProviderTaskPriceId", "11").findAll().clear();
            }
        });
        RealmResults<RealmService> left = controller.getRealmServices();
        assertEquals(1, left.size());
        assertEquals("Facial", left.get(0).getServiceName());
    }

    private static RealmService service(String name, String priceId, String stylistName) {
        RealmServiceStylist stylist = new RealmServiceStylist();
        stylist.setStylistName(stylistName);
        RealmList<RealmServiceStylist> stylists = new RealmList<>();
        stylists.add(stylist);
        RealmService service = new RealmService();
        service.setServiceName(name);
        service.setLocationProviderTaskPriceId(priceId);
        service.setStylists(stylists);
        return service;
    }
}
