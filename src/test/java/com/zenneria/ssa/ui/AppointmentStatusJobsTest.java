/*
 * Exercises appointment handling end to end against the local server. Each test books its data
 * through ServerCalls: staff bookings go through ServiceDelegate, and online bookings are written
 * straight into the server's store. It then opens the dashboard from a link, taps the
 * today's-appointments tile and drives the status tabs, row popup menus, dialogs and the summary
 * fragment as a user would. The helpers build on one another. list selects a tab and waits for its
 * page, and row scrolls that list to find a row by its texts. menu and pick work the row's popup,
 * and act waits for the pager to get a new adapter, which signals that the tabs reloaded after the
 * server answered. Results are checked both on screen and in the server's state, with every time
 * formatted in the salon's zone.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.RescheduleAppointmentCallback;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.AppointmentManagementActivity;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.fragments.AppointmentListingFragment;
import com.zenneria.ssa.ui.fragments.AppointmentSummaryFragment;
import com.zenneria.ssa.ui.fragments.ConfirmBookingFragment;
import com.zenneria.ssa.ui.fragments.TransactionDetailsFragment;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Appointments by status group and the appointment summary (row actions, update, checkout, reschedule), from the
 * dashboard's "today's appointments" tile. Each test books its own appointments, so the tests don't depend on their order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentStatusJobsTest {
    /**
     * Every expected time is built and formatted in this zone, which is also set as the default
     * zone before each test.
     */
    private static final ZoneId IST = ServerCalls.IST;
    private static final String SALON = "101", ASHA = "1001", RAHUL = "1002", NEHA = "1003";
    // task id / price id / stylist id / price before tax
    private static final String HAIRCUT_RAVI = "301/402/201/500", MANICURE_MEENA = "304/409/202/600", FACIAL_MEENA = "303/407/202/1200";

    /** A device in the salon: the app splits the tile's "today" into a date in the device's zone. */
    @Before
    public void inTheSalon() {
        // Setting the JVM default makes the app's date split agree with dayAt and when, which both
        // use IST; on a host in another zone the two could otherwise fall on different days near
        // midnight.
        TimeZone.setDefault(TimeZone.getTimeZone(IST));
    }

    @After
    public void closeTheScreens() {
        // JUnit runs this after every test, including failing ones, so each test starts from its
        // own dashboard.
        Screens.closeAll();
    }

    /** A notification or link the app has no screen for falls back to the dashboard. */
    private static AppointmentsActivity dashboard() throws Exception {
        return Screens.start(AppointmentsActivity.class, Screens.launch(Screens.link("intent=dashboard"), true));
    }

    private static AppointmentManagementActivity todaysAppointments(AppointmentsActivity dashboard) throws Exception {
        // Clicking the tile only records the next intent under Robolectric; Screens.start then
        // turns that intent into the management activity.
        Screens.waitFor(dashboard, v -> v.getId() == R.id.lnr_todays_appts).performClick();
        AppointmentManagementActivity screen = Screens.start(AppointmentManagementActivity.class, Screens.nextStarted(dashboard));
        // The tabs appear only after the screen has loaded, so returning earlier would leave
        // list() with no tab to select.
        ServerCalls.idleUntil("the status tabs", () -> tabs(screen).getTabCount() > 0);
        return screen;
    }

    // ---- appointments made for a test, and times in the salon's zone

    private static long now() {
        // Epoch seconds, the unit that dayAt and the server use; tests subtract a few minutes from
        // it to get bookings that have already started, which the tests expect under ongoing.
        return System.currentTimeMillis() / 1000;
    }

    /** The date and time as a row shows them, e.g. "05:00 PM Fri, 18 Dec". */
    private static String when(long ts) {
        // Uses a 12-hour hour with a leading zero and the AM/PM marker, then the day part; rows
        // are matched by containing this whole string.
        return format(ts, "hh:mm a ") + day(ts);
    }

    private static String day(long ts) {
        return format(ts, "EEE, d MMM");
    }

    private static String format(long ts, String pattern) {
        // Locale.ENGLISH fixes the day names, month names and AM/PM marker, so the expected
        // strings do not change with the JVM's locale; the instant is placed in IST rather than
        // the default zone.
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(Instant.ofEpochSecond(ts).atZone(IST));
    }

    /** A staff booking (confirmed) of the customer, e.g. line "301/402/201/500". */
    private static String booked(String customer, long start, String... lines) throws Exception {
        HashMap<String, String> tasks = new HashMap<>();
        // Each line becomes four form fields indexed by its position; for example, a second line
        // "304/409/202/600" gives tasks[1][location_provider_task_id]=304 through
        // tasks[1][price_without_tax]=600.
        for (int i = 0; i < lines.length; i++) {
            String[] l = lines[i].split("/");
            tasks.put("tasks[" + i + "][location_provider_task_id]", l[0]);
            tasks.put("tasks[" + i + "][location_provider_task_price_id]", l[1]);
            tasks.put("tasks[" + i + "][location_provider_provider_id]", l[2]);
            tasks.put("tasks[" + i + "][price_without_tax]", l[3]);
        }
        // Only the code of the first created appointment is returned; a server error fails the
        // test inside ServerCalls.call.
        return ServerCalls.call(AddAppointmentCallBack.class, d -> d.addAppointment(SALON, customer, start, tasks, "salons-spas", null, "0"))
                .getAddAppointmentData().getAddAppointmentsListResult().get(0).getAppointmentCode();
    }

    /** The appointment as the server lists it; a list that an open screen asked for at the same time is passed over. */
    private static GetAppointmentsRealData onServer(String code) throws Exception {
        // ServerCalls.call takes the first list result posted on EventBus, which may be one that
        // an open screen asked for at the same moment, so the lookup is retried up to five times
        // before the test fails.
        for (int tries = 0; tries < 5; tries++) {
            for (GetAppointmentsRealData a : ServerCalls.call(AppointmentsListCallback.class, d -> d.getAppointmentByAppointmentCode(SALON, code))
                    .getAppointmentsListData().getAppointmentsListResult().getAppointments()) {
                if (code.equals(a.getAppointmentCode())) return a;
            }
        }
        throw new AssertionError(code + " is not on the server");
    }

    // ---- the status tabs and their lists

    private static TabLayout tabs(Activity screen) {
        return (TabLayout) screen.findViewById(R.id.tablayout_appointments_listing);
    }

    private static ViewPager pager(Activity screen) {
        return (ViewPager) screen.findViewById(R.id.viewpager_appointments_listing);
    }

    /** Opens the tab and returns its list once it has loaded. */
    private static RecyclerView list(AppointmentManagementActivity screen, String tab) throws InterruptedException {
        TabLayout tabs = tabs(screen);
        // Titles are compared as plain strings such as "pending", and every tab with a matching
        // title is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        // A page counts as ready when its list is visible with an adapter, or when its empty-state
        // text is visible, so an empty tab does not time out.
        ServerCalls.idleUntil("the " + tab + " list", () -> {
            View page = page(screen);
            return page != null && (page.findViewById(R.id.appoint_tab_recview).getVisibility() == View.VISIBLE
                    && ((RecyclerView) page.findViewById(R.id.appoint_tab_recview)).getAdapter() != null
                    || page.findViewById(R.id.txt_no_appointments).getVisibility() == View.VISIBLE);
        });
        // The page is looked up again after the wait; on an empty tab the returned list is not
        // visible, which row() checks.
        return (RecyclerView) page(screen).findViewById(R.id.appoint_tab_recview);
    }

    /** The page the tabs show: the pager marks it visible to the user. */
    private static View page(AppointmentManagementActivity screen) {
        // The listing fragment sits in R.id.container and hosts the tab pages as its child
        // fragments.
        Fragment listing = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : listing.getChildFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages alive, so the selected one is found by its
            // user-visible hint; null is returned before any page has a view, and list() treats
            // that as not loaded.
            if (page != null && page.getUserVisibleHint() && page.getView() != null) return page.getView();
        }
        return null;
    }

    /** The row of the tab that shows all the texts (scrolled into view), or null. */
    private static View row(AppointmentManagementActivity screen, String tab, String... texts) throws InterruptedException {
        RecyclerView list = list(screen, tab);
        // An empty tab leaves the list hidden, so no row can match.
        if (list.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds holders only for positions in view, so each row is scrolled to
            // and the looper drained before it is read; a position still without a holder counts
            // as showing no text.
            list.scrollToPosition(i);
            Screens.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            String shown = holder == null ? "" : Screens.texts(holder.itemView);
            // All the texts must appear in the row's joined text; for example, name, service label
            // and when(start) together pick out one of several rows for the same customer.
            if (Arrays.stream(texts).allMatch(shown::contains)) return holder.itemView;
        }
        return null;
    }

    private static PopupMenu menu(View row) {
        // The three-dots icon opens the row's PopupMenu; Robolectric's shadow keeps the one shown
        // most recently.
        row.findViewById(R.id.dots_ictv).performClick();
        Screens.idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void pick(PopupMenu menu, int item) {
        // The item is passed straight to the listener that the row registered, without tapping the
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Screens.idle();
    }

    /** Picks the menu item of the tab's row that shows the texts and, once the server has answered, waits for the tabs to load again. */
    private static void act(AppointmentManagementActivity screen, int item, String confirm, String tab, String... row) throws Exception {
        // The pager's adapter is remembered before acting; the reload after the server answers
        // gives the pager a new adapter, and an identity comparison detects it.
        Object before = pager(screen).getAdapter();
        pick(menu(row(screen, tab, row)), item);
        // A null confirm is for actions that show no dialog, such as accept and arrived.
        if (confirm != null) answer(confirm);
        ServerCalls.idleUntil("the tabs again", () -> pager(screen).getAdapter() != before);
    }

    /** Waits for the app's (support) dialog, which must say that, and presses OK. */
    private static void answer(String message) throws InterruptedException {
        AlertDialog dialog = Screens.dialog(AlertDialog.class);
        // The message is checked before OK is pressed, so a different confirmation fails the test
        // instead of being accepted.
        assertEquals(message, Screens.text(dialog, android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    // ---- the summary screen

    /** The summary's service rows, once the summary shows the server's data and the rows pass the check. */
    private static ViewGroup services(AppointmentManagementActivity screen, Predicate<ViewGroup> loaded) throws InterruptedException {
        // The summary fragment must be shown first. Its container becomes visible once the
        // server's data has filled it, and loaded then checks the rows, e.g. 2 booked services, or
        // 3 after one is added.
        Screens.shown(screen, AppointmentSummaryFragment.class);
        ServerCalls.idleUntil("the summary's services", () -> {
            ViewGroup list = (ViewGroup) screen.findViewById(R.id.appointment_summary_services_list);
            return list != null && screen.findViewById(R.id.appointment_summary_container).getVisibility() == View.VISIBLE && loaded.test(list);
        });
        return (ViewGroup) screen.findViewById(R.id.appointment_summary_services_list);
    }

    private static View service(ViewGroup services, String name) {
        // The first row whose texts contain the name wins, so "Manicure" finds the manicure row
        // whatever else the row shows; if none matches, the test fails and prints the texts shown.
        for (int i = 0; i < services.getChildCount(); i++) if (Screens.texts(services.getChildAt(i)).contains(name)) return services.getChildAt(i);
        throw new AssertionError("no service " + name + " in " + Screens.texts(services));
    }

    /** Opens the service row's editor, picks the stylist and closes it. */
    private static void changeStylist(View service, String stylist) {
        // The edit icon expands the row's editor; focusing the stylist field opens a dropdown
        // popup, which is then read through the application shadow.
        service.findViewById(R.id.service_item_edit).performClick();
        EditText field = ((android.support.design.widget.TextInputLayout) service.findViewById(R.id.edit_service_spinner_stylist)).getEditText();
        field.requestFocus();
        Screens.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the list, so both shapes are handled.
        ListView choices = (ListView) (popup instanceof ListView ? popup : ((ViewGroup) popup).getChildAt(0));
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Choices are compared by their string value, and each one that matches is clicked.
            if (stylist.equals(String.valueOf(choices.getAdapter().getItem(i)))) choices.performItemClick(null, i, i);
        }
        // The editor is closed before the caller reads the row's texts, such as the new stylist
        // and price.
        service.findViewById(R.id.edit_service_item_close).performClick();
        Screens.idle();
    }

    /** Rejects the pending row through its menu and ticks the reason in the reasons dialog, which it returns. */
    private static Dialog reasons(AppointmentManagementActivity screen, String row, String reason) throws InterruptedException {
        // Unlike act, this does not wait for a reload; the caller decides whether and when to
        // submit the dialog.
        pick(menu(row(screen, "pending", row)), R.id.appointment_menu_reject);
        Dialog dialog = Screens.dialog(Dialog.class);
        // The reason is chosen by the text of its item inside the dialog's reasons list.
        Screens.row((RecyclerView) dialog.findViewById(R.id.rv_reject_reasons_scroll), R.id.no_show_dialog_item_text, reason).performClick();
        Screens.idle();
        return dialog;
    }

    /** Types into the field key by key, as a user does. */
    private static void type(Activity screen, int id, String keys) {
        EditText field = (EditText) screen.findViewById(id);
        // A disabled field fails here instead of quietly taking no keys.
        assertTrue(field.isEnabled());
        field.requestFocus();
        field.setText("");
        // Appending one character at a time fires the field's text watchers once per key, as
        // typing does, whereas a single setText fires them once; the discount checks below depend
        // on seeing each partial value.
        for (char c : keys.toCharArray()) field.getText().append(c);
        Screens.idle();
    }

    // ---- the jobs

    @Test
    public void todaysTileShowsTheServersGroupsForTheDayAndEachListPages() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        // Noon today in IST; the upcoming tab is expected to list it with today's date.
        long noon = ServerCalls.dayAt(0, 12, 0);
        booked(NEHA, noon, FACIAL_MEENA);
        // Eleven pending copies of ZA1002, half an hour apart from 10:00 twenty days ahead: one
        // more than a page of ten, so a second page is needed.
        for (int i = 0; i < 11; i++) ServerCalls.bookOnline("ZA1002", ServerCalls.dayAt(20, 10, 0) + i * 1800L);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs(screen).getTabCount(); i++) titles.add(String.valueOf(tabs(screen).getTabAt(i).getText()));
        // Tab order is fixed, and upcoming is the tab selected on opening.
        assertEquals(Arrays.asList("pending", "upcoming", "ongoing", "done"), titles);
        assertEquals("upcoming", String.valueOf(tabs(screen).getTabAt(tabs(screen).getSelectedTabPosition()).getText()));
        RecyclerView upcoming = list(screen, "upcoming");
        assertNotNull(row(screen, "upcoming", "Neha Sharma", "Classic facial - Meena", when(noon)));
        // Only rows currently laid out are checked; each must show today's date, so the tile lists
        // only the day's appointments.
        for (int i = 0; i < upcoming.getChildCount(); i++) assertTrue(Screens.texts(upcoming.getChildAt(i)).contains(day(noon)));

        RecyclerView pending = list(screen, "pending");
        // The server is shared by the whole JVM, so pending bookings from earlier tests of this
        // class count too; the expected total is read from the server instead of being fixed at
        // 11.
        int total = ServerCalls.appointments(SALON, "pending");
        assertEquals(11, pending.getAdapter().getItemCount());        // a page of ten, then the loading row
        // Scrolling to the loading row at position 10 fetches the next page; the wait ends when
        // the adapter holds exactly the server's count, so no loading row is left.
        pending.scrollToPosition(10);
        Screens.idle();
        ServerCalls.idleUntil("the next page", () -> pending.getAdapter().getItemCount() == total);
        // The last booking, at 10:00 plus 10 × 30 min = 15:00 on that day, must now be reachable.
        assertNotNull(row(screen, "pending", when(ServerCalls.dayAt(20, 10, 0) + 10 * 1800L)));
    }

    @Test
    public void rowMenusAcceptRejectCancelAndMarkArrivalsAndNoShows() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long accept = ServerCalls.dayAt(3, 10, 0), withReason = ServerCalls.dayAt(3, 11, 0), plain = ServerCalls.dayAt(3, 12, 0), cancel = ServerCalls.dayAt(3, 13, 0);
        // Four pending bookings an hour apart, three days ahead, one per action; codes keeps them
        // in that order.
        String[] codes = {ServerCalls.bookOnline("ZA1002", accept), ServerCalls.bookOnline("ZA1002", withReason),
                ServerCalls.bookOnline("ZA1002", plain), ServerCalls.bookOnline("ZA1002", cancel)};
        // One and two minutes in the past, so the confirmed bookings made next are expected under
        // ongoing, where arrival and no-show are offered.
        long started = now() - 60, startedEarlier = now() - 120;
        String arrived = booked(RAHUL, started, HAIRCUT_RAVI), noShow = booked(RAHUL, startedEarlier, MANICURE_MEENA);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);

        PopupMenu menu = menu(row(screen, "pending", when(accept)));
        // The menu is opened once just to check its items; act opens it again to run the action.
        assertNotNull(menu.getMenu().findItem(R.id.appointment_menu_accept));
        assertNull(menu.getMenu().findItem(R.id.appointment_menu_checkout));
        act(screen, R.id.appointment_menu_accept, null, "pending", when(accept));
        assertEquals("CONFIRMED", ServerCalls.appointment(codes[0])[0]);
        // After the reload, the accepted booking has left pending while the next one is still
        // there.
        assertNull(row(screen, "pending", when(accept)));
        assertNotNull(row(screen, "pending", when(withReason)));

        // The reasons dialog does not go through act, so the reload is awaited here by hand with
        // the same adapter-identity check.
        Object before = pager(screen).getAdapter();
        Dialog reasons = reasons(screen, when(withReason), "Salon closed at that time");
        reasons.findViewById(R.id.reject_submit_btn).performClick();
        ServerCalls.idleUntil("the tabs again", () -> pager(screen).getAdapter() != before);
        // Both the status and the reject reason come from the server, at index 0 and 2 of
        // appointment().
        assertEquals(Arrays.asList("REJECTED", "Salon closed at that time"), Arrays.asList(ServerCalls.appointment(codes[1])[0], ServerCalls.appointment(codes[1])[2]));

        // While the server has no reject reasons, cancel and reject are both confirmed with a
        // plain message rather than the reasons dialog; the finally block restores the reasons
        // even if an assertion fails, so later tests still see the dialog.
        ServerCalls.rejectReasons(false);
        try {
            act(screen, R.id.appointment_menu_cancel, "Are you sure you wish to cancel this appointment?", "pending", when(cancel));
            assertEquals("CANCELLED", ServerCalls.appointment(codes[3])[0]);
            act(screen, R.id.appointment_menu_reject, "Are you sure you wish to reject this appointment?", "pending", when(plain));
            assertEquals("REJECTED", ServerCalls.appointment(codes[2])[0]);
            assertNull(row(screen, "pending", when(plain)));
        } finally {
            ServerCalls.rejectReasons(true);
        }

        // Both ongoing bookings belong to the same customer, so the row is picked by its service
        // and time as well.
        act(screen, R.id.appointment_menu_arrived, null, "ongoing", "Rahul Mehta", "Men's haircut - Ravi", when(started));
        assertEquals("ARRIVED", ServerCalls.appointment(arrived)[0]);
        // The booking stays in ongoing and now shows the Arrived label.
        assertNotNull(row(screen, "ongoing", "Rahul Mehta", "Men's haircut - Ravi", when(started), "Arrived"));
        act(screen, R.id.appointment_menu_no_show, "Are you sure you wish to mark this appointment as no-show?", "ongoing", "Rahul Mehta", "Manicure - Meena", when(startedEarlier));
        assertEquals("NO_SHOW", ServerCalls.appointment(noShow)[0]);
        // A booking marked no-show leaves the ongoing list.
        assertNull(row(screen, "ongoing", "Rahul Mehta", "Manicure - Meena", when(startedEarlier)));
    }

    @Test
    public void updateFromARowChangesStylistServicesAndDiscount() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        // Three minutes ago, so the booking is ongoing and its menu offers update.
        long start = now() - 180;
        String code = booked(NEHA, start, HAIRCUT_RAVI, MANICURE_MEENA);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        pick(menu(row(screen, "ongoing", "Neha Sharma", "Men's haircut - Ravi", when(start))), R.id.appointment_menu_update);
        // Waits until both booked services are listed before editing starts.
        ViewGroup services = services(screen, l -> l.getChildCount() == 2);

        changeStylist(service(services, "Men's haircut"), "Meena");
        // The bar after each text pins the whole value: after the change, the haircut is listed
        // under the new stylist at 450.00 instead of the 500 it was booked at.
        assertTrue(Screens.texts(service(services, "Men's haircut")).contains("Meena|"));
        assertTrue(Screens.texts(service(services, "Men's haircut")).contains("450.00|"));

        Screens.click(screen, R.id.apptointment_summary_add_service_btn);
        Intent request = Screens.nextStarted(screen);
        // The add button starts the service picker in single-selection mode.
        assertTrue(request.getBooleanExtra("SingleSelection", false));
        ServiceActivity picker = Screens.start(ServiceActivity.class, request);
        ServerCalls.idleUntil("the services", () -> Screens.texts(picker.findViewById(R.id.container)).contains("Classic facial"));
        ((ViewPager) picker.findViewById(R.id.service_viewpager)).setCurrentItem(1);
        Screens.idle();
        // The facial sits on the picker's second page, index 1; its row is found by id and text
        // and clicked to choose it.
        Screens.waitFor(picker, v -> v.getId() == R.id.rel_service_item && Screens.texts(v).contains("Classic facial")).performClick();
        // Robolectric does not route activity results by itself, so the picker's result intent is
        // handed back to the summary through receiveResult.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        services = services(screen, l -> l.getChildCount() == 3);

        View manicure = service(services, "Manicure");
        manicure.findViewById(R.id.service_item_edit).performClick();
        manicure.findViewById(R.id.edit_service_delete_icon).performClick();
        // Deleting is done from the row's editor; the wait also checks that no manicure text is
        // left.
        services = services(screen, l -> l.getChildCount() == 2 && !Screens.texts(l).contains("Manicure"));
        type(screen, R.id.edt_txt_appointment_discount_rupees, "100");
        assertEquals("1847.00", Screens.text(screen, R.id.txt_appointment_summary_payable_value));   // (450 + 1200) + 18% - 100

        // The floating button saves and returns to the listing; the server's copy is then read
        // back.
        Screens.click(screen, R.id.fab_appointments);
        Screens.shown(screen, AppointmentListingFragment.class);
        GetAppointmentsRealData saved = onServer(code);
        assertEquals(Arrays.asList("Men's haircut - Meena", "Classic facial - Meena"),
                Arrays.asList(saved.getServices().get(0).getServiceDisplayName(), saved.getServices().get(1).getServiceDisplayName()));
        // The cost stored on the server must equal the payable the summary showed before saving.
        assertEquals("1847.00", saved.getCost());
    }

    @Test
    public void checkoutFromARowWithADiscountAndNoPaycodeShowsTheTransaction() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long start = now() - 240;
        // ZA1001 is moved to four minutes ago and accepted by direct calls, so it shows as a
        // confirmed, ongoing booking without going through the screens.
        ServerCalls.call(RescheduleAppointmentCallback.class, d -> d.rescheduleAppointment(SALON, "ZA1001", start, "salons-spas"));
        ServerCalls.call(AppointmentUpdateCallback.class, d -> d.acceptAppointment(SALON, "ZA1001", "salons-spas"));
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        pick(menu(row(screen, "ongoing", "Asha Kumar", "Classic facial - Meena", when(start))), R.id.appointment_menu_checkout);
        services(screen, l -> l.getChildCount() == 1);
        // Checkout, unlike update, shows the paycode card.
        assertTrue(screen.findViewById(R.id.cv_enter_paycode).isShown());
        type(screen, R.id.edt_txt_appointment_discount_rupees, "100");
        assertEquals("1316.00", Screens.text(screen, R.id.txt_appointment_summary_payable_value));  // 1200 + 18% - 100

        Screens.click(screen, R.id.apptointment_summary_checkout_btn);
        // Checking out with an empty paycode raises two dialogs in turn: first that the field is
        // empty, then a confirmation to go on without a paycode.
        answer("Paycode field is empty");
        answer("Are you sure you want to proceed without paycode?");
        Screens.shown(screen, TransactionDetailsFragment.class);
        assertEquals("Collect from customer", Screens.text(screen, R.id.bill_value_prompt_text));
        // The transaction screen shows the amount without decimals: 1316 for the 1316.00 payable.
        assertEquals("1316", Screens.text(screen, R.id.bill_value_txt));
        assertEquals("COMPLETED", ServerCalls.appointment("ZA1001")[0]);
    }

    @Test
    public void anUntickedDiscountIsNotCharged() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long start = now() - 420;
        booked(NEHA, start, FACIAL_MEENA);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        pick(menu(row(screen, "ongoing", "Neha Sharma", "Classic facial - Meena", when(start))), R.id.appointment_menu_checkout);
        services(screen, l -> l.getChildCount() == 1);
        type(screen, R.id.edt_txt_appointment_discount_rupees, "100");
        // Clicking the checkbox after typing a discount turns the discount off, so the 100 is no
        // longer taken off.
        Screens.click(screen, R.id.cb_appointment_summary_discount);
        assertEquals("1416.00", Screens.text(screen, R.id.txt_appointment_summary_payable_value));  // 1200 + 18%

        Screens.click(screen, R.id.apptointment_summary_checkout_btn);
        Screens.shown(screen, TransactionDetailsFragment.class);
        // The amount charged is the undiscounted 1416.
        assertEquals("1416", Screens.text(screen, R.id.bill_value_txt));
    }

    @Test
    public void rescheduleFromARowSavesTheTimeTheServerValidated() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        // Five minutes ago, so the booking is ongoing and its menu offers reschedule.
        long start = now() - 300;
        String code = booked(ASHA, start, HAIRCUT_RAVI);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        reschedule(screen, "Asha Kumar", "Men's haircut - Ravi", when(start));

        long later = ServerCalls.dayAt(1, 11, 0);
        pickTime(screen, later);
        // The shown timestamp changes only after the server has validated the picked time, so the
        // test waits on that text before saving.
        ServerCalls.idleUntil("the validated time", () -> when(later).equals(Screens.text(screen, R.id.textViewAppointmentTimestamp)));
        // Toasts are cleared just before saving, so the count below covers only the save.
        ShadowToast.reset();
        Screens.click(screen, R.id.fab_appointments);
        // Saving starts AppointmentManagementActivity again.
        assertEquals(AppointmentManagementActivity.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());
        assertEquals(String.valueOf(later), ServerCalls.appointment(code)[1]);
        Thread.sleep(300);                                                // an edit sent alongside would have answered by now
        Screens.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Appointment rescheduled successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the reschedule page of the ongoing row that shows the texts, confirming the change. */
    private static void reschedule(AppointmentManagementActivity screen, String... row) throws Exception {
        pick(menu(row(screen, "ongoing", row)), R.id.appointment_menu_reschedule);
        answer("Are you sure you wish to reschedule this appointment? Please make sure that you have confirmed the change with the customer.");
        // Every caller books a single service, so the summary waits for one row.
        services(screen, l -> l.getChildCount() == 1);
    }

    private static void pickTime(AppointmentManagementActivity screen, long ts) {
        // The edit icon next to the timestamp opens the date and time pickers, which
        // Screens.pickDateTime fills with ts.
        Screens.click(screen, R.id.iconTextViewAppointmentTimestampEdit);
        Screens.pickDateTime(ts);
    }

    @Test
    public void tappingARowOpensTheConfirmationWhereItIsAcceptedOrRejected() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long first = ServerCalls.dayAt(4, 10, 0), second = ServerCalls.dayAt(4, 11, 0);
        String accepted = ServerCalls.bookOnline("ZA1002", first), rejected = ServerCalls.bookOnline("ZA1002", second);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);

        // Tapping the row's text container, not its menu, opens the confirmation page.
        row(screen, "pending", when(first)).findViewById(R.id.text_container_appoint).performClick();
        Screens.shown(screen, ConfirmBookingFragment.class);
        // The scroll view becomes visible once the booking's details have loaded.
        ServerCalls.idleUntil("the booking", () -> screen.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Neha Sharma", Screens.text(screen, R.id.name_txt));
        // Only the time is shown there, without the day.
        assertEquals(format(first, "hh:mm a"), Screens.text(screen, R.id.time_txt));
        assertTrue(Screens.texts(screen.findViewById(R.id.services_layout)).contains("Men's haircut"));
        Screens.click(screen, R.id.accept_btn);
        ServerCalls.idleUntil("the server's answer", () -> "Appointment confirmed successfully".equals(Screens.snackbar(screen)));
        // The accept button is hidden once the server has confirmed.
        assertFalse(screen.findViewById(R.id.accept_btn).isShown());
        assertEquals("CONFIRMED", ServerCalls.appointment(accepted)[0]);

        // Back returns to the listing, whose tabs are awaited again before the second row is
        // looked up.
        screen.onBackPressed();
        Screens.shown(screen, AppointmentListingFragment.class);
        ServerCalls.idleUntil("the status tabs", () -> tabs(screen) != null && tabs(screen).getTabCount() > 0);
        row(screen, "pending", when(second)).findViewById(R.id.text_container_appoint).performClick();
        Screens.shown(screen, ConfirmBookingFragment.class);
        ServerCalls.idleUntil("the booking", () -> screen.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        Screens.click(screen, R.id.reject_btn);
        ServerCalls.idleUntil("the server's answer", () -> "Appointment rejected successfully".equals(Screens.snackbar(screen)));
        assertEquals("REJECTED", ServerCalls.appointment(rejected)[0]);
    }

    // ---- the rules those jobs rest on

    @Test
    public void theEditPageRefusesBadDiscountsAndAnAppointmentWithoutServices() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long start = now() - 360;
        String code = booked(RAHUL, start, FACIAL_MEENA);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        pick(menu(row(screen, "ongoing", "Rahul Mehta", "Classic facial - Meena", when(start))), R.id.appointment_menu_update);
        ViewGroup services = services(screen, l -> l.getChildCount() == 1);

        type(screen, R.id.edt_txt_appointment_discount_rupees, "1300");                                     // above the 1200 before tax
        assertEquals(screen.getString(R.string.error_discount_exceeds_total_price), Screens.snackbar(screen));
        // Keys are typed one at a time, so the fourth key makes 1300, above the 1200 total, and is
        // refused; the field keeps 130 and the percentage follows as 130 / 1200 = 10.83.
        assertEquals("130", Screens.text(screen, R.id.edt_txt_appointment_discount_rupees));
        assertEquals("10.83", Screens.text(screen, R.id.edt_txt_appointment_discount_percentage));
        type(screen, R.id.edt_txt_appointment_discount_percentage, "101");
        assertEquals(screen.getString(R.string.error_discount_percentage_exceeds_100), Screens.snackbar(screen));
        // In the same way, "101" is refused after "10", and the rupees follow as 10 % of 1200 =
        // 120.00.
        assertEquals("10", Screens.text(screen, R.id.edt_txt_appointment_discount_percentage));
        assertEquals("120.00", Screens.text(screen, R.id.edt_txt_appointment_discount_rupees));

        View facial = service(services, "Classic facial");
        facial.findViewById(R.id.service_item_edit).performClick();
        Screens.click(screen, R.id.apptointment_summary_add_service_btn);
        // While a service row's editor is open, adding a service is refused with a snackbar and no
        // picker is started.
        assertEquals(screen.getString(R.string.appt_summary_add_service_disabled), Screens.snackbar(screen));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        facial.findViewById(R.id.edit_service_delete_icon).performClick();
        // The server refuses to delete the only service, so the row stays both on screen and on
        // the server.
        ServerCalls.idleUntil("the server's refusal", () -> "An appointment needs at least one service".equals(Screens.snackbar(screen)));
        assertEquals(1, services.getChildCount());
        assertEquals(1, onServer(code).getServices().size());
    }

    @Test
    public void rescheduleKeepsTheTimeWhenTheServerRefusesTheNewOne() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long start = now() - 420;
        String code = booked(NEHA, start, MANICURE_MEENA);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        reschedule(screen, "Neha Sharma", "Manicure - Meena", when(start));

        // Yesterday at 10:00 has passed, and tomorrow at 22:00 is after the 21:00 closing, so the
        // server refuses both.
        pickTime(screen, ServerCalls.dayAt(-1, 10, 0));
        ServerCalls.idleUntil("the server's refusal", () -> "Please choose a time that has not passed".equals(Screens.snackbar(screen)));
        pickTime(screen, ServerCalls.dayAt(1, 22, 0));
        ServerCalls.idleUntil("the server's refusal", () -> "The salon is open from 09:00 to 21:00".equals(Screens.snackbar(screen)));
        // After both refusals, the shown and stored times are still the original start.
        assertEquals(when(start), Screens.text(screen, R.id.textViewAppointmentTimestamp));
        assertEquals(String.valueOf(start), ServerCalls.appointment(code)[1]);
    }

    @Test
    public void rejectingForAnotherReasonNeedsItTyped() throws Exception {
        AppointmentsActivity dashboard = dashboard();
        long start = ServerCalls.dayAt(5, 10, 0);
        String code = ServerCalls.bookOnline("ZA1002", start);
        AppointmentManagementActivity screen = todaysAppointments(dashboard);
        // With Other chosen, submitting without a typed reason must leave the dialog open and the
        // booking pending.
        Dialog reasons = reasons(screen, when(start), "Other");
        reasons.findViewById(R.id.reject_submit_btn).performClick();
        // Real time passes and the looper is drained, so a request, had one been sent, would have
        // reached the server before the checks.
        Thread.sleep(200);
        Screens.idle();
        assertTrue(reasons.isShowing());
        assertEquals("PENDING", ServerCalls.appointment(code)[0]);
        ((EditText) reasons.findViewById(R.id.et_other_reason)).setText("The customer moved it to next month");
        // Once the other-reason field has text, submit goes through and the typed text is stored
        // as the reason.
        reasons.findViewById(R.id.reject_submit_btn).performClick();
        ServerCalls.idleUntil("the rejection", () -> "REJECTED".equals(ServerCalls.appointment(code)[0]));
        assertEquals("The customer moved it to next month", ServerCalls.appointment(code)[2]);
    }

    @Test
    public void todaysTileListsEachUpcomingAppointmentOnce() throws Exception {
        // No bookings of its own: it checks whatever upcoming appointments the server holds at
        // this point.
        RecyclerView upcoming = list(todaysAppointments(dashboard()), "upcoming");
        ServerCalls.call(AppointmentsListCallback.class, d -> d.listAppointments(SALON, 1, null, "upcoming", null, false));   // the list hears this first page too
        List<String> rows = new ArrayList<>();
        // Each position is scrolled to and its holder's texts are collected; two identical entries
        // would mean one appointment was listed twice.
        for (int i = 0; i < upcoming.getAdapter().getItemCount(); i++) {
            upcoming.scrollToPosition(i);
            Screens.idle();
            rows.add(Screens.texts(upcoming.findViewHolderForAdapterPosition(i).itemView));
        }
        // The rows are unique when the set of texts is as large as the list.
        assertEquals(new HashSet<>(rows).size(), rows.size());
    }
}
