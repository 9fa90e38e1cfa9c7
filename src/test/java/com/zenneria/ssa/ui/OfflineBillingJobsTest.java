/*
 * Drives the walk-in billing flow end to end under Robolectric. Small helpers type, touch, click
 * and advance the main looper; customer and fromPhone go from the home drawer through the phone
 * screen to the service screen; tick, searchAndBill and bill fill the cart and open the billing
 * screen. Each test then works the invite and payment dialogs and compares the screen with the
 * server's record of the visit. tick and the cart test read the static bottom-sheet fields of
 * OfflineCustomerServiceActivity, so they only work after that screen has opened its sheet. The
 * drawer test switches branches and then switches back, so later tests find the first branch
 * selected.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerBillingActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.ui.fragments.OfflineInviteDialog;
import com.zenneria.ssa.ui.fragments.OfflinePaymentOptionDialog;
import com.zenneria.ssa.ui.fragments.OfflineServicesSearchFragment;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Billing a walk-in customer from the drawer's Loyalty & Rewards, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineBillingJobsTest {

    /**
     * setText runs the field's text watchers at once; settle then runs the work they post, so the
     * caller can assert on derived fields straight away.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        // Without this, figures computed in posted callbacks would still show their old values.
        settle();
    }

    /** Lets the screen catch up: pending transactions, layout, short delays. */
    static void settle() {
        // The paused main looper's clock moves forward 100 ms and runs every task due in that
        // window; anything scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Touches the view, as a finger does before typing or picking. */
    static void touch(View view) {
        // Both events share one timestamp and land at (1, 1) in the view's own coordinates with no
        // meta state. This does not settle, because the callers type or select immediately
        // afterwards.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * performClick runs the listener synchronously; settle then flushes whatever it posted, such
     * as transactions or dialog shows.
     */
    static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * JUnit runs this after every test, including failed ones, so screens left open by one test do
     * not leak into the next.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    /** From the home's drawer, the phone (Next waits for 10 digits) to the service screen of that customer. */
    OfflineCustomerServiceActivity customer(String phone) throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // The entry's visibility follows a flag the server sends, as the drawer test shows, so
        // clicking before it appears would do nothing.
        ServerCalls.idleUntil("the drawer's offline-billing entry", () -> home.findViewById(R.id.tv_provider_offline_customer).getVisibility() == View.VISIBLE);
        Screens.click(home, R.id.tv_provider_offline_customer);
        // nextStarted gives the intent that home just fired, and Screens.start runs that activity.
        OfflineCustomerActivity phoneScreen = Screens.start(OfflineCustomerActivity.class, Screens.nextStarted(home));
        return fromPhone(phoneScreen, phone);
    }

    OfflineCustomerServiceActivity fromPhone(OfflineCustomerActivity phoneScreen, String phone) throws Exception {
        View root = phoneScreen.getWindow().getDecorView();
        // The number without its first digit leaves nine digits, for example 845000099, and Next
        // must stay disabled for that length.
        type(root, R.id.et_offline_customer_phone, phone.substring(1));
        assertFalse(phoneScreen.findViewById(R.id.iv_next_button).isEnabled());
        // The full ten digits must enable Next.
        type(root, R.id.et_offline_customer_phone, phone);
        assertTrue(phoneScreen.findViewById(R.id.iv_next_button).isEnabled());
        Screens.click(phoneScreen, R.id.iv_next_button);
        return Screens.start(OfflineCustomerServiceActivity.class, Screens.nextStarted(phoneScreen));
    }

    /** Ticks the service in the bottom sheet of a master task of the shown category tab. */
    static void tick(OfflineCustomerServiceActivity screen, String masterTask, String service) throws InterruptedException {
        // Waits for the tab list to exist, because it appears only after the screen has loaded its
        // categories.
        ServerCalls.idleUntil("the category tabs", () -> screen.findViewById(R.id.rv_services_mastertask_list) != null);
        click(Screens.row((RecyclerView) screen.findViewById(R.id.rv_services_mastertask_list), R.id.tv_master_task, masterTask));
        // bsDialogFragment is a static field on the activity, so its dialog is only read once it
        // is non-null.
        ServerCalls.idleUntil("the services of " + masterTask, () -> OfflineCustomerServiceActivity.bsDialogFragment.getDialog() != null);
        Dialog sheet = OfflineCustomerServiceActivity.bsDialogFragment.getDialog();
        click(Screens.row((RecyclerView) sheet.findViewById(R.id.rv_services_list), R.id.tv_service_name, service));
        // Closing the sheet and waiting until it is no longer showing means the caller reads the
        // cart count from the service screen and not from a half-closed sheet.
        click(sheet.findViewById(R.id.iv_close));
        ServerCalls.idleUntil("the sheet to close", () -> !sheet.isShowing());
        settle();
    }

    /** Searches the service and ticks it, then goes on from the search to the bill. */
    OfflineCustomerBillingActivity searchAndBill(OfflineCustomerServiceActivity screen, String q, String service) throws Exception {
        Screens.click(screen, R.id.tv_search);
        // The search fragment is found by its TAG after the click above has settled; its view is
        // assumed to be attached by then.
        View search = screen.getSupportFragmentManager().findFragmentByTag(OfflineServicesSearchFragment.TAG).getView();
        type(search, R.id.et_search, q);
        click(Screens.row((RecyclerView) search.findViewById(R.id.rv_service_search_list), R.id.tv_service_name, service));
        // No settle here: Screens.start runs the activity that Next started.
        search.findViewById(R.id.tv_next).performClick();
        return Screens.start(OfflineCustomerBillingActivity.class, Screens.nextStarted(screen));
    }

    @Test
    public void billANewWalkInCustomerAndStartAgain() throws Exception {
        // New number, so the name and gender are entered by hand below.
        OfflineCustomerServiceActivity screen = customer("9845000099");
        type(screen.getWindow().getDecorView(), R.id.et_customer_name, "Kiran");
        Screens.click(screen, R.id.rb_male);
        ((Spinner) screen.findViewById(R.id.spinner_source)).setSelection(9);
        tick(screen, "Haircut", "Men's haircut");
        // One tick gives the singular label "(1 Service)".
        assertEquals("(1 Service)", Screens.text(screen, R.id.tv_cart_service_count));
        // Searching "mani" adds Manicure, so the bill holds two services.
        OfflineCustomerBillingActivity bill = searchAndBill(screen, "mani", "Manicure");

        View b = bill.getWindow().getDecorView();
        String rupee = bill.getString(R.string.rupee_symbol) + " ";
        assertEquals("Kiran", Screens.text(b, R.id.tv_customer_name));
        assertEquals("+91 9845000099  |  Male  |  Walk-in", Screens.text(b, R.id.tv_customer_details));
        // 1180.0 is the total of the two services as the test expects it.
        assertEquals(rupee + "1180.0", Screens.text(b, R.id.tv_total_amt));
        touch(b.findViewById(R.id.et_discount_value));
        // A discount of 118 on 1180 gives 118 / 1180 = 10.0 percent and a net payable of 1180 −
        // 118 = 1062.0.
        type(b, R.id.et_discount_value, "118");
        assertEquals("10.0", Screens.text(b, R.id.et_discount_percent));
        assertEquals(rupee + "1062.0", Screens.text(b, R.id.tv_net_payable_amt));
        Spinner cashback = (Spinner) bill.findViewById(R.id.spinner_cashback);
        touch(cashback);
        // For this choice the server later records a cashback of 106 on the net of 1062.
        cashback.setSelection(2);
        Screens.click(bill, R.id.tv_bill_reward);

        OfflineInviteDialog invite = Screens.dialog(OfflineInviteDialog.class);
        // Declining the invite goes straight to the payment options.
        invite.findViewById(R.id.tv_no_thanks).performClick();
        OfflinePaymentOptionDialog pay = Screens.dialog(OfflinePaymentOptionDialog.class);
        // The payment dialog shows the amount without a decimal part, unlike the bill.
        assertEquals(rupee + "1062", Screens.text(pay, R.id.tv_amount));
        pay.findViewById(R.id.rb_cash).performClick();
        type(pay.getWindow().getDecorView(), R.id.et_amt_paid, "1100");
        // Change returned is 1100 − 1062 = 38.
        assertEquals(rupee + "38", Screens.text(pay, R.id.tv_return_change_amt));
        pay.findViewById(R.id.tv_done).performClick();

        // Done starts the phone screen for the next customer and finishes the bill.
        OfflineCustomerActivity next = Screens.start(OfflineCustomerActivity.class, Screens.nextStarted(bill));
        assertTrue(bill.isFinishing());
        // The payment reaches the server asynchronously, so this polls the visit record until its
        // paid part appears.
        ServerCalls.idleUntil("the payment on the server", () -> ServerCalls.lastVisit("9845000099").endsWith("paid 20:1062"));
        assertEquals("Kiran: COMPLETED Walk-in, discount 118.0, cashback 106, redeemed 0, paid 20:1062", ServerCalls.lastVisit("9845000099"));
        // The next number starts with an empty cart, so nothing from Kiran's bill carries over.
        OfflineCustomerServiceActivity nextCustomer = fromPhone(next, "9845000003");
        assertEquals("(0 Service)", Screens.text(nextCustomer, R.id.tv_cart_service_count));
    }

    /** Ticks a service and goes on from the service screen to the bill. */
    OfflineCustomerBillingActivity bill(OfflineCustomerServiceActivity screen, String masterTask, String service) throws Exception {
        tick(screen, masterTask, service);
        Screens.click(screen, R.id.tv_next);
        return Screens.start(OfflineCustomerBillingActivity.class, Screens.nextStarted(screen));
    }

    @Test
    public void redeemTheWalletWithTheOtpTheServerPrinted() throws Exception {
        OfflineCustomerServiceActivity screen = customer("9845000001");
        // A known number fills in the stored name.
        assertEquals("Asha", Screens.text(screen, R.id.et_customer_name));
        OfflineCustomerBillingActivity bill = bill(screen, "Haircut", "Men's haircut");
        View b = bill.getWindow().getDecorView();
        String rupee = bill.getString(R.string.rupee_symbol) + " ";
        // Asha's wallet holds 250.
        assertEquals("250", Screens.text(b, R.id.tv_zooty_cash_amount));
        Screens.click(bill, R.id.tv_redeem);
        // After Redeem, the amount that can be redeemed is 94, less than the 250 in the wallet;
        // the label arrives from the server, so this polls.
        ServerCalls.idleUntil("the redeemable cash", () -> ("REDEEMABLE CASH : " + rupee + "94").equals(Screens.text(b, R.id.tv_redeemable_cash)));

        // A made-up OTP is refused by the server, and the loader must be hidden again afterwards.
        type(b, R.id.et_otp, "12345");
        Screens.click(bill, R.id.tv_bill_reward);
        ServerCalls.idleUntil("the server's message", () -> "The OTP is incorrect".equals(Screens.snackbar(bill)));
        assertFalse(b.findViewById(R.id.rl_loader_container).isShown());
        // ServerCalls.code returns the OTP the server issued under this key.
        type(b, R.id.et_otp, ServerCalls.code("redeem:601"));
        Screens.click(bill, R.id.tv_bill_reward);
        Screens.dialog(OfflineInviteDialog.class).findViewById(R.id.tv_no_thanks).performClick();
        OfflinePaymentOptionDialog pay = Screens.dialog(OfflinePaymentOptionDialog.class);
        assertEquals(rupee + "378", Screens.text(pay, R.id.tv_amount));
        // Cashback 19 and redeemed 94 are recorded at billing time; "paid" has nothing after it
        // because no payment has been made yet.
        assertEquals("Asha: COMPLETED Walk-in, discount 0.0, cashback 19, redeemed 94, paid", ServerCalls.lastVisit("9845000001"));
    }

    @Test
    public void aNonMemberJoinsWithTheInviteOtpThenPays() throws Exception {
        // This number belongs to a non-member, so Bill & Reward goes straight to the invite
        // without a redemption step.
        OfflineCustomerBillingActivity bill = bill(customer("9845000003"), "Hair colour", "Global hair colour");
        Screens.click(bill, R.id.tv_bill_reward);
        OfflineInviteDialog invite = Screens.dialog(OfflineInviteDialog.class);
        View d = invite.getWindow().getDecorView();
        assertEquals("Enter OTP sent to 9845000003", Screens.text(d, R.id.tv_otp_text));
        // Verify stays disabled while the OTP field is empty.
        assertFalse(d.findViewById(R.id.tv_verify).isEnabled());
        type(d, R.id.et_otp, "12345");
        d.findViewById(R.id.tv_verify).performClick();
        // A wrong OTP shows as an error on the field itself rather than as a snackbar.
        ServerCalls.idleUntil("the mismatch", () -> ((TextView) d.findViewById(R.id.et_otp)).getError() != null);
        assertEquals("OTP does not match", ((TextView) d.findViewById(R.id.et_otp)).getError().toString());

        type(d, R.id.et_otp, ServerCalls.code("member:603"));
        d.findViewById(R.id.tv_verify).performClick();
        Screens.dialog(OfflinePaymentOptionDialog.class);
        // Verifying joins the customer, who is recorded as Neha with cashback 236 and no payment
        // yet.
        assertEquals("Neha: COMPLETED Walk-in, discount 0.0, cashback 236, redeemed 0, paid", ServerCalls.lastVisit("9845000003"));
    }

    /** Next says what is missing; ticking a service again, or removing it in the cart sheet, takes it out of the cart. */
    @Test
    public void nextSaysWhatIsMissingAndTheCartFollowsTicksAndRemovals() throws Exception {
        OfflineCustomerServiceActivity screen = customer("9845000098");
        View s = screen.getWindow().getDecorView();
        // Next with no name and no gender toasts which one is missing.
        Screens.click(screen, R.id.tv_next);
        assertEquals("Customer name or gender is missing", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_customer_name, "Ravi");
        Screens.click(screen, R.id.rb_male);
        tick(screen, "Haircut", "Men's haircut");
        // Ticking the same service a second time removes it, so the count drops back to 0.
        tick(screen, "Haircut", "Men's haircut");
        assertEquals("(0 Service)", Screens.text(s, R.id.tv_cart_service_count));
        Screens.click(screen, R.id.tv_next);
        // With the name and gender given, Next now reports the missing service instead.
        assertEquals("Service is missing", ShadowToast.getTextOfLatestToast());

        tick(screen, "Haircut", "Men's haircut");
        tick(screen, "Hair care products", "Argan hair serum");
        assertEquals("(2 Services)", Screens.text(s, R.id.tv_cart_service_count));
        Screens.click(screen, R.id.ll_cart);
        // bsCart is a static field on the activity, read only once its dialog exists.
        ServerCalls.idleUntil("the cart sheet", () -> OfflineCustomerServiceActivity.bsCart.getDialog() != null);
        Dialog cart = OfflineCustomerServiceActivity.bsCart.getDialog();
        // The cancel icon in the Men's haircut row removes it, leaving one line in the cart.
        click(Screens.row((RecyclerView) cart.findViewById(R.id.rv_services_list), R.id.tv_service_name, "Men's haircut").findViewById(R.id.iv_cancel));
        assertEquals("Cart ( 1 )", Screens.text(cart, R.id.tv_cart_text));
        click(cart.findViewById(R.id.iv_close));
        ServerCalls.idleUntil("the cart sheet to close", () -> !cart.isShowing());
        settle();
        // After the sheet closes, the service screen's count follows the removal.
        assertEquals("(1 Service)", Screens.text(s, R.id.tv_cart_service_count));
    }

    /** Products are tax-free; tax, discounts and net payable are kept within the bill; a removed line leaves the cart. */
    @Test
    public void billFiguresStayWithinTheBill() throws Exception {
        OfflineCustomerServiceActivity screen = customer("9845000097");
        type(screen.getWindow().getDecorView(), R.id.et_customer_name, "Mira");
        Screens.click(screen, R.id.rb_female);
        tick(screen, "Hair care products", "Argan hair serum");
        OfflineCustomerBillingActivity bill = bill(screen, "Haircut", "Men's haircut");
        View b = bill.getWindow().getDecorView();
        String rupee = bill.getString(R.string.rupee_symbol) + " ";
        // The product plus the haircut come to 1322.0.
        assertEquals(rupee + "1322.0", Screens.text(b, R.id.tv_total_amt));

        touch(b.findViewById(R.id.et_discount_value));
        type(b, R.id.et_discount_value, "5000");
        // A discount of 5000 is more than the 1322 total, so the field is cleared.
        assertEquals("", Screens.text(b, R.id.et_discount_value));
        type(b, R.id.et_servicetax_percent, "150");
        // A tax rate of 150 is replaced by 0, and the total falls from 1322.0 to 1250.0, so the 72
        // difference was tax.
        assertEquals("0", Screens.text(b, R.id.et_servicetax_percent));
        assertEquals(rupee + "1250.0", Screens.text(b, R.id.tv_total_amt));
        touch(b.findViewById(R.id.et_discount_percent));
        type(b, R.id.et_discount_percent, "150");
        // A discount of 150 percent is cleared, and the net payable stays at the 1250.0 total.
        assertEquals("", Screens.text(b, R.id.et_discount_percent));
        assertEquals(rupee + "1250.0", Screens.text(b, R.id.tv_net_payable_amt));
        // Editing the net payable has to be switched on with this icon first.
        Screens.click(bill, R.id.iv_edit_payable);
        touch(b.findViewById(R.id.et_netpayable_value));
        type(b, R.id.et_netpayable_value, "5000");
        // A net payable of 5000 above the 1250 total is set to 0, which makes the discount 100.0
        // percent.
        assertEquals("0", Screens.text(b, R.id.et_netpayable_value));
        assertEquals("100.0", Screens.text(b, R.id.et_discount_percent));

        // Removing the product on the bill also updates the service screen's count, because both
        // screens show the same cart.
        click(Screens.row((RecyclerView) bill.findViewById(R.id.rv_billing_services), R.id.tv_service_name, "Argan hair serum").findViewById(R.id.iv_cancel));
        assertEquals("SERVICES (1)", Screens.text(b, R.id.tv_service_header));
        assertEquals("(1 Service)", Screens.text(screen, R.id.tv_cart_service_count));

        // With the last line removed, a discount of 0 must still give 0.0 percent.
        click(Screens.row((RecyclerView) bill.findViewById(R.id.rv_billing_services), R.id.tv_service_name, "Men's haircut").findViewById(R.id.iv_cancel));
        touch(b.findViewById(R.id.et_discount_value));
        type(b, R.id.et_discount_value, "0");
        assertEquals("0.0", Screens.text(b, R.id.et_discount_percent));
    }

    /** The drawer entry follows the salon's offline-ready flag: the second branch is not ready. */
    @Test
    public void theDrawerOffersOfflineBillingOnlyWhereTheSalonIsReady() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        ServerCalls.idleUntil("the entry", () -> home.findViewById(R.id.tv_provider_offline_customer).getVisibility() == View.VISIBLE);
        // The listener is registered before the branch switch so it can catch the event carrying
        // the new branch's flag.
        ServerCalls.Events events = new ServerCalls.Events();
        EventBus.getDefault().register(events);
        Screens.click(home, R.id.iv_drop_down);
        ((ViewGroup) home.findViewById(R.id.lnr_accounts_selection)).getChildAt(0).performClick();
        LandingActivity other = Screens.start(LandingActivity.class, Screens.nextStarted(home));
        // Waits for an event tagged OFFLINE_CUSTOMER whose data is FALSE, meaning the second
        // branch is not ready for offline billing.
        ServerCalls.idleUntil("the other salon's flag", () -> events.seen.stream().anyMatch(e -> e instanceof EventBusVo
                && "OFFLINE_CUSTOMER".equals(((EventBusVo) e).getTag()) && Boolean.FALSE.equals(((EventBusVo) e).getData())));
        // EventBus.getDefault() is shared across the process, so the listener must come off before
        // other tests run.
        EventBus.getDefault().unregister(events);
        assertEquals(View.GONE, other.findViewById(R.id.tv_provider_offline_customer).getVisibility());
        Screens.click(other, R.id.iv_drop_down);                            // back to the first branch for the other tests
        ((ViewGroup) other.findViewById(R.id.lnr_accounts_selection)).getChildAt(0).performClick();
        Screens.start(LandingActivity.class, Screens.nextStarted(other));
    }

    @Test
    public void aNewWalkInCustomerJoinsWithTheResentInviteOtp() throws Exception {
        // A new number, so billing it registers the phone before the invite appears.
        OfflineCustomerServiceActivity screen = customer("9845000096");
        type(screen.getWindow().getDecorView(), R.id.et_customer_name, "Tarun");
        Screens.click(screen, R.id.rb_male);
        OfflineCustomerBillingActivity bill = bill(screen, "Haircut", "Men's haircut");
        Screens.click(bill, R.id.tv_bill_reward);                           // registers the phone, bills, offers the invite
        View d = Screens.dialog(OfflineInviteDialog.class).getWindow().getDecorView();
        // The customer's user id is looked up under salon 101, and the invite OTP is stored under
        // "member:" followed by that id.
        String key = "member:" + ServerCalls.call(SearchByPhoneResponse.class, s -> s.searchNew("101", "9845000096")).getData().getUserId();
        // The first OTP is kept so the wait below can tell when Resend has replaced it.
        String sent = ServerCalls.code(key);
        d.findViewById(R.id.tv_resend).performClick();
        ServerCalls.idleUntil("a new OTP", () -> !sent.equals(ServerCalls.code(key)));
        // Only the resent code is typed, so this shows that the new OTP is accepted.
        type(d, R.id.et_otp, ServerCalls.code(key));
        d.findViewById(R.id.tv_verify).performClick();
        Screens.dialog(OfflinePaymentOptionDialog.class);
        // Asking the server again shows the phone now belongs to a member.
        assertTrue(ServerCalls.call(SearchByPhoneResponse.class, s -> s.searchNew("101", "9845000096")).isSalonMember());
    }
}
