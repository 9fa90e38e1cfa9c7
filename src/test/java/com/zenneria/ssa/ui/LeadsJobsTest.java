/*
 * Drives the leads screens under Robolectric against the server's lead data for salon "101".
 * openLeads logs in, waits until the home toolbar's leads title carries the size of the first
 * group, opens LeadsActivity and waits for its four group tabs. Tests find a lead's card by group
 * and name, change its status either from the card's bottom sheet through mark or from
 * LeadsDetailsActivity, and then check the server's status code and follow-up time through status
 * and followUpIn. Status 1 follows converting and 3 follows a follow-up.
 */
package com.zenneria.ssa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.leads.LeadsListData;
import com.zenneria.ssa.models.leads.LeadsResponse;
import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LeadsActivity;
import com.zenneria.ssa.ui.activities.LeadsDetailsActivity;
import com.zenneria.ssa.ui.fragments.LeadsFragment;
import com.zenneria.ssa.ui.fragments.LeadsListFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The leads, opened from the home screen's pending-leads count, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LeadsJobsTest {

    @After
    public void closeTheScreens() {
        // Runs after every test, so the screens a test opened are handed to Screens.closeAll
        // before the next one starts.
        Screens.closeAll();
    }

    /** Logs in and opens the leads from the home toolbar's "Leads (n)", n being the server's pending count. */
    static LeadsActivity openLeads() throws Exception {
        LandingActivity home = Screens.loginToLanding();
        // The expected title is formatted from the app's string resource with the size of group 0,
        // the pending group.
        String count = home.getString(R.string.title_pending_leads, leads().get(0).getLeadsDetails().size());
        ServerCalls.idleUntil("the pending count", () -> count.equals(shadowOf(home).getOptionsMenu().findItem(R.id.action_leads).getTitle().toString()));
        shadowOf(home).clickMenuItem(R.id.action_leads);
        LeadsActivity leads = Screens.start(LeadsActivity.class, Screens.nextStarted(home));
        // Four tabs are expected, one per group in the order pending, converted, Not Interested,
        // followup.
        ServerCalls.idleUntil("the lead groups", () -> tabs(leads).getTabCount() == 4);
        return leads;
    }

    static List<LeadsListData> leads() throws Exception {
        // The results are the lead groups, in the same order as the tabs.
        return ServerCalls.call(LeadsResponse.class, d -> d.listLeads("101")).getData().getResults();
    }

    static TabLayout tabs(LeadsActivity screen) {
        // The leads screen reuses the tl_appointments id for its tab bar.
        return (TabLayout) screen.findViewById(R.id.tl_appointments);
    }

    static String tabTitle(LeadsActivity screen, int i) {
        // Each tab's title is a text view inside its custom view.
        return Screens.text(tabs(screen).getTabAt(i).getCustomView(), R.id.tv_tab_title);
    }

    /** The card of the named lead in a group's tab. */
    static View card(LeadsActivity screen, String group, String name) {
        // Searches only the LeadsListFragment children of the LeadsFragment whose GROUP_TYPE
        // argument equals the group.
        for (Fragment f : screen.getSupportFragmentManager().findFragmentByTag(LeadsFragment.TAG).getChildFragmentManager().getFragments()) {
            if (!(f instanceof LeadsListFragment) || !group.equals(f.getArguments().getString(LeadsListFragment.GROUP_TYPE))) continue;
            RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rv_appointments_list);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Scrolls to each position and idles so that the row gets a bound view holder,
                // since rows off screen have none.
                list.scrollToPosition(i);
                Screens.idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null) continue;   // the list is being reloaded: callers wait for the card
                if (name.equals(Screens.text(holder.itemView, R.id.tv_name))) return holder.itemView;
            }
        }
        // Returns null when no matching list holds the name, so callers can poll until a moved
        // lead appears.
        return null;
    }

    /** From the card's menu: the bottom sheet's action, then the confirm dialog with a comment (and a follow-up time). */
    static void mark(LeadsActivity screen, String group, String name, int action, String comment, int time) throws Exception {
        card(screen, group, name).findViewById(R.id.iv_menu).performClick();
        Screens.idle();
        // The latest dialog is the bottom sheet, and clicking its action opens the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        Screens.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.et_comment)).setText(comment);
        // A negative time skips the spinner, as for converting, which needs no follow-up time.
        if (time >= 0) {
            ((Spinner) confirm.findViewById(R.id.spr_time)).setSelection(time);
            Screens.idle();
        }
        // Clearing the toasts first means the wait below can only be satisfied by the toast from
        // this update.
        ShadowToast.reset();
        confirm.findViewById(R.id.tv_marked).performClick();
        ServerCalls.idleUntil("the update", () -> "Query updated successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    static long status(int lead) {
        // Element 0 of the server's lead record is its status code; element 1 is the follow-up
        // time in epoch seconds.
        return ServerCalls.lead(lead)[0];
    }

    /** Seconds from now to the lead's follow-up time on the server. */
    static long followUpIn(int lead) {
        // For example, a follow-up set two hours ahead and read at once gives about 7200.
        return ServerCalls.lead(lead)[1] - System.currentTimeMillis() / 1000;
    }

    @Test
    public void pendingCountOnHomeOpensTheLeadsWithATabPerGroup() throws Exception {
        LeadsActivity screen = openLeads();
        List<LeadsListData> groups = leads();
        String[] titles = {"pending", "converted", "Not Interested", "followup"};
        // For example, a group holding 2 leads is titled "converted(2)".
        for (int i = 0; i < 4; i++) {                                            // an empty group shows no count
            int n = groups.get(i).getLeadsDetails().size();
            assertEquals(n == 0 ? titles[i] : titles[i] + "(" + n + ")", tabTitle(screen, i));
        }
        // A card in the converted group shows the lead's query and status text.
        View divya = card(screen, "converted", "Divya");
        assertEquals("Bridal makeup for a wedding on a Sunday morning", Screens.text(divya, R.id.tv_query));
        assertEquals("converted", Screens.text(divya, R.id.tv_status));
    }

    @Test
    public void markingConvertedFromACardMovesTheLeadToItsGroup() throws Exception {
        LeadsActivity screen = openLeads();
        // -1 skips the time spinner, since converting takes only a comment.
        mark(screen, "pending", "Karan", R.id.rl_convert, "Booked for Friday", -1);
        assertEquals(1, status(1));
        ServerCalls.idleUntil("Karan among the converted", () -> card(screen, "converted", "Karan") != null);
        // After the update, the pager moves to tab 1, the converted group.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_appointments)).getCurrentItem());
        // Converted cards hide their menu, so no further action is offered from them.
        assertEquals(View.GONE, card(screen, "converted", "Karan").findViewById(R.id.iv_menu).getVisibility());
    }

    @Test
    public void followUpFromACardKeepsTheChosenTime() throws Exception {
        LeadsActivity screen = openLeads();
        mark(screen, "pending", "Arjun", R.id.rl_followup, "Call after six", 1);    // 2 hours
        // Lead 6 now has status 3, the follow-up status.
        assertEquals(3, status(6));
        // Allows 60 s of drift for the time between setting the follow-up and reading it back.
        assertEquals(2 * 3600, followUpIn(6), 60);
        ServerCalls.idleUntil("Arjun among the follow-ups", () -> card(screen, "followup", "Arjun") != null);
    }

    @Test
    public void detailsShowTheTimelineAndSetAFollowUpTime() throws Exception {
        LeadsActivity leads = openLeads();
        // Opening a card starts LeadsDetailsActivity, which Screens.start launches from the
        // recorded intent.
        card(leads, "followup", "Pooja").performClick();
        LeadsDetailsActivity screen = Screens.start(LeadsDetailsActivity.class, Screens.nextStarted(leads));
        View details = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("9900000004", Screens.text(details, R.id.tv_phone));
        assertEquals("followup", Screens.text(details, R.id.tv_status));
        RecyclerView timeline = (RecyclerView) details.findViewById(R.id.recycler_view_activity);
        assertEquals(2, timeline.getAdapter().getItemCount());                      // the header, then the activity
        assertEquals("Call back with a group price",
                ((TextView) timeline.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment)).getText().toString());

        ((TextView) details.findViewById(R.id.et_comment)).setText("Group quote sent");
        details.findViewById(R.id.tv_followup).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((Spinner) time.findViewById(R.id.spr_time)).setSelection(2);               // 1 day
        Screens.idle();
        time.findViewById(R.id.tv_ok).performClick();
        // The details screen finishes once the update succeeds, so isFinishing marks that the
        // request is done.
        ServerCalls.idleUntil("the update", screen::isFinishing);
        assertEquals(3, status(4));
        // One day is 86400 s, checked with the same 60 s tolerance.
        assertEquals(24 * 3600, followUpIn(4), 60);
    }

    @Test
    public void detailsMarkConvertedAndClosedLeadsOfferNoActions() throws Exception {
        LeadsActivity leads = openLeads();
        card(leads, "pending", "Meera").performClick();
        LeadsDetailsActivity screen = Screens.start(LeadsDetailsActivity.class, Screens.nextStarted(leads));
        View details = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // A pending lead's details show the status actions.
        assertTrue(details.findViewById(R.id.ll_status).isShown());
        ((TextView) details.findViewById(R.id.et_comment)).setText("Spoke to Meera");
        details.findViewById(R.id.tv_converted).performClick();
        ServerCalls.idleUntil("the update", screen::isFinishing);
        // Lead 7 is now 1, converted.
        assertEquals(1, status(7));

        // Waits for the converted card, since the list behind the details screen may still be
        // reloading after the update.
        ServerCalls.idleUntil("Divya among the converted", () -> card(leads, "converted", "Divya") != null);
        card(leads, "converted", "Divya").performClick();
        LeadsDetailsActivity closed = Screens.start(LeadsDetailsActivity.class, Screens.nextStarted(leads));
        // A converted lead's details hide the status actions.
        assertFalse(closed.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.ll_status).isShown());
    }
}
