/*
 * Robolectric tests that drive the service screens end to end. Each test logs in through Screens
 * and reaches the service list from the drawer, a deep link or an appointment's detail. It then
 * compares what the screens show with what ServerCalls.call reads straight from the server. Tests
 * that seed services with addService(name, subCategoryId) delete them again in a finally block, so
 * the salon's data stays as the other tests expect it. The helpers page and rows turn a category
 * tab's RecyclerView into "name price" strings, the form in which both the screens and the server
 * answers are compared.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.service.AddServiceParams;
import com.zenneria.ssa.models.service.AddServiceCallback;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.CategoryListCallback;
import com.zenneria.ssa.models.service.DeleteServiceCallback;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.models.service.Stylist;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.ServiceListingAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The service menu by category, adding a service, and picking one for an appointment, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Runs after each test, whether it passed or failed, so screens opened by one test are not
     * still open in the next.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    @Test
    public void servicesFromTheDrawerShowTheServersCategoriesAndPageTheirServices() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        List<String> added = new ArrayList<>();
        try {
            // Each seeded service costs 300 for 20 minutes under sub-category 31. The ids are kept
            // so the finally block can delete exactly these ten.
            for (int i = 1; i <= 10; i++) added.add(addService("Nail art " + i, "31"));    // Nails: 11 services, two pages
            List<String> categories = new ArrayList<>();                                   // asked before the screens listen
            // The expected tab titles are the category names in the server's own order, so the
            // assertion also checks the order of the tabs.
            for (Category c : ServerCalls.call(CategoryListCallback.class, d -> d.categoryList("101")).getResult().getCategoryLists()) {
                categories.add(c.getCategoryName());
            }
            List<String> hair = new ArrayList<>();
            // Expected rows for the first tab: each service of category 1 as its name plus the
            // price of its first stylist entry. This is the same "name price" form that rows()
            // builds from the screen.
            for (ServiceField sv : ServerCalls.call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
                hair.add(sv.getServiceName() + " " + ((Stylist) sv.getStylist().get(0)).getPrice());
            }

            ServiceActivity screen = servicesFromTheDrawer(home);
            TabLayout tabs = (TabLayout) screen.findViewById(R.id.service_tabLayout);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
            assertEquals(categories, titles);
            // Tab 0's list must match the server's list row for row, in the same order.
            assertEquals(hair, rows(page(screen, 0)));

            // Selecting tab 2 brings up the Nails page, and the idle lets the pager settle before
            // page() reads its view.
            tabs.getTabAt(2).select();
            Screens.idle();
            RecyclerView nails = page(screen, 2);
            // Waits for the first page of Nails to be drawn before scrolling, because scrolling an
            // empty list would not reach its end.
            ServerCalls.idleUntil("the first page", () -> rows(nails).size() > 0);
            // Scrolling far past the end reaches the last row, which should make the list ask for
            // its next page. A count of 11 then shows that both pages arrived.
            nails.scrollBy(0, 100_000);
            ServerCalls.idleUntil("the second page", () -> nails.getAdapter().getItemCount() == 11);
        } finally {
            // Deleting by id in the finally block runs even when an assertion above failed. Each
            // lambda captures its own id from the loop.
            for (String id : added) ServerCalls.call(DeleteServiceCallback.class, d -> d.deleteService("101", id));
        }
    }

    @Test
    public void addServiceLinkAddsAServiceThatJoinsItsCategory() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        ServiceActivity screen = addService();
        Screens.type(screen, R.id.edt_service_name, "Beard trim");
        Screens.pick(screen, R.id.category_spinner, 0);                            // Hair
        Screens.pick(screen, R.id.subcategory_spinner, 1);                         // Haircut
        Screens.pick(screen, R.id.servicetime_spinner, 1);                         // 30 mins
        Screens.type(screen, R.id.edt_service_price, "250");
        // The total field shows the price plus 18% tax: 250 × 1.18 = 295.00, filled in as soon as
        // the price is typed.
        assertEquals("295.00", Screens.text(screen, R.id.edt_service_total_price));
        Screens.type(screen, R.id.edt_service_description, "Shape and trim");
        // The picker may open before the salon's stylists have loaded. Each try clicks it and
        // looks for a stylist name row in the dialog. If there is none, it dismisses the empty
        // dialog and answers false, so the next try opens a fresh one.
        ServerCalls.idleUntil("the salon's stylists in the picker", () -> {
            Screens.click(screen, R.id.stylist_custom_component_layout);
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            if (Screens.find(picker, v -> v.getId() == R.id.stylist_custom_component_dialog_list_item_name) != null) return true;
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // Ticks Ravi in the dialog that the successful try above left open.
        Screens.tick(ShadowDialog.getLatestDialog(), "Ravi");
        Screens.menu(screen, R.id.action_service_done);
        // The toast is the only sign on screen that the server accepted the save.
        ServerCalls.idleUntil("the server's answer", () -> ShadowToast.showedToast("Service added successfully"));

        ServiceField beard = null;
        // Reads the saved service back from the server rather than from the screen, so the stored
        // sub-category, comments and stylist rows can be checked.
        for (ServiceField sv : ServerCalls.call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
            if ("Beard trim".equals(sv.getServiceName())) beard = sv;
        }
        assertEquals("Haircut", beard.getSubCategoryName());
        assertEquals("Shape and trim", beard.getComments());
        List<String> prices = new ArrayList<>();
        for (Object row : beard.getStylist()) {
            prices.add(((Stylist) row).getStylistId() + " " + ((Stylist) row).getPriceWithoutTax() + " " + ((Stylist) row).getServiceTime());
        }
        // One price row per stylist id, 0 and 201, each at the typed 250 before tax and the 30
        // minutes picked in the time spinner.
        assertEquals(Arrays.asList("0 250.00 30", "201 250.00 30"), prices);

        ServiceActivity menu = servicesFromTheDrawer(home);
        // A service menu opened afterwards lists the new service on the Hair tab at its taxed
        // price, 295.00.
        assertTrue(rows(page(menu, 0)).contains("Beard trim 295.00"));
    }

    @Test
    public void theAddFormWantsANameAPriceAndASubCategory() throws Exception {
        Screens.loginToLanding();
        ServiceActivity screen = addService();
        // A zero price with an empty name and no sub-category, so all three field checks fail in
        // one save.
        Screens.type(screen, R.id.edt_service_price, "0");
        Screens.menu(screen, R.id.action_service_done);
        assertEquals(screen.getString(R.string.invalid_service_name), Screens.error(screen, R.id.text_input_layout_servicename));
        assertEquals(screen.getString(R.string.zero_service_price), Screens.error(screen, R.id.text_input_layout_price));
        // With no category chosen, the sub-category error is the one that asks for a category
        // first.
        assertEquals(screen.getString(R.string.invalid_subcategory_with_out_category), Screens.error(screen, R.id.subcategory_spinner));

        // A lone "." still gives a total of 0.0, yet the save is refused with the zero-price error
        // again.
        Screens.type(screen, R.id.edt_service_price, ".");
        assertEquals("0.0", Screens.text(screen, R.id.edt_service_total_price));
        Screens.menu(screen, R.id.action_service_done);
        assertEquals(screen.getString(R.string.zero_service_price), Screens.error(screen, R.id.text_input_layout_price));
    }

    @Test
    public void aServicePickedFromTheAppointmentDetailJoinsItsSummary() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // Opens the detail of the confirmed appointment ZA1003, which starts with two services.
        View detail = Screens.detail(home, "CONFIRMED", "ZA1003", R.id.tv_see_detail_text);
        assertEquals(Arrays.asList("Men's haircut - Ravi", "Global hair colour - Ravi"), services(detail));
        detail.findViewById(R.id.tv_more_option).performClick();
        detail.findViewById(R.id.tv_add_service).performClick();
        Screens.idle();
        // The add-service option starts the service screen in picking mode. Its intent is taken
        // from the landing screen's queue of started activities.
        Intent pick = Screens.nextStarted(home);
        assertTrue(pick.getBooleanExtra(ServiceActivity.SINGLECLICKBOOLEANLABEL, false));

        // Starts the service screen with that same intent, so the result can be handed back under
        // it.
        ServiceActivity screen = Screens.start(ServiceActivity.class, pick);
        // Waits until more than one category tab exists, because tab 1 is selected next.
        ServerCalls.idleUntil("the categories", () -> ((TabLayout) screen.findViewById(R.id.service_tabLayout)).getTabCount() > 1);
        ((TabLayout) screen.findViewById(R.id.service_tabLayout)).getTabAt(1).select();                   // Face
        Screens.idle();
        RecyclerView face = page(screen, 1);
        ServerCalls.idleUntil("the services", () -> rows(face).size() > 0);
        Screens.row(face, R.id.txt_service_name, "Classic facial").performClick();
        // Tapping a service in picking mode finishes the screen instead of opening the service.
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities by itself. The finishing screen's
        // result code and intent are therefore delivered to the landing screen under the original
        // intent.
        shadowOf(home).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        ServerCalls.idleUntil("the new summary", () -> services(detail).size() == 3);
        assertEquals("Classic facial - Meena", services(detail).get(2));         // the server gives the line a free stylist
        // Tax is 18% of the 3900 subtotal, 702, and the total payable is 3900 + 702 = 4602.
        assertEquals("Sub Total \u20b93900.00; Tax (18%) \u20b9702.00; Total Payable \u20b94602.00; ", Screens.bill(detail));   // 500 + 2200 + 1200, 18% tax

        // Cancels the haircut line through the cancel icon of its row.
        Screens.row((RecyclerView) detail.findViewById(R.id.rv_services_list), R.id.tv_service_text, "Men's haircut - Ravi").findViewById(R.id.iv_cancel_service).performClick();
        ServerCalls.idleUntil("the summary without the haircut", () -> services(detail).size() == 2);
        // Without the 500 haircut: 2200 + 1200 = 3400 subtotal, 612 tax and 4012 payable.
        assertEquals("Sub Total \u20b93400.00; Tax (18%) \u20b9612.00; Total Payable \u20b94012.00; ", Screens.bill(detail));   // the facial goes on at 1200 before tax
    }

    // ---- helpers

    /** The add-service link opened while a session exists: the launcher logs in silently and opens the form. */
    private static ServiceActivity addService() throws Exception {
        // The link's action names the add form, so the screen opens on the form instead of the
        // listing.
        ServiceActivity screen = Screens.start(ServiceActivity.class, Screens.launch(Screens.link("intent=services&action=AddServiceFragment"), false));
        ServerCalls.idleUntil("the categories", () -> !ShadowDialog.getLatestDialog().isShowing());   // "Loading categories"
        return screen;
    }

    private static ServiceActivity servicesFromTheDrawer(LandingActivity home) throws Exception {
        // Opens the service menu from the landing drawer and runs the started intent as a
        // ServiceActivity.
        Screens.click(home, R.id.tv_provider_services);
        ServiceActivity screen = Screens.start(ServiceActivity.class, Screens.nextStarted(home));
        // Ready only when the pager has an adapter, tab 0 has a view and that view shows at least
        // one row. page() returns null before the view exists, and rows(null) is empty, so the
        // check never throws while waiting.
        ServerCalls.idleUntil("the first category's services", () -> {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.service_viewpager);
            return pager.getAdapter() != null && page(screen, 0) != null && !rows(page(screen, 0)).isEmpty();
        });
        return screen;
    }

    /** Adds a service of salon 101 through the server (default price 300, 20 minutes) and returns its id. */
    private static String addService(String name, String subCategoryId) throws Exception {
        // Builds an add request for salon 101 with a single price row, for stylist id 0.
        AddServiceParams params = new AddServiceParams();
        params.salonId = "101";
        params.name = name;
        params.subcategoryId = subCategoryId;
        HashMap<String, String> prices = new HashMap<>();
        prices.put("stylists[0][stylist_id]", "0");
        prices.put("stylists[0][price_without_tax]", "300");
        prices.put("stylists[0][service_time]", "20");
        // Returns the id of the first added service in the server's answer.
        return ServerCalls.call(AddServiceCallback.class, d -> d.addServiceNew(params, prices)).getResult().getAddServices().get(0).getServiceId();
    }

    /** The service list of a category tab. */
    private static RecyclerView page(ServiceActivity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.service_viewpager);
        Fragment page = ((ServiceListingAdapter) pager.getAdapter()).getItem(tab);
        // Gives null until the fragment has made its view, which callers treat as not ready yet.
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.service_list_page_recycler_view);
    }

    /** "name price" of the service rows on screen. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A null list gives an empty result, and children without a name view are skipped. Only
        // rows currently laid out as children are read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_service_name);
            if (name != null) out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.txt_service_price)).getText());
        }
        return out;
    }

    /** The service names listed in an appointment's detail. */
    private static List<String> services(View detail) {
        return Screens.names((RecyclerView) detail.findViewById(R.id.rv_services_list), R.id.tv_service_text);
    }

    @Test
    public void theListingsAddButtonOpensTheFormAndTheCategoryPageShowsTheSavedService() throws Exception {
        ServiceActivity screen = servicesFromTheDrawer(Screens.loginToLanding());
        // The listing fragment is found now, so the wait below can search its child pages after
        // the add form has been used.
        Fragment listing = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        try {
            // The floating add button opens the add form within the same screen.
            Screens.click(screen, R.id.fab_add_service);
            Screens.type(screen, R.id.edt_service_name, "Head massage");
            Screens.pick(screen, R.id.category_spinner, 0);                                // Hair
            Screens.pick(screen, R.id.subcategory_spinner, 1);                             // Haircut
            Screens.pick(screen, R.id.servicetime_spinner, 1);                             // 30 mins
            Screens.type(screen, R.id.edt_service_price, "250");
            Screens.menu(screen, R.id.action_service_done);
            // Done once a page visible to the user has a view whose list shows "Head massage
            // 295.00", which is 250 plus 18% tax.
            ServerCalls.idleUntil("the listing's Hair page with the new service", () -> listing.getChildFragmentManager().getFragments().stream()
                    .anyMatch(page -> page.getUserVisibleHint() && page.getView() != null
                            && rows((RecyclerView) page.getView().findViewById(R.id.service_list_page_recycler_view)).contains("Head massage 295.00")));
        } finally {
            // Deletes by name because the new service's id was never read. Every service with that
            // name in category 1 is removed.
            for (ServiceField sv : ServerCalls.call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
                if ("Head massage".equals(sv.getServiceName())) ServerCalls.call(DeleteServiceCallback.class, d -> d.deleteService("101", sv.getServiceId()));
            }
        }
    }
}
