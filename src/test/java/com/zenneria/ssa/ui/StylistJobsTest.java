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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.AddStylistCallBack;
import com.zenneria.ssa.models.stylist.DeleteStylistCallback;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.activities.StylistManagementActivity;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

/** Issue 9: the stylist jobs, from the `stylists` deep link or the dashboard's add button, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StylistJobsTest {

    @Test
    public void listPagesTheServersStylistsAndDialsOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Intent link = openLink("stylists");
        List<String> trainees = new ArrayList<>();
        try {
            trainees.add(addStylist("Trainee 000", null));                       // no phone
            for (int i = 1; i < 100; i++) trainees.add(addStylist(String.format("Trainee %03d", i), "98765110" + i % 10));
            List<String> all = serverNames();                                    // asked before the list screen listens
            assertTrue(all.size() > 100);
            StylistManagementActivity screen = open(StylistManagementActivity.class, link);
            ServerCalls.idleUntil("page 1", () -> !names(screen).isEmpty());
            assertEquals(all.subList(0, names(screen).size()), names(screen));

            RecyclerView grid = grid(screen);
            grid.scrollBy(0, 100_000);                                           // to the end of page 1
            ServerCalls.idleUntil("page 2", () -> grid.getAdapter().getItemCount() == all.size());

            grid.scrollToPosition(0);
            Screens.idle();
            assertEquals(View.INVISIBLE, row(screen, "Trainee 000").findViewById(R.id.stylist_list_item_call_icontextview).getVisibility());
            row(screen, "Ravi").findViewById(R.id.stylist_list_item_call_icontextview).performClick();
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:9876500011", call.getDataString());
        } finally {
            for (String id : trainees) ServerCalls.call(DeleteStylistCallback.class, d -> d.deleteStylist("101", id));
        }
    }

    @Test
    public void addingFromTheListChecksTheFormThenListsTheNewStylist() throws Exception {
        StylistManagementActivity screen = stylists();
        Screens.click(screen, R.id.stylist_list_fab);

        type(screen, R.id.new_stylist_email_edittext, "anita@");
        Screens.click(screen, R.id.new_stylist_tab2);                             // no name, a bad e-mail, no gender
        assertEquals(screen.getString(R.string.name_error_message), error(screen, R.id.new_stylist_name_textinputlayout));
        assertEquals(screen.getString(R.string.email_error_message), error(screen, R.id.new_stylist_email_textinputlayout));
        assertEquals("Please select the gender", error(screen, R.id.spnr_zenneria_gender));

        type(screen, R.id.new_stylist_name_edittext, "Anita");
        type(screen, R.id.new_stylist_mobile_edittext, "9876500021");
        type(screen, R.id.new_stylist_email_edittext, "anita@glamstudio.in");
        type(screen, R.id.new_stylist_designation_edittext, "Hair stylist");
        pick(screen, R.id.spnr_zenneria_gender, 1);                               // Female
        pick(screen, R.id.spnr_zenneria_gender_pref, 2);                          // Unisex
        ServerCalls.idleUntil("the category check", () -> {                       // once the server's categories are in
            Screens.click(screen, R.id.new_stylist_tab2);
            return screen.findViewById(R.id.category_error_txt).isShown();
        });
        assertEquals("Please select a category", text(screen, R.id.category_error_txt));
        tickCategories(screen, "Hair", "Nails");
        Screens.click(screen, R.id.new_stylist_tab2);

        Screens.click(screen, R.id.new_stylist_tab3);                             // no shift yet
        assertEquals(screen.getString(R.string.error_stylist_no_shifts_added), Screens.snackbar(screen));
        Screens.click(screen, R.id.new_stylist_schedule_slots_button);
        AlertDialog slot = (AlertDialog) ShadowDialog.getLatestDialog();
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();          // no day, no times
        assertEquals("Select at least one day", ((TextView) slot.findViewById(R.id.days_error_txt)).getText().toString());
        assertEquals("Enter both from and to times", ((TextView) slot.findViewById(R.id.time_error_txt)).getText().toString());
        slot.findViewById(R.id.btn_monday).performClick();
        slot.findViewById(R.id.btn_tuesday).performClick();
        setTime(slot, R.id.time_from_edt, 10);
        setTime(slot, R.id.time_to_edt, 9);                                       // before the "from" time
        assertEquals("To time should be greater than from time", ((TextView) slot.findViewById(R.id.time_error_txt)).getText().toString());
        setTime(slot, R.id.time_to_edt, 19);
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        Screens.click(screen, R.id.new_stylist_tab3);
        type(screen, R.id.new_stylist_add_certificate_edittext, "Diploma in hair design");
        Screens.click(screen, R.id.add_certificate);
        type(screen, R.id.new_stylist_interest_edittext, "Balayage");
        menu(screen, R.id.action_stylist_done);
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Anita"));
        assertTrue(ShadowToast.showedToast("Stylist added successfully"));

        StylistResult anita = listed("Anita");
        assertEquals(Arrays.asList("9876500021"), anita.getPhone());
        assertEquals("anita@glamstudio.in", anita.getEmail());
        assertEquals("Hair stylist", anita.getDesignation());
        assertEquals("2", anita.getGender());
        assertEquals("2", anita.getGenderPreferred());
        assertEquals(Arrays.asList("1", "3"), anita.getSpecialityCategory());
        assertEquals(Arrays.asList("Monday", "Tuesday"), anita.getStylistScheduleList().get(0).getDays());
        assertEquals("10:00-19:00", anita.getStylistScheduleList().get(0).getFromTime() + "-" + anita.getStylistScheduleList().get(0).getToTime());
        assertEquals(Arrays.asList("Diploma in hair design"), anita.getDegrees());
        assertEquals(Arrays.asList("Balayage"), anita.getInterests());
    }

    @Test
    public void addingFromTheDashboardUploadsThePhotoAndCloses() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        StylistManagementActivity screen = open(StylistManagementActivity.class,
                new Intent(home, StylistManagementActivity.class).putExtra("from landing", 1));
        assertEquals(screen.getString(R.string.action_title_add_stylist), screen.getSupportActionBar().getTitle().toString());

        type(screen, R.id.new_stylist_name_edittext, "Kiran");
        pick(screen, R.id.spnr_zenneria_gender, 0);
        pick(screen, R.id.spnr_zenneria_gender_pref, 0);
        Screens.click(screen, R.id.new_stylist_add_image);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        ServerCalls.idleUntil("the categories", () -> {
            Screens.click(screen, R.id.new_stylist_tab2);
            return screen.findViewById(R.id.category_error_txt).isShown();
        });
        tickCategories(screen, "Face");
        Screens.click(screen, R.id.new_stylist_tab2);
        Screens.click(screen, R.id.new_stylist_schedule_slots_button);
        AlertDialog slot = (AlertDialog) ShadowDialog.getLatestDialog();
        slot.findViewById(R.id.btn_sunday).performClick();
        setTime(slot, R.id.time_from_edt, 9);
        setTime(slot, R.id.time_to_edt, 17);
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.click(screen, R.id.new_stylist_tab3);
        menu(screen, R.id.action_stylist_done);
        ServerCalls.idleUntil("the screen to close", screen::isFinishing);
        assertNotNull(listed("Kiran").getStylistImages());
    }

    @Test
    public void profileShowsTheServersNumbersAndAppointmentGroups() throws Exception {
        StylistManagementActivity screen = stylists();
        row(screen, "Ravi").performClick();
        Screens.idle();
        ServerCalls.idleUntil("the profile", () -> "Ravi".equals(title(screen)) && text(screen, R.id.accomplished_edt).length() > 0);
        assertEquals("1", text(screen, R.id.accomplished_edt));
        assertEquals("2", text(screen, R.id.awaited_edt));
        assertEquals("500.00", text(screen, R.id.earnings_etd));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.appointments_tabs);
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) groups.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("pending", "upcoming", "ongoing", "done"), groups);
    }

    @Test
    public void editingDetailsAndScheduleIsSaved() throws Exception {
        Intent link = openLink("stylists");
        String id = addStylist("Farida", "9876500031");
        StylistManagementActivity screen = open(StylistManagementActivity.class, link);
        ServerCalls.idleUntil("the list", () -> names(screen).contains("Farida"));
        row(screen, "Farida").performClick();
        ServerCalls.idleUntil("the profile", () -> "Farida".equals(title(screen)));
        menu(screen, R.id.action_stylist_edit);

        assertEquals("Junior stylist", text(screen, R.id.new_stylist_designation_edittext));
        type(screen, R.id.new_stylist_designation_edittext, "Senior stylist");
        type(screen, R.id.new_stylist_mobile_edittext, "9876500032");
        ServerCalls.idleUntil("the schedule tab", () -> {
            Screens.click(screen, R.id.new_stylist_tab2);
            return screen.findViewById(R.id.new_stylist_schedule_slots_button) != null;
        });
        Screens.idle();
        RecyclerView shifts = (RecyclerView) screen.findViewById(R.id.new_stylist_schedule_slots_recylcerview);
        shifts.getChildAt(0).findViewById(R.id.new_stylist_slot_edit_icontextview).performClick();
        Screens.idle();
        AlertDialog slot = (AlertDialog) ShadowDialog.getLatestDialog();
        slot.findViewById(R.id.btn_tuesday).performClick();
        setTime(slot, R.id.time_to_edt, 20);
        slot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.click(screen, R.id.new_stylist_tab3);
        menu(screen, R.id.action_stylist_done);
        ServerCalls.idleUntil("the profile again", () -> "Farida".equals(title(screen)));
        assertTrue(ShadowToast.showedToast("Stylist updated successfully"));

        StylistResult farida = listed("Farida");
        assertEquals(id, farida.getProviderId());
        assertEquals("Senior stylist", farida.getDesignation());
        assertEquals(Arrays.asList("9876500032"), farida.getPhone());
        assertEquals(Arrays.asList("Monday", "Tuesday"), farida.getStylistScheduleList().get(0).getDays());
        assertEquals("20:00", farida.getStylistScheduleList().get(0).getToTime());
    }

    @Test
    public void deletingFromTheProfileRemovesTheStylist() throws Exception {
        Intent link = openLink("stylists");
        addStylist("Leaving Soon", "9876500041");
        StylistManagementActivity screen = open(StylistManagementActivity.class, link);
        ServerCalls.idleUntil("the list", () -> names(screen).contains("Leaving Soon"));
        row(screen, "Leaving Soon").performClick();
        ServerCalls.idleUntil("the profile", () -> "Leaving Soon".equals(title(screen)));
        menu(screen, R.id.action_stylist_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerCalls.idleUntil("the list again", () -> names(screen).contains("Ravi"));
        assertTrue(ShadowToast.showedToast("Stylist deleted successfully"));
        assertFalse(names(screen).contains("Leaving Soon"));
        assertNull(listed("Leaving Soon"));
    }

    @Test
    public void searchFindsAStylistWhoseResultOpensTheProfile() throws Exception {
        StylistManagementActivity screen = stylists();
        menu(screen, R.id.action_stylist_search);
        SearchView search = (SearchView) toolbarItem(screen, R.id.menu_item_search).getActionView();
        assertTrue(search.requestFocus());                                        // typing into the search field
        shadowOf(screen).setCurrentFocus(search);
        search.setQuery("rav", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));        // the screen waits for typing to pause
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.rcylr_container);
        ServerCalls.idleUntil("the results", () -> results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Ravi", ((TextView) results.getChildAt(0).findViewById(R.id.txt_primary_data)).getText().toString());
        results.getChildAt(0).performClick();
        Screens.idle();
        ServerCalls.idleUntil("the profile", () -> "Ravi".equals(title(screen)) && text(screen, R.id.accomplished_edt).length() > 0);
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

    /** Opens the deep link on the launcher, logs in, and returns the Intent of the screen the link names. */
    private Intent openLink(String route) throws Exception {
        ServerCalls.startApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenneria://open?intent=" + route));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, link).setup();
        Screens.logIn(login.get(), Screens.EMAIL, Screens.PASSWORD);
        Intent next = Screens.nextStarted(login.get());
        login.pause().stop();
        return next;
    }

    private StylistManagementActivity stylists() throws Exception {
        StylistManagementActivity screen = open(StylistManagementActivity.class, openLink("stylists"));
        ServerCalls.idleUntil("the stylist list", () -> names(screen).contains("Ravi"));
        return screen;
    }

    /** Adds a stylist of salon 101 through the server (Mondays 10 to 18, Hair) and returns its id. */
    private static String addStylist(String name, String phone) throws Exception {
        StylistInformationVO vo = new StylistInformationVO();
        vo.setName(name);
        vo.setGender("2");
        vo.setGenderPreferred("1");
        vo.setDesignation("Junior stylist");
        vo.setCategory(new ArrayList<>(Arrays.asList("1")));
        vo.setMobile(phone == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(phone)));
        HashMap<String, String> schedule = new HashMap<>();
        schedule.put("schedule[0][days][0]", "Monday");
        schedule.put("schedule[0][start_time]", "10:00");
        schedule.put("schedule[0][end_time]", "18:00");
        return ServerCalls.call(AddStylistCallBack.class, d -> d.addStylist("101", vo, schedule))
                .getAddStylistData().getResults().get(0).getProviderId();
    }

    private static List<StylistResult> serverStylists() throws Exception {
        List<StylistResult> out = new ArrayList<>();
        for (int page = 1; ; page++) {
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
        for (StylistResult st : serverStylists()) if (name.equals(st.getName())) return st;
        return null;
    }

    private static RecyclerView grid(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.stylist_list_recycler_view);
    }

    /** The names in the stylist cards on screen. */
    private static List<String> names(Activity screen) {
        List<String> out = new ArrayList<>();
        RecyclerView rows = grid(screen);
        if (rows == null || !rows.isShown()) return out;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.stylist_list_item_name_textview);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private static View row(Activity screen, String name) {
        RecyclerView rows = grid(screen);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.stylist_list_item_name_textview);
            if (text != null && name.equals(text.getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + names(screen));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String title(AppCompatActivity screen) {
        CharSequence title = screen.getSupportActionBar().getTitle();
        return title == null ? null : title.toString();
    }

    private static String error(Activity screen, int layoutId) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Opens the spinner's list by focusing it, as a tap does, and picks the item. */
    private static void pick(Activity screen, int spinnerId, int position) throws Exception {
        ZenneriaMaterialSpinner spinner = (ZenneriaMaterialSpinner) screen.findViewById(spinnerId);
        spinner.getEditText().requestFocus();
        Screens.idle();
        Field popup = ZenneriaMaterialSpinner.class.getDeclaredField("mPopWindow");
        popup.setAccessible(true);
        assertTrue(((ListPopupWindow) popup.get(spinner)).performItemClick(position));
        Screens.idle();
    }

    /** Opens the category picker, ticks the named categories and confirms. */
    private static void tickCategories(Activity screen, String... names) {
        Screens.click(screen, R.id.category_custom_component_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = Screens.find(dialog.getWindow().getDecorView(), RecyclerView.class);
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = (TextView) list.getChildAt(i).findViewById(R.id.stylist_custom_component_dialog_list_item_name);
                if (name.equals(row.getText().toString())) list.getChildAt(i).performClick();
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Taps the slot dialog's time field and sets the hour in the time picker it opens. */
    private static void setTime(Dialog slot, int fieldId, int hour) {
        slot.findViewById(fieldId).performClick();
        Screens.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static MenuItem toolbarItem(StylistManagementActivity screen, int id) {
        screen.invalidateOptionsMenu();
        Screens.idle();
        return screen.getActionBarToolBar().getMenu().findItem(id);
    }

    /** Taps a toolbar action, which must be showing. */
    private static void menu(StylistManagementActivity screen, int id) {
        assertTrue(toolbarItem(screen, id).isVisible());
        shadowOf(screen).clickMenuItem(id);
        Screens.idle();
    }

    /** A picture in the gallery: the content URI that the gallery hands back, with the file behind it. */
    private static Uri photo() throws Exception {
        File file = File.createTempFile("stylist", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
    }

    /** Stands in for the device's media store: every image's DATA column is the test's file. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
