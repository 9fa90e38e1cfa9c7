package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.appointments.AppointmentCountWrapper;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.Schedule;
import com.zenneria.ssa.models.appointments.Stylist;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.landing_page_stylist.StylistNextAvailableSlotWrapper;
import com.zenneria.ssa.models.landing_page_stylist.StylistResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.AppointmentManagementActivity;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.fragments.AppointmentSummaryFragment;
import com.zenneria.ssa.ui.fragments.PlannerFragment;
import com.zenneria.ssa.ui.fragments.ServiceCardFragment;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Dashboard, booking via a stylist or a service, and the planner, from the start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    @Test
    public void dashboardShowsNextSlotsAndTodaysCountAndItsTilesOpenTheirScreens() throws Exception {
        AppointmentsActivity dashboard = deepLink("dashboard");
        StylistNextAvailableSlotWrapper slots = server(StylistNextAvailableSlotWrapper.class,
                d -> d.getStylistNextAvailableSlots("101"));
        long now = System.currentTimeMillis() / 1000;
        AppointmentCountWrapper count = server(AppointmentCountWrapper.class,
                d -> d.getAppointmentsCount("101", now, now, new String[]{"upcoming"}));
        for (StylistResult row : slots.getData().getResults()) {
            View item = waitFor(dashboard, v -> v.getId() == R.id.stylist_list_item_layout
                    && text(v).contains(row.getStylist().getName()));
            assertTrue(text(item).contains(row.getAvailableSlotTime()));
            assertTrue(text(item).contains(row.getAvailableSlotDate()));
        }
        assertEquals(String.valueOf(count.getData().getResults().get(0).getCount()),
                ((TextView) dashboard.findViewById(R.id.txt_appt_count)).getText().toString());

        Screens.click(dashboard, R.id.lnr_db_service);
        assertEquals(1, Screens.nextStarted(dashboard).getIntExtra("bookingIntent", 0));
        Screens.click(dashboard, R.id.lnr_db_stylist);
        assertEquals(2, Screens.nextStarted(dashboard).getIntExtra("bookingIntent", 0));
        Screens.click(dashboard, R.id.lnr_db_customer);
        assertEquals(CustomerManagementActivity.class.getName(), Screens.nextStarted(dashboard).getComponent().getClassName());
        Screens.click(dashboard, R.id.lnr_todays_appts);
        Intent today = Screens.nextStarted(dashboard);
        assertEquals(AppointmentManagementActivity.class.getName(), today.getComponent().getClassName());
        assertEquals(2, today.getIntExtra("CALLER", 0));
    }

    @Test
    public void bookViaAStylist() throws Exception {
        AppointmentsActivity booking = tile(R.id.lnr_db_stylist);
        clickStylistHeader(booking, "Ravi");
        View taken = cell(booking, s -> s.getTimestamp() == tomorrowAt(10));
        ShadowToast.reset();
        taken.performClick();
        assertEquals(booking.getString(R.string.slot_unavailable), ShadowToast.getTextOfLatestToast());
        View free = cell(booking, Schedule::isAvailable);
        Schedule slot = (Schedule) free.getTag();
        free.performClick();
        Screens.idle();

        shown(booking, ServiceCardFragment.class);
        waitFor(booking, v -> v.getId() == R.id.rel_service_item && text(v).contains("Men's haircut")).performClick();
        Screens.click(booking, R.id.fab_proceed);
        assertEquals(booking.getString(R.string.empty_customer_notification),
                ((TextInputLayout) booking.findViewById(R.id.txt_input_layout_customer_name)).getError().toString());
        pickCustomer(booking, "Asha");

        Screens.click(booking, R.id.fab_proceed);
        summaryTotal(booking, "500.00");
        EditText rupees = (EditText) booking.findViewById(R.id.edt_txt_appointment_discount_rupees);
        assertTrue(rupees.isShown() && rupees.isEnabled() && rupees.requestFocus());
        type(rupees, "900");
        Screens.idle();
        assertEquals(booking.getString(R.string.error_discount_exceeds_total_price), Screens.snackbar(booking));
        assertEquals("90", rupees.getText().toString());
        rupees.setText("");
        type(rupees, "50");
        assertEquals("10.00", textOf(booking, R.id.edt_txt_appointment_discount_percentage));
        double payable = Double.parseDouble(textOf(booking, R.id.txt_appointment_summary_payable_value));
        Screens.click(booking, R.id.fab_appointments);

        assertEquals(LandingActivity.class.getName(), Screens.nextStarted(booking).getComponent().getClassName());
        GetAppointmentsRealData booked = bookedAt(slot, "201", "Asha");
        assertEquals(500 * 1.18 - 50, payable, 0.01);
        assertEquals(payable, Double.parseDouble(booked.getCost()), 0.01);
    }

    @Test
    public void bookViaAService() throws Exception {
        AppointmentsActivity booking = tile(R.id.lnr_db_service);
        View free = cell(booking, Schedule::isAvailable);
        Schedule slot = (Schedule) free.getTag();
        free.performClick();
        shadowOf(booking).receiveResult(Screens.nextStarted(booking), Activity.RESULT_CANCELED, null);
        Screens.idle();
        shown(booking, PlannerFragment.class);
        free.performClick();
        Intent request = Screens.nextStarted(booking);
        assertTrue(request.getBooleanExtra("CallFromAppointmnet", false));

        ServiceActivity services = Screens.start(ServiceActivity.class, request);
        waitFor(services, v -> v.getId() == R.id.rel_service_item && text(v).contains("Men's haircut")).performClick();
        ((ViewPager) services.findViewById(R.id.service_viewpager)).setCurrentItem(1);
        Screens.idle();
        waitFor(services, v -> v.getId() == R.id.rel_service_item && text(v).contains("Classic facial")).performClick();
        assertEquals("2 services selected", textOf(services, R.id.txt_select_service_no));
        Screens.click(services, R.id.service_select_view);
        assertTrue(services.isFinishing());
        shadowOf(booking).receiveResult(request, Activity.RESULT_OK, shadowOf(services).getResultIntent());
        Screens.idle();

        shown(booking, ServiceCardFragment.class);
        assertEquals("2 services selected", textOf(booking, R.id.txt_select_service));
        pickCustomer(booking, "Rahul");
        Screens.click(booking, R.id.fab_proceed);
        summaryTotal(booking, "1600.00");
        Screens.click(booking, R.id.fab_appointments);

        assertEquals(LandingActivity.class.getName(), Screens.nextStarted(booking).getComponent().getClassName());
        assertTrue(bookedAt(slot, null, "Rahul").getServicesSummary().startsWith("2 services"));
    }

    @Test
    public void aStylistsRowBooksTheirNextSlotButNotWithoutAServiceOrAboveAHundredPercent() throws Exception {
        AppointmentsActivity dashboard = deepLink("dashboard");
        View ravi = waitFor(dashboard, v -> v.getId() == R.id.stylist_list_item_layout && text(v).contains("Ravi"));
        String nextSlot = ((TextView) ravi.findViewById(R.id.txt_next_available_slot)).getText().toString();
        ravi.performClick();
        Screens.idle();
        shown(dashboard, ServiceCardFragment.class);
        assertTrue(textOf(dashboard, R.id.txt_appt_date).contains(nextSlot));

        pickCustomer(dashboard, "Neha");
        ShadowToast.reset();
        Screens.click(dashboard, R.id.fab_proceed);
        assertEquals("No Services Selected !", ShadowToast.getTextOfLatestToast());
        View haircut = waitFor(dashboard, v -> v.getId() == R.id.rel_service_item && text(v).contains("Men's haircut"));
        haircut.performClick();
        assertEquals("1 service selected", textOf(dashboard, R.id.txt_select_service_no));
        haircut.performClick();
        assertEquals(View.GONE, dashboard.findViewById(R.id.service_select_view).getVisibility());
        haircut.performClick();
        Screens.click(dashboard, R.id.fab_proceed);

        summaryTotal(dashboard, "500.00");
        EditText percent = (EditText) dashboard.findViewById(R.id.edt_txt_appointment_discount_percentage);
        assertTrue(percent.requestFocus());
        type(percent, "150");
        Screens.idle();
        assertEquals(dashboard.getString(R.string.error_discount_percentage_exceeds_100), Screens.snackbar(dashboard));
        assertEquals("15", percent.getText().toString());
        assertEquals("75.00", textOf(dashboard, R.id.edt_txt_appointment_discount_rupees));
    }

    @Test
    public void plannerOfOneStylistListsACellsAppointments() throws Exception {
        AppointmentsActivity planner = deepLink("planner");
        clickStylistHeader(planner, "Ravi");
        ShadowToast.reset();
        cell(planner, s -> sum(s) == 0).performClick();
        assertEquals(planner.getString(R.string.no_appointments_message), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        cell(planner, s -> s.getTimestamp() == tomorrowAt(10)).performClick();
        Screens.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        ServerCalls.idleUntil("the cell's appointment", () -> planner.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && text(((DialogFragment) f).getDialog().getWindow().getDecorView()).contains("Rahul")));
    }

    // ---- the app's own routes

    /** Opens a deep link on the launcher, logs in, and starts the screen the app routes it to. */
    private static AppointmentsActivity deepLink(String route) throws Exception {
        ServerCalls.startApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenneria://ssa?intent=" + route));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
        return Screens.start(AppointmentsActivity.class, Screens.nextStarted(login));
    }

    /** The dashboard's tile: the booking screen it opens. */
    private static AppointmentsActivity tile(int id) throws Exception {
        AppointmentsActivity dashboard = deepLink("dashboard");
        waitFor(dashboard, v -> v.getId() == id).performClick();
        return Screens.start(AppointmentsActivity.class, Screens.nextStarted(dashboard));
    }

    private static void clickStylistHeader(AppointmentsActivity activity, String name) throws Exception {
        waitFor(activity, v -> v.getTag() instanceof Stylist && name.equals(((Stylist) v.getTag()).getName())).performClick();
        Screens.idle();
        ServerCalls.idleUntil("the planner of " + name, () -> {
            View cell = find(shown(activity, PlannerFragment.class).getView(), v -> v.getTag() instanceof Schedule);
            return cell != null && ((Schedule) cell.getTag()).getStylist() != null
                    && name.equals(((Schedule) cell.getTag()).getStylist().getName());
        });
    }

    /** A planner cell of the planner on screen. */
    private static View cell(AppointmentsActivity activity, Predicate<Schedule> which) throws Exception {
        View[] found = new View[1];
        ServerCalls.idleUntil("a planner cell", () -> (found[0] = find(shown(activity, PlannerFragment.class).getView(),
                v -> v.getTag() instanceof Schedule && which.test((Schedule) v.getTag()))) != null);
        return found[0];
    }

    /** Picks a customer from the customer list that the booking's customer field opens. */
    private static void pickCustomer(AppointmentsActivity booking, String name) throws Exception {
        Screens.click(booking, R.id.edit_customer_name);
        Intent request = Screens.nextStarted(booking);
        assertEquals(2, request.getIntExtra("caller_info", 0));
        CustomerManagementActivity customers = Screens.start(CustomerManagementActivity.class, request);
        waitFor(customers, v -> v.getParent() instanceof RecyclerView && text(v).contains(name)).performClick();
        Screens.idle();
        assertTrue(customers.isFinishing());
        shadowOf(booking).receiveResult(request, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        Screens.idle();
        assertTrue(textOf(booking, R.id.edit_customer_name).startsWith(name));
    }

    /** The pre-book summary on screen, once it shows the server's total. */
    private static void summaryTotal(AppointmentsActivity activity, String total) throws Exception {
        shown(activity, AppointmentSummaryFragment.class);
        ServerCalls.idleUntil("the total " + total, () -> total.equals(textOf(activity, R.id.txt_appointment_summary_total_value)));
    }

    /** The customer's appointment that the server holds in the slot, with the stylist or any. */
    private static GetAppointmentsRealData bookedAt(Schedule slot, String stylistId, String customer) throws Exception {
        AppointmentsListCallback list = server(AppointmentsListCallback.class,
                d -> d.listAppointments("101", 1, stylistId, null, slot.getTimestamp(), true));
        for (GetAppointmentsRealData a : list.getAppointmentsListData().getAppointmentsListResult().getAppointments()) {
            if (Long.parseLong(a.getTimestamp()) == slot.getTimestamp() && customer.equals(a.getCustomerFirstName())) return a;
        }
        throw new AssertionError("no appointment for " + customer + " at " + slot.getTimestamp());
    }

    // ---- small helpers

    /** EventBus calls subscribers by reflection: the class must be public. */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        public void onEvent(Object event) {
            got.add(event);
        }
    }

    /** The server's answer to a call, as the app receives it. */
    private static <T> T server(Class<T> type, Consumer<ServiceDelegate> call) throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            call.accept(ServiceDelegate.getInstance(ServerCalls.startApp()));
            ServerCalls.idleUntil("a " + type.getSimpleName(), () -> events.got.stream().anyMatch(type::isInstance));
            return type.cast(events.got.stream().filter(type::isInstance).findFirst().get());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Types key by key, as the discount fields' watchers expect. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static long tomorrowAt(int hour) {
        ZoneId ist = ZoneId.of("Asia/Kolkata");
        return LocalDate.now(ist).plusDays(1).atTime(LocalTime.of(hour, 0)).atZone(ist).toEpochSecond();
    }

    private static int sum(Schedule s) {
        return s.getAppointmentStatuses().getPast() + s.getAppointmentStatuses().getOngoing()
                + s.getAppointmentStatuses().getUpcoming() + s.getAppointmentStatuses().getPending();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(AppointmentsActivity activity, Class<T> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("shown: " + f, type.isInstance(f));
        return (T) f;
    }

    private static View waitFor(Activity activity, Predicate<View> which) throws Exception {
        View[] found = new View[1];
        ServerCalls.idleUntil("a view", () -> (found[0] = find(activity.getWindow().getDecorView(), which)) != null);
        return found[0];
    }

    private static View find(View root, Predicate<View> which) {
        if (root == null || !root.isShown()) return null;
        if (which.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), which);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** All the texts under a view, joined. */
    private static String text(View root) {
        if (root instanceof TextView) return ((TextView) root).getText().toString();
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(text(((ViewGroup) root).getChildAt(i))).append(' ');
            }
        }
        return out.toString();
    }

    private static String textOf(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
