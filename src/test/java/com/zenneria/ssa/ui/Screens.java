package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.fragments.NewAppointmentsListFragment;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens the way a user does, from the launcher, against the replacement server. */
public final class Screens {
    public static final String EMAIL = "owner@glamstudio.in";
    public static final String PASSWORD = "glam2018";
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** A deep link, e.g. link("intent=customers"). */
    public static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("zenneria://ssa?" + query));
    }

    /**
     * Opens the launcher with the intent (null for a plain start, or a deep link), logs in with the form
     * (or, without it, silently with the session) and waits until it hands on; then closes it, as the system
     * does a finished activity. Returns the intent of the screen it started, or null.
     */
    public static Intent launch(Intent intent, boolean form) throws Exception {
        ServerCalls.startApp();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        if (form) logIn(login.get(), EMAIL, PASSWORD);
        ServerCalls.idleUntil("the launcher handing on", () -> login.get().isFinishing());
        login.pause().stop().destroy();
        return shadowOf(login.get()).getNextStartedActivity();
    }

    /** Starts the launcher, logs in as the seed's staff user and opens the home it leads to. */
    public static LandingActivity loginToLanding() throws Exception {
        return start(LandingActivity.class, launch(null, true));
    }

    public static void logIn(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(email);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        click(login, R.id.btn_login);
    }

    /** Opens the screen that the intent names (null: a plain start); closeAll closes it after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Robolectric keeps a test's screens started, and every started screen receives every EventBus event:
     * job test classes close them after each test, so that they take none of the next test's events.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) controller.pause().stop();
        opened.clear();
    }

    /** The intent of the next activity the screen starts, waiting for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        ServerCalls.idleUntil("an activity started by " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's action, as the screen's menu is now. */
    public static MenuItem toolbarItem(BaseActivity screen, int id) {
        screen.invalidateOptionsMenu();
        idle();
        return screen.getActionBarToolBar().getMenu().findItem(id);
    }

    /** Taps a toolbar action, which must be showing. */
    public static void menu(BaseActivity screen, int id) {
        assertTrue(toolbarItem(screen, id).isVisible());
        shadowOf(screen).clickMenuItem(id);
        idle();
    }

    /** Waits for a dialog of the type (a progress dialog is none) to show, and returns it. */
    public static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        ServerCalls.idleUntil("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The first shown view under root that passes the check, or null. */
    public static View find(View root, Predicate<View> which) {
        if (root == null || !root.isShown()) return null;
        if (which.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a view of the screen that passes the check. */
    public static View waitFor(Activity activity, Predicate<View> which) throws InterruptedException {
        View[] found = new View[1];
        ServerCalls.idleUntil("a view", () -> (found[0] = find(activity.getWindow().getDecorView(), which)) != null);
        return found[0];
    }

    /** The texts of the view nameId in the list's rows on screen (none while there is no list). */
    public static List<String> names(RecyclerView list, int nameId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            String name = text(list.getChildAt(i), nameId);
            if (name != null) out.add(name);
        }
        return out;
    }

    /** The list's row whose view nameId shows the name, once the list shows it. */
    public static View row(RecyclerView list, int nameId, String name) throws InterruptedException {
        View[] row = new View[1];
        ServerCalls.idleUntil(name + " in the list", () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (name.equals(text(list.getChildAt(i), nameId))) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    /** All the texts under the view, each followed by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The text of the view, or null while there is none. */
    public static String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Types into the field, which takes the focus (Robolectric's activity tracks it apart). */
    public static void type(Activity screen, int id, String text) {
        TextView field = (TextView) screen.findViewById(id);
        focus(screen, field);
        field.setText(text);
    }

    private static void focus(Activity screen, View field) {
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
    }

    /** The error a TextInputLayout (or a spinner) shows, or null. */
    public static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Opens the spinner's list by focusing it, as a tap does, and picks the item. */
    public static void pick(Activity screen, int spinnerId, int position) throws Exception {
        ZenneriaMaterialSpinner spinner = (ZenneriaMaterialSpinner) screen.findViewById(spinnerId);
        spinner.getEditText().requestFocus();
        idle();
        Field popup = ZenneriaMaterialSpinner.class.getDeclaredField("mPopWindow");
        popup.setAccessible(true);
        assertTrue(((ListPopupWindow) popup.get(spinner)).performItemClick(position));
        idle();
    }

    /** Ticks the named rows of a stylist or category picker once it shows them, and confirms. */
    public static void tick(Dialog picker, String... names) throws InterruptedException {
        View decor = picker.getWindow().getDecorView();
        int name = R.id.stylist_custom_component_dialog_list_item_name;
        ServerCalls.idleUntil("the picker's rows", () -> find(decor, v -> v.getId() == name) != null);
        RecyclerView rows = (RecyclerView) find(decor, v -> v instanceof RecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Arrays.asList(names).contains(text(rows.getChildAt(i), name))) rows.getChildAt(i).performClick();
        }
        picker.findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Taps the view that picks a photo, and picks one in the gallery: a small picture on disk behind a content URI. */
    public static void pickPhoto(Activity screen, int id) throws Exception {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        Uri image = Uri.parse("content://gallery.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(image, cursor);
        click(screen, id);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    /** Types into a search field, which takes the focus, and lets the typing pause pass. */
    public static void search(Activity screen, SearchView view, String text) {
        focus(screen, view.findViewById(android.support.v7.appcompat.R.id.search_src_text));
        view.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Sets the date, then the time, in the pickers that a reschedule opens. */
    public static void pickDateTime(long ts) {
        ZonedDateTime t = Instant.ofEpochSecond(ts).atZone(ServerCalls.IST);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(t.getHour(), t.getMinute());
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The fragment the screen shows. */
    public static Fragment shown(FragmentActivity screen) {
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the screen to show a fragment of the type. */
    public static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) throws InterruptedException {
        ServerCalls.idleUntil("the " + type.getSimpleName(), () -> type.isInstance(shown(screen)));
        return type.cast(shown(screen));
    }

    // ---- the home screen's appointment cards and the detail they open

    /** The list of a home tab (PENDING, CONFIRMED). */
    public static RecyclerView tab(LandingActivity home, String heading) {
        for (Fragment f : shown(home).getChildFragmentManager().getFragments()) {
            if (heading.equals(f.getArguments().getString(NewAppointmentsListFragment.GROUP_TYPE))) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_appointments_list);
            }
        }
        throw new AssertionError("no tab " + heading);
    }

    /** The date and time that a card or a detail shows for an appointment the server holds. */
    public static String when(String code) {
        ZonedDateTime t = Instant.ofEpochSecond(Long.parseLong(ServerCalls.appointment(code)[1])).atZone(ServerCalls.IST);
        return DateTimeFormatter.ofPattern("EEE, d MMM | hh:mm a", Locale.ENGLISH).format(t);
    }

    /** The card showing the appointment's date and time, scrolled fully into view, or null when the list has none. */
    public static View card(RecyclerView list, String code) throws InterruptedException {
        ServerCalls.idleUntil("the list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        String when = when(code);
        list.scrollBy(0, -100_000);
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                if (card.findViewById(R.id.tv_date_time) != null && when.equals(text(card, R.id.tv_date_time))) {
                    if (card.getBottom() > list.getHeight()) list.scrollBy(0, card.getBottom() - list.getHeight());
                    return card;
                }
            }
            if (!list.canScrollVertically(1)) return null;
            list.scrollBy(0, list.getHeight() / 2);
            idle();
        }
    }

    /** Opens the detail from a card's button on a home tab and waits for the server's data. */
    public static View detail(LandingActivity home, String tab, String code, int button) throws InterruptedException {
        View card = card(tab(home, tab), code);
        assertNotNull("a card for " + code, card);
        click(card, button);
        View detail = shown(home).getView();
        ServerCalls.idleUntil("the detail", () -> detail.findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The bill rows of a detail or payment screen. */
    public static String bill(View screen) {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ll_costs_layout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(text(rows.getChildAt(i), R.id.bill_name)).append(' ').append(text(rows.getChildAt(i), R.id.bill_value)).append("; ");
        }
        return out.toString();
    }

    /** The text of the snackbar shown on the screen, or null. */
    public static String snackbar(Activity activity) {
        return text(activity, android.support.design.R.id.snackbar_text);
    }
}
