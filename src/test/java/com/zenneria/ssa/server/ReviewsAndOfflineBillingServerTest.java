package com.zenneria.ssa.server;

import static com.zenneria.ssa.server.ServerCalls.call;
import static com.zenneria.ssa.server.ServerCalls.error;
import static com.zenneria.ssa.server.ServerCalls.login;
import static com.zenneria.ssa.server.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenneria.ssa.models.AddTransactionHistoryResponse;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.InviteMemberResponse;
import com.zenneria.ssa.models.MarkPaidCallback;
import com.zenneria.ssa.models.MarkPaidData;
import com.zenneria.ssa.models.MembershipAddResponse;
import com.zenneria.ssa.models.OfflineRegisterResponse;
import com.zenneria.ssa.models.RedeemableCreditResponse;
import com.zenneria.ssa.models.RequestAuthResponse;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.UserData;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.reviews.AddReviewCallback;
import com.zenneria.ssa.models.reviews.AddReviewRequestParams;
import com.zenneria.ssa.models.reviews.GetReviewsCallback;
import com.zenneria.ssa.models.reviews.GetReviewsData;
import com.zenneria.ssa.models.reviews.ReplyReviewsCallback;
import com.zenneria.ssa.models.reviews.ReviewsContextCallback;
import com.zenneria.ssa.models.reviews.ReviewsContextResult;
import com.zenneria.ssa.models.reviews.ReviewsResult;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reviews, and offline billing with the wallet and membership, against the stand-in server through the app's ServiceDelegate. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsAndOfflineBillingServerTest {

    // ---- reviews

    private static GetReviewsData reviews() throws Exception {
        return call(GetReviewsCallback.class, d -> d.getReviews("101", "salon_spa", null, "1", "stakeholders")).getGetReviewData();
    }

    @Test
    public void votesRepliesAndNewReviewsAreKept() throws Exception {
        login();
        ReviewsResult rahul = reviews().getResults().get(0);
        assertEquals("Rahul Mehta", rahul.getReviewedByName());
        assertEquals(Integer.valueOf(2), rahul.getUpvotes());
        String linkId = rahul.getReviewInfo().get(0).getReviewsContextLinkId();

        call(ReplyReviewsCallback.class, d -> d.voteReviews("upvote", linkId));
        assertEquals("Reply posted successfully", call(ReplyReviewsCallback.class,
                d -> d.addReviewsReply("Thank you, Rahul!", linkId)).getReplyReviewData().getMessage());
        assertEquals("[Priya: Thank you, Rahul!]", server.store.reviews.get(0).info.get(0).replies.toString());

        List<ReviewsContextResult> contexts = call(ReviewsContextCallback.class, d -> d.getReviewContext("salon_spa")).getReviewsContextData().getReviewContextresult();
        assertEquals("Overall experience", contexts.get(0).getContext());
        assertTrue(contexts.get(0).isMandatory());

        AddReviewRequestParams review = new AddReviewRequestParams();
        review.object_id = "101";
        review.object_type = "salon_spa";
        review.appointment_id = "ZA1006";
        review.addReviewMap.put("review_info[0][review_context_id]", contexts.get(0).getReviewContextId());
        review.addReviewMap.put("review_info[0][rating]", "4");
        review.addReviewMap.put("review_info[0][review_txt]", "Quick and neat");
        review.addReviewMap.put("review_info[2][review_context_id]", contexts.get(2).getReviewContextId());
        review.addReviewMap.put("review_info[2][rating]", "5");
        assertEquals(Integer.valueOf(1), call(AddReviewCallback.class, d -> d.addReview(review)).getAddReviewData().getStatus());

        GetReviewsData after = reviews();
        assertEquals(Integer.valueOf(3), after.getReviewsMetaData().getTotalReviews());
        assertEquals("Quick and neat", after.getResults().get(0).getReviewInfo().get(0).getReviewTxt());
        assertEquals("5", after.getResults().get(0).getReviewInfo().get(1).getRating());
        assertEquals(Integer.valueOf(3), after.getResults().get(1).getUpvotes());
    }

    // ---- offline billing and wallet

    private static SearchByPhoneResponse byPhone(String phone) throws Exception {
        return call(SearchByPhoneResponse.class, d -> d.searchNew("101", phone));
    }

    /** One service line as the billing screen sends it. */
    private static HashMap<String, String> line(String taskId, String priceId, String price, String stylistId) {
        HashMap<String, String> tasks = new HashMap<>();
        tasks.put("tasks[0][location_provider_task_id]", taskId);
        tasks.put("tasks[0][location_provider_task_price_id]", priceId);
        tasks.put("tasks[0][price_without_tax]", price);
        tasks.put("tasks[0][location_provider_provider_id]", stylistId);
        return tasks;
    }

    @Test
    public void walletCreditIsRedeemedOnlyWithTheRightOtp() throws Exception {
        login();
        SearchByPhoneResponse asha = byPhone("9845000001");
        assertTrue(asha.isFound());
        assertEquals(250, asha.getData().getBalance());
        String userId = asha.getData().getUserId(), customerId = asha.getData().getId();
        HashMap<String, String> manicure = line("304", "409", "600", "202");

        // 600 + 18% = 708; the salon lets 20% of the bill be paid from the wallet
        assertEquals(141, call(RedeemableCreditResponse.class, d -> d.getRedeemableCredit(userId, "101", "0", "18", manicure)).getData().getRedeemableAmount());
        assertEquals("OTP sent to 98xxxxxx01", call(RequestAuthResponse.class, d -> d.requestAuth(userId, "101", "708", "1", "1")).getMessage());

        ErrorVO wrongOtp = error(d -> d.addOfflineAppointment("Walk-in", customerId, "0", "101", "12345", "18", "salons-spas", manicure));
        assertEquals(400, wrongOtp.getStatusCode());
        assertEquals("The OTP is incorrect", wrongOtp.getErrors());
        assertEquals(250, byPhone("9845000001").getData().getBalance());

        String otp = server.store.codes.get("redeem:" + userId);
        GetAppointmentsRealData billed = call(AddAppointmentCallBack.class,
                d -> d.addOfflineAppointment("Walk-in", customerId, "0", "101", otp, "18", "salons-spas", manicure)).getAddAppointmentData().getAddAppointmentsListResult().get(0);
        assertEquals("567.00", billed.getCost());                      // 708 less 141 from the wallet

        MarkPaidData paid = call(MarkPaidCallback.class, d -> d.offlineCheckout("salons-spas", billed.getAppointmentCode(), "101")).getData();
        assertEquals("567", paid.getResults().getPaymentDetails().getFieldValue());
        assertEquals(28, paid.getMarkPaidMetadata().getCashbackData().getNonMemberCashbackValue());
        assertEquals(250 - 141 + 28, byPhone("9845000001").getData().getBalance());

        AddTransactionHistoryResponse cash = call(AddTransactionHistoryResponse.class,
                d -> d.addNonWalletTransactionHistory("20", "567", "Paid in cash", billed.getAppointmentCode()));
        assertEquals("Payment recorded successfully", cash.getData().getMessage());
        assertEquals(567, server.store.appointment(billed.getAppointmentCode()).txns.get(0).amount);
    }

    @Test
    public void aNewWalkInIsRegisteredBilledAndMadeAMember() throws Exception {
        login();
        assertTrue(byPhone("9845077777").isNewUser());
        UserData kiran = call(OfflineRegisterResponse.class, d -> d.register("Kiran Das", "male", "9845077777", "101")).getUser();
        SearchByPhoneResponse found = byPhone("9845077777");
        assertTrue(found.isFound());
        assertEquals(kiran.getProfiles().get(0).getId(), found.getData().getId());
        assertTrue(found.isCanInvite());

        String code = call(AddAppointmentCallBack.class, d -> d.addOfflineAppointment("Walk-in", found.getData().getId(), "0", "101", null, "18",
                "salons-spas", line("301", "402", "500", "201"))).getAddAppointmentData().getAddAppointmentsListResult().get(0).getAppointmentCode();
        MarkPaidData paid = call(MarkPaidCallback.class, d -> d.offlineCheckout("salons-spas", code, "101")).getData();
        assertEquals("9845077777", paid.getMarkPaidMetadata().getFavInviteData().getPhone());
        assertFalse(paid.getMarkPaidMetadata().isMemberMade());

        call(RequestAuthResponse.class, d -> d.requestAuth2(kiran.getId(), "101", code, "1", "2"));
        assertEquals("OTP does not match", error(d -> d.membershipAdd(code, "GLAMGOLD", "701", "101", kiran.getId(), "12345")).getErrors());
        String otp = server.store.codes.get("member:" + kiran.getId());
        assertEquals("Membership added successfully", call(MembershipAddResponse.class,
                d -> d.membershipAdd(code, "GLAMGOLD", "701", "101", kiran.getId(), otp)).getData().getMessage());

        SearchByPhoneResponse member = byPhone("9845077777");
        assertTrue(member.isSalonMember());
        assertEquals(59, member.getData().getBalance());              // 10% member cashback on the 590 bill

        assertEquals("Invitation sent to 9845000003", call(InviteMemberResponse.class, d -> d.inviteMember("101", "9845000003")).getData().getMessage());
        assertEquals("9845000003", server.store.invites.get(0)[1]);
    }
}
