/*
 * Drives the salon app's home screen end to end under Robolectric at a phone-sized configuration.
 * Each test logs in to the landing activity, acts through appointment cards, the detail screen and
 * its dialogs, then polls the server through ServerCalls until the stored status, time or reason
 * matches. Helpers join the two sides: bookOnline seeds a pending appointment and returns its
 * code, status and waitFor read it back, badge reads the tab counts, and backHome waits for the
 * home fragment. Tests share server data for salon "101" and the appointment codes ZA1001 to
 * ZA1006.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.zenneria.ssa.ui.fragments.HomeFragment;
import com.zenneria.ssa.ui.fragments.InviteFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentCollectPaymentFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentDetailFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentsListFragment;
import com.zenneria.ssa.ui.fragments.SearchFragment;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home screen's appointment jobs, from the launcher against the replacement server (a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeAppointmentJobsTest {

    /**
     * Runs after every test, whether it passed or failed, so the screens one test opened are
     * handed to Screens.closeAll before the next test starts.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    /** A customer's online booking (a copy of Asha's pending facial), waiting for the salon's confirmation. */
    private static String bookOnline(int days, int hour) throws IOException {
        // Called on every booking because some tests book before loginToLanding and so before the
        // app has otherwise been started.
        ServerCalls.startApp();
        // The time is built from days ahead, an hour and minute 0; for example, bookOnline(3, 12)
        // asks for 12:00 three days on. The returned code is what later lookups of the card and
        // the server record use.
        return ServerCalls.bookOnline("ZA1001", ServerCalls.dayAt(days, hour, 0));
    }

    private static String status(String code) {
        // Element 0 of the server's appointment record is its status; other tests read element 1
        // as the scheduled time and element 2 as the reject reason.
        return ServerCalls.appointment(code)[0];
    }

    private static void waitFor(String what, String code, String status) throws InterruptedException {
        // The expected string is the receiver of equals, so a null status read from the server
        // gives false and the poll continues instead of throwing.
        ServerCalls.idleUntil(what, () -> status.equals(status(code)));
    }

    /** The count badge of a home tab (0 PENDING, 1 CONFIRMED), "" while hidden. */
    private static String badge(LandingActivity home, int tab) {
        // The tab layout's first child holds one view per tab in order, so tab 0 and tab 1 index
        // that container directly.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_appointments)).getChildAt(0);
        TextView count = (TextView) tabs.getChildAt(tab).findViewById(R.id.tv_appt_count);
        // A hidden badge reads as "", so callers can wait on isEmpty instead of comparing against
        // a count that is not yet shown.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static void backHome(LandingActivity home) throws InterruptedException {
        // Used after an action that should close the detail screen; it polls until the shown
        // fragment is a HomeFragment again.
        ServerCalls.idleUntil("home again", () -> Screens.shown(home) instanceof HomeFragment);
    }

    @Test
    public void homeShowsTheTabsWithTheServersCountsPagesAndRefreshes() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // Both badges fill asynchronously, so the test waits until neither is "" before comparing
        // them with the server's pending and upcoming counts.
        ServerCalls.idleUntil("both counts", () -> !badge(home, 0).isEmpty() && !badge(home, 1).isEmpty());
        assertEquals(String.valueOf(ServerCalls.appointments("101", "pending")), badge(home, 0));
        assertEquals(String.valueOf(ServerCalls.appointments("101", "upcoming")), badge(home, 1));

        // Ten bookings, 40 to 49 days ahead at 11:00, make the pending list longer than the single
        // page checked below.
        for (int i = 0; i < 10; i++) bookOnline(40 + i, 11);
        // Read after booking, so the count includes the ten new appointments.
        int pending = ServerCalls.appointments("101", "pending");
        // The home fragment's first child fragment is cast to the pending list; the cast fails if
        // another fragment comes first.
        NewAppointmentsListFragment tab = (NewAppointmentsListFragment) Screens.shown(home).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = Screens.tab(home, "PENDING");
        ((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeContainer)).setRefreshing(true);
        // Turning the spinner on and then calling onRefresh acts like a pull-to-refresh gesture;
        // the next check confirms the reload turned the spinner off.
        tab.onRefresh();
        ServerCalls.idleUntil("the new count", () -> badge(home, 0).equals(String.valueOf(pending)));
        assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeContainer)).isRefreshing());
        // Only the first page of 10 is loaded after a refresh, even when pending is larger.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolls 40 px per step, for at most 100 steps (4000 px), and stops as soon as the
        // adapter holds every pending appointment, which lets further pages load as the end is
        // reached.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < pending; i++) {
            list.scrollBy(0, 40);
            // Real time passes as well as looper time, so the page loads have a chance to complete
            // between scroll steps.
            Thread.sleep(5);
            Screens.idle();
        }
        assertEquals(pending, list.getAdapter().getItemCount());
    }

    @Test
    public void acceptingFromThePendingCardMovesItToConfirmed() throws Exception {
        // Books an appointment of its own, three days ahead at noon, so confirming it leaves the
        // shared data alone.
        String code = bookOnline(3, 12);
        LandingActivity home = Screens.loginToLanding();
        RecyclerView pending = Screens.tab(home, "PENDING");
        Screens.click(Screens.card(pending, code), R.id.tv_confirm);
        waitFor("the confirmation", code, "CONFIRMED");
        // The card says so for 1.5 s, then leaves (at once when the list reloads meanwhile).
        for (int i = 0; i < 40 && Screens.card(pending, code) != null; i++) {
            // Each round advances the main looper clock by 100 ms; 40 rounds cover 4 s, well past
            // the 1.5 s the card stays in the list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(Screens.card(pending, code));
        // After confirmation, the same code must be found in the CONFIRMED tab.
        assertNotNull(Screens.card(Screens.tab(home, "CONFIRMED"), code));
    }

    @Test
    public void aCardsDetailShowsTheServersAppointment() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // Opens the confirmed appointment ZA1003 through its card's see-detail link.
        View detail = Screens.detail(home, "CONFIRMED", "ZA1003", R.id.tv_see_detail_text);
        assertEquals("Rahul Mehta", Screens.text(detail, R.id.tv_customer_name));
        // The header joins the formatted time and the code with " | ".
        assertEquals(Screens.when("ZA1003") + " | ZA1003", Screens.text(detail, R.id.tv_date_time));
        RecyclerView services = (RecyclerView) detail.findViewById(R.id.rv_services_list);
        // getChildCount counts the rows laid out, and both service rows fit on this screen size.
        assertEquals(2, services.getChildCount());
        assertEquals("Men's haircut - Ravi", Screens.text(services.getChildAt(0), R.id.tv_service_text));
        assertEquals("Global hair colour - Ravi", Screens.text(services.getChildAt(1), R.id.tv_service_text));
        // The tax is 18% of the sub total before the discount (2700 × 0.18 = 486), and the total
        // is 2700 − 100 + 486 = 3086.
        assertEquals("Sub Total ₹2700.00; Discount ₹100.00; Tax (18%) ₹486.00; Total Payable ₹3086.00; ", Screens.bill(detail));
    }

    /** Opens the reject reasons from the detail; the dialog's rows are the server's reasons. */
    private static Dialog reasons(LandingActivity home, View detail) {
        Screens.click(detail, R.id.tv_reject);
        // The reject dialog is a DialogFragment found by the tag "rejectReasonDialog" in the shown
        // fragment's child manager.
        Dialog dialog = ((DialogFragment) Screens.shown(home).getChildFragmentManager().findFragmentByTag("rejectReasonDialog")).getDialog();
        RecyclerView rows = (RecyclerView) dialog.findViewById(R.id.rv_reject_reasons_scroll);
        // Three reasons, with "Other" last; the rejection test picks row 1.
        assertEquals(3, rows.getChildCount());
        assertEquals("Stylist not available", Screens.text(rows.getChildAt(0), R.id.no_show_dialog_item_text));
        assertEquals("Other", Screens.text(rows.getChildAt(2), R.id.no_show_dialog_item_text));
        return dialog;
    }

    /** Submits, and when nothing is sent lets a request have time to reach the server. */
    private static void submit(Dialog dialog) throws InterruptedException {
        dialog.findViewById(R.id.reject_submit_btn).performClick();
        // Waits 300 ms of real time before idling, so that a request started by the click has time
        // to reach the server.
        Thread.sleep(300);
        Screens.idle();
    }

    @Test
    public void rejectingFromTheDetailSendsTheChosenReason() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        Dialog dialog = reasons(home, Screens.detail(home, "PENDING", "ZA1002", R.id.rl_view_more_pending));
        ((RecyclerView) dialog.findViewById(R.id.rv_reject_reasons_scroll)).getChildAt(1).performClick();
        // Idles after choosing the row so the selection is registered before submitting.
        Screens.idle();
        submit(dialog);
        waitFor("the rejection", "ZA1002", "REJECTED");
        // Row 1 is "Salon closed at that time", and element 2 of the record must now hold that
        // reason.
        assertEquals("Salon closed at that time", ServerCalls.appointment("ZA1002")[2]);
        backHome(home);
    }

    @Test
    public void markingNoShowFromTheDetail() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        View detail = Screens.detail(home, "CONFIRMED", "ZA1004", R.id.tv_see_detail_text);
        // The more-options menu has to be opened before the no-show action can be clicked.
        Screens.click(detail, R.id.tv_more_option);
        Screens.click(detail, R.id.tv_no_show);
        waitFor("the no-show", "ZA1004", "NO_SHOW");
        backHome(home);
    }

    /** Picks a date (days from today) and an hour in the reschedule dialogs. */
    private static void pick(View detail, int days, int hour) {
        Screens.click(detail, R.id.tv_reschedule);
        // The date and hour are passed as the same value dayAt returns, which the tests later
        // compare with the server's element 1.
        Screens.pickDateTime(ServerCalls.dayAt(days, hour, 0));
    }

    @Test
    public void reschedulingFromTheDetailMovesTheAppointment() throws Exception {
        // Books its own pending appointment five days ahead at noon, so moving it leaves the
        // shared data unchanged.
        String code = bookOnline(5, 12);
        LandingActivity home = Screens.loginToLanding();
        View detail = Screens.detail(home, "PENDING", code, R.id.rl_view_more_pending);
        Screens.click(detail, R.id.tv_more_option);
        pick(detail, 6, 15);
        // The record's time element is compared as the string form of dayAt(6, 15, 0), the 15:00
        // slot six days ahead.
        ServerCalls.idleUntil("the new time", () -> String.valueOf(ServerCalls.dayAt(6, 15, 0)).equals(ServerCalls.appointment(code)[1]));
        backHome(home);
        // A rescheduled appointment keeps its pending state, so its card is still in the PENDING
        // tab.
        assertNotNull(Screens.card(Screens.tab(home, "PENDING"), code));
    }

    @Test
    public void aPendingDetailOffersItsActionsAndKeepsTheAppointmentOnAClosedHourOrNoReason() throws Exception {
        String code = bookOnline(7, 12);
        LandingActivity home = Screens.loginToLanding();
        View detail = Screens.detail(home, "PENDING", code, R.id.rl_view_more_pending);
        Screens.click(detail, R.id.tv_more_option);
        // The server lets a pending appointment be confirmed, rejected or moved, not checked out or marked no-show.
        for (int id : new int[]{R.id.tv_confirm, R.id.tv_reject, R.id.tv_reschedule}) assertTrue(detail.findViewById(id).isShown());
        for (int id : new int[]{R.id.tv_collect_payment, R.id.tv_no_show}) assertFalse(detail.findViewById(id).isShown());
        // 22:00 is after the 21:00 closing time named in the message, so the server refuses the
        // move.
        pick(detail, 8, 22);
        ServerCalls.idleUntil("the server's message", () -> "The salon is open from 09:00 to 21:00".equals(Screens.snackbar(home)));
        // The time stays at the original 12:00 seven days ahead.
        assertEquals(String.valueOf(ServerCalls.dayAt(7, 12, 0)), ServerCalls.appointment(code)[1]);

        Dialog dialog = reasons(home, detail);
        // Submitting with no reason chosen sends nothing, so the dialog stays open.
        submit(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.reject_cancel_btn).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        // Cancelling leaves the appointment PENDING and the detail screen in place.
        assertEquals("PENDING", status(code));
        assertTrue(Screens.shown(home) instanceof NewAppointmentDetailFragment);
    }

    @Test
    public void collectingPaymentShowsTheBillAndOffersTheInvite() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // Opens confirmed appointment ZA1005 through its checkout link.
        View detail = Screens.detail(home, "CONFIRMED", "ZA1005", R.id.tv_checkout);
        Screens.click(detail, R.id.tv_collect_payment);
        // Waits for both the payment fragment and its loaded detail container, because the
        // fragment appears before its data.
        ServerCalls.idleUntil("the payment screen", () -> Screens.shown(home) instanceof NewAppointmentCollectPaymentFragment
                && Screens.shown(home).getView().findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        View payment = Screens.shown(home).getView();
        // The appointment is already COMPLETED once the payment screen loads.
        assertEquals("COMPLETED", status("ZA1005"));
        assertEquals("Collect from customer", Screens.text(payment, R.id.tv_pay_at_salon));
        assertEquals("₹590", Screens.text(payment, R.id.tv_pay_amt));
        // 18% of 500 is 90, giving 590; no discount line appears when there is no discount.
        assertEquals("Sub Total ₹500.00; Tax (18%) ₹90.00; Total Payable ₹590.00; Collect from customer ₹590.00; ", Screens.bill(payment));

        Screens.click(payment, R.id.tv_finish);
        Fragment invite = Screens.shown(home);
        assertTrue(invite instanceof InviteFragment);
        // The invite form is filled with the customer's phone and the field is locked.
        assertEquals("9845000003", Screens.text(invite.getView(), R.id.et_phone));
        assertFalse(invite.getView().findViewById(R.id.et_phone).isEnabled());
        Screens.click(invite.getView(), R.id.btn_invite);
        ServerCalls.idleUntil("the server's answer", () -> "Invitation sent to 9845000003".equals(ShadowToast.getTextOfLatestToast()));
        backHome(home);
    }

    /** The invite screen without a phone (the server's invite data may lack one) checks it before sending. */
    @Test
    public void anInviteWithoutAPhoneIsNotSent() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // The arguments carry a first name and the salon but no phone number.
        Bundle args = new Bundle();
        args.putString(InviteFragment.CUSTOMER_FIRST_NAME, "Neha");
        args.putString(InviteFragment.SALON_ID, "101");
        // Added to the back stack so it replaces the home fragment in the container like a normal
        // navigation.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, InviteFragment.newInstance(args)).addToBackStack(null).commit();
        Screens.click(Screens.shown(home).getView(), R.id.btn_invite);
        // Checked without idling or polling, because the missing phone is caught before any
        // request is made.
        assertEquals("Request Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyFromTheDrawerListsDoneAppointmentsAndOpensOneReadOnly() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        Screens.click(home, R.id.tv_provider_history);
        // The drawer entry starts AppointmentHistoryActivity, which Screens.start launches from
        // the intent recorded on home.
        AppointmentHistoryActivity history = Screens.start(AppointmentHistoryActivity.class, Screens.nextStarted(home));
        Fragment list = history.getSupportFragmentManager().findFragmentById(R.id.container);
        ServerCalls.idleUntil("the done appointments", () -> ((RecyclerView) list.getView().findViewById(R.id.rv_appointments_list)).getChildCount() > 0);
        // The action bar title carries the server's count of done appointments for salon 101.
        assertEquals("History (" + ServerCalls.appointments("101", "done") + ")", history.getSupportActionBar().getTitle().toString());
        Screens.click(Screens.card((RecyclerView) list.getView().findViewById(R.id.rv_appointments_list), "ZA1006"), R.id.tv_see_detail_text);
        View detail = history.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ServerCalls.idleUntil("the detail", () -> detail.findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        assertEquals(Screens.when("ZA1006") + " | ZA1006", Screens.text(detail, R.id.tv_date_time));
        // All three action rows are hidden, which makes the history detail read-only.
        for (int id : new int[]{R.id.ll_reject_confirm, R.id.ll_moreoption_collectpayment, R.id.ll_noshow_reschedule_addservice}) {
            assertFalse(detail.findViewById(id).isShown());
        }
    }

    @Test
    public void searchFromTheHomeToolbarFindsACustomersAppointments() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // The toolbar's search item replaces the shown fragment with a SearchFragment.
        shadowOf(home).clickMenuItem(R.id.action_search);
        Fragment search = Screens.shown(home);
        assertTrue(search instanceof SearchFragment);
        SearchView query = (SearchView) home.getActionBarToolBar().getMenu().findItem(R.id.menu_item_search).getActionView();
        RecyclerView results = (RecyclerView) search.getView().findViewById(R.id.rcylr_container);
        // The partial query "meht" is enough to match the customer's surname.
        Screens.search(home, query, "meht");
        ServerCalls.idleUntil("the results", () -> results.getAdapter().getItemCount() > 0);
        // Two appointments match, both for the same customer; only the one whose secondary text is
        // ZA1003's time is kept as hit.
        assertEquals(2, results.getAdapter().getItemCount());
        View hit = null;
        for (int i = 0; i < results.getChildCount(); i++) {
            assertEquals("Rahul Mehta", Screens.text(results.getChildAt(i), R.id.txt_primary_data));
            if (Screens.when("ZA1003").equals(Screens.text(results.getChildAt(i), R.id.txt_secondary_data))) hit = results.getChildAt(i);
        }
        // If neither row matched, hit is still null and the test fails here.
        hit.performClick();
        Fragment detail = Screens.shown(home);
        assertTrue(detail instanceof NewAppointmentDetailFragment);
        ServerCalls.idleUntil("the detail", () -> detail.getView().findViewById(R.id.rl_detail_container).getVisibility() == View.VISIBLE);
        // The search opens the same detail screen as the home cards, which shows ZA1003's time and
        // code.
        assertEquals(Screens.when("ZA1003") + " | ZA1003", Screens.text(detail.getView(), R.id.tv_date_time));
    }
}
