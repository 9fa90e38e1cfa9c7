/*
 * Robolectric tests that open the salon's reviews, profile and campaign screens through deep links
 * and check what they show against the replacement server. Each test logs in through the launcher
 * with openLink and gets back the Intent of the screen the link names. It starts that screen with
 * Screens.start, then polls ServerCalls.idleUntil until the server's data reaches the views.
 * Screens started that way stay registered until closeTheScreens pauses and stops them after the
 * test. The reviews test first writes reviews through ServerCalls.call, so its expectations depend
 * on that server state.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.SalonProfileCallback;
import com.zenneria.ssa.models.reviews.AddReviewCallback;
import com.zenneria.ssa.models.reviews.AddReviewRequestParams;
import com.zenneria.ssa.models.reviews.GetReviewsCallback;
import com.zenneria.ssa.models.reviews.ReviewInfo;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.CampaignActivity;
import com.zenneria.ssa.ui.activities.ReviewsActivity;
import com.zenneria.ssa.ui.activities.SalonProfileActivity;
import com.zenneria.ssa.ui.fragments.CampaignFilterCustomer;
import com.zenneria.ssa.ui.fragments.CampaignMyCustomerList;
import com.zenneria.ssa.ui.fragments.CampaignParentFragment;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The salon's reviews, its profile and the campaign screen, from their deep links against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SalonReviewsCampaignJobsTest {

    /**
     * Runs after every test and stops each screen Screens.start recorded, so a screen left from
     * this test cannot react to the next test's server replies.
     */
    @After
    public void closeTheScreens() {
        Screens.closeAll();
    }

    /** Opens the deep link on the launcher, logs in, and returns the Intent of the screen the link names. */
    static Intent openLink(String route) throws Exception {
        // The route is appended after "intent=", so "campaign&action=CampaignMyCustomerList"
        // becomes the query "intent=campaign&action=CampaignMyCustomerList"; true makes
        // Screens.launch fill and submit the login form.
        return Screens.launch(Screens.link("intent=" + route), true);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // use it only for position 0 after waiting for the adapter.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void waitForToast(String text) throws InterruptedException {
        // Polls rather than reading once, because the toast appears only after the server's reply
        // is handled; when the same text is expected twice, the caller must reset ShadowToast
        // first or the old toast satisfies the wait at once.
        ServerCalls.idleUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewsLinkPagesTheReviewsAndRecordsRepliesAndVotes() throws Exception {
        Intent reviews = openLink("reviews");
        // Each pass adds one review of object 101 on appointment ZA1006, rated 4, with a distinct
        // text "Visit i", so rows can be told apart.
        for (int i = 1; i <= 4; i++) {                                     // 6 reviews: two pages of 5
            AddReviewRequestParams review = new AddReviewRequestParams();
            review.object_id = "101";
            review.object_type = "salon_spa";
            review.appointment_id = "ZA1006";
            review.addReviewMap.put("review_info[0][review_context_id]", "1");
            review.addReviewMap.put("review_info[0][rating]", "4");
            review.addReviewMap.put("review_info[0][review_txt]", "Visit " + i);
            ServerCalls.call(AddReviewCallback.class, d -> d.addReview(review));
        }
        // Asks the server for page "1" directly and keeps the first review it returns; the
        // screen's first row must show that same review text.
        ReviewInfo newest = ServerCalls.call(GetReviewsCallback.class, d -> d.getReviews("101", "salon_spa", null, "1", "stakeholders"))
                .getGetReviewData().getResults().get(0).getReviewInfo().get(0);

        ReviewsActivity screen = Screens.start(ReviewsActivity.class, reviews);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.reviews_list_zrecyclerview);
        // A count of 6 is reached only after the screen has asked for and appended its second
        // page.
        ServerCalls.idleUntil("both pages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        View first = row(list, 0);
        assertEquals("Reviewed by Rahul Mehta", Screens.text(first, R.id.txt_review_username));
        assertEquals(newest.getReviewTxt(), Screens.text(first, R.id.txt_review_comments));

        first.findViewById(R.id.review_reply).performClick();             // an empty reply sends nothing
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        reply.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the empty reply's dialog close before the reply button is tapped again, so the
        // latest dialog is the new one.
        Screens.idle();
        first.findViewById(R.id.review_reply).performClick();
        // The dialog is fetched again because the second tap built a fresh AlertDialog; the
        // earlier reference points at the closed one.
        reply = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.edt_review_reply)).setText("Thank you, Rahul!");
        reply.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForToast("Reply posted successfully");

        // Helpful, not helpful and report abuse all answer with the same toast, so each pass
        // clears the toasts before its tap and waits for a new one.
        for (int id : new int[]{R.id.review_helpful, R.id.review_not_helpful, R.id.review_report_abuse}) {
            ShadowToast.reset();
            first.findViewById(id).performClick();
            waitForToast("Thanks, your vote has been recorded");
        }
        // ServerCalls.rating is keyed by the review's context link id and sums what the server
        // recorded: one vote of each kind and exactly one reply, the non-empty one.
        assertEquals("up 1, down 1, abuse 1, replies [Priya: Thank you, Rahul!]", ServerCalls.rating(newest.getReviewsContextLinkId()));
    }

    @Test
    public void profileLinkShowsTheSalonFromTheServer() throws Exception {
        Intent profile = openLink("profile");
        // The server's rating, the mean of the reviews so far, asked before the screen listens (it adds stars for every profile it hears).
        String rating = ServerCalls.call(SalonProfileCallback.class, d -> d.getSalonProfile("101")).getData().getResults().getRating();
        // Started only after the rating has been read.
        SalonProfileActivity screen = Screens.start(SalonProfileActivity.class, profile);
        TextView name = (TextView) screen.findViewById(R.id.salon_profile_name);
        // The name is the first sign that the profile reply has reached the views.
        ServerCalls.idleUntil("the profile", () -> "Glam Studio".equals(name.getText().toString()));
        assertEquals("Indiranagar", Screens.text(screen, R.id.salon_profile_address_heading));
        assertEquals("12, 100 Feet Road, Indiranagar, Bengaluru",
                Screens.text(screen, R.id.salon_profile_complete_address));

        // the rating, rounded, in filled stars of five
        long filled = Math.round(Double.parseDouble(rating));
        // For example, a rating of "3.6" rounds to 4, so stars 0 to 3 must be filled and star 4
        // must not.
        ViewGroup stars = (ViewGroup) screen.findViewById(R.id.salon_profile_rating);
        // A filled star is compared by the text IconTextView produces for the token, not by the
        // raw token, so the test matches whatever the widget renders.
        IconTextView full = new IconTextView(screen);
        full.setText("{ic_review_fill_star}");
        assertEquals(5, stars.getChildCount());
        for (int i = 0; i < 5; i++) {
            // Star i counts as filled exactly when i is below the rounded rating.
            assertEquals(i < filled, full.getText().toString().equals(((TextView) stars.getChildAt(i)).getText().toString()));
        }

        ImageView image = (ImageView) screen.findViewById(R.id.salon_profile_image);
        // Waits until the drawable is a bitmap 48 pixels wide, the picture the server serves.
        ServerCalls.idleUntil("the salon's picture", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);
    }

    @Test
    public void campaignLinkChecksTheMessageAndTheCustomersPicked() throws Exception {
        CampaignActivity screen = Screens.start(CampaignActivity.class, openLink("campaign"));
        TextView message = (TextView) screen.findViewById(R.id.et_campaign_message);
        View error = screen.findViewById(R.id.tv_SCM_message_box_error_msg);

        ((TabLayout) screen.findViewById(R.id.campaign_tabLayout)).getTabAt(1).select();   // MY CUSTOMERS
        // Lets the pager attach the selected tab's fragment before it is looked up.
        Screens.idle();
        View mine = tab(screen, CampaignMyCustomerList.class).getView();
        RecyclerView customers = (RecyclerView) mine.findViewById(R.id.recycler_view_customers_list);
        // Three rows means the salon's customer list has arrived.
        ServerCalls.idleUntil("the salon's customers", () -> customers.getAdapter() != null && customers.getAdapter().getItemCount() == 3);

        mine.findViewById(R.id.fab_customers_list).performClick();          // nothing written, nobody picked
        // With neither a message nor a customer, both checks fail: the message box shows its error
        // and the toast asks for customers.
        assertTrue(error.isShown());
        assertEquals("Select Target Customers", ShadowToast.getTextOfLatestToast());

        message.setText("20% off all facials this week");
        // Typing a message hides the error without sending anything.
        assertFalse(error.isShown());
        ShadowToast.reset();
        mine.findViewById(R.id.fab_customers_list).performClick();          // nobody picked
        assertEquals("Select Target Customers", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the typed message in place.
        assertEquals("20% off all facials this week", message.getText().toString());

        row(customers, 0).findViewById(R.id.ll_customer_details).performClick();
        Screens.idle();
        // Tapping a customer's details row selects that customer, and the counter button shows the
        // count.
        assertEquals("1 CUSTOMER SELECTED", Screens.text(mine, R.id.btn_customer_select_view));
        ShadowToast.reset();
        mine.findViewById(R.id.fab_customers_list).performClick();
        assertEquals("Message: 20% off all facials this week", ShadowToast.getTextOfLatestToast());
        // A successful send shows the message in a toast and empties the message box.
        assertEquals("", message.getText().toString());
    }

    @Test
    public void campaignFilterWantsADurationAndACategoryBeforeItSends() throws Exception {
        CampaignActivity screen = Screens.start(CampaignActivity.class, openLink("campaign"));
        View filter = tab(screen, CampaignFilterCustomer.class).getView();
        View categories = filter.findViewById(R.id.category_custom_component_layout);
        // The test takes a top margin of 50 on the category layout as the sign that the categories
        // have loaded.
        ServerCalls.idleUntil("the category list", () -> ((ViewGroup.MarginLayoutParams) categories.getLayoutParams()).topMargin == 50);

        // Checking with nothing chosen must fail on every field at once: a toast, the spinner's
        // error and the category error.
        filter.findViewById(R.id.btn_filter_check).performClick();
        assertEquals("Fill all fields", ShadowToast.getTextOfLatestToast());
        ZenneriaMaterialSpinner duration = (ZenneriaMaterialSpinner) filter.findViewById(R.id.spnr_zenneria_service_taken_duration);
        assertEquals("Please select the booking duration", duration.getError().toString());
        assertTrue(filter.findViewById(R.id.tv_SCM_category_error_txt).isShown());

        // Focusing the spinner's field opens its popup list, as a tap would; the latest popup
        // window is then that list, and item 1 is the three-month duration.
        duration.getEditText().requestFocus();
        Screens.idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        assertEquals("Last 3 months", duration.getEditText().getText().toString());
        // Opens the category picker; Screens.tick waits for its rows, ticks "Face" and confirms.
        categories.performClick();
        Screens.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.tick(picker, "Face");
        filter.findViewById(R.id.btn_filter_check).performClick();
        // With a duration and a category, the check asks the server and shows the number of
        // matching customers.
        assertEquals("20 CUSTOMERS FOUND", Screens.text(filter, R.id.btn_view_filtered_customers));

        filter.findViewById(R.id.fab_send_message).performClick();          // no message yet
        assertTrue(screen.findViewById(R.id.tv_SCM_message_box_error_msg).isShown());
        TextView message = (TextView) screen.findViewById(R.id.et_campaign_message);
        message.setText("Facials at 20% off");
        // With a message written, the send succeeds, and the toast reports the selected category
        // as the server returned it.
        filter.findViewById(R.id.fab_send_message).performClick();
        assertEquals("selected Service: [2]", ShadowToast.getTextOfLatestToast());
        assertEquals("", message.getText().toString());
    }

    /**
     * Looks the parent fragment up by its TAG in the activity, then returns the first of its child
     * fragments of the type, or null when none is attached, so callers fail on getView in that
     * case.
     */
    static Fragment tab(CampaignActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().findFragmentByTag(CampaignParentFragment.TAG).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    @Test
    public void campaignLinkOpensOnTheTabItsActionNames() throws Exception {
        CampaignActivity mine = Screens.start(CampaignActivity.class, openLink("campaign&action=CampaignMyCustomerList"));
        // The action names a tab fragment class, and the pager opens on that page instead of its
        // default.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.campaign_viewpager)).getCurrentItem());          // MY CUSTOMERS
        CampaignActivity filter = Screens.start(CampaignActivity.class, openLink("campaign&action=CampaignFilterCustomer"));
        assertEquals(0, ((ViewPager) filter.findViewById(R.id.campaign_viewpager)).getCurrentItem());        // FILTER
    }

    @Test
    public void reviewsLeftAndOpenedAgainShowEachReviewOnce() throws Exception {
        // Built directly rather than through Screens.start so the test controls the lifecycle; the
        // screen is therefore not in Screens' list, and the test stops it itself at the end.
        ActivityController<ReviewsActivity> screen = Robolectric.buildActivity(ReviewsActivity.class, openLink("reviews")).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.reviews_list_zrecyclerview);
        ServerCalls.idleUntil("the reviews", () -> list.getAdapter() != null);
        // The number of rows before leaving is the baseline; a duplicated first page would raise
        // it.
        int shown = list.getAdapter().getItemCount();
        screen.pause().stop().restart().resume();                           // away and back: onStart asks for the first page again
        ServerCalls.call(GetReviewsCallback.class, d -> d.getReviews("101", "salon_spa", null, "1", "stakeholders"));   // a first page asked for meanwhile: the screen hears it too
        // The count is unchanged, so the page asked for on restart and the extra first page
        // replace rows instead of appending them.
        assertEquals(shown, list.getAdapter().getItemCount());
        // Needed because closeTheScreens does not know this screen and would leave it taking later
        // events.
        screen.pause().stop();
    }
}
