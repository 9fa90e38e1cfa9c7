package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.AppointmentHistoryActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.fragments.HomeFragment;
import com.zenneria.ssa.ui.fragments.InviteFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentCollectPaymentFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentDetailFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentsListFragment;
import com.zenneria.ssa.ui.fragments.SearchFragment;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's appointment jobs, from the launcher against the replacement server (a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeAppointmentJobsTest {
    private static final ZoneId IST = ZoneId.of("Asia/Kolkata");
    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        Screens.idle();
        return screen.get();
    }

    /** Screens.loginToLanding, keeping the screens to close them after the test. */
    private LandingActivity login() throws Exception {
        ServerCalls.startApp();
        LoginActivity login = open(LoginActivity.class, null);
        Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
        return open(LandingActivity.class, Screens.nextStarted(login));
    }

    /** Robolectric keeps a test's activities started: closed, their screens take no events of the next test. */
    @After
    public void closeTheScreens() {
        for (ActivityController<?> screen : started) screen.pause().stop().destroy();
    }

    /** Epoch seconds of a day from today at an hour, salon time. */
    private static long at(int days, int hour) {
        return ZonedDateTime.now(IST).toLocalDate().plusDays(days).atTime(hour, 0).atZone(IST).toEpochSecond();
    }

    /** A customer's online booking (a copy of Asha's pending facial), waiting for the salon's confirmation. */
    private static String bookOnline(long start) throws IOException {
        ServerCalls.startApp();
        return ServerCalls.bookOnline("ZA1001", start);
    }

    /** The date and time the app shows for an appointment the server holds. */
    private static String when(String code) {
        ZonedDateTime t = Instant.ofEpochSecond(Long.parseLong(ServerCalls.appointment(code)[1])).atZone(IST);
        return DateTimeFormatter.ofPattern("EEE, d MMM | hh:mm a", Locale.ENGLISH).format(t);
    }

    private static String status(String code) {
        return ServerCalls.appointment(code)[0];
    }

    private static void waitFor(String what, String code, String status) throws InterruptedException {
        ServerCalls.idleUntil(what, () -> status.equals(status(code)));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Fragment shown(LandingActivity activity) {
        Screens.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView tab(LandingActivity home, String heading) {
        for (Fragment f : shown(home).getChildFragmentManager().getFragments()) {
            if (heading.equals(f.getArguments().getString(NewAppointmentsListFragment.GROUP_TYPE))) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_appointments_list);
            }
        }
        throw new AssertionError("no tab " + heading);
    }

    /** The count badge of a home tab (0 PENDING, 1 CONFIRMED), "" while hidden. */
    private static String badge(LandingActivity home, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_appointments)).getChildAt(0);
        TextView count = (TextView) tabs.getChildAt(tab).findViewById(R.id.tv_appt_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** The card showing the appointment's date and time, scrolled fully into view, or null when the list has none. */
    private static View find(RecyclerView list, String code) throws InterruptedException {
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
            Screens.idle();
        }
    }

    private static View card(RecyclerView list, String code) throws InterruptedException {
        View card = find(list, code);
        assertNotNull("a card for " + code, card);
        return card;
    }

    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        Screens.idle();
    }

    /** Opens the detail from a card's button and waits for the server's data. */
    private static View detail(LandingActivity home, String heading, String code, int button) throws InterruptedException {
        tap(card(tab(home, heading), code), button);
        View detail = shown(home).getView();
        ServerCalls.idleUntil("the detail", () -> detail.findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static void backHome(LandingActivity home) throws InterruptedException {
        ServerCalls.idleUntil("home again", () -> shown(home) instanceof HomeFragment);
    }

    /** The bill rows of a detail or payment screen. */
    private static String bill(View screen) {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ll_costs_layout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(text(rows.getChildAt(i), R.id.bill_name)).append(' ').append(text(rows.getChildAt(i), R.id.bill_value)).append("; ");
        }
        return out.toString();
    }

    @Test
    public void homeShowsTheTabsWithTheServersCountsPagesAndRefreshes() throws Exception {
        LandingActivity home = login();
        ServerCalls.idleUntil("both counts", () -> !badge(home, 0).isEmpty() && !badge(home, 1).isEmpty());
        assertEquals(String.valueOf(ServerCalls.appointments("101", "pending")), badge(home, 0));
        assertEquals(String.valueOf(ServerCalls.appointments("101", "upcoming")), badge(home, 1));

        for (int i = 0; i < 10; i++) bookOnline(at(40 + i, 11));
        int pending = ServerCalls.appointments("101", "pending");
        NewAppointmentsListFragment tab = (NewAppointmentsListFragment) shown(home).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = tab(home, "PENDING");
        ((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeContainer)).setRefreshing(true);
        tab.onRefresh();
        ServerCalls.idleUntil("the new count", () -> badge(home, 0).equals(String.valueOf(pending)));
        assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeContainer)).isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());

        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < pending; i++) {
            list.scrollBy(0, 40);
            Thread.sleep(5);
            Screens.idle();
        }
        assertEquals(pending, list.getAdapter().getItemCount());
    }

    @Test
    public void acceptingFromThePendingCardMovesItToConfirmed() throws Exception {
        String code = bookOnline(at(3, 12));
        LandingActivity home = login();
        RecyclerView pending = tab(home, "PENDING");
        tap(card(pending, code), R.id.tv_confirm);
        waitFor("the confirmation", code, "CONFIRMED");
        // The card says so for 1.5 s, then leaves (at once when the list reloads meanwhile).
        for (int i = 0; i < 40 && find(pending, code) != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(find(pending, code));
        assertNotNull(card(tab(home, "CONFIRMED"), code));
    }

    @Test
    public void aCardsDetailShowsTheServersAppointment() throws Exception {
        LandingActivity home = login();
        View detail = detail(home, "CONFIRMED", "ZA1003", R.id.tv_see_detail_text);
        assertEquals("Rahul Mehta", text(detail, R.id.tv_customer_name));
        assertEquals(when("ZA1003") + " | ZA1003", text(detail, R.id.tv_date_time));
        RecyclerView services = (RecyclerView) detail.findViewById(R.id.rv_services_list);
        assertEquals(2, services.getChildCount());
        assertEquals("Men's haircut - Ravi", text(services.getChildAt(0), R.id.tv_service_text));
        assertEquals("Global hair colour - Ravi", text(services.getChildAt(1), R.id.tv_service_text));
        assertEquals("Sub Total ₹2700.00; Discount ₹100.00; Tax (18%) ₹486.00; Total Payable ₹3086.00; ", bill(detail));
    }

    /** Opens the reject reasons from the detail; the dialog's rows are the server's reasons. */
    private static Dialog reasons(LandingActivity home, View detail) {
        tap(detail, R.id.tv_reject);
        Dialog dialog = ((DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("rejectReasonDialog")).getDialog();
        RecyclerView rows = (RecyclerView) dialog.findViewById(R.id.rv_reject_reasons_scroll);
        assertEquals(3, rows.getChildCount());
        assertEquals("Stylist not available", text(rows.getChildAt(0), R.id.no_show_dialog_item_text));
        assertEquals("Other", text(rows.getChildAt(2), R.id.no_show_dialog_item_text));
        return dialog;
    }

    private static void choose(Dialog dialog, int reason) {
        ((RecyclerView) dialog.findViewById(R.id.rv_reject_reasons_scroll)).getChildAt(reason).performClick();
        Screens.idle();
    }

    /** Submits, and when nothing is sent lets a request have time to reach the server. */
    private static void submit(Dialog dialog) throws InterruptedException {
        dialog.findViewById(R.id.reject_submit_btn).performClick();
        Thread.sleep(300);
        Screens.idle();
    }

    @Test
    public void rejectingFromTheDetailSendsTheChosenOrTypedReason() throws Exception {
        String code = bookOnline(at(4, 12));
        LandingActivity home = login();
        Dialog dialog = reasons(home, detail(home, "PENDING", "ZA1002", R.id.rl_view_more_pending));
        choose(dialog, 1);
        submit(dialog);
        waitFor("the rejection", "ZA1002", "REJECTED");
        assertEquals("Salon closed at that time", ServerCalls.appointment("ZA1002")[2]);
        backHome(home);

        dialog = reasons(home, detail(home, "PENDING", code, R.id.rl_view_more_pending));
        choose(dialog, 2);
        submit(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("PENDING", status(code));
        ((TextView) dialog.findViewById(R.id.et_other_reason)).setText("Customer moved to another city");
        submit(dialog);
        waitFor("the rejection", code, "REJECTED");
        assertEquals("Customer moved to another city", ServerCalls.appointment(code)[2]);
    }

    @Test
    public void markingNoShowFromTheDetail() throws Exception {
        LandingActivity home = login();
        View detail = detail(home, "CONFIRMED", "ZA1004", R.id.tv_see_detail_text);
        tap(detail, R.id.tv_more_option);
        tap(detail, R.id.tv_no_show);
        waitFor("the no-show", "ZA1004", "NO_SHOW");
        backHome(home);
    }

    /** Picks a date (days from today) and an hour in the reschedule dialogs. */
    private static void pick(View detail, int days, int hour) {
        tap(detail, R.id.tv_reschedule);
        ZonedDateTime day = ZonedDateTime.now(IST).plusDays(days);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void reschedulingFromTheDetailMovesTheAppointment() throws Exception {
        String code = bookOnline(at(5, 12));
        LandingActivity home = login();
        View detail = detail(home, "PENDING", code, R.id.rl_view_more_pending);
        tap(detail, R.id.tv_more_option);
        pick(detail, 6, 15);
        ServerCalls.idleUntil("the new time", () -> String.valueOf(at(6, 15)).equals(ServerCalls.appointment(code)[1]));
        backHome(home);
        assertNotNull(card(tab(home, "PENDING"), code));
    }

    @Test
    public void aPendingDetailOffersItsActionsAndKeepsTheAppointmentOnAClosedHourOrNoReason() throws Exception {
        String code = bookOnline(at(7, 12));
        LandingActivity home = login();
        View detail = detail(home, "PENDING", code, R.id.rl_view_more_pending);
        tap(detail, R.id.tv_more_option);
        // The server lets a pending appointment be confirmed, rejected or moved, not checked out or marked no-show.
        for (int id : new int[]{R.id.tv_confirm, R.id.tv_reject, R.id.tv_reschedule}) assertTrue(detail.findViewById(id).isShown());
        for (int id : new int[]{R.id.tv_collect_payment, R.id.tv_no_show}) assertFalse(detail.findViewById(id).isShown());
        pick(detail, 8, 22);
        ServerCalls.idleUntil("the server's message", () -> "The salon is open from 09:00 to 21:00".equals(Screens.snackbar(home)));
        assertEquals(String.valueOf(at(7, 12)), ServerCalls.appointment(code)[1]);

        Dialog dialog = reasons(home, detail);
        submit(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.reject_cancel_btn).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals("PENDING", status(code));
        assertTrue(shown(home) instanceof NewAppointmentDetailFragment);
    }

    @Test
    public void collectingPaymentShowsTheBillAndOffersTheInvite() throws Exception {
        LandingActivity home = login();
        View detail = detail(home, "CONFIRMED", "ZA1005", R.id.tv_checkout);
        tap(detail, R.id.tv_collect_payment);
        ServerCalls.idleUntil("the payment screen", () -> shown(home) instanceof NewAppointmentCollectPaymentFragment
                && shown(home).getView().findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        View payment = shown(home).getView();
        assertEquals("COMPLETED", status("ZA1005"));
        assertEquals("Collect from customer", text(payment, R.id.tv_pay_at_salon));
        assertEquals("₹590", text(payment, R.id.tv_pay_amt));
        assertEquals("Sub Total ₹500.00; Tax (18%) ₹90.00; Total Payable ₹590.00; Collect from customer ₹590.00; ", bill(payment));

        tap(payment, R.id.tv_finish);
        Fragment invite = shown(home);
        assertTrue(invite instanceof InviteFragment);
        assertEquals("9845000003", text(invite.getView(), R.id.et_phone));
        assertFalse(invite.getView().findViewById(R.id.et_phone).isEnabled());
        tap(invite.getView(), R.id.btn_invite);
        ServerCalls.idleUntil("the server's answer", () -> "Invitation sent to 9845000003".equals(ShadowToast.getTextOfLatestToast()));
        backHome(home);

        // The invite screen without a phone (the server's invite data may lack one) checks it before sending.
        Bundle args = new Bundle();
        args.putString(InviteFragment.CUSTOMER_FIRST_NAME, "Neha");
        args.putString(InviteFragment.SALON_ID, "101");
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, InviteFragment.newInstance(args)).addToBackStack(null).commit();
        tap(shown(home).getView(), R.id.btn_invite);
        assertEquals("Request Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyFromTheDrawerListsDoneAppointmentsAndOpensOneReadOnly() throws Exception {
        LandingActivity home = login();
        Screens.click(home, R.id.tv_provider_history);
        AppointmentHistoryActivity history = open(AppointmentHistoryActivity.class, Screens.nextStarted(home));
        Fragment list = history.getSupportFragmentManager().findFragmentById(R.id.container);
        ServerCalls.idleUntil("the done appointments", () -> ((RecyclerView) list.getView().findViewById(R.id.rv_appointments_list)).getChildCount() > 0);
        assertEquals("History (" + ServerCalls.appointments("101", "done") + ")", history.getSupportActionBar().getTitle().toString());
        tap(card((RecyclerView) list.getView().findViewById(R.id.rv_appointments_list), "ZA1006"), R.id.tv_see_detail_text);
        View detail = history.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ServerCalls.idleUntil("the detail", () -> detail.findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        assertEquals(when("ZA1006") + " | ZA1006", text(detail, R.id.tv_date_time));
        for (int id : new int[]{R.id.ll_reject_confirm, R.id.ll_moreoption_collectpayment, R.id.ll_noshow_reschedule_addservice}) {
            assertFalse(detail.findViewById(id).isShown());
        }
    }

    /** Types into the search field, which has the focus (Robolectric's activity tracks it apart), and lets its 400 ms pause pass. */
    private static void type(LandingActivity home, SearchView view, String text) {
        View field = view.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        field.requestFocus();
        shadowOf(home).setCurrentFocus(field);
        view.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void searchFromTheHomeToolbarFindsACustomersAppointments() throws Exception {
        LandingActivity home = login();
        shadowOf(home).clickMenuItem(R.id.action_search);
        Fragment search = shown(home);
        assertTrue(search instanceof SearchFragment);
        SearchView query = (SearchView) home.getActionBarToolBar().getMenu().findItem(R.id.menu_item_search).getActionView();
        RecyclerView results = (RecyclerView) search.getView().findViewById(R.id.rcylr_container);
        type(home, query, "M");
        Thread.sleep(500);
        Screens.idle();
        assertEquals(0, results.getAdapter().getItemCount());
        type(home, query, "meht");
        ServerCalls.idleUntil("the results", () -> results.getAdapter().getItemCount() > 0);
        assertEquals(2, results.getAdapter().getItemCount());
        View hit = null;
        for (int i = 0; i < results.getChildCount(); i++) {
            assertEquals("Rahul Mehta", text(results.getChildAt(i), R.id.txt_primary_data));
            if (when("ZA1003").equals(text(results.getChildAt(i), R.id.txt_secondary_data))) hit = results.getChildAt(i);
        }
        hit.performClick();
        Fragment detail = shown(home);
        assertTrue(detail instanceof NewAppointmentDetailFragment);
        ServerCalls.idleUntil("the detail", () -> detail.getView().findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        assertEquals(when("ZA1003") + " | ZA1003", text(detail.getView(), R.id.tv_date_time));
    }
}
