package com.zenneria.ssa.server;

import static com.zenneria.ssa.server.ServerCalls.call;
import static com.zenneria.ssa.server.ServerCalls.delegate;
import static com.zenneria.ssa.server.ServerCalls.error;
import static com.zenneria.ssa.server.ServerCalls.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.customers.AddCustomerCallback;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.models.customers.DeleteCustomerCallback;
import com.zenneria.ssa.models.customers.EditCustomerCallBack;
import com.zenneria.ssa.models.service.AddServiceCallback;
import com.zenneria.ssa.models.service.AddServiceParams;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.CategoryListCallback;
import com.zenneria.ssa.models.service.DeleteServiceCallback;
import com.zenneria.ssa.models.service.EditServiceParams;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.models.stylist.AddStylistCallBack;
import com.zenneria.ssa.models.stylist.DeleteStylistCallback;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.models.stylist.StylistResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customers, stylists and services against the stand-in server through the app's ServiceDelegate. */
@RunWith(RobolectricTestRunner.class)
public class CustomersStylistsAndServicesServerTest {

    // ---- customers

    private static List<CustomerData> searchCustomers(String q) throws Exception {
        return delegate().searchCustomer("101", q, null, 1).getCustomerListData().getCustomerListResults();
    }

    @Test
    public void anAddedCustomerIsFoundEditedAndDeleted() throws Exception {
        login();
        ArrayList<String> favourites = new ArrayList<>(Arrays.asList("202"));
        CustomerData added = call(AddCustomerCallback.class, d -> d.addCustomer("101", "meera@mail.example", "9845011111", "Meera Iyer", "2",
                0, favourites, "Walk In", "Likes a head massage", null, null)).getCustomerListData().getCustomerListResults().get(0);
        assertEquals("Iyer", added.getLastName());

        List<CustomerData> found = searchCustomers("meera");
        assertEquals(1, found.size());
        assertEquals(added.getProfileId(), found.get(0).getProfileId());
        assertEquals(Arrays.asList("202"), found.get(0).getFavouriteStylists());

        ErrorVO twice = error(d -> d.addCustomer("101", "", "9845011111", "Meera I", "2", 0, new ArrayList<>(), "Walk In", "", null, null));
        assertEquals("A customer with the mobile number 9845011111 already exists", twice.getErrors());

        call(EditCustomerCallBack.class, d -> d.editCustomer("101", "meera@mail.example", "9845011111", "Meera Menon", "2", added.getProfileId(),
                1, favourites, "Walk In", "", null, null));
        assertEquals("Menon", searchCustomers("9845011111").get(0).getLastName());
        assertTrue(searchCustomers("9845011111").get(0).getIsMember());

        call(DeleteCustomerCallback.class, d -> d.deleteCustomer("101", added.getProfileId()));
        assertTrue(searchCustomers("meera").isEmpty());
        CustomerResponse all = call(CustomerResponse.class, d -> d.listCustomers("101", 1));
        assertEquals(3, all.getCustomerListData().getCustomerListResults().size());
    }

    // ---- stylists

    private static StylistResult listed(String name) throws Exception {
        for (StylistResult st : call(StylistListData.class, d -> d.listStylist("101", 1)).getStylistData().getStylistListResults()) {
            if (st.getName().equals(name)) return st;
        }
        return null;
    }

    @Test
    public void anAddedStylistIsListedEditedAndDeleted() throws Exception {
        login();
        StylistInformationVO farah = new StylistInformationVO();
        farah.setName("Farah");
        farah.setGender("2");
        farah.setDesignation("Nail artist");
        farah.setEmail("farah@glamstudio.in");
        farah.setCategory(new ArrayList<>(Arrays.asList("3")));
        farah.setMobile(new ArrayList<>(Arrays.asList("9876500014")));
        farah.setCertificates(new ArrayList<>());
        farah.setInterests(new ArrayList<>(Arrays.asList("Nail art")));
        farah.setCelebrities(new ArrayList<>());
        HashMap<String, String> schedule = new HashMap<>();
        schedule.put("schedule[0][days][0]", "Monday");
        schedule.put("schedule[0][days][1]", "Friday");
        schedule.put("schedule[0][start_time]", "10:00");
        schedule.put("schedule[0][end_time]", "19:00");

        String id = call(AddStylistCallBack.class, d -> d.addStylist("101", farah, schedule)).getAddStylistData().getResults().get(0).getProviderId();
        StylistResult listed = listed("Farah");
        assertEquals(id, listed.getProviderId());
        assertEquals(Arrays.asList("Monday", "Friday"), listed.getStylistScheduleList().get(0).getDays());
        assertEquals("19:00", listed.getStylistScheduleList().get(0).getToTime());

        farah.setStylistId(id);
        farah.setDesignation("Senior nail artist");
        call(AddStylistCallBack.class, d -> d.editStylist("101", farah, schedule));
        assertEquals("Senior nail artist", call(AddStylistCallBack.class, d -> d.viewStylist("101", id)).getAddStylistData().getResults().get(0).getDesignation());
        assertEquals("Farah", delegate().searchStylist("101", "nail", 1).getStylistData().getStylistListResults().get(0).getName());

        assertEquals("Stylist deleted successfully", call(DeleteStylistCallback.class, d -> d.deleteStylist("101", id)).getMessage());
        assertNull(listed("Farah"));
        assertEquals("Stylist not found", error(d -> d.viewStylist("101", id)).getErrors());
    }

    // ---- services

    @Test
    public void anAddedServiceIsPricedSearchedEditedAndDeleted() throws Exception {
        login();
        Category hair = call(CategoryListCallback.class, d -> d.categoryList("101")).getResult().getCategoryLists().get(0);
        assertEquals("Hair", hair.getCategoryName());
        assertEquals("Haircut", hair.getSubCategories().get(0).getName());

        AddServiceParams beard = new AddServiceParams();
        beard.salonId = "101";
        beard.name = "Beard trim";
        beard.subcategoryId = hair.getSubCategories().get(0).getId();
        beard.description = "Shape and trim";
        HashMap<String, String> prices = new HashMap<>();
        for (String[] row : new String[][]{{"0", "250"}, {"201", "300"}}) {
            prices.put("stylists[" + row[0] + "][stylist_id]", row[0]);
            prices.put("stylists[" + row[0] + "][price_without_tax]", row[1]);
            prices.put("stylists[" + row[0] + "][service_time]", "20");
        }
        ServiceField added = call(AddServiceCallback.class, d -> d.addServiceNew(beard, prices)).getResult().getAddServices().get(0);
        assertFalse(added.getVerified());
        assertEquals(2, added.getStylist().size());

        ServiceField found = delegate().searchServices("101", "beard", 1).getResult().getServiceLists().get(0);
        assertEquals(added.getServiceId(), found.getServiceId());
        assertEquals("295.00", found.getStylist().get(0).getPrice());     // 250 plus 18% tax

        EditServiceParams edit = new EditServiceParams();
        edit.salonId = "101";
        edit.serviceId = added.getServiceId();
        edit.serviceName = "Beard trim and shape";
        edit.subcategoryId = beard.subcategoryId;
        edit.description = "";
        prices.put("stylists[0][price_without_tax]", "280");
        call(AddServiceCallback.class, d -> d.editServiceNew(edit, prices));
        ServiceField listed = null;
        for (ServiceField sv : call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
            if (sv.getServiceId().equals(added.getServiceId())) listed = sv;
        }
        assertEquals("Beard trim and shape", listed.getServiceName());
        assertEquals("280.00", listed.getStylist().get(0).getPriceWithoutTax());

        call(DeleteServiceCallback.class, d -> d.deleteService("101", added.getServiceId()));
        assertTrue(delegate().searchServices("101", "beard", 1).getResult().getServiceLists().isEmpty());
    }
}
