/*
 * Runs the home screen: a two-tab pager of appointment lists (pending first, confirmed second)
 * whose tabs use inflated custom views with a heading and a count badge, plus a request for the
 * provider's leads. onCreateView calls init, which binds both tab layouts to the pager, attaches
 * the custom tab views, recolours headings on page change and starts the leads request. Child list
 * fragments push per-tab counts back through eventListener, which shows them and caches them in
 * counts so onStart can reapply them. The leads reply arrives in onEvent, which passes the lead
 * count to the static LeadsSizeUpdate listener and stores it in preferences.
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
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.leads.LeadsData;
import com.zenneria.ssa.models.leads.LeadsListData;
import com.zenneria.ssa.models.leads.LeadsResponse;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.adapters.AppointmentsViewPagerAdapter;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.ZenneriaApplication;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements NewAppointmentsListFragment.NewAppointmentListener {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Static, so one listener is shared by every instance; setLeadSize must have stored it before
     * a leads response reaches onEvent, which calls it without a null check.
     */
    private static LeadsSizeUpdate sizeUpdate;
    /**
     * Public and static, reassigned by each init call, so it refers to the tab layout of the most
     * recently created view.
     */
    public static TabLayout tlAppointments;
    private ViewPager vpCarousel, vpAppointments;
    public static TabLayout tlCarouselDots;
    private AppointmentsViewPagerAdapter appointmentsViewPagerAdapter;
    /**
     * Array order fixes tab indexes (0 pending, 1 confirmed), and the entries are also the keys
     * matched in updateTabLayout.
     */
    private String[] tabHeading = {"PENDING", "CONFIRMED"};
    /**
     * Fragment field, so it outlives view re-creation; once filled it holds exactly two entries,
     * which the size checks elsewhere rely on.
     */
    ArrayList<TabCustomLayout> customLayouts = new ArrayList<TabCustomLayout>();
    /**
     * Last count received per tab, indexed like tabHeading; entries stay null until
     * updateTabLayout stores one.
     */
    private String[] counts = new String[2];


    /**
     * With null args no arguments are set, so getArguments() returns null later.
     */
    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void setLeadSize(LeadsSizeUpdate updated) {
        sizeUpdate = updated;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the search action.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        init(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search returns true as consumed; any other item gets whatever the superclass returns.
        boolean isActionResultPassedToChild = true;

        switch (item.getItemId()) {
            case R.id.action_search: {
                // A search analytics event is sent before the appointments search opens.
                HitBuilders.EventBuilder builderCancel = new HitBuilders.EventBuilder().setCategory("Appointment")
                        .setAction("Search").setLabel("Search ");
                sendEventDataToGA(TAG, builderCancel);
                searchItem(SearchIntentItf.INTENT_APPOINTMENTS);
                break;
            }

            default:
                isActionResultPassedToChild = super.onOptionsItemSelected(item);
                break;
        }

        return isActionResultPassedToChild;
    }

    /**
     * Method for Initializing Components on the Screen.
     *
     * @param view to find the resource id for child components.
     */
    public void init(View view) {
        vpCarousel = view.findViewById(R.id.vp_carousel);
        vpAppointments = view.findViewById(R.id.vp_appointments);
        tlCarouselDots = view.findViewById(R.id.tl_carousel_dots);
        tlAppointments = view.findViewById(R.id.tl_appointments);

        appointmentsViewPagerAdapter = new AppointmentsViewPagerAdapter(getChildFragmentManager(), getActivity(),
                tabHeading, HomeFragment.this);
        vpAppointments.setAdapter(appointmentsViewPagerAdapter);
        // Both tab layouts follow the same pager, so the dots and the headed tabs move together.
        tlCarouselDots.setupWithViewPager(vpAppointments);
        tlAppointments.setupWithViewPager(vpAppointments);
        // Must come after setupWithViewPager, which rebuilds tabs from the adapter and would
        // discard custom views set earlier; getTabAt also needs those tabs to exist.
        setTabCustomLayout();
        vpAppointments.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs on each view creation, so the leads count is requested again whenever the view is
        // rebuilt.
        networkCallForLeadsList();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Uses the selected provider role's name as title when every link in the chain is present
        // and the name passes isStringDataValid; otherwise a fixed default title is shown.
        if (User.getInstance() != null && User.getInstance().getSelectedProviderRole() != null && AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getName()))
            setScreenTitle(User.getInstance().getSelectedProviderRole().getName());
        else
            setScreenTitle("Zooty Business");

        setScreenSubTitle("");
        customizeToolbar(getActivity());
        // On a re-created view init skipped building tab views because customLayouts already held
        // two, so the stored views are attached to the new tabs here.
        updateCustomLayout();
        if (customLayouts.size() == 2) {
            // Counts are reapplied only when both have been received and pass isStringDataValid.
            if (AppUtils.isStringDataValid(counts[0]) && AppUtils.isStringDataValid(counts[1])) {
                updateTabLayout(tabHeading[0], counts[0]);
                updateTabLayout(tabHeading[1], counts[1]);
            }

        }
        Log.d("Zenneria", "Notification");
    }

    /**
     * The host activity must be both an AppCompatActivity and a BaseActivity for these casts.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((BaseActivity) activity).showHamburgerIcon();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (User.getInstance() != null && User.getInstance().getSelectedProviderRole() != null && AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getName()))
            setScreenTitle(User.getInstance().getSelectedProviderRole().getName());
        else
            setScreenTitle("Zooty Business");

    }

    @Override
    public void eventListener(String groupText, String count, String taskTag) {
        updateTabLayout(groupText, count);
    }

    /**
     * Builds the two tab views only once; later calls leave the existing views in customLayouts
     * untouched. Each is inflated with the application context and no parent, tab 0 starts
     * highlighted with the "#0ab4b4" colour, and badges start hidden until a count arrives.
     */
    public void setTabCustomLayout() {
        if (customLayouts.size() != 2) {

            for (int position = 0; position < 2; position++) {

                View v = LayoutInflater.from(ZenneriaApplication.getContext()).inflate(R.layout.appointment_tab_layout, null);
                HomeFragment.TabCustomLayout customLayout = new HomeFragment.TabCustomLayout();
                customLayout.heading = v.findViewById(R.id.tv_tab_title);

                if (position == 0) {
                    customLayout.heading.setText(tabHeading[0]);
                    customLayout.heading.setTextColor(Color.parseColor("#0ab4b4"));

                } else {
                    customLayout.heading.setText(tabHeading[1]);
                }

                customLayout.count = v.findViewById(R.id.tv_appt_count);
                customLayout.count.setVisibility(View.GONE);
                customLayout.v = v;
                customLayouts.add(customLayout);
                tlAppointments.getTabAt(position).setCustomView(v);

            }
        }
    }

    private void updateCustomLayout() {
        if (customLayouts.size() == 2) {
            tlAppointments.getTabAt(0).setCustomView(customLayouts.get(0).v);
            tlAppointments.getTabAt(1).setCustomView(customLayouts.get(1).v);

        }
    }

    /**
     * A heading equal to tabHeading[0] ignoring case updates tab 0; any other heading updates tab
     * 1. For example ("pending", "3") stores counts[0] = "3" and shows the badge, while
     * ("CONFIRMED", "0") stores counts[1] = "0" and hides it. Only the exact string "0" hides a
     * badge, and with no tab views built nothing is stored at all.
     */
    private void updateTabLayout(String heading, String count) {
        if (customLayouts.size() > 0) {
            if (heading.equalsIgnoreCase(tabHeading[0])) {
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

    /**
     * Position 0 highlights the first heading; every other position highlights the second, and the
     * other heading is reset to the black_87_percent colour.
     */
    private void changeTabTextColor(int position) {
        if (position == 0) {
            customLayouts.get(0).heading.setTextColor(Color.parseColor("#0ab4b4"));
            customLayouts.get(1).heading.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
        } else {
            customLayouts.get(0).heading.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_87_percent));
            customLayouts.get(1).heading.setTextColor(Color.parseColor("#0ab4b4"));

        }
    }

    /**
     * Holds one tab's inflated view and its heading and count text views, so they can be
     * reattached and updated later.
     */
    public class TabCustomLayout {
        View v;
        TextView heading;
        TextView count;
    }

    public void networkCallForLeadsList() {
        // Requires a current user with a selected provider role; the id is read before the command
        // is registered.
        final String providerId = User.getInstance().getSelectedProviderRole().getId();
        // The registered command is executed straight away; endpoint is taken from the fragment
        // when execute runs.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).listLeads(providerId);
            }
        }).execute();
    }


    /**
     * Only the first result's leads details are counted: a first result with 5 details gives
     * updated(5), a log line and a stored pending size of 5.
     */
    public void onEvent(LeadsResponse leadsCallback) {

        LeadsData data = leadsCallback.getData();
        List<LeadsListData> leadsListData = new ArrayList<>();
        leadsListData = data.getResults();
        sizeUpdate.updated(leadsListData.get(0).getLeadsDetails().size());
        Log.d("Zenneria", "Leads size:" + leadsListData.get(0).getLeadsDetails().size());
        PrefUtils.setLeadsPendingSize(getActivity(), leadsListData.get(0).getLeadsDetails().size());


    }

    /**
     * Receives the number of leads found in the first result of each leads response.
     */
    public interface LeadsSizeUpdate {
        void updated(int size);
    }

}
