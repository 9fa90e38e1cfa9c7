/*
 * Lets the user choose services and a customer for a new appointment, then opens an appointment
 * summary screen. If the arguments carry no service list, services for one stylist are fetched
 * page by page through ServiceDelegate and the user ticks them; otherwise the given list is shown
 * and clicks do not change it. onCreate reads the arguments and picks the mode. onCreateView
 * builds the header, listeners and list. onStart requests the first page or shows the given list,
 * and onEvent merges each returned page into the adapter. clickedServices is the shared selection:
 * onServiceClick edits it, loaded items are ticked from it, the price bar totals it, and the
 * proceed button passes it on.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.Schedule;
import com.zenneria.ssa.models.appointments.ScheduleStatus;
import com.zenneria.ssa.models.appointments.Stylist;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.landing_page_stylist.StylistResult;
import com.zenneria.ssa.models.service.ListingServiceCallback;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.CustomerManagementActivity;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.adapters.ServiceRecyclerViewAdapter;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.SimpleDividerItemDecoration;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives tick and untick events from the service adapter, and appointment counts from the
 * appointment details dialog.
 */
public class ServiceCardFragment extends BaseFragment implements ServiceRecyclerViewAdapter.ServiceClickListener, AppointmentDetailsDialogFragment.DialogListener {
    public static final String TAG = ServiceCardFragment.class.getSimpleName();
    private static final String SCHEDULE_LABEL = "Schedule";
    private static final String TitleText = "Services offered by ";
    private static final String BOOLEANLABEL = "Book through stylist";
    private static final String LABEL_ADD_CUSTOMER_APPOINTMENT = "Add customer from Appointments";
    private static final String SELECT_SERVICES_LABEL = "Selected Services";
    private static final  String SelectServiceTitle = "services selected";
    private static final String BODY_LABEL = "Body";
    private static final String STYLIST_LABEL = "Stylist";
    /**
     * Request code used when the customer picker activity is launched from the name field.
     */
    private static final int REQUEST_CODE_FOR_ADD_CUSTOMER = 2;
    private ServiceRecyclerViewAdapter mAdapter;
    RelativeLayout layout;
    RelativeLayout selectServiceLayout;
    LinearLayout selectServiceByStylistLayout;
    RecyclerView mRecyclerView;
    List<ServiceField> services;
    TextView txtSelectService;
    TextView txtApptTimeDate;
    TextView txtSelectedServices;
    TextView txtSelectedServicesPrice;
    Schedule schedule;
    CustomerData selectedCustomer;
    DialogFragment newFragment;
    TextView txtServiceByStylist;
    TextView txtServicePageByStylist;
    TextView txtApptNO;
    FrameLayout drawableLayout;
    ImageView imgNotification;
    IconTextView icApptNotification;
    EditText edtCustomerName;
    ZenneriaFloatingActionButton ProceedFAB;
    /**
     * Set only on the bookingIntent 3 path, from the StylistResult; it is passed unchanged to the
     * summary screen.
     */
    int availableSlotTimeStamp;
    /**
     * Chooses the flags given to the summary screen (1, or 2 and 3). Value 3 is the only one that
     * reads a StylistResult from the arguments.
     */
    int bookingIntent;
    String stylistId;
    Stylist stylist;
    StylistResult stylistResult;
    /**
     * True when no service list came in the arguments. It switches on paging, fetching and
     * editable ticks.
     */
    boolean isServiceSelectedByStylist;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * The services picked so far. It starts empty in paging mode and is replaced by the argument
     * list in fixed mode.
     */
    ArrayList<ServiceField> clickedServices = new ArrayList<ServiceField>();
    /**
     * Copied from each page response; the scroll listener asks for another page only while it is
     * true.
     */
    boolean hasNextPage = false;
    String stylistName;
    long appointmentTimestamp;
    String displayDateTime;
    ZenneriaTextInputLayout txtInputLayoutCustomer;
    ScheduleStatus scheduleStatus;

    public ServiceCardFragment() {
    }

    /**
     * Passes a null service list, so onCreate uses paging mode and needs a non-null schedule
     * unless bookingIntent is 3.
     */
    public static ServiceCardFragment newInstance(CustomerData customerId, Schedule schedule, int bookingIntent) {
        return newInstance(customerId, schedule, null, bookingIntent, null);
    }

    /**
     * Same as the overload above, but also carries a StylistResult, which onCreate needs when
     * bookingIntent is 3.
     */
    public static ServiceCardFragment newInstance(CustomerData customerId, Schedule schedule, int bookingIntent, StylistResult stylistResult) {
        return newInstance(customerId, schedule, null, bookingIntent, stylistResult);
    }

    /*
    *  This method is for no stylist, no schedule
    * */
    public static ServiceCardFragment newInstance(int bookingIntent, StylistResult stylistResult) {

        // With no schedule, bookingIntent must be 3 for onCreate to succeed, because the stylist
        // then comes only from stylistResult.
        return newInstance(null, null, null, bookingIntent, stylistResult);
    }

    /**
     * Every value, nulls included, goes into the argument Bundle under keys that onCreate reads
     * back, so the fragment can be rebuilt from its arguments alone.
     */
    public static ServiceCardFragment newInstance(CustomerData customerId, Schedule schedule, ArrayList<ServiceField> selectedServices, int bookingIntent, StylistResult stylist1) {
        Bundle b = new Bundle();
        b.putParcelable(SCHEDULE_LABEL, schedule);
        b.putParcelableArrayList(SELECT_SERVICES_LABEL, selectedServices);
        b.putInt("bookingIntent", bookingIntent);
        b.putParcelable("customerId", customerId);
        b.putParcelable(STYLIST_LABEL, stylist1);
        ServiceCardFragment serviceCardFragment = new ServiceCardFragment();
        serviceCardFragment.setArguments(b);
        return serviceCardFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).showBackButton();
        Bundle b = getArguments();
        schedule = b.getParcelable(SCHEDULE_LABEL);
        bookingIntent = b.getInt("bookingIntent");
        selectedCustomer = b.getParcelable("customerId");
        ArrayList<ServiceField> clickedService = b.getParcelableArrayList(SELECT_SERVICES_LABEL);

        // A missing service list means paging mode. Intent 3 takes the stylist from the
        // StylistResult; every other intent takes it from the schedule.
        if (clickedService == null) {
            if (bookingIntent == 3) {
                isServiceSelectedByStylist = true;
                stylistResult = b.getParcelable(STYLIST_LABEL);
                stylistId = stylistResult.getStylist().getLocationProviderProviderId();
                stylistName = stylistResult.getStylist().getName();
                availableSlotTimeStamp = stylistResult.getAvailableSlotTs();
                // When a schedule is also present, its stylist's id and name replace the ones
                // taken from the StylistResult, while the slot timestamp is kept.
                if (schedule != null) {
                    stylistId = schedule.getStylist().getLocationProviderProviderId();
                    stylistName = schedule.getStylist().getName();
                }
            } else {
                isServiceSelectedByStylist = true;
                // On this path schedule must be non-null, since the stylist is read from it.
                stylistId = schedule.getStylist().getLocationProviderProviderId();
                stylistName = schedule.getStylist().getName();
            }
        } else {
            // Fixed mode: the selection is exactly the list that was passed in, and no services
            // are fetched.
            isServiceSelectedByStylist = false;
            clickedServices = b.getParcelableArrayList(SELECT_SERVICES_LABEL);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the notification action on this screen; the menu is expected to contain that item.
        MenuItem item = menu.findItem(R.id.action_bar_notification);
        item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_customer_appt_fragment, container, false);
        txtSelectService = (TextView) view.findViewById(R.id.txt_select_service);
        txtApptTimeDate = (TextView) view.findViewById(R.id.txt_appt_date);
        txtSelectedServices = (TextView) view.findViewById(R.id.txt_select_service_no);

        txtSelectedServicesPrice = (TextView) view.findViewById(R.id.txt_total_price);
        txtSelectedServicesPrice.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(view.getContext(),
                Icon.ic_rupee).sizeDp(14).color(Color.WHITE), null, null, null);

        txtServiceByStylist = (TextView) view.findViewById(R.id.txt_service_by_stylist);
        txtServicePageByStylist = (TextView) view.findViewById(R.id.txt_service_page_by_stylist);
        txtApptNO = (TextView) view.findViewById(R.id.txt_appt_no);
        drawableLayout = (FrameLayout) view.findViewById(R.id.rel_appt_notification);
        txtInputLayoutCustomer = (ZenneriaTextInputLayout) view.findViewById(R.id.txt_input_layout_customer_name);
        layout = (RelativeLayout) view.findViewById(R.id.service_select_view);
        selectServiceLayout = (RelativeLayout) view.findViewById(R.id.rel_select_service);
        selectServiceByStylistLayout = (LinearLayout) view.findViewById(R.id.lil_select_service_by_stylist);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.appt_recycler_view);
        ProceedFAB = (ZenneriaFloatingActionButton) view.findViewById(R.id.fab_proceed);
        ProceedFAB.setImageDrawable(new IconDrawable(getActivity().getBaseContext(),
                Icon.ic_fab_right_arrow).sizeDp(24).color(Color.WHITE));
        edtCustomerName = (EditText) view.findViewById(R.id.edit_customer_name);
        edtCustomerName.setCompoundDrawables(null, null, new IconDrawable(getActivity().getBaseContext(),
                Icon.ic_fab_right_arrow).color(getResources().getColor(R.color.service_normal_state)).sizeDp(30), null);
        // Tapping the name field opens the customer screen for a result, which onActivityResult
        // reads. Any earlier empty-name error is cleared first.
        edtCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtInputLayoutCustomer.setError(null);
                Intent addCustomerIntent = new Intent(getActivity(), CustomerManagementActivity.class);
                addCustomerIntent.putExtra("caller_info", 2);
                startActivityForResult(addCustomerIntent, REQUEST_CODE_FOR_ADD_CUSTOMER);
            }
        });
        imgNotification = (ImageView) view.findViewById(R.id.draw_appt_notification);
        imgNotification.setImageDrawable(new IconDrawable(getActivity().getBaseContext(),
                Icon.ic_calender).sizeDp(24).color(getResources().getColor(R.color.service_normal_state)));
        // With a schedule, the header shows its time and date, and the details dialog is built for
        // the current mode, stylist-specific in paging mode.
        if (schedule != null) {
            appointmentTimestamp = schedule.getTimestamp();
            displayDateTime = schedule.getDisplayTime() + " " + schedule.getDisplayDate();
            txtApptTimeDate.setText(" " + displayDateTime);
            if (isServiceSelectedByStylist) {
                newFragment = AppointmentDetailsDialogFragment.newInstance(true, stylistId, stylistName, appointmentTimestamp, true, this);
            } else {
                newFragment = AppointmentDetailsDialogFragment.newInstance(false, appointmentTimestamp, true, this);
            }
            // The badge total is the sum of the four status counts; for example past 1, ongoing 0,
            // pending 2 and upcoming 3 gives 6. It is final so the click listener below can
            // capture it.
            final int apptNo = schedule.getAppointmentStatuses().getPast()
                    + schedule.getAppointmentStatuses().getOngoing()
                    + schedule.getAppointmentStatuses().getPending()
                    + schedule.getAppointmentStatuses().getUpcoming();
            txtApptNO.setText(String.valueOf(apptNo));
            drawableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when the schedule had appointments; otherwise a
                    // message is shown.
                    if (apptNo > 0) {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        newFragment.show(ft, "dialog");
                    } else {
                        showToast(getString(R.string.no_appointments_message));
                    }
                }
            });
        } else {
            // Without a schedule, only intent 3 fills the header, from the StylistResult slot. The
            // count is shown only when its body is present.
            if (bookingIntent == 3) {
                if (stylistResult.getBody() != null) {
                    final int apptNo = stylistResult.getBody().getAppointmentStatuses().getPast()
                            + stylistResult.getBody().getAppointmentStatuses().getOngoing()
                            + stylistResult.getBody().getAppointmentStatuses().getPending()
                            + stylistResult.getBody().getAppointmentStatuses().getUpcoming();
                    txtApptNO.setText(String.valueOf(apptNo));
                }
                txtApptTimeDate.setText(stylistResult.getAvailableSlotTime() + " " + stylistResult.getAvailableSlotDate());
            }
        }
        ProceedFAB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean isProceed;
                // A customer name is required first. In paging mode at least one service must also
                // be ticked; fixed mode always proceeds.
                if (!edtCustomerName.getText().toString().equals("") && edtCustomerName.getText().toString().length() != 0) {
                    if (isServiceSelectedByStylist) {
                        isProceed = clickedServices.size() != 0;
                    } else {
                        isProceed = true;
                    }
                    if (isProceed) {
                        // Intents 1 and 2 or 3 open the same summary fragment and differ only in
                        // the first boolean flag, false for 1 and true for 2 and 3. Any other
                        // intent does nothing here.
                        if (bookingIntent == 1) {
                            // The replace is added to the back stack, so going back returns here
                            // and onStart runs again.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, AppointmentSummaryFragment.newInstance(selectedCustomer, null, schedule, availableSlotTimeStamp,
                                            clickedServices, null, false,
                                            true, false, true, false, true, false,
                                            getString(R.string.action_title_appointment_summary_overall)))
                                    .addToBackStack(null).commit();
                        } else if (bookingIntent == 2
                                || bookingIntent == 3) {
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, AppointmentSummaryFragment.newInstance(selectedCustomer,
                                            null, schedule, availableSlotTimeStamp, clickedServices, null,
                                            true, true,
                                            false, true, false, true,
                                            false, getString(R.string.action_title_appointment_summary_overall)))
                                    .addToBackStack(null).commit();
                        }
                    } else {
                        showToast("No Services Selected !");
                    }
                } else {
                    txtInputLayoutCustomer.setError(getActivity().getString(R.string.empty_customer_notification));
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Added once with the view, so pages and restarts don't pile up dividers.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // Paging mode shows the stylist header and attaches the endless-scroll listener. Its
        // onLoadMore asks for a page only when the last response reported a next page.
        if (isServiceSelectedByStylist) {
            selectServiceLayout.setVisibility(View.GONE);
            selectServiceByStylistLayout.setVisibility(View.VISIBLE);
            txtServiceByStylist.setText(TitleText + stylistName + ":");
            endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {

                @Override
                public void onLoadMore(int current_page) {
                    if (hasNextPage)
                        getPage(current_page);
                }
            };
            mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        } else {
            selectServiceLayout.setVisibility(View.VISIBLE);
            selectServiceByStylistLayout.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            // Singular or plural label for the fixed selection: 1 gives "1 service selected", 3
            // gives "3 services selected".
            if (clickedServices.size() == 1) {
                txtSelectService.setText(clickedServices.size() + " service selected");
            } else {
                txtSelectService.setText(clickedServices.size() + " services selected");
            }
        }
        // A missing last name is replaced by an empty string, so the field reads "First " rather
        // than "First null".
        if (selectedCustomer != null) {
            if (selectedCustomer.getLastName() == null) {
                selectedCustomer.setLastName("");
            }
            edtCustomerName.setText(selectedCustomer.getFirstName() + " " + selectedCustomer.getLastName());
        }
        return view;
    }


    @Override
    public void onStart() {    //called everytime when fragment is recalled
        super.onStart();
        if (isServiceSelectedByStylist) {
            services = null;
            mAdapter = null;
            endlessRecyclerOnScrollListener.resetPageNo();
            showFragmentProgressBar();
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    // The first page is requested as "1" with the selected provider role's id; the
                    // reply arrives in onEvent.
                    ServiceDelegate.getInstance(endpoint).listService(User.getInstance().getSelectedProviderRole().getId(),
                            null, "1", stylistId);
                }
            }).execute();
        } else {
            // In fixed mode the passed list is shown with paging turned off; mAdapter is set by
            // the call just before it is used.
            updateRecyclerViewForSelectedServices(clickedServices);
            mAdapter.setHasNextPage(false);
            mAdapter.notifyDataSetChanged();
        }
        setScreenTitle(getActivity().getString(R.string.action_title_add_customer_appt_fragment));
        setScreenSubTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onServiceClick(int position, View v, boolean isCheck) {
        if (services != null && services.get(position) != null) {
            if (isServiceSelectedByStylist) {
                if (!isCheck) {
                    int indexOfService = indexOfService(clickedServices, services.get(position));
                    if (indexOfService >= 0) {
                        clickedServices.remove(indexOfService);
                    }
                } else {
                    clickedServices.add(services.get(position));
                }
                toggleSelectedServiceLayout();
            }
        }
    }

    /**
     * Handles each listService reply. On the first page the returned list becomes services. On
     * later pages a trailing null entry is removed, the loading flag is cleared, and new items are
     * appended. Any item whose id is in clickedServices is marked checked either way.
     */
    public void onEvent(ListingServiceCallback listingServiceCallback) {
        hideFragmentProgressBar();
        hasNextPage = listingServiceCallback.getResult().getServicePagination().getNextPage();
        if (services != null) {
            // A null at the end of the list stands for the loading row and must go before new
            // items are appended.
            if (services.get(services.size() - 1) == null) {
                services.remove(services.size() - 1);
            }
            endlessRecyclerOnScrollListener.setLoading(false);
            for (int i = 0; i < listingServiceCallback.getResult().getServiceLists().size(); i++) {
                services.add(listingServiceCallback.getResult().getServiceLists().get(i));
                if (isServiceSelectedByStylist) {
                    // Each appended item is checked against the selection by service id, so ticks
                    // made earlier survive paging and restarts.
                    int pos = indexOfService(clickedServices, services.get(services.size() - 1));
                    if (pos >= 0) {
                        services.get(services.size() - 1).setIsChecked(true);
                    }
                }
            }
        } else {
            services = listingServiceCallback.getResult().getServiceLists();
            if (clickedServices.size() > 0) {
                for (int i = 0; i < services.size(); i++) {
                    int pos = indexOfService(clickedServices, services.get(i));
                    if (pos >= 0) {
                        services.get(i).setIsChecked(true);
                    }
                }
            }
        }
        // The price bar and list are refreshed after every page, and the adapter's next-page flag
        // follows the response.
        toggleSelectedServiceLayout();
        updateRecyclerViewForSelectedStylist();
        if (mAdapter != null) {
            mAdapter.setHasNextPage(hasNextPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateRecyclerViewForSelectedServices(List<ServiceField> services) {
        // The adapter is built with the first list given after each start. Later calls reuse it, so paging
        // works by growing that same list, not by passing a new one.
        if (mAdapter == null) {
            mAdapter = new ServiceRecyclerViewAdapter(services, getActivity().getBaseContext(), isServiceSelectedByStylist);
            mAdapter.setOnItemClickListener(this);
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list hides the recycler and shows the empty-page text. Otherwise, before the
     * adapter exists, matching items are ticked and the list is handed to
     * updateRecyclerViewForSelectedServices.
     */
    public void updateRecyclerViewForSelectedStylist() {
        if (services.size() > 0) {
            if (mAdapter == null) {
                if (isServiceSelectedByStylist) {
                    for (int i = 0; i < clickedServices.size(); i++) {
                        int pos = indexOfService(services, clickedServices.get(i));
                        if (pos >= 0) {
                            services.get(pos).setIsChecked(true);
                        }
                    }
                }
            }
            updateRecyclerViewForSelectedServices(services);
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            txtServicePageByStylist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page for the same stylist, sending the page number as a string. The provider id
     * comes from the stored user data; the reply also goes to onEvent.
     */
    public void getPage(final int pageNumber) {
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint)
                        .listService(User.getInstance().getUserDataWrapper().getUserDataMessage()
                                .getUserData().selectProvider().getId(), null, Integer.toString(pageNumber), stylistId);
            }
        }).execute();
    }

    @Override
    public void getDialogData(int size) {
        txtApptNO.setText(String.valueOf(size));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries a customer extra replaces the selected customer
        // and the text in the name field.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getParcelableExtra("get_customer_data_for_appointment") != null) {
                selectedCustomer = data.getParcelableExtra("get_customer_data_for_appointment");
                if (selectedCustomer.getLastName() == null) {
                    selectedCustomer.setLastName("");
                }
                edtCustomerName.setText(selectedCustomer.getFirstName() + " " + selectedCustomer.getLastName());
            }
        }
    }

    /**
     * Linear search by service id equality that returns the first matching index or -1; for ids a,
     * b, c, searching for b gives 1. The id of s2 must be non-null.
     */
    public int indexOfService(List<ServiceField> serviceFieldList, ServiceField s2) {
        int pos = -1;
        for (int i = 0; i < serviceFieldList.size(); i++) {
            if (s2.getServiceId().equals(serviceFieldList.get(i).getServiceId())) {
                return i;
            }
        }
        return pos;
    }


    /**
     * The label, total and bar show only while something is selected. The total adds the trimmed
     * price of each service's first stylist, parsed as a float: "250 " and "99.5" give 349.5,
     * shown as "349.50".
     */
    public void toggleSelectedServiceLayout() {

        if (clickedServices.size() > 0) {
            if (clickedServices.size() == 1) {
                txtSelectedServices.setText(clickedServices.size() + " service selected");
            } else {
                txtSelectedServices.setText(clickedServices.size() + " services selected");
            }
            float value = 0;
            for (int i = 0; i < clickedServices.size(); i++) {
                value = value + Float.valueOf((clickedServices.get(i).getStylist().get(0)).getPrice().trim());
            }
            txtSelectedServicesPrice.setText(new DecimalFormat("0.00").format(value));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
