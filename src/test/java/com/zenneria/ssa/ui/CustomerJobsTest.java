/*
 * Tests the customer screens end to end under Robolectric, starting CustomerManagementActivity
 * from the customers deep link or from a booking's pick intent. The tests cover the paged list,
 * profiles and contact hand-offs, adding, editing and deleting customers, search, stats with
 * reviews, form validation and the results returned to a booking. Setup data is added straight on
 * the server with ServerCalls, after the link's login and before the list loads. The helpers split
 * list access two ways: rows reads the adapter's whole data list, while names and profile work on
 * the row views on screen. Every wait polls with ServerCalls.idleUntil until the screen shows the
 * expected state.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.AddCustomerCallback;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.adapters.CustomerListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The customer jobs, from the `customers` deep link, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Clears every started screen after each test so that no dialog or result carries over.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    /**
     * Checks paging, a profile's details and tabs, and the intents that contact actions hand off.
     */
    @Test
    public void listIsPagedAndAProfileShowsGroupsAndHandsContactOff() throws Exception {
        // The link is opened first because its login is the session addDirectly uses.
        Intent link = customersLink();
        // Adds ten customers whose phones run from 9700000001 to 9700000010, making the list
        // longer than one page.
        for (int i = 1; i <= 10; i++) addDirectly(String.format("Zara %02d", i), String.format("97000000%02d", i));
        CustomerManagementActivity screen = customers(link);
        // The first page holds 10 customers, and the fixture customer comes first.
        assertEquals(10, rows(screen).size());
        assertEquals("Asha", rows(screen).get(0).getFirstName());
        RecyclerView rows = customerList(screen);
        // Scrolling to the last row is what loads the next page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ServerCalls.idleUntil("page 2", () -> rows(screen).size() > 10);
        // The last customer added, with phone 9700000010, must end the list after page 2 arrives.
        assertEquals("9700000010", rows(screen).get(rows(screen).size() - 1).getPhone());

        // The list is scrolled back so the profile's row is on screen to be tapped.
        rows.scrollToPosition(0);
        Screens.idle();
        profile(screen, "Asha", R.id.txt_customerprof_source_value, "Online");
        assertEquals("F", Screens.text(screen, R.id.txt_customer_gender));
        assertEquals("Meena", Screens.text(screen, R.id.txt_customerprof_fav_stylist_value));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tablayt_customer_appts);
        assertEquals(4, tabs.getTabCount());
        // The open tab must be the pending one, out of four.
        assertEquals("pending", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewGroup pages = (ViewGroup) screen.findViewById(R.id.viewpager_customer_appts);
        // Checks every pager child, since the open tab's page can be any of them; any non-empty
        // appointment list passes.
        ServerCalls.idleUntil("the open tab's appointments", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView appts = (RecyclerView) pages.getChildAt(i).findViewById(R.id.appoint_tab_recview);
                if (appts.getAdapter() != null && appts.getAdapter().getItemCount() > 0) return true;
            }
            return false;
        });

        // Each contact item's started intent is checked: call dials, SMS targets the stored
        // number, and email wraps its intent.
        assertEquals(Intent.ACTION_DIAL, contact(screen, R.id.contact_customer_menu_call).getAction());
        assertEquals("smsto:9845000001", contact(screen, R.id.contact_customer_menu_sms).getDataString());
        // The email intent is nested under EXTRA_INTENT, so the address is read from the inner
        // intent.
        Intent mail = contact(screen, R.id.contact_customer_menu_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("asha.k@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Fills every add field plus a photo and checks each value that the server stores.
     */
    @Test
    public void addCustomerWithEveryFieldAndAPhoto() throws Exception {
        CustomerManagementActivity screen = customers(customersLink());
        Screens.click(screen, R.id.fab_customers_list);
        Screens.type(screen, R.id.edit_text_customer_mobile, "9811100001");
        Screens.type(screen, R.id.edit_text_customer_name, "Kiran Rao");
        Screens.type(screen, R.id.edit_text_customer_email, "kiran@mail.example");
        // Gender position 1 is expected to be stored as "2", and source position 2 as "Phone".
        Screens.pick(screen, R.id.zenneria_spinner_customer_gender, 1);
        Screens.pick(screen, R.id.zenneria_spinner_customer_source, 2);
        // Months count from 0, so 2 is March: the field shows 07-03-1992 and the server stores
        // 1992-03-07.
        date(screen, R.id.edit_text_customer_bday, 1992, 2, 7);
        assertEquals("07-03-1992", Screens.text(screen, R.id.edit_text_customer_bday));
        // Month 11 is December, stored as 2018-12-01.
        date(screen, R.id.edit_text_customer_anniversary, 2018, 11, 1);
        Screens.click(screen, R.id.stylist_custom_component_layout);
        // The stylist ticked in the dialog is stored by id, 201.
        Screens.tick(Screens.dialog(Dialog.class), "Ravi");
        assertEquals("Ravi", Screens.text(screen, R.id.stylist_custom_component_list_item_name_textview));
        Screens.pickPhoto(screen, R.id.img_change_customer_profile_pic);
        done(screen);

        // Waits until the list has reloaded and shows the new name.
        ServerCalls.idleUntil("the list again", () -> rows(screen).size() > 0 && names(screen).contains("Kiran"));
        CustomerData kiran = row(screen, "Kiran");
        assertEquals("kiran@mail.example", kiran.getEmail());
        assertEquals("2", kiran.getGender());
        assertEquals("Phone", kiran.getSource());
        assertEquals("1992-03-07", kiran.getDob());
        assertEquals("2018-12-01", kiran.getAnniversary());
        assertEquals(Arrays.asList("201"), kiran.getFavouriteStylists());
        assertNotNull(kiran.getImageUrl());
        assertEquals("Customer added successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that one character brings no results and two do, and that a result opens the profile.
     */
    @Test
    public void searchNeedsTwoCharactersAndOpensTheProfile() throws Exception {
        CustomerManagementActivity screen = customers(customersLink());

        RecyclerView results = search(screen, "a");
        // The pause gives any delayed search time to fire before checking that one character
        // returned nothing.
        Thread.sleep(300);
        Screens.idle();
        assertEquals(0, results.getAdapter().getItemCount());
        search(screen, "as");
        // Any row counts as a result; the first one is opened.
        ServerCalls.idleUntil("results", () -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        Screens.idle();
        ServerCalls.idleUntil("the profile", () -> "Online".equals(Screens.text(screen, R.id.txt_customerprof_source_value)));
    }

    /**
     * Edits a birthday and checks it on the server, in the profile and back in the editor.
     */
    @Test
    public void editingABirthdayIsSavedOnTheServer() throws Exception {
        CustomerManagementActivity screen = customers(customersLink());
        profile(screen, "Neha", R.id.txt_customerprof_source_value, "Phone");
        shadowOf(screen).clickMenuItem(R.id.action_customer_edit);
        Screens.idle();
        assertEquals("Neha Sharma", Screens.text(screen, R.id.edit_text_customer_name));
        // Month 0 is January, so the server must hold 1994-01-25 and the editor must show
        // 25-01-1994 when reopened.
        date(screen, R.id.edit_text_customer_bday, 1994, 0, 25);
        done(screen);
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Neha") && rows(screen).size() > 0);
        assertEquals("1994-01-25", row(screen, "Neha").getDob());

        profile(screen, "Neha", R.id.txt_birthday_value, "1994-01-25");
        shadowOf(screen).clickMenuItem(R.id.action_customer_edit);
        Screens.idle();
        assertEquals("25-01-1994", Screens.text(screen, R.id.edit_text_customer_bday));
    }

    @Test
    public void deleteAfterConfirming() throws Exception {
        // The link logs in first, so the customer to delete is added before the list loads and
        // appears on the first page.
        Intent link = customersLink();
        addDirectly("Dev Gone", "9811100002");
        CustomerManagementActivity screen = customers(link);
        profile(screen, "Dev", R.id.txt_customer_gender, "M");
        shadowOf(screen).clickMenuItem(R.id.action_customer_delete);
        Dialog confirm = Screens.dialog(Dialog.class);
        assertEquals(screen.getString(R.string.delete_customer_final_prompt), Screens.text(confirm, android.R.id.message));
        // button1 is the positive button, so this confirms the delete.
        ok(confirm);
        // Requires a non-empty list as well, so a list that has not loaded yet cannot pass for one
        // without the deleted customer.
        ServerCalls.idleUntil("the list again", () -> rows(screen).size() > 0 && rows(screen).stream().noneMatch(c -> "Dev".equals(c.getFirstName())));
        assertEquals("Customer deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks a customer's stats, then a reply, a helpful vote and an abuse report on the first
     * review.
     */
    @Test
    public void statsAndReviewsWithReplyVoteAndAbuse() throws Exception {
        CustomerManagementActivity screen = customers(customersLink());
        profile(screen, "Rahul", R.id.txt_customerprof_source_value, "Walk In");
        shadowOf(screen).clickMenuItem(R.id.action_customer_stats);
        ServerCalls.idleUntil("the reviews", () -> reviews(screen) != null && reviews(screen).getChildCount() > 0);
        assertEquals("2", Screens.text(screen, R.id.txt_appts_count));
        assertEquals("0", Screens.text(screen, R.id.txt_noshows_count));
        assertEquals("Ravi", Screens.text(screen, R.id.txt_fav_stylist));
        assertEquals("Great haircut, very friendly staff.", Screens.text(screen, R.id.txt_review_comments));

        // Confirming the reply dialog with no text must raise neither a toast nor a snackbar.
        reviews(screen).getChildAt(0).findViewById(R.id.review_reply).performClick();
        ok(Screens.dialog(Dialog.class));
        Thread.sleep(300);
        Screens.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Screens.snackbar(screen));
        reviews(screen).getChildAt(0).findViewById(R.id.review_reply).performClick();
        Dialog reply = Screens.dialog(Dialog.class);
        ((EditText) reply.findViewById(R.id.edt_review_reply)).setText("Thank you!");
        ok(reply);
        ServerCalls.idleUntil("the reply", () -> "Reply posted successfully".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        reviews(screen).getChildAt(0).findViewById(R.id.review_helpful).performClick();
        // The helpful vote and the abuse report both confirm with the same message.
        ServerCalls.idleUntil("the vote", () -> "Thanks, your vote has been recorded".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        reviews(screen).getChildAt(0).findViewById(R.id.review_report_abuse).performClick();
        ServerCalls.idleUntil("the abuse report", () -> "Thanks, your vote has been recorded".equals(ShadowToast.getTextOfLatestToast()));

        // Leaving the stats and reopening them reloads the reviews, so the abuse count "(1)" comes
        // from the server.
        screen.onBackPressed();
        Screens.idle();
        shadowOf(screen).clickMenuItem(R.id.action_customer_stats);
        ServerCalls.idleUntil("the abuse count", () -> "(1)".equals(Screens.text(screen, R.id.review_report_abuse_count)));
    }

    /** A booking picks a customer from the list (BookingJobsTest taps a row), or adds one, or finds one. */
    @Test
    public void pickingForABookingReturnsTheNewOrTheFoundCustomerOrNone() throws Exception {
        // Picks made for a booking: a new customer, a found one, or none.
        Activity home = Screens.loginToLanding();
        // ServiceCardFragment's "add customer" intent
        Intent pickIntent = new Intent(home, CustomerManagementActivity.class).putExtra("caller_info", 2);
        // The same pick intent is reused for each case below.
        CustomerManagementActivity added = customers(pickIntent);
        Screens.click(added, R.id.fab_customers_list);
        Screens.type(added, R.id.edit_text_customer_mobile, "9811100003");
        Screens.type(added, R.id.edit_text_customer_name, "Tara");
        Screens.pick(added, R.id.zenneria_spinner_customer_gender, 1);
        done(added);
        // A successful add in pick mode finishes the list instead of returning to it.
        ServerCalls.idleUntil("the result", added::isFinishing);
        // The customer comes back under get_customer_data_for_appointment.
        CustomerData tara = shadowOf(added).getResultIntent().getParcelableExtra("get_customer_data_for_appointment");
        assertEquals("Tara", tara.getFirstName());

        CustomerManagementActivity searched = customers(pickIntent);
        RecyclerView results = search(searched, "neha");
        ServerCalls.idleUntil("results", () -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        // Tapping a search result in pick mode finishes the screen at once, without waiting for
        // idle.
        assertTrue(searched.isFinishing());
        assertEquals("1003", ((CustomerData) shadowOf(searched).getResultIntent().getParcelableExtra("get_customer_data_for_appointment")).getProfileId());

        // Back from the list returns to the booking without a customer, and opens no other screen.
        CustomerManagementActivity left = Screens.start(CustomerManagementActivity.class, pickIntent);
        // Started without waiting for the list, so back works even before customers load.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        // Back leaves RESULT_CANCELED, so the booking receives no customer.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    /**
     * Checks client-side field errors, then a duplicate phone refused by the server.
     */
    @Test
    public void addFormRulesAndTheServersRefusal() throws Exception {
        CustomerManagementActivity screen = customers(customersLink());
        Screens.click(screen, R.id.fab_customers_list);
        Screens.type(screen, R.id.edit_text_customer_email, "not-an-email");
        done(screen);
        // One save with only a bad email flags all four fields: email, name, mobile and gender.
        assertEquals(screen.getString(R.string.customer_invalid_email), Screens.error(screen, R.id.text_input_layout_customer_email));
        assertEquals(screen.getString(R.string.customer_invalid_name), Screens.error(screen, R.id.text_input_layout_customer_name));
        assertEquals(screen.getString(R.string.customer_invalid_mobile), Screens.error(screen, R.id.text_input_layout_cust_mobile));
        assertEquals("Please select a gender", Screens.error(screen, R.id.zenneria_spinner_customer_gender));

        // A missing gender is flagged but does not hold the save back; the server refuses a phone it knows.
        Screens.type(screen, R.id.edit_text_customer_email, "");
        Screens.type(screen, R.id.edit_text_customer_mobile, "9845000003");
        Screens.type(screen, R.id.edit_text_customer_name, "Neha Again");
        // Typing a valid name clears its error before the next save.
        assertNull(Screens.error(screen, R.id.text_input_layout_customer_name));
        done(screen);
        // The server's refusal for a known phone appears as a snackbar with its message.
        ServerCalls.idleUntil("the server's message",
                () -> "A customer with the mobile number 9845000003 already exists".equals(Screens.snackbar(screen)));
        // After the refusal the done item is enabled again and the typed fields are kept, so the
        // user can correct and resave.
        assertTrue(screen.getActionBarToolBar().getMenu().findItem(R.id.action_customer_done).isEnabled());
        assertEquals("Neha Again", Screens.text(screen, R.id.edit_text_customer_name));
    }

    // ---- helpers

    /** The `customers` deep link, opened from the launcher with a login: the intent of the screen it opens. */
    private static Intent customersLink() throws Exception {
        // true makes the launch log in, as every test using this link needs.
        return Screens.launch(Screens.link("intent=customers"), true);
    }

    /** The customer list that the intent opens, once it shows the customers. */
    private static CustomerManagementActivity customers(Intent link) throws Exception {
        CustomerManagementActivity screen = Screens.start(CustomerManagementActivity.class, link);
        // Waits for at least one name row, so a salon with no customers would never satisfy the
        // wait.
        ServerCalls.idleUntil("the customer list", () -> !names(screen).isEmpty());
        return screen;
    }

    /** Adds a customer to salon 101 with the logged-in session, as setup. */
    private static void addDirectly(String name, String phone) throws Exception {
        // Posts straight to the server for salon 101 without touching any screen.
        ServerCalls.call(AddCustomerCallback.class, d -> d.addCustomer("101", "", phone, name, "1", 0, new ArrayList<String>(), "Walk In", "", null, null));
    }

    private static RecyclerView customerList(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view_customers_list);
    }

    /** The customers the list holds. */
    private static List<CustomerData> rows(Activity screen) {
        RecyclerView list = customerList(screen);
        // A list or adapter that is not yet there gives an empty list; otherwise the adapter's own
        // customer list, including rows not on screen, is returned.
        return list == null || list.getAdapter() == null ? new ArrayList<CustomerData>() : ((CustomerListAdapter) list.getAdapter()).mCustomerList;
    }

    private static CustomerData row(Activity screen, String firstName) {
        // Matches on first name only and returns the first match.
        for (CustomerData c : rows(screen)) if (firstName.equals(c.getFirstName())) return c;
        throw new AssertionError(firstName + " not in the list");
    }

    /** The names in the customer rows on screen. */
    private static List<String> names(Activity screen) {
        return Screens.names(customerList(screen), R.id.customer_list_name);
    }

    /** Taps the customer's row and waits for the profile to show the text. */
    private static void profile(Activity screen, String name, int id, String text) throws InterruptedException {
        // The row is found by its name text, then the wait runs until the given field shows the
        // given text.
        Screens.row(customerList(screen), R.id.customer_list_name, name).performClick();
        ServerCalls.idleUntil("the profile", () -> text.equals(Screens.text(screen, id)));
    }

    private static void done(CustomerManagementActivity screen) {
        // The done toolbar item is what saves the add or edit form.
        shadowOf(screen).clickMenuItem(R.id.action_customer_done);
        Screens.idle();
    }

    /** Taps the date field and sets the date in the picker it opens (month from 0). */
    private static void date(Activity screen, int field, int year, int month, int day) throws Exception {
        Screens.click(screen, field);
        // The picker is the dialog opened by the tap; the date is set on it and then confirmed.
        DatePickerDialog picker = Screens.dialog(DatePickerDialog.class);
        picker.getDatePicker().updateDate(year, month, day);
        ok(picker);
    }

    /** Taps the contact icon and a contact menu item; returns what it hands off. */
    private static Intent contact(Activity screen, int item) {
        Screens.click(screen, R.id.img_contact_customer);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the chosen item instead of tapping it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Returns the activity that the item started, or null if none.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the search from the list's toolbar (once) and types into its field. */
    private static RecyclerView search(CustomerManagementActivity screen, String text) {
        // The results list exists only after search has been opened, so the search item is clicked
        // just once per screen.
        if (screen.findViewById(R.id.rcylr_container) == null) {
            shadowOf(screen).clickMenuItem(R.id.action_search);
            Screens.idle();
        }
        // Typing goes through the toolbar's SearchView, and the results list is returned
        // afterwards.
        Screens.search(screen, (SearchView) screen.getActionBarToolBar().getMenu().findItem(R.id.menu_item_search).getActionView(), text);
        return (RecyclerView) screen.findViewById(R.id.rcylr_container);
    }

    private static void ok(Dialog dialog) {
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        Screens.idle();
    }

    private static RecyclerView reviews(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recylerView_customer_reviews);
    }
}
