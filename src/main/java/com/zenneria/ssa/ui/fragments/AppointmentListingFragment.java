/*
 * Shows the provider's appointments as tabs, one per appointment group, held in a ViewPager. The
 * group list is fetched through ServiceDelegate whenever groupsArrayList is null. The reply
 * arrives later as an AppointmentsListCallback on the event bus that BaseFragment registers in
 * onStart, and only then is the pager adapter built and a tab selected. The field group tracks the
 * chosen tab: it starts from the arguments, changes through setGroup and page swipes, and decides
 * which tab is selected after each reload. Setting groupsArrayList to null is how a new view, a
 * group change and an appointment update each force a fresh fetch.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.customer_appointments.AppointmentGroups;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.AppointmentListAdapter;
import com.zenneria.ssa.ui.adapters.AppointmentsPagerAdapter;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.ui.widgets.ZenneriaTabLayout;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

/**
 * Fragment
 *
 * @details The operation around the appointment listing screen is handled in this fragment
 * <p/>
 */
public class AppointmentListingFragment extends BaseFragment implements AppointmentListAdapter.OnAppointmentClickListener {
    public static final String TAG = AppointmentListingFragment.class.getSimpleName();
    public static final String ARGUMENT_GROUP = "GROUP";
    public static final String ARGUMENT_DATE_TIME = "DATE_TIME";

    private ZenneriaTabLayout appointmentsTabLayout;
    private ViewPager appointmentsViewPager;
    private AppointmentsPagerAdapter adapter;
    private ArrayList<AppointmentGroups> groupsArrayList;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private int group;
    private long dateTime;

    /**
     * Packs group and dateTime into the arguments bundle so they survive fragment re-creation;
     * onCreate reads both back, and setupUIWithViewPager reads the group from the arguments again.
     */
    public static AppointmentListingFragment newInstance(int group, long dateTime) {
        AppointmentListingFragment fragment = new AppointmentListingFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_GROUP, group);
        args.putLong(ARGUMENT_DATE_TIME, dateTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Casts to AppCompatActivity and expects a support action bar to be set; a null activity
     * leaves the toolbar untouched.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave group and dateTime at 0, and group 0 makes getSelectedTabIndex
        // pick the first active group instead of matching an id.
        if (getArguments() != null) {
            group = getArguments().getInt(ARGUMENT_GROUP, 0);
            dateTime = getArguments().getLong(ARGUMENT_DATE_TIME, 0);
        }
        setHasOptionsMenu(true); // To override the menu options of Activity
        setScreenTitle(getActivity().getString(R.string.action_title_list_appointment_fragment));
        setScreenSubTitle("");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appointment_listing_fragment, container, false);

        appointmentsTabLayout = (ZenneriaTabLayout) view.findViewById(R.id.tablayout_appointments_listing);
        appointmentsViewPager = (ViewPager) view.findViewById(R.id.viewpager_appointments_listing);

        // A new view hierarchy starts with an empty pager, so the cached groups are dropped here
        // and the refresh in onStart fetches again, for example after returning from the search
        // screen on the back stack.
        groupsArrayList = null;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has registered this fragment on EventBus, so the list reply to
        // the request made next has a subscriber.
        customizeToolbar(getActivity());
        refreshAppointmentList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Reached only because onCreate called setHasOptionsMenu(true); logs the search event,
            // then swaps in the appointment search screen.
            case R.id.action_search: {
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("AppointmentDirectory")
                        .setAction("Search")
                        .setLabel("Search Appointments");
                sendEventDataToGA(TAG, eventBuilder);
                searchItem(SearchIntentItf.INTENT_APPOINTMENTS);
                result = true;
            }
            break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate runs once per instance, but onResume runs again when the fragment comes back
        // from the back stack, so the screen hit and the titles are repeated here.
        sendScreenDataToGA(TAG);
        setScreenTitle(getActivity().getString(R.string.action_title_list_appointment_fragment));
        setScreenSubTitle("");
    }

    public void setGroup(int group) {
        // The same group does nothing; a different one drops the cache and refetches, so the tab
        // for the new id is selected once the reply arrives.
        if (this.group != group) {
            this.group = group;
            groupsArrayList = null;
            refreshAppointmentList();
        }
    }

    /**
     * @functionName
     * @details If the appointment groups are not loaded yet then fetch them from server
     */
    public void refreshAppointmentList() {
        // Fetches only when no groups are cached. The result is not returned here but is posted
        // later as an AppointmentsListCallback and handled by onEvent. While the request runs the
        // fragment progress bar is shown, which requires the layout to contain the loading
        // indicator view.
        if (groupsArrayList == null) {
            showFragmentProgressBar();
            ZenneriaCommand command = new ZenneriaCommand() {
                @Override
                public void execute() {
                    // endpoint is the field BaseFragment loads from preferences in onAttach; the
                    // request passes the selected provider role's id with fixed remaining
                    // arguments.
                    ServiceDelegate service = ServiceDelegate.getInstance(endpoint);
                    service.listAppointments(User.getInstance().getSelectedProviderRole().getId(), 1, null
                            , null, null, false);
                }
            };
            registerCommand(command).execute();
        }
    }

    /**
     * @param appointmentsListCallback data fetch from server
     * @functionName onEvent
     * @details This is event bus callback of appointment list api
     */
    public void onEvent(AppointmentsListCallback appointmentsListCallback) {
        // The groups are stored and the pager rebuilt only when the reply's metadata reports
        // isGrouped() as false; otherwise the event is ignored and the progress bar is left as it
        // is.
        if (appointmentsListCallback != null) {
            if (!appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData().isGrouped()) {
                hideFragmentProgressBar();
                groupsArrayList = appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointmentGroups();
                setupUIWithViewPager();
            }
        }
    }

    /**
     * @param appointmentUpdateCallback
     * @functionName onEvent
     * @details This is event bus callback for update appointment
     */
    public void onEvent(AppointmentUpdateCallback appointmentUpdateCallback) {
        // After an appointment change the dialog is closed, a non-empty server message is toasted,
        // and the cached groups are dropped so the refetch shows current data.
        dismissProgressDialog();
        if (appointmentUpdateCallback.getAppointmentUpdateData().getMessage() != null && !appointmentUpdateCallback.getAppointmentUpdateData().getMessage().equalsIgnoreCase("")) {
            showToast(appointmentUpdateCallback.getAppointmentUpdateData().getMessage());
        }
        groupsArrayList = null;
        refreshAppointmentList();
    }

    @Override
    public void OnAppointmentClick(GetAppointmentsRealData appointment) {
    }

    /**
     * Picks the tab to open: with group above 0 it returns the index whose id equals group;
     * otherwise it returns the first active group; if nothing matches it returns 0. Example: ids
     * [3, 7, 9] with group 7 gives 1, group 5 gives 0, and group 0 with only the third active
     * gives 2.
     */
    private int getSelectedTabIndex() {
        for (int i = 0; i < groupsArrayList.size(); i++) {
            if (group > 0) {
                if (group == groupsArrayList.get(i).getId()) {
                    return i;
                }
            } else {
                if (groupsArrayList.get(i).isActive()) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void setupUIWithViewPager() {
        // The date goes to the group the screen was opened for, not to the tab last shown.
        adapter = new AppointmentsPagerAdapter(getChildFragmentManager(), groupsArrayList, null, null, dateTime, getArguments().getInt(ARGUMENT_GROUP));
        // Binding the adapter and then the tab layout creates one tab per group, so the index from
        // getSelectedTabIndex maps straight to a tab.
        appointmentsViewPager.setAdapter(adapter);
        appointmentsTabLayout.setupWithViewPager(appointmentsViewPager);
        // The tab is selected before the page listener below is attached, so this selection runs
        // none of its work; the block at the end repeats that work for the current page.
        appointmentsTabLayout.getTabAt(getSelectedTabIndex()).select();

        if (appointmentsViewPager != null) {
            // The pager outlives repeated reloads within one view, so the previous listener is
            // removed first; otherwise each reload would add another one, and every swipe would
            // log and reset filters several times.
            if (pageChangeListener != null) {
                appointmentsViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                // On each swipe it logs a view event with the group's name, clears that page's
                // filters, and stores the group's id in group so a later reload reopens this tab.
                public void onPageSelected(int position) {
                    if (groupsArrayList != null) {
                        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                                .setCategory("AppointmentDirectory")
                                .setAction("View")
                                .setLabel("View " + groupsArrayList.get(position).getName());
                        sendEventDataToGA(TAG, eventBuilder);
                    }
                    ((AppointmentListPageFragment) adapter.getItem(position)).resetFilters();

                    if (groupsArrayList != null) {
                        group = groupsArrayList.get(position).getId();
                    }

                    super.onPageSelected(position);
                }
            };
            appointmentsViewPager.addOnPageChangeListener(pageChangeListener);

            // Does the same work as onPageSelected for the page that is current right after setup,
            // because the new listener gets no page-selected call for it.
            if (groupsArrayList != null) {
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("AppointmentDirectory")
                        .setAction("View")
                        .setLabel("View " + groupsArrayList.get(appointmentsViewPager.getCurrentItem()).getName());
                sendEventDataToGA(TAG, eventBuilder);
            }
            ((AppointmentListPageFragment) adapter.getItem(appointmentsViewPager.getCurrentItem())).resetFilters();
            if (groupsArrayList != null) {
                group = groupsArrayList.get(appointmentsViewPager.getCurrentItem()).getId();
            }
        }
    }
}
