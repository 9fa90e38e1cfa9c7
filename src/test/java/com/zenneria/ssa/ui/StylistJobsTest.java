/*
 * Robolectric tests of the stylist screens: the paged list and its call button, the add form's
 * three tabs and their checks, adding from the dashboard with a photo, the profile, editing,
 * deleting and search. Stylists are seeded with addStylist through ServerCalls. They are read back
 * with serverStylists, which follows the server's pages until none is left, so assertions can
 * compare the screen with the stored records. names and row read the cards of the list grid.
 * categories, shift and setTime fill the form's second tab and its slot and time dialogs in the
 * order the form asks for them.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.AddStylistCallBack;
import com.zenneria.ssa.models.stylist.DeleteStylistCallback;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.StylistManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The stylist jobs, from the `stylists` deep link or the dashboard's add button, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StylistJobsTest {

    /**
     * Runs after each test, so screens from one test are not left open in the next.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    @Test
    public void listPagesTheServersStylistsAndDialsOne() throws Exception {
        // The device reports telephony, so tapping a card's call icon is expected to start an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // The link's intent is taken once, before seeding, and later starts the list screen.
        Intent link = openLink();
        List<String> trainees = new ArrayList<>();
        try {
            // A stylist with no phone, whose call icon must stay invisible.
            trainees.add(addStylist("Trainee 000", null));                       // no phone
            // Adds 99 more trainees, "Trainee 001" to "Trainee 099", with phones built from the
            // last digit of i; for example, i = 12 gives "987651102". Together with the salon's
            // own stylists, the total passes 100.
            for (int i = 1; i < 100; i++) trainees.add(addStylist(String.format("Trainee %03d", i), "98765110" + i % 10));
            List<String> all = serverNames();                                    // asked before the list screen listens
            assertTrue(all.size() > 100);
            StylistManagementActivity screen = Screens.start(StylistManagementActivity.class, link);
            ServerCalls.idleUntil("page 1", () -> !names(screen).isEmpty());
            // The first page shown must equal the start of the server's full list, in the same
            // order.
            assertEquals(all.subList(0, names(screen).size()), names(screen));

            RecyclerView grid = grid(screen);
            grid.scrollBy(0, 100_000);                                           // to the end of page 1
            // Everything is loaded once the adapter holds as many stylists as the server listed
            // across all its pages.
            ServerCalls.idleUntil("page 2", () -> grid.getAdapter().getItemCount() == all.size());

            grid.scrollToPosition(0);
            Screens.idle();
            // Back at the top, the Trainee 000 card hides its call icon because its phone list is
            // empty.
            assertEquals(View.INVISIBLE, row(screen, "Trainee 000").findViewById(R.id.stylist_list_item_call_icontextview).getVisibility());
            row(screen, "Ravi").findViewById(R.id.stylist_list_item_call_icontextview).performClick();
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // Ravi's number is dialled through a tel: URI.
            assertEquals("tel:9876500011", call.getDataString());
        } finally {
            // Deletes every seeded trainee even when an assertion failed.
            for (String id : trainees) ServerCalls.call(DeleteStylistCallback.class, d -> d.deleteStylist("101", id));
        }
    }

    @Test
    public void addingFromTheListListsTheNewStylist() throws Exception {
        StylistManagementActivity screen = stylists();
        Screens.click(screen, R.id.stylist_list_fab);
        Screens.type(screen, R.id.new_stylist_name_edittext, "Anita");
        Screens.type(screen, R.id.new_stylist_mobile_edittext, "9876500021");
        Screens.type(screen, R.id.new_stylist_email_edittext, "anita@glamstudio.in");
        Screens.type(screen, R.id.new_stylist_designation_edittext, "Hair stylist");
        Screens.pick(screen, R.id.spnr_zenneria_gender, 1);                       // Female
        Screens.pick(screen, R.id.spnr_zenneria_gender_pref, 2);                  // Unisex
        // Waits for the categories, then ticks Hair and Nails, which are stored as ids "1" and
        // "3".
        categories(screen, "Hair", "Nails");
        // Adds one shift: Monday and Tuesday, 10:00 to 19:00.
        shift(screen, 10, 19, R.id.btn_monday, R.id.btn_tuesday);
        // The third tab holds certificates and interests. A certificate is added only through its
        // button.
        Screens.click(screen, R.id.new_stylist_tab3);
        Screens.type(screen, R.id.new_stylist_add_certificate_edittext, "Diploma in hair design");
        Screens.click(screen, R.id.add_certificate);
        Screens.type(screen, R.id.new_stylist_interest_edittext, "Balayage");
        Screens.menu(screen, R.id.action_stylist_done);
        // After saving, the screen goes back to the list, which must now show Anita.
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Anita"));
        assertTrue(ShadowToast.showedToast("Stylist added successfully"));

        StylistResult anita = listed("Anita");
        assertEquals(Arrays.asList("9876500021"), anita.getPhone());
        assertEquals("anita@glamstudio.in", anita.getEmail());
        assertEquals("Hair stylist", anita.getDesignation());
        // Gender index 1 (Female) and preference index 2 (Unisex) are both stored as "2".
        assertEquals("2", anita.getGender());
        assertEquals("2", anita.getGenderPreferred());
        assertEquals(Arrays.asList("1", "3"), anita.getSpecialityCategory());
        assertEquals(Arrays.asList("Monday", "Tuesday"), anita.getStylistScheduleList().get(0).getDays());
        // The shift's times come back as "10:00" and "19:00", from the hours set in the time
        // picker.
        assertEquals("10:00-19:00", anita.getStylistScheduleList().get(0).getFromTime() + "-" + anita.getStylistScheduleList().get(0).getToTime());
        assertEquals(Arrays.asList("Diploma in hair design"), anita.getDegrees());
        assertEquals(Arrays.asList("Balayage"), anita.getInterests());
    }

    /** Each tab of the form says what is missing or wrong before the next one opens. */
    @Test
    public void theAddFormChecksDetailsCategoriesAndShifts() throws Exception {
        StylistManagementActivity screen = stylists();
        Screens.click(screen, R.id.stylist_list_fab);
        Screens.type(screen, R.id.new_stylist_email_edittext, "anita@");
        // Leaving the first tab validates it. The empty name, an e-mail with nothing after "@" and
        // the missing gender each get their own error.
        Screens.click(screen, R.id.new_stylist_tab2);                             // no name, a bad e-mail, no gender
        assertEquals(screen.getString(R.string.name_error_message), Screens.error(screen, R.id.new_stylist_name_textinputlayout));
        assertEquals(screen.getString(R.string.email_error_message), Screens.error(screen, R.id.new_stylist_email_textinputlayout));
        assertEquals("Please select the gender", Screens.error(screen, R.id.spnr_zenneria_gender));

        Screens.type(screen, R.id.new_stylist_name_edittext, "Anita");
        Screens.type(screen, R.id.new_stylist_email_edittext, "anita@glamstudio.in");
        Screens.pick(screen, R.id.spnr_zenneria_gender, 1);
        Screens.pick(screen, R.id.spnr_zenneria_gender_pref, 2);
        // Called with no names, so it only waits until the category error is shown, and the test
        // then reads its text.
        categories(screen);
        assertEquals("Please select a category", Screens.text(screen, R.id.category_error_txt));

        categories(screen, "Hair");
        // With a category chosen, the second tab opens. Asking for the third tab with no shift
        // gives a snackbar instead.
        Screens.click(screen, R.id.new_stylist_tab2);
        Screens.click(screen, R.id.new_stylist_tab3);                             // no shift yet
        assertEquals(screen.getString(R.string.error_stylist_no_shifts_added), Screens.snackbar(screen));
        Screens.click(screen, R.id.new_stylist_schedule_slots_button);
        AlertDialog slot = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving an empty slot shows both the day error and the time error.
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();          // no day, no times
        assertEquals("Select at least one day", Screens.text(slot, R.id.days_error_txt));
        assertEquals("Enter both from and to times", Screens.text(slot, R.id.time_error_txt));
        slot.findViewById(R.id.btn_monday).performClick();
        setTime(slot, R.id.time_from_edt, 10);
        // A to time of 9:00 is before the from time of 10:00, so the time error changes to this
        // message.
        setTime(slot, R.id.time_to_edt, 9);                                       // before the "from" time
        assertEquals("To time should be greater than from time", Screens.text(slot, R.id.time_error_txt));
    }

    @Test
    public void addingFromTheDashboardUploadsThePhotoAndCloses() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        StylistManagementActivity screen = Screens.start(StylistManagementActivity.class,
                new Intent(home, StylistManagementActivity.class).putExtra("from landing", 1));
        assertEquals(screen.getString(R.string.action_title_add_stylist), screen.getSupportActionBar().getTitle().toString());

        Screens.type(screen, R.id.new_stylist_name_edittext, "Kiran");
        Screens.pick(screen, R.id.spnr_zenneria_gender, 0);
        Screens.pick(screen, R.id.spnr_zenneria_gender_pref, 0);
        Screens.pickPhoto(screen, R.id.new_stylist_add_image);
        categories(screen, "Face");
        shift(screen, 9, 17, R.id.btn_sunday);
        Screens.click(screen, R.id.new_stylist_tab3);
        Screens.menu(screen, R.id.action_stylist_done);
        // Started from the dashboard, the screen finishes after saving rather than showing a list.
        ServerCalls.idleUntil("the screen to close", screen::isFinishing);
        // The server stores an image for Kiran after the upload.
        assertNotNull(listed("Kiran").getStylistImages());
    }

    @Test
    public void profileShowsTheServersNumbersAndAppointmentGroups() throws Exception {
        StylistManagementActivity screen = stylists();
        row(screen, "Ravi").performClick();
        Screens.idle();
        // The title and the numbers can show up at different times, so the wait covers both before
        // they are read.
        ServerCalls.idleUntil("the profile", () -> "Ravi".equals(title(screen)) && Screens.text(screen, R.id.accomplished_edt).length() > 0);
        assertEquals("1", Screens.text(screen, R.id.accomplished_edt));
        assertEquals("2", Screens.text(screen, R.id.awaited_edt));
        assertEquals("500.00", Screens.text(screen, R.id.earnings_etd));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.appointments_tabs);
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) groups.add(tabs.getTabAt(i).getText().toString());
        // The appointment tabs must appear in exactly this order.
        assertEquals(Arrays.asList("pending", "upcoming", "ongoing", "done"), groups);
    }

    @Test
    public void editingDetailsAndScheduleIsSaved() throws Exception {
        Intent link = openLink();
        // Farida starts with the designation "Junior stylist" and one Monday shift, 10:00 to
        // 18:00, from addStylist.
        String id = addStylist("Farida", "9876500031");
        StylistManagementActivity screen = Screens.start(StylistManagementActivity.class, link);
        ServerCalls.idleUntil("the list", () -> names(screen).contains("Farida"));
        row(screen, "Farida").performClick();
        ServerCalls.idleUntil("the profile", () -> "Farida".equals(title(screen)));
        Screens.menu(screen, R.id.action_stylist_edit);

        assertEquals("Junior stylist", Screens.text(screen, R.id.new_stylist_designation_edittext));
        Screens.type(screen, R.id.new_stylist_designation_edittext, "Senior stylist");
        Screens.type(screen, R.id.new_stylist_mobile_edittext, "9876500032");
        // Clicks the second tab again on every try until its slot button exists, because the tab
        // does not always open on the first click.
        ServerCalls.idleUntil("the schedule tab", () -> {
            Screens.click(screen, R.id.new_stylist_tab2);
            return screen.findViewById(R.id.new_stylist_schedule_slots_button) != null;
        });
        Screens.idle();
        RecyclerView shifts = (RecyclerView) screen.findViewById(R.id.new_stylist_schedule_slots_recylcerview);
        // Opens the first shift, the seeded Monday one, for editing. Adding Tuesday and a to time
        // of 20 should give Monday and Tuesday until 20:00.
        shifts.getChildAt(0).findViewById(R.id.new_stylist_slot_edit_icontextview).performClick();
        Screens.idle();
        AlertDialog slot = (AlertDialog) ShadowDialog.getLatestDialog();
        slot.findViewById(R.id.btn_tuesday).performClick();
        setTime(slot, R.id.time_to_edt, 20);
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.click(screen, R.id.new_stylist_tab3);
        Screens.menu(screen, R.id.action_stylist_done);
        // After an edit, the screen goes back to the profile, not to the list.
        ServerCalls.idleUntil("the profile again", () -> "Farida".equals(title(screen)));
        assertTrue(ShadowToast.showedToast("Stylist updated successfully"));

        StylistResult farida = listed("Farida");
        // The same provider id shows that the record was updated, not added again.
        assertEquals(id, farida.getProviderId());
        assertEquals("Senior stylist", farida.getDesignation());
        assertEquals(Arrays.asList("9876500032"), farida.getPhone());
        assertEquals(Arrays.asList("Monday", "Tuesday"), farida.getStylistScheduleList().get(0).getDays());
        assertEquals("20:00", farida.getStylistScheduleList().get(0).getToTime());
    }

    @Test
    public void deletingFromTheProfileRemovesTheStylist() throws Exception {
        Intent link = openLink();
        addStylist("Leaving Soon", "9876500041");
        StylistManagementActivity screen = Screens.start(StylistManagementActivity.class, link);
        ServerCalls.idleUntil("the list", () -> names(screen).contains("Leaving Soon"));
        row(screen, "Leaving Soon").performClick();
        ServerCalls.idleUntil("the profile", () -> "Leaving Soon".equals(title(screen)));
        Screens.menu(screen, R.id.action_stylist_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ravi being listed again marks the list as reloaded after the delete.
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Ravi"));
        assertTrue(ShadowToast.showedToast("Stylist deleted successfully"));
        assertFalse(names(screen).contains("Leaving Soon"));
        // The server no longer has a stylist with that name.
        assertNull(listed("Leaving Soon"));
    }

    @Test
    public void searchFindsAStylistWhoseResultOpensTheProfile() throws Exception {
        StylistManagementActivity screen = stylists();
        Screens.menu(screen, R.id.action_stylist_search);
        // Types "rav" into the toolbar search, which must match only Ravi.
        Screens.search(screen, (SearchView) Screens.toolbarItem(screen, R.id.menu_item_search).getActionView(), "rav");
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.rcylr_container);
        ServerCalls.idleUntil("the results", () -> results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Ravi", Screens.text(results.getChildAt(0), R.id.txt_primary_data));
        results.getChildAt(0).performClick();
        Screens.idle();
        // Tapping the result opens the same profile as tapping the list card does.
        ServerCalls.idleUntil("the profile", () -> "Ravi".equals(title(screen)) && Screens.text(screen, R.id.accomplished_edt).length() > 0);
    }

    // ---- helpers

    /** Opens the `stylists` deep link on the launcher, logs in, and returns the Intent of the screen it opens. */
    private static Intent openLink() throws Exception {
        return Screens.launch(Screens.link("intent=stylists"), true);
    }

    private static StylistManagementActivity stylists() throws Exception {
        StylistManagementActivity screen = Screens.start(StylistManagementActivity.class, openLink());
        // The list counts as ready once the salon's own stylist Ravi is shown.
        ServerCalls.idleUntil("the stylist list", () -> names(screen).contains("Ravi"));
        return screen;
    }

    /** Adds a stylist of salon 101 through the server (Mondays 10 to 18, Hair) and returns its id. */
    private static String addStylist(String name, String phone) throws Exception {
        // Every seeded stylist has gender "2", preference "1", the designation "Junior stylist"
        // and category "1".
        StylistInformationVO vo = new StylistInformationVO();
        vo.setName(name);
        vo.setGender("2");
        vo.setGenderPreferred("1");
        vo.setDesignation("Junior stylist");
        vo.setCategory(new ArrayList<>(Arrays.asList("1")));
        // A null phone gives an empty mobile list rather than a list holding null.
        vo.setMobile(phone == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(phone)));
        // The schedule map uses bracketed field names: shift 0, its first day, its start time and
        // its end time.
        HashMap<String, String> schedule = new HashMap<>();
        schedule.put("schedule[0][days][0]", "Monday");
        schedule.put("schedule[0][start_time]", "10:00");
        schedule.put("schedule[0][end_time]", "18:00");
        // Returns the provider id of the first result in the server's answer.
        return ServerCalls.call(AddStylistCallBack.class, d -> d.addStylist("101", vo, schedule))
                .getAddStylistData().getResults().get(0).getProviderId();
    }

    private static List<StylistResult> serverStylists() throws Exception {
        List<StylistResult> out = new ArrayList<>();
        // Follows the pages from 1 and stops after the first page whose metadata reports no next
        // page. The result is every stylist of salon 101 in server order.
        for (int page = 1; ; page++) {
            // The lambda needs an effectively final copy of the loop counter.
            final int p = page;
            StylistListData data = ServerCalls.call(StylistListData.class, d -> d.listStylist("101", p));
            out.addAll(data.getStylistData().getStylistListResults());
            if (!data.getStylistData().getMetadata().isNextPage()) return out;
        }
    }

    private static List<String> serverNames() throws Exception {
        List<String> out = new ArrayList<>();
        for (StylistResult st : serverStylists()) out.add(st.getName());
        return out;
    }

    private static StylistResult listed(String name) throws Exception {
        // Returns the first stylist with exactly that name, or null when none is listed.
        for (StylistResult st : serverStylists()) if (name.equals(st.getName())) return st;
        return null;
    }

    private static RecyclerView grid(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.stylist_list_recycler_view);
    }

    /** The names in the stylist cards on screen. */
    private static List<String> names(Activity screen) {
        // Gives an empty list when the grid is missing or hidden, for example while a profile or
        // form is shown, so wait predicates just answer false.
        return grid(screen) == null || !grid(screen).isShown() ? new ArrayList<>() : Screens.names(grid(screen), R.id.stylist_list_item_name_textview);
    }

    private static View row(Activity screen, String name) throws InterruptedException {
        return Screens.row(grid(screen), R.id.stylist_list_item_name_textview, name);
    }

    private static String title(AppCompatActivity screen) {
        CharSequence title = screen.getSupportActionBar().getTitle();
        // A missing title gives null instead of an exception.
        return title == null ? null : title.toString();
    }

    /** Waits for the server's categories (the next tab then asks for one), and ticks the named ones in the picker. */
    private static void categories(StylistManagementActivity screen, String... names) throws Exception {
        // Clicking the second tab checks the category choice, and the category error shows once
        // the categories have loaded. The predicate therefore clicks again until the error is
        // shown.
        ServerCalls.idleUntil("the category check", () -> {
            Screens.click(screen, R.id.new_stylist_tab2);
            return screen.findViewById(R.id.category_error_txt).isShown();
        });
        // With no names, the caller only wanted the error shown.
        if (names.length == 0) return;
        Screens.click(screen, R.id.category_custom_component_layout);
        // Ticks each named category in the picker dialog.
        Screens.tick(Screens.dialog(Dialog.class), names);
    }

    /** Goes on to the schedule tab and adds a shift of the days and hours. */
    private static void shift(StylistManagementActivity screen, int from, int to, int... days) {
        Screens.click(screen, R.id.new_stylist_tab2);
        Screens.click(screen, R.id.new_stylist_schedule_slots_button);
        // The slot dialog is the latest dialog once the button has been clicked.
        AlertDialog slot = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each id is a day button, clicked once to select that day.
        for (int day : days) slot.findViewById(day).performClick();
        setTime(slot, R.id.time_from_edt, from);
        setTime(slot, R.id.time_to_edt, to);
        // Saving the slot adds the shift to the tab's list.
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Taps the slot dialog's time field and sets the hour in the time picker it opens. */
    private static void setTime(Dialog slot, int fieldId, int hour) {
        slot.findViewById(fieldId).performClick();
        Screens.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form and the minutes are always 0, so 19 gives 19:00.
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }
}
