/*
 * Shows one tab of appointments, loaded in pages from a source chosen by the arguments. A profile
 * id selects the customer profile, otherwise a stylist id selects the stylist profile, otherwise
 * the provider's appointment list is filtered by the tab name and an optional date. getPage sends
 * the request through a registered command. The three onEvent overloads keep only responses whose
 * group matches tabName and pass them to updateAppointmentList, which merges rows, records the
 * next page and toggles the empty-state text. Tapping a row opens ConfirmBookingFragment, and
 * rejecting opens RejectReasonsDialogFragment, whose submit sends rejectAppointment.
 */
package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListResult;
import com.zenneria.ssa.models.customer_appointments.Appointments;
import com.zenneria.ssa.models.customer_appointments.CustomerProfileCallback;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.customer_appointments.ReasonGroups;
import com.zenneria.ssa.models.customer_appointments.Reasons;
import com.zenneria.ssa.models.stylist.StylistProfileCallback;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.adapters.AppointmentListAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as its own row-click, reject-click and reject-dialog submit listener, so every row action
 * returns into this fragment.
 */
public class AppointmentListPageFragment extends BaseFragment implements AppointmentListAdapter.OnAppointmentClickListener, AppointmentListAdapter.OnRejectAppointmentClickListenter, RejectReasonsDialogFragment.OnSubmitClickListener {

    //**** Args Constants **** //
    //Min date timestamp
    private long minimumTimestamp;
    //Max date timestamp
    private long maximumTimestamp;
    //filter by date enabled
    private boolean isFilterByDateEnabled;
    //String
    public static final String LABLE_TAB_NAME = "label_tab_name";
    //String
    public static final String LABLE_PROFILE_ID = "label_profile_id";
    //String
    public static final String LABLE_STYLIST_ID = "label_stylist_id";
    //long
    public static final String ARGUMENT_MIN_TS = "MIN_TS";
    //long
    public static final String ARGUMENT_MAX_TS = "MAX_TS";
    //long, epoch millis
    public static final String ARGUMENT_DATE_TIME = "DATE_TIME";
    //boolean
    public static final String ARGUMENT_FILTER_DATE_ENABLED = "FILTER_DATE_ENABLED";

    public static final String REASONS_GROUP = "reasons_group";

    ZenneriaRecyclerView apptListRecyclerView;
    TextView noAppointmentsTextView;

    String tabName;
    String profileId;
    String stylistId;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Starts empty so the first onStart fetches page 1; resetFilters sets it to null, after which
     * updateAppointmentList adopts the incoming list as is.
     */
    ArrayList<GetAppointmentsRealData> getAppointmentsRealDatas= new ArrayList<>();

    /**
     * Set from each accepted response; the scroll listener requests nextPage only while this is
     * true.
     */
    private boolean hasNextPage = false;
    // The page after the last one received, so a recreated view asks for no page twice.
    private int nextPage = 2;

    private AppointmentListAdapter appointmentListAdapter;

    /**
     * Sets every date value to zero and turns the filter off, so onStart leaves the date unset and
     * getPage sends a null timestamp.
     */
    public static AppointmentListPageFragment newInstance(String tabName,
                                                          String profileId, String stylistId) {
        AppointmentListPageFragment fragment = new AppointmentListPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LABLE_PROFILE_ID, profileId);
        bundle.putString(LABLE_STYLIST_ID, stylistId);

        bundle.putString(LABLE_TAB_NAME, tabName);
        bundle.putLong(ARGUMENT_MIN_TS, 0);
        bundle.putLong(ARGUMENT_MAX_TS, 0);
        bundle.putBoolean(ARGUMENT_FILTER_DATE_ENABLED, false);
        bundle.putLong(ARGUMENT_DATE_TIME, 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * dateUnix is in epoch milliseconds and is split into year, month and day by onStart; a value
     * of zero or less means no date.
     */
    public static AppointmentListPageFragment newInstance(String tabName,
                                                          String profileId, String stylistId, long dateUnix, long minimumTimestamp, long maximumTimestamp, boolean isFilterByDateEnabled) {
        AppointmentListPageFragment fragment = new AppointmentListPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LABLE_PROFILE_ID, profileId);
        bundle.putString(LABLE_STYLIST_ID, stylistId);

        bundle.putString(LABLE_TAB_NAME, tabName);
        bundle.putLong(ARGUMENT_MIN_TS, minimumTimestamp);
        bundle.putLong(ARGUMENT_MAX_TS, maximumTimestamp);
        bundle.putBoolean(ARGUMENT_FILTER_DATE_ENABLED, isFilterByDateEnabled);
        bundle.putLong(ARGUMENT_DATE_TIME, dateUnix);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isDateSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables options-menu callbacks; onOptionsItemSelected returns false, so no menu item is
        // consumed here.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            tabName = getArguments().getString(LABLE_TAB_NAME);
            profileId = getArguments().getString(LABLE_PROFILE_ID);
            stylistId = getArguments().getString(LABLE_STYLIST_ID);
            minimumTimestamp = getArguments().getLong(ARGUMENT_MIN_TS, 0);
            maximumTimestamp = getArguments().getLong(ARGUMENT_MAX_TS, 0);
            isFilterByDateEnabled = getArguments().getBoolean(ARGUMENT_FILTER_DATE_ENABLED, false);
        }
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appointment_list_page_fragment, container, false);
        apptListRecyclerView = (ZenneriaRecyclerView) view
                .findViewById(R.id.appoint_tab_recview);
        noAppointmentsTextView = (TextView)view.findViewById(R.id.txt_no_appointments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        apptListRecyclerView.setLayoutManager(linearLayoutManager);
        apptListRecyclerView.setHasFixedSize(true);
        apptListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        apptListRecyclerView.setVisibility(View.VISIBLE);
        noAppointmentsTextView.setVisibility(View.GONE);
        // Ignores the page number the listener passes and asks for nextPage, which follows the
        // last page actually received.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if(hasNextPage){
                    getPage(nextPage);
                }

            }
        };
        apptListRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Reattaches an adapter kept from an earlier view so its rows reappear without a request;
        // onStart fetches only when the list is empty.
        if(appointmentListAdapter!=null)
            apptListRecyclerView.setAdapter(appointmentListAdapter);

        return view;
    }

    //Selected date filter; all zero means no date is set
    private int year = 0;
    private int monthOfYear = 0;
    private int dayOfMonth = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Uses the default time zone. Example: a value falling on 5 January gives monthOfYear 0
        // and dayOfMonth 5, since Calendar months start at zero. This runs on every start, so the
        // argument date is restored each time until resetFilters writes 0 into the arguments.
        if (getArguments().getLong(ARGUMENT_DATE_TIME,0)>0){
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTimeInMillis(getArguments().getLong(ARGUMENT_DATE_TIME));
            year = dateCalendar.get(Calendar.YEAR);
            monthOfYear = dateCalendar.get(Calendar.MONTH);
            dayOfMonth = dateCalendar.get(Calendar.DAY_OF_MONTH);
        }

        // Hides both views while the progress bar shows; updateAppointmentList later reveals
        // whichever one fits the result.
        if (getAppointmentsRealDatas==null||getAppointmentsRealDatas.size()==0){
            apptListRecyclerView.setVisibility(View.INVISIBLE);
            noAppointmentsTextView.setVisibility(View.INVISIBLE);
            showFragmentProgressBar();
            getPage(1);
        }
    }



    /**
     * Does nothing unless a date is set. Otherwise it drops the list and the adapter so the next
     * response builds both anew. It zeroes the date in the fields and in the arguments, so onStart
     * will not restore it, then reloads page 1 with no date.
     */
    public void resetFilters() {
        if (year != 0 || monthOfYear != 0 || dayOfMonth != 0) {
            apptListRecyclerView.setVisibility(View.INVISIBLE);
            noAppointmentsTextView.setVisibility(View.INVISIBLE);
            getAppointmentsRealDatas = null;
            appointmentListAdapter =null;
            year = 0;
            monthOfYear = 0;
            dayOfMonth = 0;
            getArguments().putLong(ARGUMENT_DATE_TIME, 0);
            showFragmentProgressBar();
            getPage(1);

        }
    }

    private void getPage(final int pageNumber){
        Long appointmentTimestamp = null;
        // Calendar months are zero-based, so January is a valid month
        if ((year>0&&monthOfYear>=0&&dayOfMonth>0)) {
            Calendar dateSelectCal = Calendar.getInstance();
            // set(year, month, day) leaves the time-of-day fields alone, so zeroing the instant
            // first makes them fixed: equal dates give equal timestamps rather than carrying the
            // current clock time.
            dateSelectCal.setTimeInMillis(0);
            dateSelectCal.set(year, monthOfYear, dayOfMonth);
            // Whole seconds; only the final branch below sends this value.
            appointmentTimestamp = (dateSelectCal.getTimeInMillis()/1000);
        }
        // A profile id takes precedence over a stylist id; both profile requests send the tab name
        // and page with fixed values 1 and 0, and no date.
        if (this.profileId != null) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getCustomerProfileData(User.getInstance().getSelectedProviderRole().getId(), profileId, 1, tabName, 0,pageNumber);
                }
            }).execute();
        } else if(this.stylistId != null) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getStylistProfile(User.getInstance().getSelectedProviderRole().getId(), stylistId, 1, tabName, 0,pageNumber);
                }
            }).execute();
        }else {
            final Long finalAppointmentTimestamp = appointmentTimestamp;
            isDateSet = true;
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    // Sends no stylist filter, the tab name as group, the date in seconds or null,
                    // and false where the dialog passes its considerTime flag.
                    ServiceDelegate.getInstance(endpoint).listAppointments(User.getInstance().getSelectedProviderRole().getId(), pageNumber, null, tabName,
                            finalAppointmentTimestamp, false);
                }
            }).execute();
        }
    }

    /**
     * An empty or null current list is treated as the first page and replaced by the incoming one.
     * Otherwise page "1" replaces the rows (in the list the adapter holds), any other page is
     * appended, and the scroll listener's loading state is ended.
     */
    private void updateAppointmentList(ArrayList<GetAppointmentsRealData> getAppointmentsRealData, boolean hasNextPageData, String page) {

        // Example: holding 10 rows, a page "2" response of 10 rows appends to make 20 and sets
        // nextPage to 3. A page "1" response clears first, leaving only its own rows in the same
        // list object.
        if (getAppointmentsRealDatas != null&&getAppointmentsRealDatas.size()!=0) {
            endlessRecyclerOnScrollListener.setLoading(false);
            if ("1".equals(page)) getAppointmentsRealDatas.clear();
            getAppointmentsRealDatas.addAll(getAppointmentsRealData);
        }
        else{
            getAppointmentsRealDatas = getAppointmentsRealData;
        }


        this.hasNextPage = hasNextPageData;
        // page must be a decimal string, or Integer.parseInt throws NumberFormatException.
        nextPage = Integer.parseInt(page) + 1;

        if(getAppointmentsRealDatas.size()==0){
            apptListRecyclerView.setVisibility(View.GONE);
            noAppointmentsTextView.setVisibility(View.VISIBLE);
        }
        else {
            apptListRecyclerView.setVisibility(View.VISIBLE);
            noAppointmentsTextView.setVisibility(View.GONE);
            // Built once around the current list object, which later pages change in place, so
            // notifying is enough. reasonGroupsArrayList is whatever the latest
            // AppointmentsListCallback carried, and it stays null if none has arrived.
            if (appointmentListAdapter == null) {
                appointmentListAdapter = new AppointmentListAdapter(getActivity(), getAppointmentsRealDatas, getParentFragment().getFragmentManager(), this, this, reasonGroupsArrayList);
                apptListRecyclerView.setAdapter(appointmentListAdapter);
            }
            appointmentListAdapter.setHasNextPage(hasNextPageData);
            appointmentListAdapter.notifyDataSetChanged();
        }
        // Hides the progress bar shown by onStart or resetFilters, for both empty and non-empty
        // results.
        hideFragmentProgressBar();
    }

    /**
     * Reads the appointments of the first profile in the result. Group and tabName are trimmed and
     * compared exactly, and a response for another group, or one that is not grouped, is ignored.
     */
    public void onEvent(StylistProfileCallback stylistProfileCallback) {
        Appointments appointmentsData =
                stylistProfileCallback.getData().getStylistProfileResult().get(0).getAppointments();
        if (appointmentsData.getAppointmentsMetaData().getGroup().trim().equals(tabName.trim()) && appointmentsData.getAppointmentsMetaData().isGrouped()) {
            updateAppointmentList(appointmentsData.getAppointsRealData(),appointmentsData.getAppointmentsMetaData().isNextPage(), appointmentsData.getAppointmentsMetaData().getPage());
        }
    }


    /**
     * Applies the same group filter as the stylist handler, to the first customer profile in the
     * result.
     */
    public void onEvent(CustomerProfileCallback customerProfileCallback) {
        Appointments appointmentsData =
                customerProfileCallback.getCustomerProfileData().getCustomerProfileResults().get(0).getAppointments();
        if (appointmentsData.getAppointmentsMetaData().getGroup().trim().equals(tabName.trim()) && appointmentsData.getAppointmentsMetaData().isGrouped()) {
            updateAppointmentList(appointmentsData.getAppointsRealData(),appointmentsData.getAppointmentsMetaData().isNextPage(), appointmentsData.getAppointmentsMetaData().getPage());
        }
    }

    private ArrayList<ReasonGroups> reasonGroupsArrayList;

    public void onEvent(AppointmentsListCallback appointmentsListCallback) {
        AppointmentsListResult appointmentsListResult =
                appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult();
        // Stored from every list response, even one for another tab, before the group check; an
        // adapter built later uses whichever reason groups arrived last.
        reasonGroupsArrayList = appointmentsListResult.getReasonGroups();
        // Unlike the profile handlers, this compares the group and tab name ignoring case and
        // without trimming.
        if (appointmentsListResult.getAppointmentMetaData().getGroup().equalsIgnoreCase(tabName)
                && appointmentsListResult.getAppointmentMetaData().isGrouped()) {
            updateAppointmentList(appointmentsListResult.getAppointments(),appointmentsListResult.getAppointmentMetaData().isNextPage(), appointmentsListResult.getAppointmentMetaData().getPage());
        }
    }

    @Override
    public void OnAppointmentClick(GetAppointmentsRealData getAppointmentsRealData) {
        // Navigates only when the row, the parent fragment and its manager exist. The booking
        // screen replaces R.id.container and is added to the back stack, so Back returns to this
        // list.
        if(getAppointmentsRealData != null && getParentFragment() != null  && getParentFragment().getFragmentManager() != null){
            Bundle arguments = new Bundle();
            arguments.putString("salon_id", getAppointmentsRealData.getLocationProviderId());
            arguments.putString("appointment_code", getAppointmentsRealData.getAppointmentCode());

            Fragment fragment = ConfirmBookingFragment.newInstance(arguments);
            getParentFragment().getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onSubmitClick(final String ApptCode, final String reasonText,final String reasonType) {
        // Sends the rejection with the chosen reason text and type plus a fixed category string,
        // then shows a progress dialog.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).rejectAppointment(
                        User.getInstance().getSelectedProviderRole().getId(), ApptCode, "salons-spas", reasonText,reasonType
                );
            }
        }).execute();
        ((BaseActivity) getActivity()).showProgressDialog("Loading..", false);

    }

    @Override
    public void OnRejectButtonClick(String ApptCode, ArrayList<Reasons> reasonsList) {
        // Shows the dialog only when reasons were supplied; it is hosted by this fragment's child
        // manager and reports back through onSubmitClick.
        if (reasonsList!= null) {
            RejectReasonsDialogFragment rejectReasonsDialogFragment = RejectReasonsDialogFragment.newInstance(ApptCode,reasonsList);
            rejectReasonsDialogFragment.setListener(this);
            rejectReasonsDialogFragment.show(getChildFragmentManager(), "rejectReasonDialog");
        }
    }
}
