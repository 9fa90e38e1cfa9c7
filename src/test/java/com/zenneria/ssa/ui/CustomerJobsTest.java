package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.customers.AddCustomerCallback;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.adapters.CustomerListAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;
import com.zenneria.ssa.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

/** The customer jobs (issue 8), from the `customers` deep link or the dashboard's tile, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @Test
    public void listIsPagedAndAProfileShowsGroupsAndHandsContactOff() throws Exception {
        CustomerManagementActivity screen = customers(() -> {
            for (int i = 1; i <= 10; i++) addDirectly(String.format("Zara %02d", i), String.format("97000000%02d", i));
        });
        assertEquals(10, rows(screen).size());
        assertEquals("Asha", rows(screen).get(0).getFirstName());
        RecyclerView rows = customerList(screen);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ServerCalls.idleUntil("page 2", () -> rows(screen).size() > 10);
        assertEquals("9700000010", rows(screen).get(rows(screen).size() - 1).getPhone());

        rows.scrollToPosition(0);
        Screens.idle();
        tap(screen, "Asha");
        ServerCalls.idleUntil("the profile", () -> "Online".equals(text(screen, R.id.txt_customerprof_source_value)));
        assertEquals("F", text(screen, R.id.txt_customer_gender));
        assertEquals("Meena", text(screen, R.id.txt_customerprof_fav_stylist_value));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tablayt_customer_appts);
        assertEquals(4, tabs.getTabCount());
        assertEquals("pending", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewGroup pages = (ViewGroup) screen.findViewById(R.id.viewpager_customer_appts);
        ServerCalls.idleUntil("the open tab's appointments", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView appts = (RecyclerView) pages.getChildAt(i).findViewById(R.id.appoint_tab_recview);
                if (appts.getAdapter() != null && appts.getAdapter().getItemCount() > 0) return true;
            }
            return false;
        });

        assertEquals(Intent.ACTION_DIAL, contact(screen, R.id.contact_customer_menu_call).getAction());
        assertEquals("smsto:9845000001", contact(screen, R.id.contact_customer_menu_sms).getDataString());
        Intent mail = contact(screen, R.id.contact_customer_menu_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("asha.k@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void addCustomerWithEveryFieldAndAPhoto() throws Exception {
        CustomerManagementActivity screen = customers(null);
        Screens.click(screen, R.id.fab_customers_list);
        type(screen, R.id.edit_text_customer_email, "not-an-email");
        done(screen);
        assertEquals(screen.getString(R.string.customer_invalid_email), error(screen, R.id.text_input_layout_customer_email));
        assertEquals(screen.getString(R.string.customer_invalid_name), error(screen, R.id.text_input_layout_customer_name));

        type(screen, R.id.edit_text_customer_mobile, "9811100001");
        type(screen, R.id.edit_text_customer_name, "Kiran Rao");
        type(screen, R.id.edit_text_customer_email, "kiran@mail.example");
        pick(screen, R.id.zenneria_spinner_customer_gender, 1);
        pick(screen, R.id.zenneria_spinner_customer_source, 2);
        date(screen, R.id.edit_text_customer_bday, 1992, 2, 7);
        assertEquals("07-03-1992", text(screen, R.id.edit_text_customer_bday));
        date(screen, R.id.edit_text_customer_anniversary, 2018, 11, 1);
        Screens.click(screen, R.id.stylist_custom_component_layout);
        Dialog stylists = dialog();
        RecyclerView choices = Screens.find(stylists.getWindow().getDecorView(), RecyclerView.class);
        ServerCalls.idleUntil("the stylists", () -> choices.getChildCount() > 0);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View choice = choices.getChildAt(i);
            if ("Ravi".equals(((TextView) choice.findViewById(R.id.stylist_custom_component_dialog_list_item_name)).getText().toString())) choice.performClick();
        }
        ok(stylists);
        assertEquals("Ravi", text(screen, R.id.stylist_custom_component_list_item_name_textview));
        photo(screen);
        done(screen);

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

    @Test
    public void searchFromTheDashboardTileNeedsTwoCharactersAndOpensTheProfile() throws Exception {
        ServerCalls.startApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?intent=dashboard"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
        AppointmentsActivity dashboard = Screens.start(AppointmentsActivity.class, Screens.nextStarted(login));
        ServerCalls.idleUntil("the customers tile", () -> dashboard.findViewById(R.id.lnr_db_customer) != null);
        Screens.click(dashboard, R.id.lnr_db_customer);
        CustomerManagementActivity screen = Screens.start(CustomerManagementActivity.class, Screens.nextStarted(dashboard));
        ServerCalls.idleUntil("the customer list", () -> !names(screen).isEmpty());

        RecyclerView results = search(screen, "a");
        Thread.sleep(300);
        Screens.idle();
        assertEquals(0, results.getAdapter().getItemCount());
        search(screen, "as");
        ServerCalls.idleUntil("results", () -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        Screens.idle();
        ServerCalls.idleUntil("the profile", () -> "Online".equals(text(screen, R.id.txt_customerprof_source_value)));
    }

    @Test
    public void editingABirthdayIsSavedOnTheServer() throws Exception {
        CustomerManagementActivity screen = customers(null);
        tap(screen, "Neha");
        ServerCalls.idleUntil("the profile", () -> "Phone".equals(text(screen, R.id.txt_customerprof_source_value)));
        shadowOf(screen).clickMenuItem(R.id.action_customer_edit);
        Screens.idle();
        assertEquals("Neha Sharma", text(screen, R.id.edit_text_customer_name));
        date(screen, R.id.edit_text_customer_bday, 1994, 0, 25);
        done(screen);
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Neha") && rows(screen).size() > 0);
        assertEquals("1994-01-25", row(screen, "Neha").getDob());

        tap(screen, "Neha");
        ServerCalls.idleUntil("the profile", () -> "1994-01-25".equals(text(screen, R.id.txt_birthday_value)));
        shadowOf(screen).clickMenuItem(R.id.action_customer_edit);
        Screens.idle();
        assertEquals("25-01-1994", text(screen, R.id.edit_text_customer_bday));
        type(screen, R.id.edit_text_customer_comment, "Likes tea");
        done(screen);
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Neha") && "Likes tea".equals(row(screen, "Neha").getComments()));
    }

    @Test
    public void deleteAfterConfirming() throws Exception {
        CustomerManagementActivity screen = customers(() -> addDirectly("Dev Gone", "9811100002"));
        tap(screen, "Dev");
        ServerCalls.idleUntil("the profile", () -> "M".equals(text(screen, R.id.txt_customer_gender)));
        shadowOf(screen).clickMenuItem(R.id.action_customer_delete);
        Dialog confirm = dialog();
        assertEquals(screen.getString(R.string.delete_customer_final_prompt), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ok(confirm);
        ServerCalls.idleUntil("the list again", () -> rows(screen).size() > 0 && rows(screen).stream().noneMatch(c -> "Dev".equals(c.getFirstName())));
        assertEquals("Customer deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statsAndReviewsWithReplyVoteAndAbuse() throws Exception {
        CustomerManagementActivity screen = customers(null);
        tap(screen, "Rahul");
        ServerCalls.idleUntil("the profile", () -> "Walk In".equals(text(screen, R.id.txt_customerprof_source_value)));
        shadowOf(screen).clickMenuItem(R.id.action_customer_stats);
        ServerCalls.idleUntil("the reviews", () -> reviews(screen) != null && reviews(screen).getChildCount() > 0);
        assertEquals("2", text(screen, R.id.txt_appts_count));
        assertEquals("0", text(screen, R.id.txt_noshows_count));
        assertEquals("Ravi", text(screen, R.id.txt_fav_stylist));
        assertEquals("Great haircut, very friendly staff.", text(screen, R.id.txt_review_comments));

        reviews(screen).getChildAt(0).findViewById(R.id.review_reply).performClick();
        ok(dialog());
        Thread.sleep(300);
        Screens.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Screens.snackbar(screen));
        reviews(screen).getChildAt(0).findViewById(R.id.review_reply).performClick();
        Dialog reply = dialog();
        ((EditText) reply.findViewById(R.id.edt_review_reply)).setText("Thank you!");
        ok(reply);
        ServerCalls.idleUntil("the reply", () -> "Reply posted successfully".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        reviews(screen).getChildAt(0).findViewById(R.id.review_helpful).performClick();
        ServerCalls.idleUntil("the vote", () -> "Thanks, your vote has been recorded".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        reviews(screen).getChildAt(0).findViewById(R.id.review_report_abuse).performClick();
        ServerCalls.idleUntil("the abuse report", () -> "Thanks, your vote has been recorded".equals(ShadowToast.getTextOfLatestToast()));

        screen.onBackPressed();
        Screens.idle();
        shadowOf(screen).clickMenuItem(R.id.action_customer_stats);
        ServerCalls.idleUntil("the abuse count", () -> "(1)".equals(text(screen, R.id.review_report_abuse_count)));
    }

    @Test
    public void pickingForABookingReturnsTheChosenOrTheNewCustomer() throws Exception {
        Activity home = Screens.loginToLanding();
        // ServiceCardFragment's "add customer" intent
        Intent pickIntent = new Intent(home, CustomerManagementActivity.class).putExtra("caller_info", 2);
        CustomerManagementActivity screen = Screens.start(CustomerManagementActivity.class, pickIntent);
        ServerCalls.idleUntil("the customer list", () -> !names(screen).isEmpty());
        tap(screen, "Rahul");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CustomerData picked = shadowOf(screen).getResultIntent().getParcelableExtra("get_customer_data_for_appointment");
        assertEquals("1002", picked.getProfileId());

        CustomerManagementActivity again = Screens.start(CustomerManagementActivity.class, pickIntent);
        ServerCalls.idleUntil("the customer list", () -> !names(again).isEmpty());
        Screens.click(again, R.id.fab_customers_list);
        type(again, R.id.edit_text_customer_mobile, "9811100003");
        type(again, R.id.edit_text_customer_name, "Tara");
        pick(again, R.id.zenneria_spinner_customer_gender, 1);
        done(again);
        ServerCalls.idleUntil("the result", again::isFinishing);
        CustomerData added = shadowOf(again).getResultIntent().getParcelableExtra("get_customer_data_for_appointment");
        assertEquals("Tara", added.getFirstName());

        CustomerManagementActivity searched = Screens.start(CustomerManagementActivity.class, pickIntent);
        ServerCalls.idleUntil("the customer list", () -> !names(searched).isEmpty());
        RecyclerView results = search(searched, "neha");
        ServerCalls.idleUntil("results", () -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        assertTrue(searched.isFinishing());
        assertEquals("1003", ((CustomerData) shadowOf(searched).getResultIntent().getParcelableExtra("get_customer_data_for_appointment")).getProfileId());

        // Back from the list returns to the booking without a customer, and opens no other screen.
        CustomerManagementActivity left = Screens.start(CustomerManagementActivity.class, pickIntent);
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void addFormRulesAndTheServersRefusal() throws Exception {
        CustomerManagementActivity screen = customers(null);
        Screens.click(screen, R.id.fab_customers_list);
        done(screen);
        assertEquals(screen.getString(R.string.customer_invalid_name), error(screen, R.id.text_input_layout_customer_name));
        assertEquals(screen.getString(R.string.customer_invalid_mobile), error(screen, R.id.text_input_layout_cust_mobile));
        assertEquals("Please select a gender", error(screen, R.id.zenneria_spinner_customer_gender));

        // A missing gender is flagged but does not hold the save back; the server refuses a phone it knows.
        type(screen, R.id.edit_text_customer_mobile, "9845000003");
        type(screen, R.id.edit_text_customer_name, "Neha Again");
        assertNull(error(screen, R.id.text_input_layout_customer_name));
        done(screen);
        ServerCalls.idleUntil("the server's message",
                () -> "A customer with the mobile number 9845000003 already exists".equals(Screens.snackbar(screen)));
        assertTrue(screen.getActionBarToolBar().getMenu().findItem(R.id.action_customer_done).isEnabled());
        assertEquals("Neha Again", text(screen, R.id.edit_text_customer_name));
    }

    // ---- helpers

    /** The `customers` deep link, opened from the launcher with a login; `before` runs once logged in. */
    private static CustomerManagementActivity customers(ThrowingRunnable before) throws Exception {
        ServerCalls.startApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?intent=customers"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
        Intent next = Screens.nextStarted(login);
        if (before != null) before.run();
        CustomerManagementActivity screen = Screens.start(CustomerManagementActivity.class, next);
        ServerCalls.idleUntil("the customer list", () -> !names(screen).isEmpty());
        return screen;
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Adds a customer to salon 101 with the logged-in session, as setup. */
    private static void addDirectly(String name, String phone) throws Exception {
        Added added = new Added();
        EventBus.getDefault().register(added);
        try {
            ServiceDelegate.getInstance(PrefUtils.getEndpoint(RuntimeEnvironment.getApplication()))
                    .addCustomer("101", "", phone, name, "1", 0, new ArrayList<String>(), "Walk In", "", null, null);
            ServerCalls.idleUntil("customer " + name, () -> added.event != null);
        } finally {
            EventBus.getDefault().unregister(added);
        }
        assertTrue(added.event instanceof AddCustomerCallback);
    }

    /** EventBus calls subscribers by reflection: the class must be public. */
    public static class Added {
        Object event;

        public void onEvent(AddCustomerCallback result) {
            event = result;
        }

        public void onEvent(ErrorVO error) {
            event = error;
        }
    }

    private static RecyclerView customerList(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view_customers_list);
    }

    /** The customers the list holds. */
    private static List<CustomerData> rows(Activity screen) {
        RecyclerView list = customerList(screen);
        return list == null || list.getAdapter() == null ? new ArrayList<CustomerData>() : ((CustomerListAdapter) list.getAdapter()).mCustomerList;
    }

    private static CustomerData row(Activity screen, String firstName) {
        for (CustomerData c : rows(screen)) if (firstName.equals(c.getFirstName())) return c;
        throw new AssertionError(firstName + " not in the list");
    }

    /** The names in the customer rows on screen. */
    private static List<String> names(Activity screen) {
        List<String> out = new ArrayList<>();
        RecyclerView rows = customerList(screen);
        if (rows == null) return out;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.customer_list_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private static void tap(Activity screen, String name) {
        RecyclerView rows = customerList(screen);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.customer_list_name);
            if (text != null && name.equals(text.getText().toString())) {
                rows.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + names(screen));
    }

    private static String text(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void done(CustomerManagementActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_customer_done);
        Screens.idle();
    }

    /** Opens the spinner's list (it opens on focus) and taps the item. */
    private static void pick(Activity screen, int spinner, int position) throws Exception {
        ZenneriaMaterialSpinner view = (ZenneriaMaterialSpinner) screen.findViewById(spinner);
        view.getEditText().requestFocus();
        Screens.idle();
        Field popup = ZenneriaMaterialSpinner.class.getDeclaredField("mPopWindow");
        popup.setAccessible(true);
        assertTrue(((ListPopupWindow) popup.get(view)).performItemClick(position));
        Screens.idle();
    }

    /** Taps the date field and sets the date in the picker it opens (month from 0). */
    private static void date(Activity screen, int field, int year, int month, int day) throws Exception {
        Screens.click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.getDatePicker().updateDate(year, month, day);
        ok(picker);
    }

    /** Taps the photo and picks an image from the gallery. */
    private static void photo(Activity screen) throws Exception {
        File file = File.createTempFile("customer", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        Uri image = Uri.parse("content://gallery.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(image, cursor);
        Screens.click(screen, R.id.img_change_customer_profile_pic);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        Screens.idle();
    }

    /** Taps the contact icon and a contact menu item; returns what it hands off. */
    private static Intent contact(Activity screen, int item) {
        Screens.click(screen, R.id.img_contact_customer);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the search from the list's toolbar (once), types into its field and lets the typing pause pass. */
    private static RecyclerView search(CustomerManagementActivity screen, String text) {
        if (screen.findViewById(R.id.rcylr_container) == null) {
            shadowOf(screen).clickMenuItem(R.id.action_search);
            Screens.idle();
        }
        SearchView search = (SearchView) screen.getActionBarToolBar().getMenu().findItem(R.id.menu_item_search).getActionView();
        View field = search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        search.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (RecyclerView) screen.findViewById(R.id.rcylr_container);
    }

    /** Waits for a dialog (not a progress dialog) to show. */
    private static Dialog dialog() throws InterruptedException {
        ServerCalls.idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return dialog;
    }

    private static void ok(Dialog dialog) {
        dialog.findViewById(android.R.id.button1).performClick();
        Screens.idle();
    }

    private static RecyclerView reviews(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recylerView_customer_reviews);
    }
}
