/*
 * Shows the salon landing screen: a list of stylists with their next free slots, an appointment
 * count, and shortcuts into appointments, customers and stylist management. Each onStart queues
 * one command that requests the stylist slots and the upcoming-appointment count for the selected
 * provider role. The two results arrive through the onEvent overloads and are pushed into the
 * StylistHomePageAdapter built in onCreateView. Tapping a stylist replaces this fragment in
 * R.id.container with a service-card or planner screen, while the header tiles and the add-stylist
 * button start activities.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentCountData;
import com.zenneria.ssa.models.appointments.AppointmentCountResult;
import com.zenneria.ssa.models.appointments.AppointmentCountWrapper;
import com.zenneria.ssa.models.appointments.Schedule;
import com.zenneria.ssa.models.appointments.Stylist;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.landing_page_stylist.StylistNextAvailableSlotWrapper;
import com.zenneria.ssa.models.landing_page_stylist.StylistResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.activities.StylistManagementActivity;
import com.zenneria.ssa.ui.adapters.StylistHomePageAdapter;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.ui.widgets.StickyHeaderScrollListener;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.List;

/**
 * landing screen
 */
public class LandingFragment extends BaseFragment implements View.OnClickListener, StylistHomePageAdapter.OnStylistClickListener,StylistHomePageAdapter.OnHeaderItemClickListener {

    public static final String TAG = LandingFragment.class.getSimpleName();
    private static final int SERVICE_RESPONSE_CODE = 1;
    /**
     * Argument key for the optional Stylist passed to the five-argument newInstance.
     */
    private static final String STYLIST_ID = "stylistID";
    /**
     * Argument key for the caller's chosen time, stored as a long.
     */
    private static final String SELECTED_TIMESTAMP = "selectedDateTime";
    ZenneriaRecyclerView mDataRecyclerView;
    StylistHomePageAdapter mAdapter;
    /**
     * Holds the latest stylist list from onEvent. It may still be unset when onCreateView first
     * builds the adapter.
     */
    List<StylistResult> mStylistData;

    private Schedule mSelectedSchedule;
    private long mSelectedTimestamp = 0;

    /**
     * Convenience factory with no stylist: it delegates with a null Stylist, so the STYLIST_ID
     * argument is stored as null.
     */
    public static LandingFragment newInstance(CustomerData data, int bookingIntent,
                                              long selectedTimestamp, int callerId) {
        return newInstance(data, null, bookingIntent, selectedTimestamp, callerId);
    }

    /**
     * Packs every value into the arguments Bundle so the fragment can be recreated with the same
     * inputs. The customer data goes under the key "customerId", alongside "callerId" and
     * "bookingIntent".
     */
    public static LandingFragment newInstance(CustomerData data, Stylist stylistId,
                                              int bookingIntent,
                                              long selectedTimestamp, int callerID)
    {
        LandingFragment fragment = new LandingFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(STYLIST_ID, stylistId);
        arguments.putParcelable("customerId", data);
        arguments.putInt("callerId", callerID);
        arguments.putInt("bookingIntent", bookingIntent);
        arguments.putLong(SELECTED_TIMESTAMP, selectedTimestamp);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //This is required to make the fragment know that this will handle menu initialization.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        mDataRecyclerView = ((ZenneriaRecyclerView) rootView.findViewById(R.id.rcylr_container));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDataRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the current list, which may be empty or unset. The real data arrives
        // later through setData in onEvent. This fragment is passed twice, as both the
        // stylist-click and the header-click listener.
        mAdapter = new StylistHomePageAdapter(mStylistData, this,this);
        mDataRecyclerView.setAdapter(mAdapter);

        // Links the in-list stylist tab to a dummy copy found in rootView, so scrolling can switch
        // between the two.
        StickyHeaderScrollListener stickyHeaderScrollListener = new StickyHeaderScrollListener(R.id.rel_stylist_tab,
                R.id.rel_dummy_stylist_tab,
                rootView);
        mDataRecyclerView.addOnScrollListener(stickyHeaderScrollListener);
        return rootView;
    }


    @Override
    public void onStart()
    {
        super.onStart();
        setScreenTitle(R.string.app_name);
        setScreenSubTitle("");

        customizeToolbar(getActivity());

        // The salon id is read once per onStart and captured by the command below, so both
        // requests use the same provider role.
        final String salonId = User.getInstance().getSelectedProviderRole().getId();
        final String[] statuses = new String[1];
        statuses[0] = "upcoming";

        ZenneriaCommand command = new ZenneriaCommand() {

            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).getStylistNextAvailableSlots(salonId);
                // Both bounds are the current time in whole seconds. Integer division drops the
                // milliseconds, so 5,999 ms becomes 5 s. Only the "upcoming" status is requested.
                ServiceDelegate.getInstance(endpoint).getAppointmentsCount(salonId,System.currentTimeMillis()/1000,
                        System.currentTimeMillis()/1000,statuses);
            }
        };
        // The command goes through registerCommand and the returned command is executed at once.
        // Both service calls therefore fire on every onStart, including when the user comes back
        // from another screen.
        registerCommand(command).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
        setScreenTitle(R.string.app_name);
    }

    /**
     * getActivity can be null while detached, so the null check skips toolbar work then. The host
     * must be both an AppCompatActivity and a BaseActivity, or the casts throw.
     */
    private void customizeToolbar(Activity activity)
    {
        if (activity != null) {
            ((AppCompatActivity)activity).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((BaseActivity) activity).showHamburgerIcon();
        }
    }

    /**
     * A non-null mAdapter means onCreateView has run, so getView can supply the add-stylist
     * button. With an empty list the button is shown and routed to onClick. Otherwise it is hidden
     * and its listener cleared, so a hidden button never starts StylistManagementActivity.
     */
    public void onEvent(StylistNextAvailableSlotWrapper stylistListData) {
        if (mAdapter != null) {
            mStylistData = stylistListData.getData().getResults();
            Button addStylist = (Button)getView().findViewById(R.id.btn_add_stylist);
            if(mStylistData.size() == 0){
                addStylist.setVisibility(View.VISIBLE);
                addStylist.setOnClickListener(this);
            }else{
                addStylist.setVisibility(View.GONE);
                addStylist.setOnClickListener(null);
            }
            mAdapter.setData(mStylistData);
        }
    }

    /**
     * Each level of the response is null-checked before use. Only the first result's count goes to
     * the adapter, and any further results are ignored.
     */
    public void onEvent(AppointmentCountWrapper appointmentCount)
    {   if(mAdapter == null || appointmentCount == null)
            return;
        AppointmentCountData appointmentCountData = appointmentCount.getData();
        if(appointmentCountData != null)
        {
            List<AppointmentCountResult> appointmentCountResults =appointmentCountData .getResults();
            if( appointmentCountResults != null && !appointmentCountResults.isEmpty())
            {
                mAdapter.setApptCount(appointmentCountResults.get(0).getCount());
            }
        }
    }

    /**
     * Maps a clicked view id to an activity. The service tile passes bookingIntent 1 and the
     * stylist tile passes 2. The add-stylist button flags the launch with "from landing" set to 1.
     * Any other id leaves intent null, so nothing starts.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.lnr_db_service:
                intent = new Intent(getActivity(), AppointmentsActivity.class);
                intent.putExtra("bookingIntent", 1);
                break;
            case R.id.lnr_db_stylist:
                intent = new Intent(getActivity(), AppointmentsActivity.class);
                intent.putExtra("bookingIntent", 2);
                break;
            case R.id.lnr_db_customer:
                intent = new Intent(getActivity(), CustomerManagementActivity.class);
                break;
            case R.id.btn_add_stylist:
                intent = new Intent(getActivity(), StylistManagementActivity.class);
                intent.putExtra("from landing", 1);
                break;

        }
        if(intent != null)
            startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Logs a GA event (category "Appointment", action "Search", label "Search" plus one
            // space) before opening appointment search. Returning true marks the item as handled.
            case R.id.action_search:
                HitBuilders.EventBuilder builderCancel = new HitBuilders.EventBuilder()
                        .setCategory("Appointment")
                        .setAction("Search")
                        .setLabel("Search" + " ");
                sendEventDataToGA(TAG, builderCancel);
                searchItem(SearchIntentItf.INTENT_APPOINTMENTS);
                return true;
            default:
                // Any other menu item is left to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStylistClick(StylistResult stylistResult) {
        // A stylist with a body opens ServiceCardFragment. One without (a blank response or a
        // newly added stylist) opens PlannerFragment at the current time. addToBackStack lets Back
        // return to this landing screen.
        if(stylistResult.getBody() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, ServiceCardFragment.newInstance(3, stylistResult))
                    .addToBackStack(null)
                    .commit();
        }else {  //show time slots on blank response and newly added stylist

            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, PlannerFragment.newInstance(3, stylistResult, System.currentTimeMillis()))
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Receives the header ids from the adapter and applies the same id-to-activity mapping as
     * onClick, so the two need to be changed together.
     */
    @Override
    public void onHeaderClick(int id) {
        Intent intent = null;
        switch (id)
        {
            case R.id.lnr_db_service:
                intent = new Intent(getActivity(), AppointmentsActivity.class);
                intent.putExtra("bookingIntent", 1);
                break;
            case R.id.lnr_db_stylist:
                intent = new Intent(getActivity(), AppointmentsActivity.class);
                intent.putExtra("bookingIntent", 2);
                break;
            case R.id.lnr_db_customer:
                intent = new Intent(getActivity(), CustomerManagementActivity.class);
                break;
            case R.id.btn_add_stylist:
                intent = new Intent(getActivity(), StylistManagementActivity.class);
                intent.putExtra("from landing", 1);
                break;

        }
        if(intent != null)
            startActivity(intent);
    }
}
