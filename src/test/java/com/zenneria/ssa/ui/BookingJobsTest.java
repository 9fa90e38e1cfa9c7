/*
 * Drives the salon app's booking flows end to end under Robolectric, opening screens through deep
 * links after a login and checking them against data fetched straight from the server with
 * ServerCalls. The tests cover the dashboard's slots, count and tiles, booking from a stylist's
 * planner or from a service list, the planner's cell dialogs, and the rules that stop a booking.
 * Shared helpers move through the flow in a fixed order: open or tile gives a screen,
 * clickStylistHeader and cell pick a planner slot, pickCustomer fills the customer, summaryTotal
 * waits for the pre-book summary, and bookedAt reads the saved appointment back. Every helper
 * waits with ServerCalls.idleUntil or Screens.waitFor instead of a fixed pause, because server
 * replies arrive asynchronously.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.appointments.AppointmentCountWrapper;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.Schedule;
import com.zenneria.ssa.models.appointments.Stylist;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.landing_page_stylist.StylistNextAvailableSlotWrapper;
import com.zenneria.ssa.models.landing_page_stylist.StylistResult;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.AppointmentManagementActivity;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.fragments.AppointmentSummaryFragment;
import com.zenneria.ssa.ui.fragments.PlannerFragment;
import com.zenneria.ssa.ui.fragments.ServiceCardFragment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Dashboard, booking via a stylist or a service, and the planner, from the start against the replacement server.
 * A booking takes a fixed hour of a coming day (the planner shows a week from today), whatever the hour now.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * Runs after each test so that activities started by one test cannot feed their intents or
     * dialogs into the next.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    /**
     * Checks the dashboard against the server's own answers for salon 101, then each tile's
     * hand-off intent.
     */
    @Test
    public void dashboardShowsNextSlotsAndTodaysCountAndItsTilesOpenTheirScreens() throws Exception {
        AppointmentsActivity dashboard = open("dashboard");
        StylistNextAvailableSlotWrapper slots = ServerCalls.call(StylistNextAvailableSlotWrapper.class,
                d -> d.getStylistNextAvailableSlots("101"));
        // Seconds rather than milliseconds, passed as both range ends, so the count asked for is
        // the one for the current moment.
        long now = System.currentTimeMillis() / 1000;
        AppointmentCountWrapper count = ServerCalls.call(AppointmentCountWrapper.class,
                d -> d.getAppointmentsCount("101", now, now, new String[]{"upcoming"}));
        // Each stylist row the server returns must appear, matched by name, and carry that
        // stylist's slot time and date.
        for (StylistResult row : slots.getData().getResults()) {
            View item = Screens.waitFor(dashboard, v -> v.getId() == R.id.stylist_list_item_layout
                    && Screens.texts(v).contains(row.getStylist().getName()));
            assertTrue(Screens.texts(item).contains(row.getAvailableSlotTime()));
            assertTrue(Screens.texts(item).contains(row.getAvailableSlotDate()));
        }
        // Only the first result's count is compared, as the text the dashboard shows.
        assertEquals(String.valueOf(count.getData().getResults().get(0).getCount()), Screens.text(dashboard, R.id.txt_appt_count));

        Screens.click(dashboard, R.id.lnr_db_service);
        // getIntExtra defaults to 0, so a tile that sends no bookingIntent fails here; the service
        // tile must send 1 and the stylist tile 2.
        assertEquals(1, Screens.nextStarted(dashboard).getIntExtra("bookingIntent", 0));
        Screens.click(dashboard, R.id.lnr_db_stylist);
        assertEquals(2, Screens.nextStarted(dashboard).getIntExtra("bookingIntent", 0));
        Screens.click(dashboard, R.id.lnr_db_customer);
        assertEquals(CustomerManagementActivity.class.getName(), Screens.nextStarted(dashboard).getComponent().getClassName());
        Screens.click(dashboard, R.id.lnr_todays_appts);
        Intent today = Screens.nextStarted(dashboard);
        assertEquals(AppointmentManagementActivity.class.getName(), today.getComponent().getClassName());
        // The today's-appointments tile must identify itself with CALLER 2.
        assertEquals(2, today.getIntExtra("CALLER", 0));
    }

    /**
     * Books the 14:00 slot through a stylist's planner and checks that the server stores the
     * payable amount.
     */
    @Test
    public void bookViaAStylist() throws Exception {
        AppointmentsActivity booking = tile(R.id.lnr_db_stylist);
        clickStylistHeader(booking, "Ravi");
        // The day offset handed to dayAt is 2 when tomorrow falls on a Sunday and 1 otherwise, so
        // from a Saturday the booking lands on Monday at 14:00.
        long at = ServerCalls.dayAt(LocalDate.now(ServerCalls.IST).plusDays(1).getDayOfWeek() == DayOfWeek.SUNDAY ? 2 : 1, 14, 0);
        cell(booking, s -> s.getTimestamp() == at && s.isAvailable()).performClick();      // Ravi works Monday to Saturday
        Screens.idle();

        Screens.shown(booking, ServiceCardFragment.class);
        Screens.waitFor(booking, v -> v.getId() == R.id.rel_service_item && Screens.texts(v).contains("Men's haircut")).performClick();
        Screens.idle();
        // Both views are read from the activity because the proceed button and the service bar sit
        // in the same screen.
        View proceed = booking.findViewById(R.id.fab_proceed), bar = booking.findViewById(R.id.service_select_view);
        int[] proceedAt = new int[2], barAt = new int[2];
        proceed.getLocationOnScreen(proceedAt);
        bar.getLocationOnScreen(barAt);
        // Compares screen positions: the button's bottom edge (top plus height) must not pass the
        // bar's top, and a height of 0 would mean it was never laid out.
        assertTrue("the proceed button sits above the bar, clear of its total",
                bar.isShown() && proceed.getHeight() > 0 && proceedAt[1] + proceed.getHeight() <= barAt[1]);
        pickCustomer(booking, "Asha");
        Screens.click(booking, R.id.fab_proceed);
        summaryTotal(booking, "500.00");
        // The payable value is read before the final click, because that click opens another
        // screen.
        String payable = Screens.text(booking, R.id.txt_appointment_summary_payable_value);
        Screens.click(booking, R.id.fab_appointments);

        assertEquals(LandingActivity.class.getName(), Screens.nextStarted(booking).getComponent().getClassName());
        // Payable (590.00) differs from the summary total (500.00), and the server's stored cost
        // must match the payable figure within 0.01.
        assertEquals("590.00", payable);
        assertEquals(590, Double.parseDouble(bookedAt(at, "201", "Asha").getCost()), 0.01);
    }

    /**
     * Books a slot from the service tile, going through ServiceActivity for two services.
     */
    @Test
    public void bookViaAService() throws Exception {
        AppointmentsActivity booking = tile(R.id.lnr_db_service);
        long at = ServerCalls.dayAt(2, 15, 0);
        View free = cell(booking, s -> s.getTimestamp() == at && s.isAvailable());
        free.performClick();
        // The first tap opens the service picker; cancelling it must leave the planner showing, so
        // a second tap on the same cell can start a new request.
        shadowOf(booking).receiveResult(Screens.nextStarted(booking), Activity.RESULT_CANCELED, null);
        Screens.idle();
        Screens.shown(booking, PlannerFragment.class);
        free.performClick();
        Intent request = Screens.nextStarted(booking);
        assertTrue(request.getBooleanExtra("CallFromAppointmnet", false));

        // The picker is started from the exact request intent, so its extras are the ones the
        // planner sent.
        ServiceActivity services = Screens.start(ServiceActivity.class, request);
        Screens.waitFor(services, v -> v.getId() == R.id.rel_service_item && Screens.texts(v).contains("Men's haircut")).performClick();
        ((ViewPager) services.findViewById(R.id.service_viewpager)).setCurrentItem(1);
        Screens.idle();
        Screens.waitFor(services, v -> v.getId() == R.id.rel_service_item && Screens.texts(v).contains("Classic facial")).performClick();
        assertEquals("2 services selected", Screens.text(services, R.id.txt_select_service_no));
        Screens.click(services, R.id.service_select_view);
        assertTrue(services.isFinishing());
        // Delivers the finished picker's result intent back to the booking screen as if it had
        // returned with RESULT_OK.
        shadowOf(booking).receiveResult(request, Activity.RESULT_OK, shadowOf(services).getResultIntent());
        Screens.idle();

        Screens.shown(booking, ServiceCardFragment.class);
        assertEquals("2 services selected", Screens.text(booking, R.id.txt_select_service));
        pickCustomer(booking, "Rahul");
        Screens.click(booking, R.id.fab_proceed);
        summaryTotal(booking, "1600.00");
        Screens.click(booking, R.id.fab_appointments);

        assertEquals(LandingActivity.class.getName(), Screens.nextStarted(booking).getComponent().getClassName());
        // A null stylist id asks for the appointment with any stylist, because this booking did
        // not name one.
        assertTrue(bookedAt(at, null, "Rahul").getServicesSummary().startsWith("2 services"));
    }

    /**
     * Checks that an empty cell shows a toast and a booked cell opens a dialog listing its
     * appointment instead.
     */
    @Test
    public void plannerOfOneStylistListsACellsAppointments() throws Exception {
        AppointmentsActivity planner = open("planner");
        clickStylistHeader(planner, "Ravi");
        ShadowToast.reset();
        // sum adds up the four status counts, so 0 selects a cell with no appointments at all.
        cell(planner, s -> sum(s) == 0).performClick();
        assertEquals(planner.getString(R.string.no_appointments_message), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        cell(planner, s -> s.getTimestamp() == ServerCalls.dayAt(1, 10, 0)).performClick();      // Rahul's, with Ravi
        Screens.idle();
        // Because the toast was reset just before, null proves that the booked cell raised no
        // toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Passes once any DialogFragment has a live dialog whose views contain the customer's
        // name.
        ServerCalls.idleUntil("the cell's appointment", () -> planner.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && Screens.texts(((DialogFragment) f).getDialog().getWindow().getDecorView()).contains("Rahul")));
    }

    // ---- the rules of a booking

    @Test
    public void aTakenSlotIsNotOffered() throws Exception {
        // The same booked cell as in the planner test, reached through the booking tile, must be
        // refused with the slot-unavailable toast.
        AppointmentsActivity booking = tile(R.id.lnr_db_stylist);
        clickStylistHeader(booking, "Ravi");
        ShadowToast.reset();
        cell(booking, s -> s.getTimestamp() == ServerCalls.dayAt(1, 10, 0)).performClick();       // Rahul's, with Ravi
        assertEquals(booking.getString(R.string.slot_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /** A stylist's row opens their next free slot, which wants a customer and a service before the summary. */
    @Test
    public void aStylistsRowOpensTheirNextSlotWhichWantsACustomerAndAService() throws Exception {
        // Here the booking starts from the stylist row on the dashboard itself, so the whole flow
        // stays in one activity.
        AppointmentsActivity dashboard = open("dashboard");
        View ravi = Screens.waitFor(dashboard, v -> v.getId() == R.id.stylist_list_item_layout && Screens.texts(v).contains("Ravi"));
        String nextSlot = Screens.text(ravi, R.id.txt_next_available_slot);
        ravi.performClick();
        Screens.idle();
        Screens.shown(dashboard, ServiceCardFragment.class);
        // The appointment date on the service card must include the slot text that the row showed.
        assertTrue(Screens.text(dashboard, R.id.txt_appt_date).contains(nextSlot));

        View haircut = Screens.waitFor(dashboard, v -> v.getId() == R.id.rel_service_item && Screens.texts(v).contains("Men's haircut"));
        haircut.performClick();
        Screens.click(dashboard, R.id.fab_proceed);
        // A service but no customer: proceeding sets the missing-customer error on the name field.
        assertEquals(dashboard.getString(R.string.empty_customer_notification), Screens.error(dashboard, R.id.txt_input_layout_customer_name));
        // Tapping the same service again deselects it, so after a customer is chosen the proceed
        // step now fails on services instead.
        haircut.performClick();
        pickCustomer(dashboard, "Neha");
        ShadowToast.reset();
        Screens.click(dashboard, R.id.fab_proceed);
        assertEquals("No Services Selected !", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** The screen that a deep link's route opens, after the login. */
    private static AppointmentsActivity open(String route) throws Exception {
        // The route becomes the link's intent parameter, and the launch's intent starts the
        // screen.
        return Screens.start(AppointmentsActivity.class, Screens.launch(Screens.link("intent=" + route), true));
    }

    /** The dashboard's tile: the booking screen it opens. */
    private static AppointmentsActivity tile(int id) throws Exception {
        // Each call opens a fresh dashboard, so a tile is always clicked from the start screen.
        AppointmentsActivity dashboard = open("dashboard");
        Screens.waitFor(dashboard, v -> v.getId() == id).performClick();
        // The booking screen is built from the intent the tile fired, keeping that tile's extras.
        return Screens.start(AppointmentsActivity.class, Screens.nextStarted(dashboard));
    }

    /**
     * Taps the header whose tag is the named Stylist, then waits until the first Schedule-tagged
     * cell on the shown fragment belongs to that stylist, which shows that the planner has
     * reloaded for them.
     */
    private static void clickStylistHeader(AppointmentsActivity activity, String name) throws Exception {
        Screens.waitFor(activity, v -> v.getTag() instanceof Stylist && name.equals(((Stylist) v.getTag()).getName())).performClick();
        Screens.idle();
        ServerCalls.idleUntil("the planner of " + name, () -> {
            View cell = Screens.find(Screens.shown(activity).getView(), v -> v.getTag() instanceof Schedule);
            // A cell whose schedule has no stylist is treated as not yet loaded.
            return cell != null && ((Schedule) cell.getTag()).getStylist() != null
                    && name.equals(((Schedule) cell.getTag()).getStylist().getName());
        });
    }

    /** A planner cell of the planner on screen. */
    private static View cell(AppointmentsActivity activity, Predicate<Schedule> which) throws Exception {
        // A one-slot array because the lambda can only capture an effectively final variable, yet
        // it must hand the found view back.
        View[] found = new View[1];
        // Searches again on every poll, since cells are rebuilt when the server's schedule
        // arrives.
        ServerCalls.idleUntil("a planner cell", () -> (found[0] = Screens.find(Screens.shown(activity).getView(),
                v -> v.getTag() instanceof Schedule && which.test((Schedule) v.getTag()))) != null);
        return found[0];
    }

    /** Picks a customer from the customer list that the booking's customer field opens. */
    private static void pickCustomer(AppointmentsActivity booking, String name) throws Exception {
        // Tapping the customer field starts the list screen, which must be asked with caller_info
        // 2.
        Screens.click(booking, R.id.edit_customer_name);
        Intent request = Screens.nextStarted(booking);
        assertEquals(2, request.getIntExtra("caller_info", 0));
        CustomerManagementActivity customers = Screens.start(CustomerManagementActivity.class, request);
        // Matches the first view whose direct parent is the RecyclerView, which is a whole row,
        // and taps it.
        Screens.waitFor(customers, v -> v.getParent() instanceof RecyclerView && Screens.texts(v).contains(name)).performClick();
        Screens.idle();
        assertTrue(customers.isFinishing());
        // Passes the list's own result code and intent back, so a cancelled pick would also be
        // relayed unchanged.
        shadowOf(booking).receiveResult(request, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        Screens.idle();
        // startsWith, because the field can show more than the first name.
        assertTrue(Screens.text(booking, R.id.edit_customer_name).startsWith(name));
    }

    /** The pre-book summary on screen, once it shows the server's total. */
    private static void summaryTotal(AppointmentsActivity activity, String total) throws Exception {
        // Exact string match on the total, e.g. "500.00", so formatting changes also fail the
        // wait.
        Screens.shown(activity, AppointmentSummaryFragment.class);
        ServerCalls.idleUntil("the total " + total, () -> total.equals(Screens.text(activity, R.id.txt_appointment_summary_total_value)));
    }

    /** The customer's appointment that the server holds at the time, with the stylist or any. */
    private static GetAppointmentsRealData bookedAt(long at, String stylistId, String customer) throws Exception {
        // Only the appointment's timestamp and customer first name identify it in the returned
        // list.
        AppointmentsListCallback list = ServerCalls.call(AppointmentsListCallback.class,
                d -> d.listAppointments("101", 1, stylistId, null, at, true));
        for (GetAppointmentsRealData a : list.getAppointmentsListData().getAppointmentsListResult().getAppointments()) {
            // The timestamp arrives as a string, and a non-numeric one throws
            // NumberFormatException here.
            if (Long.parseLong(a.getTimestamp()) == at && customer.equals(a.getCustomerFirstName())) return a;
        }
        // Reaching here means no appointment in the list matched both the time and the customer.
        throw new AssertionError("no appointment for " + customer + " at " + at);
    }

    /**
     * Treats a cell as empty only when past, ongoing, upcoming and pending counts add up to 0.
     */
    private static int sum(Schedule s) {
        return s.getAppointmentStatuses().getPast() + s.getAppointmentStatuses().getOngoing()
                + s.getAppointmentStatuses().getUpcoming() + s.getAppointmentStatuses().getPending();
    }
}
