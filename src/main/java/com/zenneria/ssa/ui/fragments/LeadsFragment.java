/*
 * Shows leads grouped by status in a tabbed pager. onStart requests the selected provider's lead
 * list through a registered command. The LeadsResponse handler then stores the returned groups in
 * tabHeading, builds the pager adapter, links the tab strip and selects the tab stored in the host
 * activity's selectTab. Each tab gets a custom header view kept in customLayouts, and page changes
 * repaint those headers and write the current page back to selectTab. As the LeadsListener of its
 * child list pages, it reloads the whole list whenever one of them reports a change through
 * eventListener.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.leads.LeadsData;
import com.zenneria.ssa.models.leads.LeadsListData;
import com.zenneria.ssa.models.leads.LeadsResponse;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.LeadsActivity;
import com.zenneria.ssa.ui.adapters.LeadsViewPagerAdapter;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaApplication;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be a LeadsActivity, because the page callbacks, the response handler and
 * setTextColor all cast getActivity() to read or write its selectTab field.
 */
public class LeadsFragment extends BaseFragment implements com.zenneria.ssa.ui.fragments.LeadsListFragment.LeadsListener {

    public static final String TAG = LeadsFragment.class.getSimpleName();
    private ViewPager vpAppointments, vpCarousel;
    /**
     * Static, so every instance shares one tab strip reference; onDestroyView clears it so it does
     * not hold a destroyed view.
     */
    public static TabLayout tlCarouselDotss, tlAppointments;
    private LeadsViewPagerAdapter leadsViewPagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Status groups from the latest LeadsResponse, one tab per entry in this order; null until the
     * first response arrives.
     */
    private List<LeadsListData> tabHeading;
    /**
     * Status names are compared case-insensitively, both with group names here and with dialog
     * statuses in LeadsListFragment.
     */
    public static final String LEADS_CONVERTED = "converted";
    public static final String LEADS_LOST = "lost";
    public static final String LEADS_FOLLOWUP = "followup";
    /**
     * One header holder per tab, rebuilt in tab order by setTabCustomLayout, so index i always
     * matches tab i.
     */
    ArrayList<TabCustomLayout> customLayouts = new ArrayList<>();
    private String[] counts = new String[4];
    /**
     * Status codes sent with a lead update; LeadsListFragment also stores the same values as the
     * tab index to select, so marking a lead converted makes the next load select tab 1.
     */
    public static final int CONVERTED = 1;
    public static final int NOT_INTERESTED = 2;
    public static final int FOLLOWUP = 3;

    public static LeadsFragment newInstance(final Bundle arguments) {

        final LeadsFragment fragment = new LeadsFragment();

        // Arguments are attached only when given; otherwise the fragment has no arguments bundle.
        if (arguments != null) {

            fragment.setArguments(arguments);
        }

        return fragment;
    }
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the search action.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.leads_fragment, container, false);
        init(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final boolean handled;

        switch (item.getItemId()) {

            case R.id.action_search:

                // Logs an analytics event before opening search with the appointments search
                // intent.
                HitBuilders.EventBuilder builderCancel =
                        new HitBuilders.EventBuilder()
                                .setCategory("Appointment")
                                .setAction("Search")
                                .setLabel("Search ");
                sendEventDataToGA(TAG, builderCancel);
                searchItem(SearchIntentItf.INTENT_APPOINTMENTS);
                handled = true;

                break;

            default:

                // Items other than search are handled by the base class.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void init(View view) {
        vpCarousel = view.findViewById(R.id.vp_carousel);
        vpAppointments = view.findViewById(R.id.vp_appointments);
        tlAppointments = view.findViewById(R.id.tl_appointments);
    }

    @Override
    public void onStart() {

        super.onStart();
        // onStart runs each time the fragment becomes visible again, for example after returning
        // from a lead's details screen, so the title is reset and the list is fetched again every
        // time.
        setScreenSubTitle("");
        customizeToolbar(getActivity());
        // Both onEvent handlers hide this progress bar, whether the request succeeds or fails.
        showFragmentProgressBar();
        networkCallForLeadsList();

    }

    private void setLayoutAdapter() {

            // A new adapter is built for every response and replaces the previous one, so the tabs
            // always mirror the latest tabHeading.
            leadsViewPagerAdapter = new LeadsViewPagerAdapter(getChildFragmentManager(),
                    getActivity(), this, tabHeading);
            // Keeps up to four pages on each side of the current one alive, so switching between
            // status tabs does not recreate their lists.
            vpAppointments.setOffscreenPageLimit(4);
            vpAppointments.setAdapter(leadsViewPagerAdapter);
            tlAppointments.setupWithViewPager(vpAppointments);

            if (tlAppointments.getChildCount() > 0) {
                setTabCustomLayout();
            }

        // Removes the listener from an earlier response so that repeated loads do not stack
        // listeners that would each write selectTab and repaint the headers.
        if (pageChangeListener != null) {
            vpAppointments.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                ((LeadsActivity) getActivity()).selectTab = position;
                // During a drag, position is the left-hand page of the two on screen, so the
                // highlight and selectTab follow that page until the scroll settles.
                changeTabTextColor(position);

                Log.d("Zenneria", "Leads tabs select onPagescr: "+((LeadsActivity) getActivity()).selectTab);

            }

            @Override
            public void onPageSelected(int position) {

                changeTabTextColor(position);
                ((LeadsActivity) getActivity()).selectTab = position;
                Log.d("Zenneria", "Leads tabs select onPage select: "+((LeadsActivity) getActivity()).selectTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpAppointments.addOnPageChangeListener(pageChangeListener);
    }

    private void customizeToolbar(Activity activity) {

        // Skipped when the fragment is detached; otherwise it needs an AppCompatActivity with a
        // support action bar that is also a BaseActivity.
        if (activity != null) {

            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((BaseActivity) activity).showBackButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenTitle("Leads");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the tab strip is cleared here; the pager fields keep their views until init runs
        // again.
        tlAppointments = null;
    }

    /**
     * Called by a child list after a lead update succeeds; reloading rebuilds every tab, so the
     * moved lead appears under its new status.
     */
    @Override
    public void eventListener() {

        networkCallForLeadsList();
    }

    /**
     * For each group, inflates a header and titles it "name(n)" when the group has leads, for
     * example "followup(3)", or just the name when it is empty. The first header starts
     * highlighted and the count view is hidden. This needs a tab at every index, which
     * setupWithViewPager supplies from the adapter, and a non-null leads list in every group.
     */
    public void setTabCustomLayout() {
        customLayouts = new ArrayList<>();
        if (tabHeading != null) {

            for (int i = 0; i < tabHeading.size(); i++) {
                // Inflated with the application context and no parent; the tab adds it to the
                // strip through setCustomView.
                View v = LayoutInflater.from(ZenneriaApplication.getContext())
                        .inflate(R.layout.leads_tab_layout, null);
                TabCustomLayout tabCustomLayout = new TabCustomLayout();
                tabCustomLayout.heading = v.findViewById(R.id.tv_tab_title);

                if (i == 0) {
                    tabCustomLayout.heading.setTextColor(Color.parseColor("#0ab4b4"));
                }

                if (tabHeading.get(i).getLeadsDetails().size() != 0) {
                    tabCustomLayout.heading.setText(getTitle(tabHeading.get(i).getName())+"(" + tabHeading.get(i).getLeadsDetails().size() + ")");
                } else {
                    tabCustomLayout.heading.setText(getTitle(tabHeading.get(i).getName()));
                }

                tabCustomLayout.count = v.findViewById(R.id.tv_appt_count);
                tabCustomLayout.count.setVisibility(View.GONE);
                tabCustomLayout.v = v;
                customLayouts.add(tabCustomLayout);
                tlAppointments.getTabAt(i).setCustomView(v);
            }
        }
    }

    private String getTitle(String lead) {

        // Only "lost", in any case, is renamed for display; other group names are shown as the
        // server sent them.
        if (LEADS_LOST.equalsIgnoreCase(lead)) {
            return "Not Interested";
        } else {
            return lead;
        }
    }

    private void updateCustomLayout() {

        for (int i = 0; i < customLayouts.size(); i++) {
            tlAppointments.getTabAt(i).setCustomView(customLayouts.get(i).v);
        }
    }

    private void updateTabLayout(String groupText, String count) {

        if (customLayouts.size() > 0) {
            if (groupText.equalsIgnoreCase(tabHeading.get(0).getName())) {
                counts[0] = count;
                customLayouts.get(0).count.setText(count);
                if (!count.equalsIgnoreCase("0")) {
                    customLayouts.get(0).count.setVisibility(View.VISIBLE);
                } else {
                    customLayouts.get(0).count.setVisibility(View.GONE);
                }
            } else {
                counts[1] = count;
                customLayouts.get(1).count.setText(count);
                if (!count.equalsIgnoreCase("0")) {
                    customLayouts.get(1).count.setVisibility(View.VISIBLE);
                } else {
                    customLayouts.get(1).count.setVisibility(View.GONE);
                }
            }
        }
    }

    public void networkCallForLeadsList() {
        // The provider id is read when the call is made, so a reload always uses the currently
        // selected provider role.
        String providerId = User.getInstance().getSelectedProviderRole().getId();

        // The service call is wrapped in a command, registered with the base fragment and run at
        // once; the outcome is handled by the onEvent overloads below.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {

                ServiceDelegate.getInstance(endpoint)
                        .listLeads(providerId);
            }
        }).execute();
    }

    @Override
    public void onEvent(final ErrorVO error) {

        super.onEvent(error);
        // Both the fragment progress bar and the activity progress dialog are closed, since either
        // may be showing when a request fails.
        hideFragmentProgressBar();
        ((BaseActivity) getActivity()).dismissProgressDialog();

        // The snackbar appears only when the error text passes the validity check; otherwise the
        // failure ends silently.
        if(AppUtils.isStringDataValid(error.getErrors())) {

            showAlertSnackBar(error.getErrors());
        }

    }
    public void onEvent(final LeadsResponse leadsCallback) {

        hideFragmentProgressBar();
        LeadsData leadsData = leadsCallback.getData();
        tabHeading = new ArrayList<>();
        // The groups list from the response replaces the old one outright, so a group missing from
        // the response loses its tab.
        tabHeading = leadsData.getResults();
        // The adapter and tabs must exist before setTextColor runs, because that method looks up
        // each tab and its custom view.
        setLayoutAdapter();
        setTextColor();
        Log.d("Zenneria", "Leads tabs select: "+((LeadsActivity) getActivity()).selectTab);
    }


    /**
     * Holds one tab's header views; v is the root view installed as the tab's custom view.
     */
    public class TabCustomLayout {
        TextView heading;
        TextView count;
        View v;
    }

    /**
     * Resets the first four headers to 87% black and then highlights the one at position. This
     * requires at least four entries in customLayouts and a position below that size.
     */
    private void changeTabTextColor(int position) {
        Log.d("Zenneria", "Leads tabs select position: "+position);
        customLayouts.get(0).heading.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
        customLayouts.get(1).heading.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
        customLayouts.get(2).heading.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
        customLayouts.get(3).heading.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
        customLayouts.get(position).heading.setTextColor(Color.parseColor("#0ab4b4"));

    }

    /**
     * Colours the tab's title turquoise and selects the tab, or colours it black. Through the link
     * made by setupWithViewPager, selecting a tab also moves the pager to that page.
     */
    private void setTab(int i, boolean selected) {

        TabLayout.Tab tab = tlAppointments.getTabAt(i);
        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);

        if (selected) {
            tv.setTextColor(getResources().getColor(R.color.turquoise));
            tab.select();
        } else {
            tv.setTextColor(getResources().getColor(R.color.black_100_percent));
        }
    }

    /**
     * Selects the tab whose index equals the activity's selectTab and colours the others. For
     * example, selectTab 3 selects the fourth tab. If selectTab matches no index, no tab is
     * selected here.
     */
    private void setTextColor() {
        for (int i=0; i < tabHeading.size(); i++) {

            if (i == ((LeadsActivity) getActivity()).selectTab) {
                setTab(i,true);
            } else {
                setTab(i,false);
            }
        }
    }
}
