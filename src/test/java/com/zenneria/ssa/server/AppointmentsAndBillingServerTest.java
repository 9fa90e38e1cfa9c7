package com.zenneria.ssa.server;

import static com.zenneria.ssa.server.ServerCalls.call;
import static com.zenneria.ssa.server.ServerCalls.error;
import static com.zenneria.ssa.server.ServerCalls.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.MarkPaidCallback;
import com.zenneria.ssa.models.MarkPaidData;
import com.zenneria.ssa.models.appointmentSummary.ApptPostbookSummaryCallback;
import com.zenneria.ssa.models.appointmentSummary.ApptPrebookSummaryCallback;
import com.zenneria.ssa.models.appointmentSummary.PostbookSummaryResults;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.models.appointments.AppointmentSummaryBillingData;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Appointments, and booking and billing, against the stand-in server through the app's ServiceDelegate. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsAndBillingServerTest {

    /** The appointment with that code in one tab of the salon's list, or null. */
    private static GetAppointmentsRealData inGroup(String group, String code) throws Exception {
        AppointmentsListCallback list = call(AppointmentsListCallback.class, d -> d.listAppointments("101", 1, null, group, null, false));
        for (GetAppointmentsRealData a : list.getAppointmentsListData().getAppointmentsListResult().getAppointments()) {
            if (a.getAppointmentCode().equals(code)) return a;
        }
        return null;
    }

    private static String payable(PostbookSummaryResults summary) {
        for (AppointmentSummaryBillingData row : summary.getBillingData()) if (row.getName().equals("Total Payable")) return row.getValue();
        return null;
    }

    // ---- appointments

    @Test
    public void acceptingAndRejectingMovePendingAppointmentsToTheirTabs() throws Exception {
        login();
        assertTrue(inGroup("pending", "ZA1001").canAccept());
        assertEquals("Appointment confirmed successfully", call(AppointmentUpdateCallback.class,
                d -> d.acceptAppointment("101", "ZA1001", "salons-spas")).getAppointmentUpdateData().getMessage());
        assertEquals("Appointment rejected successfully", call(AppointmentUpdateCallback.class,
                d -> d.rejectAppointment("101", "ZA1002", "salons-spas", "Stylist on leave", "1")).getAppointmentUpdateData().getMessage());

        assertNull(inGroup("pending", "ZA1001"));
        assertEquals("Confirmed", inGroup("upcoming", "ZA1001").getStatusText());
        assertEquals("Rejected", inGroup("done", "ZA1002").getStatusText());
        assertEquals("Stylist on leave", ServerCalls.server.store.appointment("ZA1002").rejectReason);

        ErrorVO again = error(d -> d.acceptAppointment("101", "ZA1001", "salons-spas"));
        assertEquals(409, again.getStatusCode());
        assertEquals("This appointment is confirmed and can't be confirmed", again.getErrors());
    }

    // ---- booking and billing

    @Test
    public void aQuotedBookingIsSavedAndCheckedOut() throws Exception {
        login();
        long at = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(2).atTime(LocalTime.of(15, 0)).atZone(ZoneId.of("Asia/Kolkata")).toEpochSecond();
        HashMap<String, String> tasks = new HashMap<>();
        tasks.put("tasks[0][location_provider_task_id]", "301");        // Men's haircut with Ravi, 500 before tax
        tasks.put("tasks[0][location_provider_task_price_id]", "402");
        tasks.put("tasks[0][price_without_tax]", "500");
        tasks.put("tasks[0][location_provider_provider_id]", "201");

        PostbookSummaryResults quote = call(ApptPrebookSummaryCallback.class,
                d -> d.getAppointmentSummary("101", "1002", at, tasks, "100")).getApptSummaryData().getPostbookSummaryResults().get(0);
        assertEquals("490.00", payable(quote));                        // 500 + 18% tax - 100 discount
        assertEquals("Men's haircut - Ravi", quote.getServiceDetails().get(0).getServiceDisplayName());

        GetAppointmentsRealData booked = call(AddAppointmentCallBack.class,
                d -> d.addAppointment("101", "1002", at, tasks, "salons-spas", null, "100")).getAddAppointmentData().getAddAppointmentsListResult().get(0);
        String code = booked.getAppointmentCode();
        assertEquals("Confirmed", booked.getStatusText());
        assertEquals(String.valueOf(at), booked.getTimestamp());
        assertEquals("490.00", inGroup("upcoming", code).getCost());

        PostbookSummaryResults info = call(ApptPostbookSummaryCallback.class, d -> d.getAppointmentInfo("101", code))
                .getApptSummaryData().getPostbookSummaryResults().get(0);
        assertEquals("Rahul Mehta", info.getCustomerDetails().getName());
        assertEquals("490.00", payable(info));

        MarkPaidData paid = call(MarkPaidCallback.class, d -> d.markPaid("salons-spas", code, "50", "", 1)).getData();
        assertEquals("540", paid.getResults().getPaymentDetails().getFieldValue());     // 490 plus 50 other charges
        assertTrue(paid.getMarkPaidMetadata().isMemberMade());
        assertEquals(49, paid.getMarkPaidMetadata().getCashbackData().getMemberCashbackValue());
        assertEquals("Completed", inGroup("done", code).getStatusText());
        assertNull(inGroup("upcoming", code));
    }
}
