/*
 * Shows one salon appointment, lets the provider act on it, and keeps a local service list and
 * request map in step with the server's answers. onStart either asks the server for the
 * appointment summary or, if it is already loaded, redraws from fragmentData. Network replies come
 * back through the onEvent overloads, which fill shared state (fragmentData, profileId,
 * appointmentTimestamp, reasonsList, allServices, bills, allServicesHashMap) and then call
 * setUpUi, setUpServicesList or setUpCostsLayout. Button clicks fire ServiceDelegate requests for
 * accept, reject, no-show, reschedule, add or remove service and checkout. Reschedule runs in a
 * fixed order: the picker, then the date-time validation reply, then the reschedule request, then
 * a return to the home screen.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointmentSummary.ApptPrebookSummaryCallback;
import com.zenneria.ssa.models.appointmentSummary.ServiceDetails;
import com.zenneria.ssa.models.appointments.AppointmentRejectReasonsData;
import com.zenneria.ssa.models.appointments.AppointmentSummaryAppointmentData;
import com.zenneria.ssa.models.appointments.AppointmentSummaryBillingData;
import com.zenneria.ssa.models.appointments.AppointmentSummaryResponseVO;
import com.zenneria.ssa.models.appointments.AppointmentSummaryService;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.EditAppointmentCallback;
import com.zenneria.ssa.models.appointments.RescheduleAppointmentCallback;
import com.zenneria.ssa.models.appointments.ValidateDisplayDateTimeCallback;
import com.zenneria.ssa.models.customer_appointments.ReasonGroups;
import com.zenneria.ssa.models.customer_appointments.Reasons;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.NewAppointmentServiceAdapter;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.ui.widgets.ZenneriaDateTimePicker;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.HeightAnimation;
import com.zenneria.ssa.utils.ZenneriaApplication;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Acts as the click listener for its own buttons, for service rows in the adapter and for the
 * reject-reasons dialog. Each of the three lands in a method below.
 */
public class NewAppointmentDetailFragment extends BaseFragment implements NewAppointmentServiceAdapter.ServiceClickListener, View.OnClickListener, RejectReasonsDialogFragment.OnSubmitClickListener {


    public static final String TAG = NewAppointmentDetailFragment.class.getSimpleName();

    LinearLayout llCostsLayout, llRejectConfirm, llMoreOptionCollectPayment, llNoShowRescheduleAddService, llBottomButtons;
    RecyclerView rvServiceList;
    NewAppointmentServiceAdapter newAppointmentServiceAdapter;
    RelativeLayout rlPendingAction, rlZootyFavCustomer, rlHomeService, rlDetailContainer;
    TextView tvPendingAction, tvZootyFavCustomerText, tvCustomerName, tvDateTime, tvHomeAddress, tvReject, tvConfirm, tvMoreOption, tvCollectPayment, tvNoShow,
            tvReschedule, tvAddService, tvAddServiceInCheckOutPage, tvCallZooty;
    View rootView;

    /**
     * Time of the appointment as the server sends it. It is read from the summary reply and
     * replaced by the validated time before a reschedule. It is sent again on every service-list
     * recalculation.
     */
    private long appointmentTimestamp;
    public static final String LABEL_APPOINTMENT_CODE = "label_appointment_code";
    public static final String SOURCE = "source";
    /**
     * salonId, appointmentCode and source come from the arguments. profileId is filled only by the
     * summary reply, so it stays null until that reply has been handled.
     */
    String appointmentCode, profileId, salonId, source;
    private static final String AlertMessageParamsMissing = "Unable to load appointment data";
    /**
     * Holds the first appointment record from the summary reply. While it is null, onStart fetches
     * the data instead of drawing it.
     */
    AppointmentSummaryAppointmentData fragmentData;
    String screenTitle = "Summary";
    private ZenneriaDateTimePicker zenneriaDateTimePicker;
    private static final int REQUEST_CODE_PICK_SERVICE = 1;
    ArrayList<AppointmentSummaryService> newAddedServices = new ArrayList<>();
    ArrayList<ServiceDetails> newAddedServiceDetailsFromPreBookSummary;
    ArrayList<AppointmentSummaryService> initialServices, allServices = new ArrayList<>();
    /**
     * true means the no-show/reschedule/add-service row is open. expandCollapseOption flips it on
     * each call.
     */
    boolean isMoreOptionExpanded = true;
    SpeedyLinearLayoutManager sllManager;
    ArrayList<Reasons> reasonsList = new ArrayList<>();
    ArrayList<AppointmentSummaryBillingData> bills = new ArrayList<>();
    private ReasonGroups reasonGroups;
    /**
     * Request parameters for the current service list. Keys have the form tasks-prefix[index] plus
     * a field suffix, all built by addServiceDetailsToHashMap. The same map is sent for
     * recalculation and for checkout, so it has to match allServices index for index.
     */
    final HashMap<String, String> allServicesHashMap = new HashMap<String, String>();

    /**
     * With null extras no arguments are set. onCreate then reads nothing, and onStart later shows
     * the missing-parameters alert because salonId and appointmentCode stay null.
     */
    public static NewAppointmentDetailFragment newInstance(Bundle extras) {
        NewAppointmentDetailFragment fragment = new NewAppointmentDetailFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for a missing key, so the default "Summary" title is
        // replaced by null when the bundle lacks "screen_title". customizeToolbar then falls back
        // to "Detail".
        if (getArguments() != null) {
            appointmentCode = getArguments().getString("appointment_code");
            salonId = getArguments().getString("salon_id");
            screenTitle = getArguments().getString("screen_title");
            source = getArguments().getString("source");
            // Reasons passed in by the caller. A later summary reply clears reasonsList and
            // refills it from the server's own reject reasons.
            reasonGroups = getArguments().getParcelable("reject_reasons");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_appointment_detail_fragment, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * Binds every view and click listener. It has to run before setUpUi, which only toggles and
     * fills these fields.
     */
    public void init(View view) {
        llCostsLayout = (LinearLayout) view.findViewById(R.id.ll_costs_layout);
        rvServiceList = (RecyclerView) view.findViewById(R.id.rv_services_list);
        rlDetailContainer = (RelativeLayout) view.findViewById(R.id.rl_detail_container);
        rlPendingAction = (RelativeLayout) view.findViewById(R.id.rl_pending_action);
        rlPendingAction.setVisibility(View.GONE);
        tvPendingAction = (TextView) view.findViewById(R.id.tv_pending_action);
        rlZootyFavCustomer = (RelativeLayout) view.findViewById(R.id.rl_zooty_favourite_customer);
        rlHomeService = (RelativeLayout) view.findViewById(R.id.rl_home_service_address);
        tvZootyFavCustomerText = (TextView) view.findViewById(R.id.tv_zooty_fav_customer_text);
        tvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name);
        tvDateTime = (TextView) view.findViewById(R.id.tv_date_time);
        tvHomeAddress = (TextView) view.findViewById(R.id.tv_home_address);
        tvCallZooty = (TextView) view.findViewById(R.id.tv_call_zooty);
        llRejectConfirm = (LinearLayout) view.findViewById(R.id.ll_reject_confirm);
        tvReject = (TextView) view.findViewById(R.id.tv_reject);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        llMoreOptionCollectPayment = (LinearLayout) view.findViewById(R.id.ll_moreoption_collectpayment);
        tvMoreOption = (TextView) view.findViewById(R.id.tv_more_option);
        tvCollectPayment = (TextView) view.findViewById(R.id.tv_collect_payment);
        llNoShowRescheduleAddService = (LinearLayout) view.findViewById(R.id.ll_noshow_reschedule_addservice);
        tvNoShow = (TextView) view.findViewById(R.id.tv_no_show);
        tvReschedule = (TextView) view.findViewById(R.id.tv_reschedule);
        tvAddService = (TextView) view.findViewById(R.id.tv_add_service);
        tvAddServiceInCheckOutPage = (TextView) view.findViewById(R.id.tv_add_service_in_checkout_page);
        llBottomButtons = (LinearLayout) view.findViewById(R.id.ll_bottom_buttons);
        // The flag is set to true here, so the extra options start collapsed with no animation.
        isMoreOptionExpanded = true;
        // With duration 0 the panel snaps to height 0 at once and the label becomes "MORE OPTION".
        expandCollapseOption(0);

        // Seeds the reasons used by the reject button before any server data arrives. If
        // reasonGroups is null, the list stays empty.
        if (reasonGroups != null) {
            reasonsList = reasonGroups.getReasons();
        }
        sllManager = new SpeedyLinearLayoutManager(getActivity());
        rvServiceList.setLayoutManager(sllManager);
        tvCallZooty.setOnClickListener(this);

        tvReject.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvMoreOption.setOnClickListener(this);
        tvCollectPayment.setOnClickListener(this);
        tvNoShow.setOnClickListener(this);
        tvReschedule.setOnClickListener(this);
        tvAddService.setOnClickListener(this);
        tvAddServiceInCheckOutPage.setOnClickListener(this);
    }

    /**
     * Runs again each time the fragment becomes visible. When the fragment comes back from the
     * back stack with fragmentData already set, it redraws without a network call.
     */
    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        if (fragmentData == null) {
            if (salonId != null && appointmentCode != null) {
                // The request is wrapped in a ZenneriaCommand, given to registerCommand and
                // started at once through execute().
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        // The detail container stays invisible until
                        // onEvent(AppointmentSummaryResponseVO) has filled it and made it visible
                        // again.
                        rlDetailContainer.setVisibility(View.INVISIBLE);
                        showFragmentProgressBar();
                        ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, appointmentCode);
                    }
                }).execute();
            } else {
                showAlertSnackBar(AlertMessageParamsMissing);
            }
        } else {
            setUpUi();
        }
    }

    /**
     * Draws everything from fragmentData. The visibility of the action buttons depends on source
     * together with the can-accept, can-reject, can-no-show, can-reschedule, can-update and
     * can-checkout flags. Requires fragmentData to be non-null.
     */
    private void setUpUi() {

        /* Fragment Data Set up  */
        if (fragmentData.isPriveMember()) {
            rlZootyFavCustomer.setVisibility(View.VISIBLE);
        } else {
            rlZootyFavCustomer.setVisibility(View.GONE);
        }

        // Falls back to a fixed label when the membership name is empty or invalid.
        if (AppUtils.isStringDataValid(fragmentData.getMembershipName())) {
            tvZootyFavCustomerText.setText(fragmentData.getMembershipName());
        } else {
            tvZootyFavCustomerText.setText("ZOOTY FAVOURITE CUSTOMER");
        }

        tvCustomerName.setText(fragmentData.getFirstName() + " " + fragmentData.getLastName());

        // setAllCaps exists only from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tvCustomerName.setAllCaps(true);
        }

        tvDateTime.setText(fragmentData.getDisplayDate() + " | " + fragmentData.getDisplayTime() + " | " + fragmentData.getAppointmentCode());
        if (fragmentData.isHomeService()) {
            rlHomeService.setVisibility(View.VISIBLE);
            tvHomeAddress.setText(fragmentData.getProfileAddress());
        } else {
            rlHomeService.setVisibility(View.GONE);
        }

        if (AppUtils.isStringDataValid(fragmentData.getPendingText())) {
            rlPendingAction.setVisibility(View.VISIBLE);
            tvPendingAction.setText(fragmentData.getPendingText());
        } else {
            rlPendingAction.setVisibility(View.GONE);
        }

        // This block is separate from the if/else chain below. A PENDING_DETAIL source therefore
        // also reaches that chain's final else branch, and that branch's flag checks set the last
        // visibility of the reject, confirm and option rows.
        if (AppUtils.isStringDataValid(source) && source.equalsIgnoreCase("PENDING_DETAIL")) {
            llRejectConfirm.setVisibility(View.VISIBLE);
            llMoreOptionCollectPayment.setVisibility(View.GONE);
            llNoShowRescheduleAddService.setVisibility(View.GONE);

            if (fragmentData.isCanReject()) {
                tvReject.setVisibility(View.VISIBLE);
            } else {
                tvReject.setVisibility(View.GONE);
            }

            if (fragmentData.isCanAccept()) {
                tvConfirm.setVisibility(View.VISIBLE);
            } else {
                tvConfirm.setVisibility(View.GONE);
            }

        }

        // Every comparison ignores case. Any other or empty source goes to the final else branch,
        // which derives every row from the permission flags alone.
        if (AppUtils.isStringDataValid(source) && source.equalsIgnoreCase("CONFIRMED_DETAIL")) {
            llMoreOptionCollectPayment.setVisibility(View.VISIBLE);
            llNoShowRescheduleAddService.setVisibility(View.VISIBLE);
            tvAddServiceInCheckOutPage.setVisibility(View.GONE);
            llRejectConfirm.setVisibility(View.GONE);

            if (fragmentData.isCanMarkNoShow()) {
                tvNoShow.setVisibility(View.VISIBLE);
            } else {
                tvNoShow.setVisibility(View.GONE);
            }

            // More Option is shown when at least one of the actions in the folding row is allowed.
            // Collect payment sits outside that row, so it has its own check.
            if (fragmentData.isCanMarkNoShow() || fragmentData.isCanReschedule() || fragmentData.isCanUpdate()) {
                tvMoreOption.setVisibility(View.VISIBLE);
            } else {
                tvMoreOption.setVisibility(View.GONE);
            }

            if (fragmentData.isCanReschedule()) {
                tvReschedule.setVisibility(View.VISIBLE);
            } else {
                tvReschedule.setVisibility(View.GONE);
            }

            if (fragmentData.isCanUpdate()) {
                tvAddService.setVisibility(View.VISIBLE);
            } else {
                tvAddService.setVisibility(View.GONE);
            }

            if (fragmentData.isCanCheckout()) {
                tvCollectPayment.setVisibility(View.VISIBLE);
            } else {
                tvCollectPayment.setVisibility(View.GONE);
            }
        } else if (AppUtils.isStringDataValid(source) && source.equalsIgnoreCase("CONFIRMED_CHECKOUT")) {
            llMoreOptionCollectPayment.setVisibility(View.VISIBLE);
            tvMoreOption.setVisibility(View.GONE);
            llNoShowRescheduleAddService.setVisibility(View.GONE);
            llRejectConfirm.setVisibility(View.GONE);

            if (fragmentData.isCanUpdate()) {
                tvAddServiceInCheckOutPage.setVisibility(View.VISIBLE);
            } else {
                tvAddServiceInCheckOutPage.setVisibility(View.GONE);
            }

            if (fragmentData.isCanCheckout()) {
                tvCollectPayment.setVisibility(View.VISIBLE);
            } else {
                tvCollectPayment.setVisibility(View.GONE);
            }
        } else if (AppUtils.isStringDataValid(source) && source.equalsIgnoreCase("NAVIGATION_DRAWER")) {
            llMoreOptionCollectPayment.setVisibility(View.GONE);
            llNoShowRescheduleAddService.setVisibility(View.GONE);
            llRejectConfirm.setVisibility(View.GONE);
            tvCallZooty.setVisibility(View.GONE);
        } else {
            llMoreOptionCollectPayment.setVisibility(View.VISIBLE);
            llNoShowRescheduleAddService.setVisibility(View.VISIBLE);
            llRejectConfirm.setVisibility(View.VISIBLE);
            tvCallZooty.setVisibility(View.GONE);

            // Example: canReject false and canAccept true keeps the row visible, with only the
            // confirm button inside it.
            if (fragmentData.isCanReject() || fragmentData.isCanAccept()) {
                llRejectConfirm.setVisibility(View.VISIBLE);
            } else {
                llRejectConfirm.setVisibility(View.GONE);
            }

            if (fragmentData.isCanReject()) {
                tvReject.setVisibility(View.VISIBLE);
            } else {
                tvReject.setVisibility(View.GONE);
            }

            if (fragmentData.isCanAccept()) {
                tvConfirm.setVisibility(View.VISIBLE);
            } else {
                tvConfirm.setVisibility(View.GONE);
            }

            // The row holding More Option and Collect Payment stays visible if either of its
            // buttons has an allowed action. Checkout is included here but not in the check below.
            if (fragmentData.isCanMarkNoShow() || fragmentData.isCanReschedule() || fragmentData.isCanUpdate() || fragmentData.isCanCheckout()) {
                llMoreOptionCollectPayment.setVisibility(View.VISIBLE);
            } else {
                llMoreOptionCollectPayment.setVisibility(View.GONE);
            }

            if (fragmentData.isCanMarkNoShow() || fragmentData.isCanReschedule() || fragmentData.isCanUpdate()) {
                tvMoreOption.setVisibility(View.VISIBLE);
                llNoShowRescheduleAddService.setVisibility(View.VISIBLE);
            } else {
                tvMoreOption.setVisibility(View.GONE);
                llNoShowRescheduleAddService.setVisibility(View.GONE);
            }

            if (fragmentData.isCanMarkNoShow()) {
                tvNoShow.setVisibility(View.VISIBLE);
            } else {
                tvNoShow.setVisibility(View.GONE);
            }

            if (fragmentData.isCanReschedule()) {
                tvReschedule.setVisibility(View.VISIBLE);
            } else {
                tvReschedule.setVisibility(View.GONE);
            }

            if (fragmentData.isCanUpdate()) {
                tvAddService.setVisibility(View.VISIBLE);
            } else {
                tvAddService.setVisibility(View.GONE);
            }

            if (fragmentData.isCanCheckout()) {
                tvCollectPayment.setVisibility(View.VISIBLE);
            } else {
                tvCollectPayment.setVisibility(View.GONE);
            }
        }

        // The map is built from the server's services only once. After that, removal and
        // add-service edit it, so a redraw on return keeps those edits. Double.parseDouble throws
        // on a cost that is null or not a number; when called from the summary reply handler, that
        // throw ends in its catch block.
        if (allServicesHashMap.size() == 0) {
            for (int i = 0; i < fragmentData.getServices().size(); i++) {
                addServiceDetailsToHashMap(allServicesHashMap, i, fragmentData.getServices().get(i).getTaskId(), fragmentData.getServices().get(i).getTaskPriceId(), fragmentData.getServices().get(i).getPackageDiscountId(),
                        Double.parseDouble(fragmentData.getServices().get(i).getCostWithoutTax()), fragmentData.getServices().get(i).getLocationProviderProviderId());
            }
        }

                /* Services Detail List */
        if (allServices == null || allServices.size() == 0) {
            allServices = fragmentData.getServices();
        }
        setUpServicesList();

                /* calculate Costs Layout */
        if (bills == null || bills.size() == 0) {
            bills = fragmentData.getBillingData();
        }
        setUpCostsLayout(bills);
    }

    /**
     * The first call creates the adapter. Later calls only notify it, because allServices is
     * changed in place by the removal and summary handlers and not handed over again.
     */
    private void setUpServicesList() {
        if (newAppointmentServiceAdapter == null) {
            newAppointmentServiceAdapter = new NewAppointmentServiceAdapter(allServices, this);
        } else {

            newAppointmentServiceAdapter.notifyDataSetChanged();
        }
        rvServiceList.setAdapter(newAppointmentServiceAdapter);
    }

    /**
     * Rebuilds the cost rows from scratch. removeAllViews stops repeated calls from stacking
     * duplicate rows. An empty or null list leaves the area blank.
     */
    private void setUpCostsLayout(ArrayList<AppointmentSummaryBillingData> bills) {

        llCostsLayout.removeAllViews();
        if (bills == null || bills.size() == 0) {
            Log.d(TAG, "no cost details");
        } else {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < bills.size(); i++) {
                View costItem = inflater.inflate(R.layout.cost_details_item, null);

                TextView name = (TextView) costItem.findViewById(R.id.bill_name);
                TextView value = (TextView) costItem.findViewById(R.id.bill_value);

                name.setText(bills.get(i).getName());
                // Each value is shown with the rupee symbol resource as a prefix, for example
                // "450" displays as that symbol followed by 450.
                value.setText(getResources().getString(R.string.rupee_symbol) + bills.get(i).getValue());
                llCostsLayout.addView(costItem);
            }
        }
    }

    /**
     * The back button call requires the hosting activity to be a BaseActivity.
     * setHasOptionsMenu(true) makes onCreateOptionsMenu below run for this fragment.
     */
    private void customizeToolbar(Activity activity) {
        if (AppUtils.isStringDataValid(screenTitle)) {
            setScreenTitle(screenTitle);
        } else {
            setScreenTitle("Detail");
        }
        ((BaseActivity) getActivity()).showBackButton();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Iterates over the items already in the menu. setVisible(false) runs after the title
        // check for every index, so each item ends up hidden.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            if (menu.getItem(i).getTitle().equals("Notification")) {
                menu.getItem(i).setVisible(true);
            }
            menu.getItem(i).setVisible(false);
        }
    }

    @Override
    public void serviceElementClicked(int position, int viewId) {

        switch (viewId) {

            case R.id.iv_cancel_service:

                // At least one service must remain. With a single service the request is refused
                // and a toast is shown.
                if (allServices.size() > 1) {
                    // A position outside the list removes nothing, but the map is still rebuilt
                    // and the recalculation still sent.
                    if (allServices.size() > position) {

                        allServices.remove(position);
                        newAppointmentServiceAdapter.notifyItemRemoved(position);
                        // Dims the list while the recalculation is pending.
                        // onEvent(ApptPrebookSummaryCallback) sets alpha back to 1.
                        rvServiceList.setAlpha(0.8f);
                    }
                    // Clearing first gives the remaining services contiguous indexes. Example:
                    // removing index 1 of three services makes the old index 2 become tasks[1], so
                    // the server never sees a gap.
                    allServicesHashMap.clear();
                    /* Rebuild the hashmap from the remaining services */

                    for (int i = 0; i < allServices.size(); i++) {
                        String cost = "";
                        // Prefers the tax-free cost and falls back to the plain cost when it is
                        // empty. A service whose cost fails to parse is skipped and gets no
                        // entries at its index.
                        if (AppUtils.isStringDataValid(allServices.get(i).getCostWithoutTax())) {
                            cost = allServices.get(i).getCostWithoutTax();
                        } else {
                            cost = allServices.get(i).getCost();
                        }
                        try {
                            addServiceDetailsToHashMap(allServicesHashMap, i, allServices.get(i).getTaskId(), allServices.get(i).getTaskPriceId(), allServices.get(i).getPackageDiscountId(),
                                    Double.parseDouble(cost), allServices.get(i).getLocationProviderProviderId());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    showFragmentProgressBar();
                    // With an appointment code the summary is recalculated for this existing
                    // booking. Without one, the overload that takes no code is used.
                    if (appointmentCode != null && !appointmentCode.equalsIgnoreCase("")) {
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, allServicesHashMap, "0", appointmentCode);
                            }
                        }).execute();

                    } else {
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, allServicesHashMap, "0");
                            }
                        }).execute();
                    }


                } else {
                    Toast toast = Toast.makeText(getActivity(), "Atleast 1 service is required!", Toast.LENGTH_SHORT);
                    toast.show();
                }
        }
    }

    /**
     * Every network action here goes through ServiceDelegate with the selected provider role's id
     * or salonId. The replies arrive in the onEvent methods below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_zooty:
                AppUtils.callZooty();
                break;
            case R.id.tv_no_show:
                showProgressDialog();
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        // The selected provider role id stands in as the salon id here, together
                        // with the fixed category string "salons-spas".
                        ServiceDelegate.getInstance(endpoint).markNoShowForAppointment(User.getInstance().getSelectedProviderRole().getId(), appointmentCode, "salons-spas");
                    }
                }).execute();

                break;

            case R.id.tv_reschedule:
                // Starts the reschedule chain. The picked time is validated first,
                // onEvent(ValidateDisplayDateTimeCallback) then sends the reschedule, and
                // onEvent(RescheduleAppointmentCallback) returns to the home screen.
                zenneriaDateTimePicker = new ZenneriaDateTimePicker(getActivity(), new ZenneriaDateTimePicker.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(ZenneriaDateTimePicker instance, DatePicker datePicker, TimePicker timePicker, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {

                        final Calendar calendar = Calendar.getInstance();

                        // Calendar months count from 0, so monthOfYear is passed through
                        // unchanged. Seconds and milliseconds are zeroed so the time lands exactly
                        // on the chosen minute.
                        calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                        showProgressDialog(getResources().getString(R.string.loading_date_time_validation), false);
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                // The validation request takes seconds, so the milliseconds are
                                // divided by 1000. Example: 90,000 ms is sent as "90".
                                ServiceDelegate.getInstance(endpoint).validateDisplayDateTime(salonId, String.valueOf(calendar.getTimeInMillis() / 1000));
                            }
                        }).execute();
                    }
                });

                zenneriaDateTimePicker.show();
                break;

            case R.id.tv_add_service:
            case R.id.tv_add_service_in_checkout_page:
                // Opens the service picker in single-selection mode. The picked service comes back
                // in onActivityResult under REQUEST_CODE_PICK_SERVICE.
                Intent addServiceIntent = new Intent(getActivity(), ServiceActivity.class);
                addServiceIntent.putExtra("SingleSelection", true);
                startActivityForResult(addServiceIntent, REQUEST_CODE_PICK_SERVICE);
                break;


            case R.id.tv_reject:

                // If the server or the arguments supplied reasons, the reasons dialog collects
                // one, and its submit comes back through onSubmitClick. Otherwise a plain
                // OK/Cancel dialog rejects without a reason.
                if (reasonsList != null && reasonsList.size() > 0) {
                    RejectReasonsDialogFragment rejectReasonsDialogFragment = RejectReasonsDialogFragment.newInstance(appointmentCode, reasonsList);
                    rejectReasonsDialogFragment.setListener(this);
                    rejectReasonsDialogFragment.show(getChildFragmentManager(), "rejectReasonDialog");
                } else {
                    confirmAppointmentUpdate(getResources().getString(R.string.dialog_title_appointment_update_reject),
                            getResources().getString(R.string.dialog_message_appointment_update_reject), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog();
                                    registerCommand(new ZenneriaCommand() {
                                        @Override
                                        public void execute() {
                                            ((BaseActivity) getActivity()).showProgressDialog("Loading..", false);
                                            ServiceDelegate.getInstance(endpoint).rejectAppointment(User.getInstance().getSelectedProviderRole().getId(), appointmentCode, "salons-spas");
                                        }
                                    }).execute();

                                    // Dismisses the confirmation dialog after the reject request
                                    // has been started.
                                    dialog.dismiss();
                                }
                            });
                }
                break;

            case R.id.tv_confirm:
                // Accept is called on ServiceDelegate directly, not through registerCommand. A
                // progress dialog is shown while the request runs.
                ServiceDelegate.getInstance(endpoint).acceptAppointment(User.getInstance().getSelectedProviderRole().getId(), appointmentCode, "salons-spas");
                ((BaseActivity) getActivity()).showProgressDialog("Loading..", false);
                break;

            case R.id.tv_more_option:
                // do argument "duration" to 0 for no animation
                expandCollapseOption(200);
                break;
            case R.id.tv_collect_payment:
                // Sends the current service map for checkout. When an EditAppointmentCallback
                // arrives, its handler opens the payment screen.
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).editAppointment(salonId, appointmentCode, allServicesHashMap, "0", "salons-spas");

                    }
                }).execute();
                break;
        }
    }

    /**
     * Animates the no-show/reschedule/add-service row between height 0 and its measured height,
     * then flips isMoreOptionExpanded and the toggle's label. The duration is in milliseconds.
     */
    public void expandCollapseOption(int duration) {
        HeightAnimation anim;
        // Screen density is cut to a whole number. Example: a density of 2.75 becomes 2, so the
        // measure call passes 50 * 2 = 100 as the height value.
        final int realDp = (int) getResources().getDisplayMetrics().density;
        llNoShowRescheduleAddService.measure(RelativeLayout.LayoutParams.MATCH_PARENT, 50 * realDp);
        int expandedHeight = llNoShowRescheduleAddService.getMeasuredHeight();

        // When closed, the row grows from 0 to expandedHeight and the label becomes "LESS OPTION".
        // When open, it shrinks back to 0.
        if (!isMoreOptionExpanded) {
            anim = new HeightAnimation(llNoShowRescheduleAddService, 0, expandedHeight);
            tvMoreOption.setText("LESS OPTION");
            isMoreOptionExpanded = true;
        } else {
            anim = new HeightAnimation(llNoShowRescheduleAddService, expandedHeight, 0);
            tvMoreOption.setText("MORE OPTION");
            isMoreOptionExpanded = false;
        }
        anim.setDuration(duration);
        llNoShowRescheduleAddService.startAnimation(anim);
    }

    @Override
    public void onSubmitClick(final String ApptCode, final String reasonText, final String reasonType) {
        ((BaseActivity) getActivity()).showProgressDialog("Loading..", false);
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).rejectAppointment(User.getInstance().getSelectedProviderRole().getId(), ApptCode, "salons-spas", reasonText, reasonType);
            }
        }).execute();
    }

    /**
     * Takes only the first appointment record. It stores the record, the customer id used for
     * later recalculations and the timestamp, turns the reject reasons into Reasons objects, then
     * draws the screen. Any exception while parsing or drawing is logged, the progress bar is
     * hidden and a contact-support alert is shown.
     */
    public void onEvent(AppointmentSummaryResponseVO callback) {

        try {

            if (callback != null && callback.getData() != null && callback.getData().getResults() != null && callback.getData().getResults().getAppointmentData() != null && callback.getData().getResults().getAppointmentData().size() > 0) {

                if (callback.getData().getResults().getAppointmentData().get(0) != null) {
                    fragmentData = callback.getData().getResults().getAppointmentData().get(0);
                    profileId = callback.getData().getResults().getAppointmentData().get(0).getCustomerId();
                    // Long.valueOf throws NumberFormatException on a bad timestamp, and the catch
                    // block below handles it.
                    appointmentTimestamp = Long.valueOf(callback.getData().getResults().getAppointmentData().get(0).getTimestamp());
                    ArrayList<AppointmentRejectReasonsData> reasonsDataList = new ArrayList<>();
                    // Only the first reject-reason group is used. With no group, the empty list
                    // leaves reasonsList empty, so the reject button falls back to the plain
                    // confirmation dialog.
                    if (callback.getData().getResults().getRejectReasons() != null && callback.getData().getResults().getRejectReasons().size() > 0
                            && callback.getData().getResults().getRejectReasons().get(0) != null
                            && callback.getData().getResults().getRejectReasons().get(0).getReasonsDataList() != null) {
                        reasonsDataList = callback.getData().getResults().getRejectReasons().get(0).getReasonsDataList();
                    }
                    // Clearing drops any reasons that came with the arguments, so only the
                    // server's reasons are offered.
                    reasonsList.clear();
                    for (int i = 0; i < reasonsDataList.size(); i++) {
                        Reasons reasons = new Reasons();
                        reasons.setReasonText(reasonsDataList.get(i).getReasonTitle());
                        reasons.setReasonType(reasonsDataList.get(i).getReasonType());
                        reasonsList.add(reasons);
                    }
                    setUpUi();
                    hideFragmentProgressBar();
                    // Revealed only on success. On the log-only branches the container stays
                    // invisible and the progress bar stays up.
                    rlDetailContainer.setVisibility(View.VISIBLE);
                } else {
                    Log.d(TAG, "Appointment data is null");
                }
            } else {
                Log.d(TAG, "Unable to fetch appointment data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideFragmentProgressBar();
            showAlertSnackBar(getString(R.string.err_contact_support));
        }

    }

    /**
     * Handles the reply to an appointment update. It dismisses both progress indicators, shows any
     * message from the server, then empties the back stack and replaces the container with a fresh
     * HomeFragment.
     */
    public void onEvent(AppointmentUpdateCallback appointmentUpdateCallback) {

        ((BaseActivity) getActivity()).dismissProgressDialog();
        hideFragmentProgressBar();
        // The toast uses the application context, not the fragment's activity. It is shown only
        // when the message is non-empty.
        if (AppUtils.isStringDataValid(appointmentUpdateCallback.getAppointmentUpdateData().getMessage()))
            Toast.makeText(ZenneriaApplication.getContext(), appointmentUpdateCallback.getAppointmentUpdateData().getMessage(), Toast.LENGTH_SHORT).show();

        ((BaseActivity) getActivity()).clearBackStack();
        Fragment homeActivityFrag = HomeFragment.newInstance(null);
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, homeActivityFrag).commit();
    }

    /**
     * Second step of the reschedule chain. The server's timestamp for the chosen slot replaces
     * appointmentTimestamp before the reschedule request reads that field.
     */
    public void onEvent(ValidateDisplayDateTimeCallback validateDisplayDateTimeCallback) {
        appointmentTimestamp = Long.valueOf(validateDisplayDateTimeCallback.getValidateDisplayDateTimeData().getValidateDisplayDateTimeResults().getTimestamp());
        zenneriaDateTimePicker.hide();
        dismissProgressDialog();
        // The validation progress dialog is closed before the wait dialog opens, so only one is on
        // screen.
        showProgressDialog(getString(R.string.please_wait), false);
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).rescheduleAppointment(salonId, appointmentCode, appointmentTimestamp, "salons-spas");
            }
        }).execute();
    }

    /**
     * Last step of the reschedule chain. A non-null reply empties the back stack and shows a fresh
     * HomeFragment; a null reply only closes the dialog.
     */
    public void onEvent(RescheduleAppointmentCallback rescheduleAppointmentCallback) {
        dismissProgressDialog();
        if (rescheduleAppointmentCallback != null) {
            dismissProgressDialog();
            ((BaseActivity) getActivity()).clearBackStack();
            Fragment homeActivityFrag = HomeFragment.newInstance(null);
            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, homeActivityFrag).commit();

        }
    }

    /**
     * Applies a recalculated summary after a service was added or removed. It rebuilds allServices
     * from the first result's service details and redraws the list and the cost rows.
     * allServicesHashMap is not changed here.
     */
    public void onEvent(ApptPrebookSummaryCallback summaryCallback) {
        dismissProgressDialog();

        if (summaryCallback != null && summaryCallback.getApptSummaryData() != null
                && summaryCallback.getApptSummaryData().getPostbookSummaryResults() != null
                && summaryCallback.getApptSummaryData().getPostbookSummaryResults().size() > 0 && summaryCallback.getApptSummaryData().getPostbookSummaryResults().get(0).getServiceDetails() != null) {
            hideFragmentProgressBar();
            rvServiceList.setAlpha(1);
            newAddedServiceDetailsFromPreBookSummary = summaryCallback.getApptSummaryData().getPostbookSummaryResults().get(0).getServiceDetails();
            // The list is cleared in place, not replaced, so setUpServicesList only needs to
            // notify the adapter.
            allServices.clear();
            for (int i = 0; i < newAddedServiceDetailsFromPreBookSummary.size(); i++) {
                // A service is copied only if it has stylist details, and only the first stylist's
                // price, task price id, provider id, time and images are used. Services without a
                // stylist drop out of the displayed list.
                if (newAddedServiceDetailsFromPreBookSummary != null && newAddedServiceDetailsFromPreBookSummary.size() > i && newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails() != null && newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().size() > 0) {
                    AppointmentSummaryService newAppointmentSummaryService = new AppointmentSummaryService();
                    newAppointmentSummaryService.setName(newAddedServiceDetailsFromPreBookSummary.get(i).getServiceName());

                    newAppointmentSummaryService.setTaskId(newAddedServiceDetailsFromPreBookSummary.get(i).getLpTaskId());
                    newAppointmentSummaryService.setTaskPriceId(newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().get(0).getLpTaskPriceId());
                    newAppointmentSummaryService.setPackageDiscountId(newAddedServiceDetailsFromPreBookSummary.get(i).getPackageDiscountId());
                    newAppointmentSummaryService.setCostWithoutTax(newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().get(0).getPriceWithoutTax());
                    newAppointmentSummaryService.setLocationProviderProviderId(newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().get(0).getLpProviderId());

                    newAppointmentSummaryService.setServiceDisplayName(newAddedServiceDetailsFromPreBookSummary.get(i).getServiceDisplayName());
                    newAppointmentSummaryService.setServiceTime(newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().get(0).getServiceTime());
                    newAppointmentSummaryService.setCost(newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().get(0).getPrice());
                    newAppointmentSummaryService.setCanUpdate(newAddedServiceDetailsFromPreBookSummary.get(i).isCanEditService());
                    newAppointmentSummaryService.setGalleryImages(newAddedServiceDetailsFromPreBookSummary.get(i).getStylistDetails().get(0).getGalleryImages());
                    allServices.add(newAppointmentSummaryService);
                }
            }
            setUpServicesList();

            // Replaces bills, so a later redraw from setUpUi keeps these recalculated costs
            // instead of the originals.
            bills = summaryCallback.getApptSummaryData().getPostbookSummaryResults().get(0).getBillingData();
            setUpCostsLayout(bills);
        }
    }

    /**
     * A non-null checkout result opens the payment screen on top of this one, added to the back
     * stack. It passes the selected provider role id as the salon id, the appointment code and
     * fragmentData.
     */
    public void onEvent(EditAppointmentCallback editAppointmentCallback) {
        if (editAppointmentCallback != null && editAppointmentCallback.getEditApptData() != null && editAppointmentCallback.getEditApptData().getEditAppointmentsListResult() != null) {

            Bundle paymentArgs = new Bundle();
            paymentArgs.putString("salon_id", User.getInstance().getSelectedProviderRole().getId());
            paymentArgs.putString("appointment_code", appointmentCode);
            paymentArgs.putString("screen_title", "Payment");
            paymentArgs.putString("source", "CHECKOUT_COLLECT_PAYMENT");
            paymentArgs.putParcelable("fragment_data", fragmentData);
            Fragment collectPaymentFragment = NewAppointmentCollectPaymentFragment.newInstance(paymentArgs);
            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, collectPaymentFragment, NewAppointmentCollectPaymentFragment.TAG).commit();

        }
    }

    @Override
    public void onEvent(ErrorVO error) {
        super.onEvent(error);
        hideFragmentProgressBar();
        ((BaseActivity) getActivity()).dismissProgressDialog();
        if (AppUtils.isStringDataValid(error.getErrors())) {
            showAlertSnackBar(error.getErrors());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_PICK_SERVICE is handled. A cancelled pick only closes the progress
        // dialog.
        switch (requestCode) {
            case REQUEST_CODE_PICK_SERVICE:
                if (resultCode == getActivity().RESULT_OK) {
                    // The picked service is read from the result Intent under this exact extra
                    // key. Only its first stylist supplies the task price id, the tax-free price
                    // and the stylist id.
                    ServiceField newServiceField = data.getParcelableExtra("send data to Pre booking summary");

                    HashMap<String, String> hashMap = new HashMap<String, String>();

                    /*Add the new services to All services Hash Map to prepare it to be sent to API*/
                    addServiceDetailsToHashMap(allServicesHashMap, allServicesHashMap.size() / 4, newServiceField.getServiceId(), newServiceField.getStylist().get(0).getTaskPriceId(), null,
                            Double.parseDouble(newServiceField.getStylist().get(0).getPriceWithoutTax()), newServiceField.getStylist().get(0).getStylistId());

                    // Same choice as in service removal: recalculate for the existing booking when
                    // a code is present, otherwise use the overload without a code.
                    if (appointmentCode != null && !appointmentCode.equalsIgnoreCase("")) {
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, allServicesHashMap, "0", appointmentCode);
                            }
                        }).execute();

                    } else {
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, allServicesHashMap, "0");
                            }
                        }).execute();
                    }

                } else {
                    dismissProgressDialog();
                }

                break;
        }
    }

    /**
     * Writes one service's request parameters under tasks[index]. With a package discount, the
     * discount id is sent and the task price id is put as null, with no task id. Otherwise the
     * task price id and task id are sent. Price and stylist id are written in both cases.
     */
    private void addServiceDetailsToHashMap(final HashMap<String, String> hashMap, int index, String taskId, String taskPriceId, String packageDiscountId, double cost, String stylistId) {
        // Example: "15" takes the discount branch, while null, "" and "0" all take the task-price
        // branch.
        if (packageDiscountId != null && !packageDiscountId.isEmpty() && !packageDiscountId.equals("0")) {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_PACKAGE_DISCOUNT_ID, packageDiscountId);
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_TASK_PRICE_ID, null);
        } else {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_TASK_PRICE_ID, taskPriceId);
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_TASK_ID, taskId);
        }
        // The cost is written as a Java double string, for example 450 becomes "450.0".
        hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_PRICE, String.valueOf(cost));
        hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_STYLIST_ID, stylistId);
    }

    /**
     * Shows a title and message with OK and Cancel buttons and passes each button's click to the
     * given listener.
     */
    private void confirmAppointmentUpdate(String title, String message, DialogInterface.OnClickListener onClickListener,
                                          DialogInterface.OnClickListener onCancelListener) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setPositiveButton(getResources().getString(android.R.string.ok), onClickListener);
        adb.setNegativeButton(getResources().getString(android.R.string.cancel), onCancelListener);
        adb.show();
    }

    /**
     * Variant whose Cancel button only cancels the dialog.
     */
    private void confirmAppointmentUpdate(String title, String message, DialogInterface.OnClickListener onClickListener) {
        confirmAppointmentUpdate(title, message, onClickListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }
}
