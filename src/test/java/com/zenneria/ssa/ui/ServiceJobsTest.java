package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.ServiceListingAdapter;
import com.zenneria.ssa.ui.fragments.NewAppointmentsListFragment;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Issue 10: the service menu by category, adding a service, and picking one for an appointment, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Test
    public void servicesFromTheDrawerShowTheServersCategoriesAndPageTheirServices() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        List<String> added = new ArrayList<>();
        try {
            for (int i = 1; i <= 10; i++) added.add(addService("Nail art " + i, "31"));    // Nails: 11 services, two pages
            List<String> categories = new ArrayList<>();                                   // asked before the screens listen
            for (Category c : ServerCalls.call(CategoryListCallback.class, d -> d.categoryList("101")).getResult().getCategoryLists()) {
                categories.add(c.getCategoryName());
            }
            List<String> hair = new ArrayList<>();
            for (ServiceField sv : ServerCalls.call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
                hair.add(sv.getServiceName() + " " + ((Stylist) sv.getStylist().get(0)).getPrice());
            }

            ServiceActivity screen = servicesFromTheDrawer(home);
            TabLayout tabs = (TabLayout) screen.findViewById(R.id.service_tabLayout);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
            assertEquals(categories, titles);
            assertEquals(hair, rows(page(screen, 0)));

            tabs.getTabAt(2).select();
            Screens.idle();
            RecyclerView nails = page(screen, 2);
            ServerCalls.idleUntil("the first page", () -> rows(nails).size() > 0);
            nails.scrollBy(0, 100_000);
            ServerCalls.idleUntil("the second page", () -> nails.getAdapter().getItemCount() == 11);
        } finally {
            for (String id : added) ServerCalls.call(DeleteServiceCallback.class, d -> d.deleteService("101", id));
        }
    }

    @Test
    public void addServiceLinkChecksTheFormAndTheServiceJoinsItsCategory() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        ServiceActivity screen = open(ServiceActivity.class, openLinkLoggedIn("services&action=AddServiceFragment"));
        ServerCalls.idleUntil("the categories", () -> !ShadowDialog.getLatestDialog().isShowing());   // "Loading categories"

        type(screen, R.id.edt_service_price, "0");
        menu(screen, R.id.action_service_done);
        assertEquals(screen.getString(R.string.invalid_service_name), error(screen, R.id.text_input_layout_servicename));
        assertEquals(screen.getString(R.string.zero_service_price), error(screen, R.id.text_input_layout_price));
        assertEquals(screen.getString(R.string.invalid_subcategory_with_out_category), error(screen, R.id.subcategory_spinner));

        type(screen, R.id.edt_service_name, "Beard trim");
        pick(screen, R.id.category_spinner, 0);                                    // Hair
        pick(screen, R.id.subcategory_spinner, 1);                                 // Haircut
        pick(screen, R.id.servicetime_spinner, 1);                                 // 30 mins
        type(screen, R.id.edt_service_price, "250");
        assertEquals("295.00", ((TextView) screen.findViewById(R.id.edt_service_total_price)).getText().toString());
        type(screen, R.id.edt_service_description, "Shape and trim");
        ServerCalls.idleUntil("the salon's stylists in the picker", () -> {
            Screens.click(screen, R.id.stylist_custom_component_layout);
            if (pickerRows() != null) return true;
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        tickInDialog("Ravi");
        menu(screen, R.id.action_service_done);
        ServerCalls.idleUntil("the server's answer", () -> ShadowToast.showedToast("Service added successfully"));

        ServiceField beard = null;
        for (ServiceField sv : ServerCalls.call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
            if ("Beard trim".equals(sv.getServiceName())) beard = sv;
        }
        assertEquals("Haircut", beard.getSubCategoryName());
        assertEquals("Shape and trim", beard.getComments());
        List<String> prices = new ArrayList<>();
        for (Object row : beard.getStylist()) {
            prices.add(((Stylist) row).getStylistId() + " " + ((Stylist) row).getPriceWithoutTax() + " " + ((Stylist) row).getServiceTime());
        }
        assertEquals(list("0 250.00 30", "201 250.00 30"), prices);

        ServiceActivity menu = servicesFromTheDrawer(home);
        assertTrue(rows(page(menu, 0)).contains("Beard trim 295.00"));
    }

    @Test
    public void aServicePickedFromTheAppointmentDetailJoinsItsSummary() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        View detail = detail(home, "Rahul Mehta");
        assertEquals(list("Men's haircut - Ravi", "Global hair colour - Ravi"), services(detail));
        detail.findViewById(R.id.tv_more_option).performClick();
        detail.findViewById(R.id.tv_add_service).performClick();
        Screens.idle();
        Intent pick = Screens.nextStarted(home);
        assertTrue(pick.getBooleanExtra(ServiceActivity.SINGLECLICKBOOLEANLABEL, false));

        ServiceActivity screen = open(ServiceActivity.class, pick);
        ServerCalls.idleUntil("the categories", () -> ((TabLayout) screen.findViewById(R.id.service_tabLayout)).getTabCount() > 1);
        ((TabLayout) screen.findViewById(R.id.service_tabLayout)).getTabAt(1).select();                   // Face
        Screens.idle();
        RecyclerView face = page(screen, 1);
        ServerCalls.idleUntil("the services", () -> rows(face).size() > 0);
        row(face, "Classic facial").performClick();
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        ServerCalls.idleUntil("the new summary", () -> services(detail).size() == 3);
        assertEquals("Classic facial - Meena", services(detail).get(2));         // the server gives the line a free stylist
        assertEquals("Sub Total \u20b93900.00; Tax (18%) \u20b9702.00; Total Payable \u20b94602.00; ", bill(detail));   // 500 + 2200 + 1200, 18% tax
    }

    // ---- helpers

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would go on receiving the server's answers (EventBus) in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    private <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        Screens.idle();
        return screen.get();
    }

    /** Opens the deep link on the launcher while a session exists: the launcher logs in silently and opens the linked screen. */
    private static Intent openLinkLoggedIn(String route) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenneria://open?intent=" + route));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, link).setup();
        Intent next = Screens.nextStarted(login.get());
        login.pause().stop();
        return next;
    }

    private ServiceActivity servicesFromTheDrawer(LandingActivity home) throws Exception {
        Screens.click(home, R.id.tv_provider_services);
        ServiceActivity screen = open(ServiceActivity.class, Screens.nextStarted(home));
        ServerCalls.idleUntil("the first category's services", () -> {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.service_viewpager);
            return pager.getAdapter() != null && page(screen, 0) != null && !rows(page(screen, 0)).isEmpty();
        });
        return screen;
    }

    /** Adds a service of salon 101 through the server (default price 300, 20 minutes) and returns its id. */
    private static String addService(String name, String subCategoryId) throws Exception {
        AddServiceParams params = new AddServiceParams();
        params.salonId = "101";
        params.name = name;
        params.subcategoryId = subCategoryId;
        HashMap<String, String> prices = new HashMap<>();
        prices.put("stylists[0][stylist_id]", "0");
        prices.put("stylists[0][price_without_tax]", "300");
        prices.put("stylists[0][service_time]", "20");
        return ServerCalls.call(AddServiceCallback.class, d -> d.addServiceNew(params, prices)).getResult().getAddServices().get(0).getServiceId();
    }

    /** The service list of a category tab. */
    private static RecyclerView page(ServiceActivity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.service_viewpager);
        Fragment page = ((ServiceListingAdapter) pager.getAdapter()).getItem(tab);
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.service_list_page_recycler_view);
    }

    /** "name price" of the service rows on screen. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_service_name);
            if (name != null) out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.txt_service_price)).getText());
        }
        return out;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_service_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + rows(list));
    }

    /** Opens the detail of the customer's card on the home's CONFIRMED tab and waits for the server's data. */
    private static View detail(LandingActivity home, String customer) throws Exception {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = null;
        for (Fragment f : shown.getChildFragmentManager().getFragments()) {
            if ("CONFIRMED".equals(f.getArguments().getString(NewAppointmentsListFragment.GROUP_TYPE))) {
                list = (RecyclerView) f.getView().findViewById(R.id.rv_appointments_list);
            }
        }
        RecyclerView cards = list;
        ServerCalls.idleUntil("the confirmed cards", () -> cards.getChildCount() > 0);
        while (true) {
            for (int i = 0; i < cards.getChildCount(); i++) {
                TextView name = (TextView) cards.getChildAt(i).findViewById(R.id.tv_customer_name);
                if (name != null && name.getText().toString().equals(customer)) {
                    cards.getChildAt(i).findViewById(R.id.tv_see_detail_text).performClick();
                    Screens.idle();
                    View detail = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
                    ServerCalls.idleUntil("the detail", () -> detail.findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
                    return detail;
                }
            }
            assertTrue("a card for " + customer, cards.canScrollVertically(1));
            cards.scrollBy(0, cards.getHeight() / 2);
            Screens.idle();
        }
    }

    /** The service names listed in an appointment's detail. */
    private static List<String> services(View detail) {
        List<String> out = new ArrayList<>();
        RecyclerView list = find(detail, R.id.tv_service_text);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_service_text)).getText().toString());
        }
        return out;
    }

    /** The bill rows of a detail screen. */
    private static String bill(View detail) {
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.ll_costs_layout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.bill_name)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.bill_value)).getText()).append("; ");
        }
        return out.toString();
    }

    /** The first list under root whose rows hold the given view id. */
    private static RecyclerView find(View root, int rowViewId) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() > 0
                && ((RecyclerView) root).getChildAt(0).findViewById(rowViewId) != null) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) root).getChildAt(i), rowViewId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> list(String... items) {
        List<String> out = new ArrayList<>();
        for (String s : items) out.add(s);
        return out;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int layoutId) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** Taps a toolbar action, which must be showing. */
    private static void menu(ServiceActivity screen, int id) {
        screen.invalidateOptionsMenu();
        Screens.idle();
        assertTrue(screen.getActionBarToolBar().getMenu().findItem(id).isVisible());
        shadowOf(screen).clickMenuItem(id);
        Screens.idle();
    }

    private static ZenneriaMaterialSpinner spinner(Activity screen, int id) {
        return (ZenneriaMaterialSpinner) screen.findViewById(id);
    }

    private static ListPopupWindow popup(ZenneriaMaterialSpinner spinner) throws Exception {
        Field popup = ZenneriaMaterialSpinner.class.getDeclaredField("mPopWindow");
        popup.setAccessible(true);
        return (ListPopupWindow) popup.get(spinner);
    }

    /** Opens the spinner's list by focusing it, as a tap does, and picks the item. */
    private static void pick(Activity screen, int spinnerId, int position) throws Exception {
        ZenneriaMaterialSpinner spinner = spinner(screen, spinnerId);
        spinner.getEditText().requestFocus();
        Screens.idle();
        assertTrue(popup(spinner).performItemClick(position));
        Screens.idle();
    }

    /** The rows of the open picker dialog, or null while it has none. */
    private static RecyclerView pickerRows() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.stylist_custom_component_dialog_list_item_name);
    }

    /** Ticks the named rows of the open picker dialog and confirms. */
    private static void tickInDialog(String... names) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = pickerRows();
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = (TextView) list.getChildAt(i).findViewById(R.id.stylist_custom_component_dialog_list_item_name);
                if (name.equals(row.getText().toString())) list.getChildAt(i).performClick();
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void theListingsAddButtonOpensTheFormAndTheCategoryPageShowsTheSavedService() throws Exception {
        ServiceActivity screen = servicesFromTheDrawer(Screens.loginToLanding());
        Fragment listing = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        try {
            Screens.click(screen, R.id.fab_add_service);
            type(screen, R.id.edt_service_name, "Head massage");
            pick(screen, R.id.category_spinner, 0);                                // Hair
            pick(screen, R.id.subcategory_spinner, 1);                             // Haircut
            pick(screen, R.id.servicetime_spinner, 1);                             // 30 mins
            type(screen, R.id.edt_service_price, "250");
            menu(screen, R.id.action_service_done);
            ServerCalls.idleUntil("the listing's Hair page with the new service", () -> listing.getChildFragmentManager().getFragments().stream()
                    .anyMatch(page -> page.getUserVisibleHint() && page.getView() != null
                            && rows((RecyclerView) page.getView().findViewById(R.id.service_list_page_recycler_view)).contains("Head massage 295.00")));
        } finally {
            for (ServiceField sv : ServerCalls.call(ListingServiceCallback.class, d -> d.listService("101", "1", "1", null)).getResult().getServiceLists()) {
                if ("Head massage".equals(sv.getServiceName())) ServerCalls.call(DeleteServiceCallback.class, d -> d.deleteService("101", sv.getServiceId()));
            }
        }
    }
}
