/*
 * Shows one appointment's summary to a salon user and lets them build, edit, reschedule, check out
 * or act on it. Arguments packed by newInstance choose the starting data in onCreate. onStart then
 * calls init, which sends a request through ServiceDelegate, and the replies come back to the
 * onEvent overloads, most of which pass the first result to populateUI to rebuild the header,
 * service rows, discount block, totals and payment options. Two collections stay in step: mHashmap
 * holds the indexed task parameters sent with summary, add and edit requests, and
 * selectedServicesInfo holds one pricing row per rendered service, which calculatePrice turns into
 * the displayed totals. Row edits, the discount fields, add service, the FAB and checkout change
 * these collections and send new requests; a checkout first saves the appointment, and when
 * makePayment is set the edit reply triggers markPaid and then the transaction details screen.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.MarkPaidCallback;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointmentSummary.ApptPostbookSummaryCallback;
import com.zenneria.ssa.models.appointmentSummary.ApptPrebookSummaryCallback;
import com.zenneria.ssa.models.appointmentSummary.PostbookSummaryResults;
import com.zenneria.ssa.models.appointmentSummary.ServiceDetails;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.appointments.EditAppointmentCallback;
import com.zenneria.ssa.models.appointments.PaymentOptionDetails;
import com.zenneria.ssa.models.appointments.RescheduleAppointmentCallback;
import com.zenneria.ssa.models.appointments.Schedule;
import com.zenneria.ssa.models.appointments.ValidateDisplayDateTimeCallback;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.customer_appointments.Service;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.AppointmentManagementActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.AppointmentSummaryPagerAdapter;
import com.zenneria.ssa.ui.adapters.ZenneriaMaterialSpinnerAdapter;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.ZenneriaDateTimePicker;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;
import com.zenneria.ssa.ui.widgets.ZenneriaPopupMenu;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.GADataHelper;
import com.zenneria.ssa.utils.ZenneriaApplication;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Besides being the fragment, it is the click listener for the add-service, remove-discount,
 * checkout, FAB and discount-field views. It is also the key listener for both discount fields,
 * the receiver of the paycode dialog's result through getPaycode, and the checked-change listener
 * for the payment-option radio buttons inflated at run time. The discount checkbox has its own
 * anonymous listener and does not reach onCheckedChanged here.
 */
public class AppointmentSummaryFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, GetPaymentDialogFragment.PaycodeDialogListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = AppointmentSummaryFragment.class.getSimpleName();
    /**
     * Keys for the argument bundle that newInstance writes and onCreate reads. PAGE and the page
     * values further down are also read later, straight from getArguments, by populateUI, onClick
     * and onActivityResult. The key strings only need to be distinct within one bundle.
     */
    private static final String LABEL_CUSTOMER_DATA = "label_profile_id";
    private static final String LABEL_APPOINTMENT_DATA = "label_appointment_data";
    private static final String LABEL_SCHEDULE_DATA = "label_schedule_data";
    private static final String LABEL_SCHEDULE_DATA_SCHEDULE_TYPE = "label_schedule_data_schedule_type";
    private static final String LABEL_SELECTED_SERVICES_LIST = "label_selected_services_list";
    private static final String LABEL_IS_STYLIST_SPECIFIED = "label_is_stylist_specified";
    private static final String LABEL_IS_PAYMENT_ENABLED = "label_is_payment_enabled";
    private static final String LABEL_IS_ADD_SERVICE_ENABLED = "label_is_add_service_enabled";
    private static final String LABEL_IS_FAB_ENABLED = "label_is_fab_enabled";
    public static final String LABEL_APPOINTMENT_CODE = "label_appointment_code";
    private static final String LABEL_CAN_CHANGE_DATETIME = "label_can_change_datetime";
    private static final String LABEL_CAN_EDIT_DISCOUNT = "label_can_edit_discount";
    private static final String LABEL_SHOW_OVERFLOW_MENU_TRIGGER = "label_show_overflow_menu_trigger";
    private static final String LABEL_TITLE = "label_title";
    public static final String LABEL_ACCEPT = "accept";
    private static final String LABEL_CHECKOUT_BUTTON = "label_checkout_page";
    private static final String LABEL_REMOVE_DISCOUNT = "label_remove_discount";
    /**
     * Request code for the service picker started by the add-service button. onActivityResult
     * ignores results that carry any other code.
     */
    private static final int REQUEST_CODE_PICK_SERVICE = 1;
    /**
     * Named booleans, so that long positional newInstance calls, such as the reschedule and update
     * actions in onPopupMenuItemClick, read as settings rather than bare true and false values.
     * Each pair holds just the two boolean values, so swapping one for a literal changes nothing.
     */
    public static final boolean STYLIST_SPECIFIED = true;
    public static final boolean STYLIST_UNSPECIFIED = false;
    public static final boolean ADD_SERVICE_ENABLED = true;
    public static final boolean ADD_SERVICE_DISABLED = false;
    public static final boolean EDIT_SERVICE_ENABLED = true;
    public static final boolean EDIT_SERVICE_DISABLED = false;
    public static final boolean EDIT_DISCOUNT_ENABLED = true;
    public static final boolean EDIT_DISCOUNT_DISABLED = false;
    public static final boolean DATETIME_MUTABLE = true;
    public static final boolean DATETIME_IMMUTABLE = false;
    public static final boolean OVERFLOW_MENU_DISABLED = false;
    public static final boolean OVERFLOW_MENU_ENABLED = true;
    public static final boolean PAYMENT_ENABLED = true;
    public static final boolean PAYMENT_DISABLED = false;
    public static final boolean FAB_ENABLED = true;
    public static final boolean FAB_DISABLED = false;
    public static final boolean CHECKOUT_ENABLE = true;
    public static final boolean CHECKOUT_DISABLE = false;
    /**
     * Page marker and its three values, compared case-insensitively. Checkout and edit unlock the
     * discount block, the remove-discount link and discount editing in populateUI. Only checkout
     * shows the paycode card. Reschedule turns the FAB into a plain reschedule request. A null
     * page, which the 14-argument newInstance always passes, gets none of these.
     */
    public static final String PAGE = "page";
    public static final String PAGE_EDIT_APPOINTMENT = "page_edit";
    public static final String PAGE_CHECKOUT = "page_checkout";
    public static final String PAGE_RESCHEDULE = "page_reschedule";

    /**
     * Static, so one value is shared by every instance of this fragment for the life of the
     * process. onEvent(ApptPostbookSummaryCallback) overwrites it with the code from the first
     * result. On checkout or edit pages, onActivityResult adds it to the summary request when it
     * is non-null and non-empty. It starts as the empty string, which those checks treat as no
     * code.
     */
    public static String APPOINTMENT_CODE = "";

    private LinearLayout servicesListLinearLayout;
    private LinearLayout headerContainer;
    private LinearLayout llAmtPaidAtZenneria;

    private TextView appointmentCustomerNameText;
    private TextView appointmentTimeText;
    private TextView textViewCustomerPhone;
    private TextView textViewCustomerAddress;
    private TextView textViewTotalValue;
    private TextView textViewDiscountValue;
    private TextView textViewTaxValue;
    private TextView textViewPayableValue;
    private TextView txtViewSalonLocation;
    private TextView tvRemoveDiscount;

    LinearLayout discountDetailsContainer;
    TextView addNewService;
    TextView tvDiscountOfferTitle;
    TextView tvDiscountOfferDescription;
    TextView tvCheckoutText;
    private TextView tvAmtPaidAtZenneria;

    private TextView btnCheckout;

    private ImageView profileHeaderImage;
    private ImageView customerProfileImage;

    private FloatingActionButton floatingActionButton;

    private EditText edtTxtDiscountPercentage;
    private EditText edtTxtDiscountRupees;
    private EditText edtTxtTax;

    private CheckBox checkBoxDiscount;

    private ZenneriaDateTimePicker zenneriaDateTimePicker;

    AppointmentSummaryPagerAdapter adapter;

    /**
     * Paycode entry card and its state. isPaycodeRequired mirrors the paycode flag of the last
     * summary result and decides which of the three checkout paths runs. payCode holds the code
     * typed on the card or received from the paycode dialog, and it is passed to markPaid for
     * wallet payments.
     */
    private EditText etEnterPaycode;
    private CardView cvEnterPaycode;
    private String payCode;
    private boolean isPaycodeRequired = false;

    /**
     * Feature switches filled from the arguments in onCreate. If none of onCreate's argument
     * branches matches, they keep these field defaults. populateUI also rewrites canEditDiscount
     * from the server's remove-discount flag.
     */
    private boolean showOverflowMenuTrigger = true;
    private boolean canAddService = false;
    private boolean isPaymentEnabled = false;
    private boolean isFABEnabled = false;
    private boolean isCheckoutButtonEnable = false;

    /**
     * Number of service rows whose inline editor is open. Opening an editor increments it and
     * closing one decrements it. While it is above zero, the FAB and checkout controls are hidden
     * and the add-service button refuses to start the picker. Deleting a row resets it to zero.
     */
    int countOpenServices = 0;
    /**
     * Identity of the appointment being shown. profileId is the customer id, and onStart calls
     * init only once it is known, so the code-only path waits for
     * onEvent(AppointmentsListCallback) to fill it. appointmentCode is null for a new booking,
     * which sends the FAB to addAppointment instead of editAppointment. otherCharges is forwarded
     * unchanged to markPaid.
     */
    private String profileId;
    private String appointmentCode;
    private String salonId;
    private String otherCharges;
    private String customerNotes;
    private String responseMessage;
    private String title;

    /**
     * Each flag is true only while its discount field has focus. The text watchers act only when
     * their own flag is set. When one watcher writes the converted value into the other field,
     * that field's watcher finds its flag false and does nothing, so the two fields do not keep
     * updating each other in a loop.
     */
    private boolean isDiscountRupeesBeingEdited = false, isDiscountPercentageBeingEdited = false;
    /**
     * Ids of the payment options inflated into the options container, in server order. It stays
     * null until the first result that carries options. Once it is set, populateUI does not
     * inflate them again, so later results reuse the existing radio buttons. onCheckedChanged
     * walks it to uncheck the other options.
     */
    private List<String> paymentOptionIDs;
    private GetAppointmentsRealData getAppointmentsRealData;
    /**
     * selectedServicesList holds the services passed in for a new booking and is read only in
     * onCreate. selectedServicesInfo holds one pricing row per service row on screen, in display
     * order. createService appends to it, and a row's index in it equals that row's servicesCount
     * value, which is also the row's index in mHashmap.
     */
    private ArrayList<ServiceField> selectedServicesList = new ArrayList<>();
    private ArrayList<ServiceInfo> selectedServicesInfo = new ArrayList<>();
    /**
     * Last result list from a summary or edit reply; only element 0 is read. The discount,
     * checkbox and row-edit handlers read its amount-paid value to refresh that row after they
     * recalculate the totals.
     */
    private ArrayList<PostbookSummaryResults> postbookSummaryResults;
    /**
     * Task parameters sent with summary, edit and add requests, keyed by task index and field name
     * as addServiceDetailsToHashMap builds them. Each call puts four keys for one index, and
     * onActivityResult relies on that when it derives the next index from the map size.
     */
    private HashMap<String, String> mHashmap = new HashMap<>();

    /**
     * Appointment time sent with summary, add and reschedule requests. It comes from the arguments
     * or is parsed from the appointment data. After the date-time picker is used, the server's
     * validated value replaces it.
     */
    private long appointmentTimestamp;
    /**
     * Selected payment method, compared with Constants.PAYMENT_OPTION_CASH and
     * PAYMENT_OPTION_WALLET when an edit reply arrives with makePayment set. It is set by the
     * payment radio buttons, by a paycode-required result (wallet) and by the cash checkout paths.
     */
    private int paymentOptions;
    /**
     * Count of service rows created since the last reset. createService uses it as the new row's
     * label number, list position and map index, then increments it. The reply handlers reset it
     * to zero, together with selectedServicesInfo, before they rebuild the rows.
     */
    private int servicesCount = 0;
    private boolean isStylistSpecified = STYLIST_UNSPECIFIED;
    /**
     * Flags that steer the request flow. doneSelectingServices makes the next successful edit
     * reply pop back to the first back-stack entry. fromActivityResult stops onStart from running
     * init again after the service picker returns. makePayment sends the edit reply on to markPaid
     * instead of refreshing the screen. doesAppointmentContainPackage is set by a package row,
     * disables discount editing, and is only ever set to true here.
     */
    private boolean doneSelectingServices = false;
    private boolean fromActivityResult = false;
    private boolean makePayment = false;
    private boolean doesAppointmentContainPackage = false;
    private boolean canChangeDateTime = false;
    private boolean canEditDiscount = false;
    private boolean showPaymentOptionTab = false;
    private boolean isMember = false;
    /**
     * Set once the user confirms the switch from wallet to cash in the payment-option dialog, so
     * later cash selections skip the dialog. Cancelling leaves it false.
     */
    private boolean hasConfirmedPaymentOptionChange = false;
    private boolean showDiscountBlock = false;
    private boolean canRemoveDiscount = false;
    private boolean enableDiscountField = false;

    /**
     * Short form that passes checkout disabled and a null page to the full form. Fragments created
     * this way never show the checkout button, and the page-gated discount and paycode blocks stay
     * hidden.
     */
    public static AppointmentSummaryFragment newInstance(CustomerData customerData, GetAppointmentsRealData getAppointmentsRealData, Schedule schedule, int scheduleData, ArrayList<ServiceField> selectedServicesList, String appointmentCode, boolean isStylistSpecified, boolean canAddService, boolean isPaymentEnabled, boolean isFABEnabled, boolean canChangeDateTime, boolean canEditDiscount,boolean showOverflowMenuTrigger, String title) {
        return newInstance(customerData, getAppointmentsRealData, schedule, scheduleData, selectedServicesList, appointmentCode, isStylistSpecified, canAddService, isPaymentEnabled, isFABEnabled, canChangeDateTime,canEditDiscount, showOverflowMenuTrigger, title, CHECKOUT_DISABLE,null);
    }

    /**
     * Packs every setting into the argument bundle. onCreate picks its data source from the first
     * non-null of customerData, getAppointmentsRealData and appointmentCode, in that order, so
     * callers pass null for the sources they do not use. The framework restores arguments when it
     * re-creates the fragment, so these settings survive re-creation.
     */
    public static AppointmentSummaryFragment newInstance(CustomerData customerData, GetAppointmentsRealData getAppointmentsRealData, Schedule schedule, int scheduleData, ArrayList<ServiceField> selectedServicesList, String appointmentCode, boolean isStylistSpecified, boolean canAddService, boolean isPaymentEnabled, boolean isFABEnabled, boolean canChangeDateTime, boolean canEditDiscount,boolean showOverflowMenuTrigger, String title, boolean showCheckoutButton,String page) {
        AppointmentSummaryFragment frag = new AppointmentSummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable(LABEL_CUSTOMER_DATA, customerData);
        args.putParcelable(LABEL_APPOINTMENT_DATA, getAppointmentsRealData);
        args.putInt(LABEL_SCHEDULE_DATA, scheduleData);
        args.putParcelable(LABEL_SCHEDULE_DATA_SCHEDULE_TYPE, schedule);
        args.putParcelableArrayList(LABEL_SELECTED_SERVICES_LIST, selectedServicesList);
        args.putString(LABEL_APPOINTMENT_CODE, appointmentCode);
        args.putBoolean(LABEL_IS_STYLIST_SPECIFIED, isStylistSpecified);
        args.putBoolean(LABEL_IS_ADD_SERVICE_ENABLED, canAddService);
        args.putBoolean(LABEL_IS_PAYMENT_ENABLED, isPaymentEnabled);
        args.putBoolean(LABEL_IS_FAB_ENABLED, isFABEnabled);
        args.putBoolean(LABEL_CAN_CHANGE_DATETIME, canChangeDateTime);
        args.putBoolean(LABEL_CAN_EDIT_DISCOUNT, canEditDiscount);
        args.putBoolean(LABEL_SHOW_OVERFLOW_MENU_TRIGGER, showOverflowMenuTrigger);
        args.putString(LABEL_TITLE, title);
        args.putString(PAGE,page);
        args.putBoolean(LABEL_CHECKOUT_BUTTON,showCheckoutButton);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu, so onPrepareOptionsMenu can hide the
        // action-bar items it does not use.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // New-booking path: a customer and the services picked for them. All three branches
            // read the flags the same way; only the data source differs.
            if (args.containsKey(LABEL_CUSTOMER_DATA) && args.getParcelable(LABEL_CUSTOMER_DATA) != null) {
                CustomerData customerData = args.getParcelable(LABEL_CUSTOMER_DATA);
                Schedule schedule = args.getParcelable(LABEL_SCHEDULE_DATA_SCHEDULE_TYPE);
                profileId = customerData.getProfileId();
                isStylistSpecified = args.getBoolean(LABEL_IS_STYLIST_SPECIFIED, STYLIST_UNSPECIFIED);
                isPaymentEnabled = args.getBoolean(LABEL_IS_PAYMENT_ENABLED, PAYMENT_DISABLED);
                canAddService = args.getBoolean(LABEL_IS_ADD_SERVICE_ENABLED, ADD_SERVICE_DISABLED);
                isFABEnabled = args.getBoolean(LABEL_IS_FAB_ENABLED, FAB_DISABLED);
                canChangeDateTime = args.getBoolean(LABEL_CAN_CHANGE_DATETIME, DATETIME_IMMUTABLE);
                canEditDiscount = args.getBoolean(LABEL_CAN_EDIT_DISCOUNT,EDIT_DISCOUNT_DISABLED);
                showOverflowMenuTrigger = args.getBoolean(LABEL_SHOW_OVERFLOW_MENU_TRIGGER, OVERFLOW_MENU_DISABLED);
                isCheckoutButtonEnable = args.getBoolean(LABEL_CHECKOUT_BUTTON,CHECKOUT_DISABLE);
                title = args.getString(LABEL_TITLE);
                // The schedule value is stored with putInt, so it is read as an int and widened to
                // long. Zero means no value was given, and the Schedule's own timestamp is used
                // instead when a Schedule is present.
                appointmentTimestamp = args.getInt(LABEL_SCHEDULE_DATA);
                if (appointmentTimestamp == 0 && schedule != null) {
                    appointmentTimestamp = schedule.getTimestamp();
                }
                if (appointmentTimestamp == 0 && schedule != null) {
                    appointmentTimestamp = schedule.getTimestamp();
                }
                // When the arguments carry no list, the field keeps its empty default and the loop
                // below adds nothing.
                if (args.getParcelableArrayList(LABEL_SELECTED_SERVICES_LIST) != null) {
                    selectedServicesList = args.getParcelableArrayList(LABEL_SELECTED_SERVICES_LIST);
                }
                // Salon id of the user's currently selected provider role. Every request from this
                // fragment is scoped to it.
                salonId = User.getInstance().getSelectedProviderRole().getId();
                if (selectedServicesList != null && selectedServicesList.size() > 0) {
                    for (int i = 0; i < selectedServicesList.size(); i++) {
                        // Seeds the task map from the first stylist of each chosen service, at
                        // indexes 0, 1, 2 and so on, with no package discount id. For two services
                        // this writes eight keys under task indexes 0 and 1. The price string is
                        // parsed with Double.parseDouble, so a non-numeric price throws
                        // NumberFormatException here.
                        addServiceDetailsToHashMap(mHashmap, i,
                                selectedServicesList.get(i).getServiceId(),
                                selectedServicesList.get(i).getStylist().get(0).getTaskPriceId(),
                                null,
                                Double.parseDouble(selectedServicesList.get(i).getStylist().get(0).getPriceWithoutTax()),
                                selectedServicesList.get(i).getStylist().get(0).getStylistId());
                    }
                }
            } else if (args.containsKey(LABEL_APPOINTMENT_DATA) && args.getParcelable(LABEL_APPOINTMENT_DATA) != null) {
                // Existing-appointment path: every value comes from the appointment object. The
                // timestamp string is parsed with Long.parseLong, which throws
                // NumberFormatException on a non-numeric value.
                getAppointmentsRealData = args.getParcelable(LABEL_APPOINTMENT_DATA);
                isStylistSpecified = args.getBoolean(LABEL_IS_STYLIST_SPECIFIED, STYLIST_UNSPECIFIED);
                isPaymentEnabled = args.getBoolean(LABEL_IS_PAYMENT_ENABLED, PAYMENT_DISABLED);
                canAddService = args.getBoolean(LABEL_IS_ADD_SERVICE_ENABLED, ADD_SERVICE_DISABLED);
                isFABEnabled = args.getBoolean(LABEL_IS_FAB_ENABLED, FAB_DISABLED);
                canChangeDateTime = args.getBoolean(LABEL_CAN_CHANGE_DATETIME, DATETIME_IMMUTABLE);
                canEditDiscount = args.getBoolean(LABEL_CAN_EDIT_DISCOUNT,EDIT_DISCOUNT_DISABLED);
                showOverflowMenuTrigger = args.getBoolean(LABEL_SHOW_OVERFLOW_MENU_TRIGGER, OVERFLOW_MENU_DISABLED);
                isCheckoutButtonEnable = args.getBoolean(LABEL_CHECKOUT_BUTTON,CHECKOUT_DISABLE);
                title = args.getString(LABEL_TITLE);
                salonId = User.getInstance().getSelectedProviderRole().getId();
                profileId = getAppointmentsRealData.getCustomerId();
                appointmentTimestamp = Long.parseLong(getAppointmentsRealData.getTimestamp());
                appointmentCode = getAppointmentsRealData.getAppointmentCode();
                otherCharges = getAppointmentsRealData.getExtraCharges();
                isMember = getAppointmentsRealData.isPriveMember();
                customerNotes = getAppointmentsRealData.getCustomerNotes();

                ArrayList<Service> serviceList = getAppointmentsRealData.getServices();
                for (int i = 0; i < serviceList.size(); i++) {
                    // Same seeding as the new-booking path, except that each service's package
                    // discount id is passed. Package services are therefore written in package
                    // form: the discount id is set and the task price id is null.
                    addServiceDetailsToHashMap(mHashmap, i,
                            serviceList.get(i).getTaskId(),
                            serviceList.get(i).getTaskPriceId(),
                            serviceList.get(i).getPackageDiscountId(),
                            Double.parseDouble(serviceList.get(i).getPriceWithoutTax()),
                            serviceList.get(i).getLocationProviderProviderId());
                }
            } else if (args.containsKey(LABEL_APPOINTMENT_CODE) && args.getString(LABEL_APPOINTMENT_CODE) != null) {
                // Code-only path: only the code is known, so profileId stays null and onStart
                // skips init. The appointment is fetched here. onEvent(AppointmentsListCallback)
                // fills the fields and calls init when the first appointment in its reply has this
                // code.
                appointmentCode = args.getString(LABEL_APPOINTMENT_CODE);
                isStylistSpecified = args.getBoolean(LABEL_IS_STYLIST_SPECIFIED, STYLIST_UNSPECIFIED);
                isPaymentEnabled = args.getBoolean(LABEL_IS_PAYMENT_ENABLED, PAYMENT_DISABLED);
                canAddService = args.getBoolean(LABEL_IS_ADD_SERVICE_ENABLED, ADD_SERVICE_DISABLED);
                isFABEnabled = args.getBoolean(LABEL_IS_FAB_ENABLED, FAB_DISABLED);
                canChangeDateTime = args.getBoolean(LABEL_CAN_CHANGE_DATETIME, DATETIME_IMMUTABLE);
                canEditDiscount = args.getBoolean(LABEL_CAN_EDIT_DISCOUNT,EDIT_DISCOUNT_DISABLED);
                showOverflowMenuTrigger = args.getBoolean(LABEL_SHOW_OVERFLOW_MENU_TRIGGER, OVERFLOW_MENU_DISABLED);
                isCheckoutButtonEnable = args.getBoolean(LABEL_CHECKOUT_BUTTON,CHECKOUT_DISABLE);
                title = args.getString(LABEL_TITLE);
                salonId = User.getInstance().getSelectedProviderRole().getId();
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        // Requests run through a command object registered with the fragment.
                        // execute sends the call now, and the reply arrives later on one of the
                        // onEvent overloads.
                        ServiceDelegate.getInstance(endpoint).getAppointmentByAppointmentCode(salonId, appointmentCode);
                    }
                }).execute();
            } else if (args.containsKey(LABEL_APPOINTMENT_CODE) && args.getString(LABEL_APPOINTMENT_CODE) != null && args.getBoolean(LABEL_ACCEPT) || !args.containsKey(LABEL_APPOINTMENT_CODE) || args.getString(LABEL_APPOINTMENT_CODE) == null || args.getBoolean(LABEL_ACCEPT)) {

            }
        }
        // Turns on the up arrow; customizeToolbar does nothing when the activity is null.
        customizeToolbar(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appointment_summary_fragment, container, false);
        // The views must be bound before the listeners below are attached, because initializeViews
        // assigns every field those listeners use.
        initializeViews(view);

        // Checking the box makes the two discount fields decimal inputs again and shows the
        // keyboard on whichever field has focus; unchecking sets their input type to none.
        // getDiscountAppliedInINR returns zero for that input type, so unchecking drops the
        // discount from the totals without clearing the typed value, and checking the box again
        // brings it back.
        checkBoxDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtTxtDiscountRupees.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    edtTxtDiscountPercentage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getActivity().getCurrentFocus() == edtTxtDiscountPercentage) {
                        imm.showSoftInput(edtTxtDiscountPercentage, InputMethodManager.SHOW_IMPLICIT);
                    } else if (getActivity().getCurrentFocus() == edtTxtDiscountRupees) {
                        imm.showSoftInput(edtTxtDiscountRupees, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    edtTxtDiscountRupees.setInputType(InputType.TYPE_NULL);
                    edtTxtDiscountPercentage.setInputType(InputType.TYPE_NULL);
                    View currentFocusedView = getActivity().getCurrentFocus();
                    if (currentFocusedView != null) {
                        if (currentFocusedView == edtTxtDiscountPercentage || currentFocusedView == edtTxtDiscountRupees) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // The totals are recomputed from the stored pricing rows. Example: one service at
                // 1000 with 18% tax and a 100 discount gives a total of 1000.00, payable 1080.00
                // and tax 164.75, because the tax is backed out of the payable amount (1080 - 1080
                // / 1.18).
                double discountAmount = isChecked ? getDiscountAppliedInINR() : 0;
                PriceInfo priceInfo = calculatePrice(selectedServicesInfo, discountAmount);
                textViewDiscountValue.setText(priceInfo.getDiscountAmountForDisplay());
                textViewTaxValue.setText(priceInfo.getTotalTaxForDisplay());
                textViewTotalValue.setText(priceInfo.getTotalWithoutTaxForDisplay());
                textViewPayableValue.setText(priceInfo.getPayableAmountForDisplay());

                // The amount-paid row shows the server's text unchanged unless that text is null,
                // empty or one of the listed zero spellings. Every recalculation repeats this
                // check, so the row stays in step with the current result.
                if (postbookSummaryResults != null && postbookSummaryResults.size() > 0) {
                    if (postbookSummaryResults.get(0).getAmountPaidAtZenneria() != null && !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("") &&
                            !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0") &&
                            !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.00") &&
                            !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.0d")) {

                        llAmtPaidAtZenneria.setVisibility(View.VISIBLE);
                        tvAmtPaidAtZenneria.setText(postbookSummaryResults.get(0).getAmountPaidAtZenneria());
                    } else {
                        llAmtPaidAtZenneria.setVisibility(View.GONE);
                    }
                }
            }
        });
        edtTxtDiscountRupees.setOnKeyListener(this);
        // Focusing a discount field checks the box, so what is typed always counts, and marks this
        // field as the one being edited.
        edtTxtDiscountRupees.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!checkBoxDiscount.isChecked()) {
                        checkBoxDiscount.setChecked(true);
                    }
                    isDiscountRupeesBeingEdited = true;
                } else {
                    isDiscountRupeesBeingEdited = false;
                }
            }
        });
        edtTxtDiscountRupees.addTextChangedListener(new TextWatcher() {

            // Text from before the current change, kept so that a rejected edit can be put back.
            String oldText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignores changes made in code, such as the percentage watcher writing a converted
                // amount into this field.
                if (isDiscountRupeesBeingEdited) {

                    if (!checkBoxDiscount.isChecked()) {
                        checkBoxDiscount.setChecked(true);
                    }
                    String discountInINR = edtTxtDiscountRupees.getText().toString();
                    // Baseline with no discount. Its pre-tax total is both the upper limit and the
                    // base for the percentage, and a zero payable total skips the conversion.
                    PriceInfo priceInfo = calculatePrice(selectedServicesInfo, 0);
                    double totalPrice = priceInfo.payableAmount;

                    if (discountInINR.length() > 0 && totalPrice > 0) {
                        try {
                            // The limit is the pre-tax total, not the payable amount. With a
                            // pre-tax total of 1000, typing 1200 shows the error and restores the
                            // previous text, while typing 250 sets the percentage field to 25.00.
                            if (Double.parseDouble(discountInINR) > priceInfo.totalWithoutTax) {
                                showAlertSnackBar(getResources().getString(R.string.error_discount_exceeds_total_price));
                                // Restoring the text re-enters this watcher with the previous
                                // value while the field still has focus. The cursor is then placed
                                // before the last character of the restored text.
                                edtTxtDiscountRupees.setText(oldText);
                                edtTxtDiscountRupees.setSelection(oldText.length() - 1);
                            } else {
                                // The percentage watcher ignores this write because its own field
                                // does not have focus.
                                edtTxtDiscountPercentage.setText(new DecimalFormat("0.00").format(rupeeToPercentage(Double.valueOf(discountInINR), priceInfo.totalWithoutTax)));
                            }
                        } catch (NumberFormatException e) {
                            edtTxtDiscountRupees.setText("0.");
                            edtTxtDiscountRupees.setSelection(2);
                        }
                    } else {
                        // An empty field or a zero total clears the other field.
                        edtTxtDiscountPercentage.setText("");
                    }
                    // The final totals use the field as it now stands, after any restore or
                    // replacement above.
                    priceInfo = calculatePrice(selectedServicesInfo, getDiscountAppliedInINR());
                    textViewDiscountValue.setText(priceInfo.getDiscountAmountForDisplay());
                    textViewTaxValue.setText(priceInfo.getTotalTaxForDisplay());
                    textViewTotalValue.setText(priceInfo.getTotalWithoutTaxForDisplay());
                    textViewPayableValue.setText(priceInfo.getPayableAmountForDisplay());
                    if (postbookSummaryResults != null && postbookSummaryResults.size() > 0) {
                        if (postbookSummaryResults.get(0).getAmountPaidAtZenneria() != null && !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("") &&
                                !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0") &&
                                !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.00") &&
                                !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.0d")) {

                            llAmtPaidAtZenneria.setVisibility(View.VISIBLE);
                            tvAmtPaidAtZenneria.setText(postbookSummaryResults.get(0).getAmountPaidAtZenneria());
                        } else {
                            llAmtPaidAtZenneria.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtTxtDiscountPercentage.setOnKeyListener(this);
        edtTxtDiscountPercentage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!checkBoxDiscount.isChecked()) {
                        checkBoxDiscount.setChecked(true);
                    }
                    isDiscountPercentageBeingEdited = true;
                } else {
                    isDiscountPercentageBeingEdited = false;
                }
            }
        });
        // Mirror of the rupee watcher: the percentage is capped at 100 and converted to an amount
        // of the pre-tax total. With a pre-tax total of 1000, typing 12.5 sets the rupee field to
        // 125.00, while typing 150 shows the error and restores the previous text. Text that is
        // not a number becomes 0. as in the rupee watcher.
        edtTxtDiscountPercentage.addTextChangedListener(new TextWatcher() {

            String oldText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isDiscountPercentageBeingEdited) {
                    if (!checkBoxDiscount.isChecked()) {
                        checkBoxDiscount.setChecked(true);
                    }
                    String discountInPercent = edtTxtDiscountPercentage.getText().toString();
                    PriceInfo priceInfo = calculatePrice(selectedServicesInfo, 0);
                    double totalPrice = priceInfo.payableAmount;

                    if (discountInPercent.length() > 0 && totalPrice > 0) {
                        try {
                            if (Double.parseDouble(discountInPercent) <= 100) {
                                edtTxtDiscountRupees.setText(new DecimalFormat("0.00").format(percentToRupees(Double.valueOf(discountInPercent), priceInfo.totalWithoutTax)));
                            } else {
                                showAlertSnackBar(getResources().getString(R.string.error_discount_percentage_exceeds_100));
                                edtTxtDiscountPercentage.setText(oldText);
                                edtTxtDiscountPercentage.setSelection(oldText.length() - 1);
                            }
                        } catch (NumberFormatException e) {
                            edtTxtDiscountPercentage.setText("0.");
                            edtTxtDiscountPercentage.setSelection(2);
                        }

                    } else {
                        // Clearing the percentage clears the amount, which is the field
                        // getDiscountAppliedInINR reads, so the discount drops to zero.
                        edtTxtDiscountRupees.setText("");
                    }

                    // The applied discount is always the value of the rupee field, even while the
                    // percentage is being typed.
                    priceInfo = calculatePrice(selectedServicesInfo, getDiscountAppliedInINR());
                    textViewDiscountValue.setText(priceInfo.getDiscountAmountForDisplay());
                    textViewTaxValue.setText(priceInfo.getTotalTaxForDisplay());
                    textViewTotalValue.setText(priceInfo.getTotalWithoutTaxForDisplay());
                    textViewPayableValue.setText(priceInfo.getPayableAmountForDisplay());

                    if (postbookSummaryResults != null && postbookSummaryResults.size() > 0) {
                        if (postbookSummaryResults.get(0).getAmountPaidAtZenneria() != null && !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("") &&
                                !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0") &&
                                !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.00") &&
                                !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.0d")) {

                            llAmtPaidAtZenneria.setVisibility(View.VISIBLE);
                            tvAmtPaidAtZenneria.setText(postbookSummaryResults.get(0).getAmountPaidAtZenneria());
                        } else {
                            llAmtPaidAtZenneria.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    private void initializeViews(View view) {
        headerContainer = view.findViewById(R.id.appointment_summary_container);
        // The header stays invisible until populateUI has data to show and makes it visible.
        headerContainer.setVisibility(View.INVISIBLE);

        customerProfileImage = view.findViewById(R.id.appointment_summary_profile_img);
        profileHeaderImage = view.findViewById(R.id.appointment_summary_header_img);

        checkBoxDiscount = view.findViewById(R.id.cb_appointment_summary_discount);
        appointmentCustomerNameText = view.findViewById(R.id.appointment_summary_name);
        appointmentTimeText = view.findViewById(R.id.textViewAppointmentTimestamp);
        edtTxtDiscountPercentage = view.findViewById(R.id.edt_txt_appointment_discount_percentage);
        edtTxtDiscountRupees = view.findViewById(R.id.edt_txt_appointment_discount_rupees);
        edtTxtTax = view.findViewById(R.id.txt_appointment_summary_tax);
        discountDetailsContainer = view.findViewById(R.id.discount_details_container);
        addNewService = view.findViewById(R.id.apptointment_summary_add_service_btn);
        servicesListLinearLayout = view.findViewById(R.id.appointment_summary_services_list);

        floatingActionButton = view.findViewById(R.id.fab_appointments);
        btnCheckout = view.findViewById(R.id.apptointment_summary_checkout_btn);
        View dividerSpace = view.findViewById(R.id.view_divider_space);
        textViewCustomerPhone = view.findViewById(R.id.appointment_summary_customer_phone);
        txtViewSalonLocation = view.findViewById(R.id.textViewSalonLocation);
        textViewCustomerAddress = view.findViewById(R.id.textViewCustomerAddress);

        textViewTotalValue = view.findViewById(R.id.txt_appointment_summary_total_value);
        textViewDiscountValue = view.findViewById(R.id.txt_appointment_summary_discount_value);
        textViewTaxValue = view.findViewById(R.id.txt_appointment_summary_tax_value);
        textViewPayableValue = view.findViewById(R.id.txt_appointment_summary_payable_value);
        llAmtPaidAtZenneria = view.findViewById(R.id.ll_appointment_summary_amt_paid_at_zenneria);
        tvAmtPaidAtZenneria = view.findViewById(R.id.txt_appointment_summary_amt_paid_at_zenneria_value);

        tvRemoveDiscount = view.findViewById(R.id.tv_remove_discount);
        tvRemoveDiscount.setOnClickListener(this);

        tvDiscountOfferTitle = view.findViewById(R.id.tv_offer_title);
        tvDiscountOfferDescription = view.findViewById(R.id.tv_offer_description);

        tvCheckoutText =  view.findViewById(R.id.tv_checkout_text);

        etEnterPaycode = view.findViewById(R.id.et_enter_paycode);
        cvEnterPaycode = view.findViewById(R.id.cv_enter_paycode);
        // Stays hidden until a result marks a paycode as required on the checkout page.
        cvEnterPaycode.setVisibility(View.GONE);

        addNewService.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        btnCheckout.setOnClickListener(this);

        edtTxtDiscountPercentage.setOnClickListener(this);
        edtTxtDiscountRupees.setOnClickListener(this);


        // The add-service button and the divider space share one spot; only one of them is
        // visible.
        if (canAddService) {
            dividerSpace.setVisibility(View.GONE);

            addNewService.setVisibility(View.VISIBLE);
        } else {
            dividerSpace.setVisibility(View.VISIBLE);

            addNewService.setVisibility(View.GONE);
        }

        // Checkout mode shows the checkout button in place of the FAB. The isFABEnabled block just
        // below then sets the FAB's visibility again, so that flag has the last word.
        if (isCheckoutButtonEnable){
            tvCheckoutText.setVisibility(View.VISIBLE);
            btnCheckout.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.GONE);
        } else {
            tvCheckoutText.setVisibility(View.GONE);
            btnCheckout.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.VISIBLE);
        }

        if (isFABEnabled){
            // With the overflow menu enabled, the FAB shows a dots icon and opens the action
            // popup. Otherwise it keeps the layout's icon and saves or books the appointment.
            if (showOverflowMenuTrigger){
                floatingActionButton.setImageDrawable(
                        new IconDrawable(getActivity().getBaseContext(), Icon.ic_dots)
                                .sizeDp(8)
                                .color(Color.WHITE));
            }
            floatingActionButton.setVisibility(View.VISIBLE);
        }else{
            floatingActionButton.setVisibility(View.GONE);
        }

        // When the discount can be edited, only the payable row is shown beside the discount
        // editor. Otherwise the four read-only total rows are shown and the editor is hidden.
        // populateUI may still show or hide the discount container based on the server's flag.
        if (canEditDiscount){
            view.findViewById(R.id.txt_appointment_summary_total_container).setVisibility(View.GONE);
            view.findViewById(R.id.txt_appointment_summary_tax_container).setVisibility(View.GONE);
            view.findViewById(R.id.txt_appointment_summary_discount_container).setVisibility(View.GONE);
            view.findViewById(R.id.txt_appointment_summary_payable_container).setVisibility(View.VISIBLE);

            discountDetailsContainer.setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.txt_appointment_summary_total_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.txt_appointment_summary_tax_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.txt_appointment_summary_discount_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.txt_appointment_summary_payable_container).setVisibility(View.VISIBLE);

            discountDetailsContainer.setVisibility(View.GONE);
        }

        // Appointment data is present at this point only on the existing-appointment path. On the
        // other paths this check and the checkout check below are skipped, and the visibility set
        // above stays.
        if (isFABEnabled && getAppointmentsRealData != null){
                // Hide the FAB when no popup-menu action applies to this appointment
                if(!getAppointmentsRealData.canRebook()
                        && !getAppointmentsRealData.canAccept()
                        && !getAppointmentsRealData.canCancel()
                        && !getAppointmentsRealData.canMarkArrived()
                        && !getAppointmentsRealData.canReject()
                        && !getAppointmentsRealData.canMarkNoShow()
                        && !getAppointmentsRealData.canRemind()
                        && !(getAppointmentsRealData.canReschedule() && showOverflowMenuTrigger)){
                    floatingActionButton.setVisibility(View.GONE);
                }else {
                    floatingActionButton.setVisibility(View.VISIBLE);
                }
        }

        // Even in checkout mode, the button appears only if the appointment allows checkout.
        if (isCheckoutButtonEnable && getAppointmentsRealData != null){
            if (getAppointmentsRealData.canCheckout()){
                tvCheckoutText.setVisibility(View.VISIBLE);
                btnCheckout.setVisibility(View.VISIBLE);
            } else{
                tvCheckoutText.setVisibility(View.GONE);
                btnCheckout.setVisibility(View.GONE);
            }
        }

        // The edit icon opens the date-time picker. The chosen time is sent for validation, and
        // onEvent(ValidateDisplayDateTimeCallback) applies the server's answer.
        if (canChangeDateTime) {
            view.findViewById(R.id.iconTextViewAppointmentTimestampEdit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iconTextViewAppointmentTimestampEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    zenneriaDateTimePicker = new ZenneriaDateTimePicker(getActivity(),
                            new ZenneriaDateTimePicker.OnDateTimeSetListener() {
                                @Override
                                public void onDateTimeSet(ZenneriaDateTimePicker instance, DatePicker datePicker, TimePicker timePicker,
                                                          int year, int monthOfYear, int dayOfMonth, final int hourOfDay, final int minute) {
                                    final Calendar calendar = Calendar.getInstance();
                                    // Seconds and milliseconds are zeroed so the value falls
                                    // exactly on the chosen minute. The millisecond time is then
                                    // divided by 1000 to send whole seconds.
                                    calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                                    calendar.set(Calendar.MILLISECOND, 0);
                                    calendar.set(Calendar.SECOND, 0);
                                    calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                                    // onEvent(ValidateDisplayDateTimeCallback) closes this
                                    // progress dialog.
                                    showProgressDialog(getResources().getString(R.string.loading_date_time_validation), false);
                                    registerCommand(new ZenneriaCommand() {
                                        @Override
                                        public void execute() {
                                            ServiceDelegate.getInstance(endpoint).validateDisplayDateTime(salonId, String.valueOf(calendar.getTimeInMillis() / 1000));
                                        }
                                    }).execute();
                                }
                            });
                    zenneriaDateTimePicker.show();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null title from the arguments falls back to the default screen title.
        if (title == null) {
            title = getActivity().getString(R.string.action_title_appointment_information_fragment);
        }
        // A progress dialog is shown on every start, and the reply handlers dismiss it.
        showProgressDialog(getString(R.string.loading), false);
        setScreenTitle(title);
        setScreenSubTitle("");

        // init runs only when the customer is known and this start is not the return from the
        // service picker, because onActivityResult has already sent that request. The flag is
        // cleared right after, so the next start reloads.
        if (profileId != null && !fromActivityResult) {
            init();
        }
        fromActivityResult = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends screen data tagged with TAG on each resume.
        sendScreenDataToGA(TAG);
    }

    private void init() {
        // Picks the first request. When an appointment code is known and the date-time, payment,
        // FAB or checkout flag is set, the stored appointment is fetched by code. A new booking
        // with the FAB enabled asks instead for a summary of the current task map and discount.
        // Any other case falls through to the fetch by code. getDiscountAppliedInINR reads a view,
        // so this must run after onCreateView.
        if (canChangeDateTime && appointmentCode != null) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getAppointmentInfo(salonId, appointmentCode);
                }
            }).execute();
        } else if (isPaymentEnabled && appointmentCode != null) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getAppointmentInfo(salonId, appointmentCode);
                }
            }).execute();
        } else if (appointmentCode != null && isFABEnabled){
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getAppointmentInfo(salonId, appointmentCode);
                }
            }).execute();
        } else if (appointmentCode != null && isCheckoutButtonEnable){
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getAppointmentInfo(salonId, appointmentCode);
                }
            }).execute();
        } else if (isFABEnabled) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, mHashmap, String.valueOf(getDiscountAppliedInINR()));
                }
            }).execute();
        } else {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).getAppointmentInfo(salonId, appointmentCode);
                }
            }).execute();
        }
    }

    public void onEvent(AppointmentsListCallback appointmentsListCallback) {
        // A reply is used only when its first appointment has this fragment's code; any other
        // reply is ignored. It loads the same fields as onCreate's appointment branch, without the
        // flags, seeds the task map and then calls init to fetch the full summary.
        if (appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointments().get(0).getAppointmentCode().equals(appointmentCode)) {
            getAppointmentsRealData = appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointments().get(0);
            profileId = getAppointmentsRealData.getCustomerId();
            appointmentTimestamp =  Long.parseLong(getAppointmentsRealData.getTimestamp());
            appointmentCode = getAppointmentsRealData.getAppointmentCode();
            otherCharges = getAppointmentsRealData.getExtraCharges();
            ArrayList<Service> serviceList = getAppointmentsRealData.getServices();
            for (int i = 0; i < serviceList.size(); i++) {
                addServiceDetailsToHashMap(mHashmap, i,
                        serviceList.get(i).getTaskId(),
                        serviceList.get(i).getTaskPriceId(),
                        serviceList.get(i).getPackageDiscountId(),
                        Double.parseDouble(serviceList.get(i).getPriceWithoutTax()),
                        serviceList.get(i).getLocationProviderProviderId());
            }
            init();
        }
    }

    public void onEvent(ApptPrebookSummaryCallback summaryCallback) {
        // Summary reply. The task map and service rows are rebuilt from the result, so the map is
        // cleared first and populateUI writes it again. servicesCount and selectedServicesInfo are
        // reset together, because createService fills them together and uses the count as the list
        // index.
        dismissProgressDialog();
        if (summaryCallback != null) {
            responseMessage = summaryCallback.getApptSummaryData().getMessage();
            if (summaryCallback.getApptSummaryData().getPostbookSummaryResults() != null) {
                postbookSummaryResults = summaryCallback.getApptSummaryData().getPostbookSummaryResults();
                mHashmap.clear();
                if (servicesCount != 0) {
                    servicesCount = 0;
                    selectedServicesInfo.clear();
                }
                servicesListLinearLayout.removeAllViews();
                populateUI(postbookSummaryResults);
            } else {
                // A reply without results shows the server's message and leaves the screen
                // unchanged.
                showAlertSnackBar(responseMessage);
            }
        }
    }

    public void onEvent(ApptPostbookSummaryCallback postbookSummaryCallback) {
        // Handled like the summary reply, except that the task map is not cleared, so populateUI
        // overwrites entries index by index. The first result's code is also stored in the shared
        // static APPOINTMENT_CODE.
        dismissProgressDialog();
        if (postbookSummaryCallback != null) {
            responseMessage = postbookSummaryCallback.getApptSummaryData().getMessage();
            if (postbookSummaryCallback.getApptSummaryData().getPostbookSummaryResults() != null) {
                postbookSummaryResults = postbookSummaryCallback.getApptSummaryData().getPostbookSummaryResults();

                if (servicesCount != 0) {
                    servicesCount = 0;
                    selectedServicesInfo.clear();
                }

                if (postbookSummaryResults.size() > 0){
                    APPOINTMENT_CODE = postbookSummaryResults.get(0).getAppointmentCode();
                }

                servicesListLinearLayout.removeAllViews();
                populateUI(postbookSummaryResults);
            } else {
                showAlertSnackBar(responseMessage);
            }
        }
    }

    @Override
    public void onEvent(ErrorVO errorVO) {
        // Shows the server's error text; nothing is shown when there is none.
        if (errorVO.getErrors() != null) {
            showAlertSnackBar(errorVO.getErrors());
        }
    }

    public void onEvent(EditAppointmentCallback editAppointmentCallback) {

        if (editAppointmentCallback != null) {
            responseMessage = editAppointmentCallback.getEditApptData().getMessage();
            // During checkout, the saved appointment is then marked paid. Cash sends an empty
            // paycode with a last argument of 1, and wallet sends the stored paycode with 0; any
            // other payment option sends nothing. The progress dialog stays up until
            // onEvent(MarkPaidCallback) closes it.
            if (makePayment) {
                if (editAppointmentCallback.getEditApptData().getEditAppointmentsListResult() != null) {
                    if (paymentOptions == Constants.PAYMENT_OPTION_CASH) {
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).markPaid("salons-spas", editAppointmentCallback.getEditApptData().getEditAppointmentsListResult().get(0).getAppointmentCode(), otherCharges, "", 1);
                            }
                        }).execute();
                    } else if (paymentOptions == Constants.PAYMENT_OPTION_WALLET) {
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).markPaid("salons-spas", editAppointmentCallback.getEditApptData().getEditAppointmentsListResult().get(0).getAppointmentCode(), otherCharges, payCode, 0);
                            }
                        }).execute();
                    }
                }
            } else {
                // Plain save: after a successful edit, the screen is rebuilt from the returned
                // results. When the save came from the FAB (doneSelectingServices), a toast shows
                // the message and the back stack is popped down to and including its first entry.
                dismissProgressDialog();
                if (editAppointmentCallback.getEditApptData().getEditAppointmentsListResult() != null) {
                    if (postbookSummaryResults != null) {
                        postbookSummaryResults.clear();
                    }

                    if (doneSelectingServices) {
                        dismissProgressDialog();
                        showToast(editAppointmentCallback.getEditApptData().getMessage());
                        getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                    }

                    // The result list from the edit reply replaces the current one and goes
                    // through the same rebuild as the summary replies.
                    postbookSummaryResults = editAppointmentCallback.getEditApptData().getEditAppointmentsListResult();
                    if (servicesCount != 0) {
                        servicesCount = 0;
                        selectedServicesInfo.clear();
                    }

                    servicesListLinearLayout.removeAllViews();
                    populateUI(postbookSummaryResults);
                } else {
                    showAlertSnackBar(responseMessage);
                }
            }
        }
    }

    /**
     * Reschedule reply: shows the server's message and opens the appointment list.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that activity and closes the
     * activities above it.
     */
    public void onEvent(RescheduleAppointmentCallback rescheduleAppointmentCallback) {
        dismissProgressDialog();
        if (rescheduleAppointmentCallback != null) {
            dismissProgressDialog();
            responseMessage = rescheduleAppointmentCallback.getRescheduleAppointmentData().getMessage();
            showToast(responseMessage);

            Intent appointmentListIntent =
                    new Intent(getActivity(), AppointmentManagementActivity.class);
            appointmentListIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(appointmentListIntent);
        }
    }

    public void onEvent(ValidateDisplayDateTimeCallback validateDisplayDateTimeCallback) {
        // The server's validated timestamp replaces the picked one. zenneriaDateTimePicker exists
        // only after the edit-time click, and that click is the only shown path that sends this
        // validation.
        appointmentTimestamp = Long.valueOf(validateDisplayDateTimeCallback.getValidateDisplayDateTimeData().getValidateDisplayDateTimeResults().getTimestamp());
        // Shown as time, then date, with one space between them, the same format populateUI uses.
        appointmentTimeText.setText(validateDisplayDateTimeCallback.getValidateDisplayDateTimeData().getValidateDisplayDateTimeResults().getDisplayTime() +
                " " +
                validateDisplayDateTimeCallback.getValidateDisplayDateTimeData().getValidateDisplayDateTimeResults().getDisplayDate());
        // The picker is hidden here, once the server has answered, not at the moment the time was
        // picked.
        zenneriaDateTimePicker.hide();
        dismissProgressDialog();
    }

    /**
     * Applies one summary result to the whole screen, reading only the first element. An empty
     * list is ignored. A flag that comes back null
     * leaves its views as they were.
     */
    private void populateUI(ArrayList<PostbookSummaryResults> postbookSummaryResults) {

        if (postbookSummaryResults != null && postbookSummaryResults.size() > 0) {
            // Service details of the first result; the task map and the rows below are built from
            // this list.
            ArrayList<ServiceDetails> localServices = postbookSummaryResults.get(0).getServiceDetails();

            if (postbookSummaryResults.size() > 0) {

                // Discount block: shown only when the server allows it and the page is checkout or
                // edit. A null flag leaves the block as initializeViews set it.
                if (postbookSummaryResults.get(0).getShowDiscountBlock() != null) {
                    if (postbookSummaryResults.get(0).getShowDiscountBlock()) {
                        if (getArguments().getString(PAGE) != null) {
                            if (getArguments().getString(PAGE).equalsIgnoreCase(PAGE_CHECKOUT) || getArguments().getString(PAGE).equalsIgnoreCase(PAGE_EDIT_APPOINTMENT)) {
                                discountDetailsContainer.setVisibility(View.VISIBLE);
                            } else {
                                discountDetailsContainer.setVisibility(View.GONE);
                            }
                        } else {
                            discountDetailsContainer.setVisibility(View.GONE);
                        }
                    } else {
                        discountDetailsContainer.setVisibility(View.GONE);
                    }
                }

                // Remove-discount link: it needs the server's permission, a checkout or edit page,
                // and an existing discount that is neither empty nor 0. A discount of 150 shows
                // the link; 0 hides it. A null flag leaves both the link and canRemoveDiscount
                // unchanged.
                if (postbookSummaryResults.get(0).getCanRemoveDiscount() != null) {
                    if (postbookSummaryResults.get(0).getCanRemoveDiscount()) {
                        if (getArguments().getString(PAGE) != null) {
                            if (getArguments().getString(PAGE).equalsIgnoreCase(PAGE_CHECKOUT) || getArguments().getString(PAGE).equalsIgnoreCase(PAGE_EDIT_APPOINTMENT)) {
                                if (postbookSummaryResults.get(0).getDiscount() == null) {
                                    canRemoveDiscount = false;
                                    tvRemoveDiscount.setVisibility(View.GONE);
                                } else if (postbookSummaryResults.get(0).getDiscount().equalsIgnoreCase("") || postbookSummaryResults.get(0).getDiscount().equalsIgnoreCase("0")) {
                                    canRemoveDiscount = false;
                                    tvRemoveDiscount.setVisibility(View.GONE);
                                } else{
                                    canRemoveDiscount = true;
                                    tvRemoveDiscount.setVisibility(View.VISIBLE);
                                }
                            } else {
                                canRemoveDiscount = false;
                                tvRemoveDiscount.setVisibility(View.GONE);
                            }
                        } else {
                            canRemoveDiscount = false;
                            tvRemoveDiscount.setVisibility(View.GONE);
                        }
                    } else{
                        canRemoveDiscount = false;
                        tvRemoveDiscount.setVisibility(View.GONE);
                    }
                }

                // The same server flag and page test decide whether the discount can be edited,
                // replacing the value canEditDiscount got from the arguments. The package check
                // further down can still disable these controls.
                if (postbookSummaryResults.get(0).getCanRemoveDiscount() != null) {
                    if (postbookSummaryResults.get(0).getCanRemoveDiscount()) {
                        if (getArguments().getString(PAGE) != null) {
                            if (getArguments().getString(PAGE).equalsIgnoreCase(PAGE_CHECKOUT) || getArguments().getString(PAGE).equalsIgnoreCase(PAGE_EDIT_APPOINTMENT)) {
                                canEditDiscount = true;
                                checkBoxDiscount.setEnabled(true);
                                edtTxtDiscountPercentage.setEnabled(true);
                                edtTxtDiscountRupees.setEnabled(true);
                            } else {
                                canEditDiscount = false;
                                checkBoxDiscount.setEnabled(false);
                                edtTxtDiscountPercentage.setEnabled(false);
                                edtTxtDiscountRupees.setEnabled(false);
                            }
                        } else {
                            canEditDiscount = false;
                            checkBoxDiscount.setEnabled(false);
                            edtTxtDiscountPercentage.setEnabled(false);
                            edtTxtDiscountRupees.setEnabled(false);
                        }
                    } else {
                        canEditDiscount = false;
                        checkBoxDiscount.setEnabled(false);
                        edtTxtDiscountPercentage.setEnabled(false);
                        edtTxtDiscountRupees.setEnabled(false);
                    }
                }

                // A required paycode also makes wallet the current payment option. The entry card
                // appears only on the checkout page.
                if (postbookSummaryResults.get(0).getPaycodeRequired() != null) {
                    if (postbookSummaryResults.get(0).getPaycodeRequired()) {
                        isPaycodeRequired = true;
                        paymentOptions = Constants.PAYMENT_OPTION_WALLET;
                        if (getArguments().getString(PAGE) != null) {
                            if (getArguments().getString(PAGE).equalsIgnoreCase(PAGE_CHECKOUT)) {
                                cvEnterPaycode.setVisibility(View.VISIBLE);
                            } else {
                                cvEnterPaycode.setVisibility(View.GONE);
                            }
                        } else {
                            cvEnterPaycode.setVisibility(View.GONE);
                        }
                    } else {
                        isPaycodeRequired = false;
                        cvEnterPaycode.setVisibility(View.GONE);
                    }
                }

                // Offer title and description: null leaves the view unchanged, empty hides it, and
                // any other text is shown.
                if (postbookSummaryResults.get(0).getOfferTitle() != null) {
                    if (postbookSummaryResults.get(0).getOfferTitle().equalsIgnoreCase("")) {
                        tvDiscountOfferTitle.setVisibility(View.GONE);
                    } else {
                        tvDiscountOfferTitle.setVisibility(View.VISIBLE);
                        tvDiscountOfferTitle.setText(postbookSummaryResults.get(0).getOfferTitle());
                    }
                }

                if (postbookSummaryResults.get(0).getOfferDescription() != null) {
                    if (postbookSummaryResults.get(0).getOfferDescription().equalsIgnoreCase("")) {
                        tvDiscountOfferDescription.setVisibility(View.GONE);
                    } else {
                        tvDiscountOfferDescription.setVisibility(View.VISIBLE);
                        tvDiscountOfferDescription.setText(postbookSummaryResults.get(0).getOfferDescription());
                    }
                }


            }

            for (int i = 0; i < localServices.size(); i++) {
                // Writes one task entry per returned service from its first stylist, at indexes 0
                // upward, overwriting any entries already at those indexes.
                addServiceDetailsToHashMap(mHashmap, i,
                        localServices.get(i).getLpTaskId(),
                        localServices.get(i).getStylistDetails().get(0).getLpTaskPriceId(),
                        localServices.get(i).getPackageDiscountId(),
                        Double.parseDouble(localServices.get(i).getStylistDetails().get(0).getPriceWithoutTax()),
                        localServices.get(i).getStylistDetails().get(0).getLpProviderId());
            }

            // The customer's first image is loaded into both the profile view and the header, with
            // a placeholder shown while it loads.
            if (postbookSummaryResults.get(0).getCustomerDetails().getImageResponse() != null
                    && !postbookSummaryResults.get(0).getCustomerDetails().getImageResponse().isEmpty()) {
                String imageUrl = postbookSummaryResults.get(0).getCustomerDetails().getImageResponse().get(0).getNormalImage().getImageUrl();

                Picasso.with(getActivity().getApplicationContext()).load(imageUrl).placeholder(R.drawable.placeholder_profile).into(customerProfileImage);
                Picasso.with(getActivity().getApplicationContext()).load(imageUrl).placeholder(R.drawable.placeholder_profile).into(profileHeaderImage);
            }

            if (postbookSummaryResults.get(0).getCustomerDetails().getPhone() != null) {
                textViewCustomerPhone.setText(postbookSummaryResults.get(0).getCustomerDetails().getPhone());
            }

            // The salon location and customer address rows are hidden when their text is null or
            // empty.
            if (postbookSummaryResults.get(0).getLocation() != null && postbookSummaryResults.get(0).getLocation().length() > 0) {
                txtViewSalonLocation.setText(postbookSummaryResults.get(0).getLocation());
                txtViewSalonLocation.setVisibility(View.VISIBLE);
            } else {
                txtViewSalonLocation.setVisibility(View.GONE);
            }
            if (postbookSummaryResults.get(0).getProfileAddress() != null && postbookSummaryResults.get(0).getProfileAddress().length() > 0) {
                textViewCustomerAddress.setText(postbookSummaryResults.get(0).getProfileAddress());
                textViewCustomerAddress.setVisibility(View.VISIBLE);
            } else {
                textViewCustomerAddress.setVisibility(View.GONE);
            }

            headerContainer.setVisibility(View.VISIBLE);

            // Time first, then date, separated by one space.
            String displayTime = postbookSummaryResults.get(0).getAppointmentDisplayTime() +
                    " " +
                    postbookSummaryResults.get(0).getAppointmentDisplayDate();

            appointmentTimeText.setText(displayTime);
            textViewPayableValue.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(18).color(getActivity().getResources().getColor(R.color.app_primary_color)),
                    null,
                    null,
                    null);
            tvAmtPaidAtZenneria.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(18).color(getActivity().getResources().getColor(R.color.app_primary_color)),
                    null,
                    null,
                    null);
            textViewTotalValue.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(18).color(getActivity().getResources().getColor(R.color.app_primary_color)),
                    null,
                    null,
                    null);
            appointmentCustomerNameText.setText(postbookSummaryResults.get(0).getCustomerDetails().getName());
            edtTxtTax.setText(postbookSummaryResults.get(0).getTaxApplicable());
            // The tax field is read-only display.
            edtTxtTax.setInputType(InputType.TYPE_NULL);
            edtTxtTax.setEnabled(false);
            textViewTaxValue.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(18).color(getActivity().getResources().getColor(R.color.app_primary_color)),
                    null,
                    null,
                    null);
            textViewTaxValue.setText(postbookSummaryResults.get(0).getTaxApplicable());
            textViewDiscountValue.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(18).color(getActivity().getResources().getColor(R.color.app_primary_color)),
                    null,
                    null,
                    null);

            // Rows are created in server order. createService numbers each row, appends its
            // pricing row and increments servicesCount. One package service is enough to set the
            // package flag.
            for (int i = 0; i < postbookSummaryResults.get(0).getServiceDetails().size(); i++) {
                if (postbookSummaryResults.get(0).getServiceDetails().get(i).isPackage()) {
                    doesAppointmentContainPackage = true;
                }
                createService(postbookSummaryResults.get(0).getServiceDetails().get(i));
            }

            // Any package disables all discount controls, overriding the server flag applied
            // above; otherwise canEditDiscount decides.
            if (doesAppointmentContainPackage) {
                checkBoxDiscount.setEnabled(false);
                edtTxtDiscountPercentage.setEnabled(false);
                edtTxtDiscountRupees.setEnabled(false);
            } else {
                if (canEditDiscount){
                    checkBoxDiscount.setEnabled(true);
                    edtTxtDiscountPercentage.setEnabled(true);
                    edtTxtDiscountRupees.setEnabled(true);
                }else {
                    checkBoxDiscount.setEnabled(false);
                    edtTxtDiscountPercentage.setEnabled(false);
                    edtTxtDiscountRupees.setEnabled(false);
                }
            }

            // Loads the server's stored discount. An empty string counts as zero, and for zero the
            // rupee field is left empty. The percentage is derived from the pre-tax total of the
            // rows just created.
            if (postbookSummaryResults.get(0).getDiscount() != null) {
                double discount;
                if (postbookSummaryResults.get(0).getDiscount().isEmpty()) {
                    discount = 0;
                } else {
                    discount = Double.parseDouble(postbookSummaryResults.get(0).getDiscount());
                }

                edtTxtDiscountRupees.setText(discount > 0 ? postbookSummaryResults.get(0).getDiscount() : "");

                PriceInfo priceInfo = calculatePrice(selectedServicesInfo, 0);
                double totalPrice = priceInfo.payableAmount;
                if (discount > 0 && totalPrice > 0) {
                    // Like the watchers, this percentage is taken against the pre-tax total.
                    // Example: 100 on 1000 gives 10.00.
                    edtTxtDiscountPercentage.setText(new DecimalFormat("0.00").format(rupeeToPercentage(discount, priceInfo.totalWithoutTax)));
                } else {
                    edtTxtDiscountPercentage.setText("");
                }
            }
            // The totals come from the pricing rows and the rupee field, not from totals sent by
            // the server. An unchecked discount box makes the discount zero.
            PriceInfo priceInfo = calculatePrice(selectedServicesInfo, getDiscountAppliedInINR());
            textViewDiscountValue.setText(priceInfo.getDiscountAmountForDisplay());
            textViewTaxValue.setText(priceInfo.getTotalTaxForDisplay());
            textViewTotalValue.setText(priceInfo.getTotalWithoutTaxForDisplay());
            textViewPayableValue.setText(priceInfo.getPayableAmountForDisplay());

            if (postbookSummaryResults.size() > 0) {
                if (postbookSummaryResults.get(0).getAmountPaidAtZenneria() != null && !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("") &&
                       !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0") &&
                        !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.00") &&
                        !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.0d")) {

                    llAmtPaidAtZenneria.setVisibility(View.VISIBLE);
                    tvAmtPaidAtZenneria.setText(postbookSummaryResults.get(0).getAmountPaidAtZenneria());
                } else {
                    llAmtPaidAtZenneria.setVisibility(View.GONE);
                }
            }

            // Payment options are inflated once per fragment, the first time a result carries any.
            // Each row's radio button is tagged with the prefix plus the option id, which is how
            // onCheckedChanged and the preselection below find it, and tapping anywhere on a row
            // checks its button. The container is hidden after it is filled, so the buttons exist
            // for lookups but are not shown.
            if (paymentOptionIDs == null && postbookSummaryResults.get(0).getPossiblePaymentOptions()!= null
                    && postbookSummaryResults.get(0).getPossiblePaymentOptions().size()>0) {
                paymentOptionIDs = new ArrayList<>();

                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                LinearLayout linearLayoutPaymentOptionsContainer = (LinearLayout) getView().findViewById(R.id.rg_for_zenneria_customers);
                if (linearLayoutPaymentOptionsContainer != null) {
                    for (PaymentOptionDetails paymentOptionDetails : postbookSummaryResults.get(0).getPossiblePaymentOptions()) {
                        paymentOptionIDs.add(paymentOptionDetails.getId());
                        View paymentOptionLayout = layoutInflater.inflate(R.layout.appointment_payment_option_layout, null);
                        ((TextView) paymentOptionLayout.findViewById(R.id.textViewPaymentOption)).setText(paymentOptionDetails.getTitle());
                        Picasso.with(getActivity().getApplicationContext())
                                .load(paymentOptionDetails.getImageUrl())
                                .placeholder(R.drawable.placeholder_profile)
                                .into(((ImageView) paymentOptionLayout.findViewById(R.id.imageViewPaymentOption)));
                        ((RadioButton) paymentOptionLayout.findViewById(R.id.radioButtonPaymentOption)).setOnCheckedChangeListener(this);
                        paymentOptionLayout.findViewById(R.id.radioButtonPaymentOption).setTag(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX + paymentOptionDetails.getId());
                        paymentOptionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((RadioButton) view.findViewById(R.id.radioButtonPaymentOption)).setChecked(true);
                            }
                        });
                        linearLayoutPaymentOptionsContainer.addView(paymentOptionLayout);
                    }
                }
                linearLayoutPaymentOptionsContainer.setVisibility(View.GONE);
            }

            // Checks the server's selected option when its button exists. setChecked fires
            // onCheckedChanged, which records the option and unchecks the others.
            if (postbookSummaryResults.get(0).getSelectedPaymentOptionDetails() != null && getView() != null &&
                    getView().findViewWithTag(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX + postbookSummaryResults.get(0).getSelectedPaymentOptionDetails().getId()) != null) {
                ((RadioButton) getView().findViewWithTag(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX + postbookSummaryResults.get(0).getSelectedPaymentOptionDetails().getId())).setChecked(true);
            }

            // The subtitle is the status text; debug builds append the appointment code after a
            // dash.
            if (postbookSummaryResults.get(0).getAppointmentCode() != null) {
                setScreenSubTitle(postbookSummaryResults.get(0).getStatusText() + (ZenneriaApplication.isDebugMode() ? " - " + postbookSummaryResults.get(0).getAppointmentCode() : ""));
            } else {
                setScreenSubTitle("");
            }
        }

    }

    /**
     * Converts an amount to a percentage of the pre-tax total: 250 of 1000 gives 25. A total of
     * zero or less gives 0 rather than dividing.
     */
    private double rupeeToPercentage(double rupees, double amountTotal) {
        return amountTotal > 0 ? (rupees / amountTotal) * 100 : 0;
    }

    /**
     * Converts a percentage to an amount: 12.5% of 1000 gives 125. A total of zero or less gives
     * 0.
     */
    private double percentToRupees(double percentage, double amountTotal) {
        return amountTotal > 0 ? (percentage * amountTotal) / 100 : 0;
    }

    /**
     * Inflates one service row with a read-only view and an inline editor, records its pricing
     * row, and wires the edit, close and delete actions. The row's index is captured as innerCount
     * when the row is built, and the listeners later use it to update the right pricing row and
     * task map entry. Rows must therefore be created in order after each reset.
     */
    private void createService(final ServiceDetails serviceDetails) {
        LayoutInflater serviceInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View serviceItemLayout = serviceInflater.inflate(R.layout.appt_summary_service_item, null);
        final TextView serviceNumberTxt = serviceItemLayout.findViewById(R.id.service_item_no);
        final TextView serviceNameTxt = serviceItemLayout.findViewById(R.id.service_item_service_name);
        final TextView serviceStylistNameTxt = serviceItemLayout.findViewById(R.id.service_item_stylist_name);
        final TextView servicePriceTxt = serviceItemLayout.findViewById(R.id.service_item_price);
        final IconTextView serviceEditIcon = serviceItemLayout.findViewById(R.id.service_item_edit);
        final TextView serviceItemTax = serviceItemLayout.findViewById(R.id.service_item_tax);


        final TextView editServiceCloseTxt = serviceItemLayout.findViewById(R.id.edit_service_item_close);
        final ZenneriaMaterialSpinner editServiceStylistSpinner = serviceItemLayout.findViewById(R.id.edit_service_spinner_stylist);
        final TextInputLayout editServicePriceTIL = serviceItemLayout.findViewById(R.id.edit_service_price_TIL);
        final EditText editServicePrice = serviceItemLayout.findViewById(R.id.edit_service_price_edt_txt);
        final IconTextView deleteServiceIcon = serviceItemLayout.findViewById(R.id.edit_service_delete_icon);
        final int innerCount = servicesCount;

        // Only editable services that are not packages get the edit icon.
        if (serviceDetails.isCanEditService() && !serviceDetails.isPackage()) {
            serviceEditIcon.setVisibility(View.VISIBLE);
        } else {
            serviceEditIcon.setVisibility(View.GONE);
            servicesListLinearLayout.setClickable(false);
        }
        // The editor parts start hidden; the edit icon swaps them in for the read-only views.
        editServiceCloseTxt.setVisibility(View.GONE);
        editServiceStylistSpinner.setVisibility(View.GONE);
        editServicePrice.setVisibility(View.GONE);
        editServicePriceTIL.setVisibility(View.GONE);
        deleteServiceIcon.setVisibility(View.GONE);
        deleteServiceIcon.setTag(serviceDetails);

        // Row labels are 1-based: the first row, with servicesCount 0, is labelled 1.
        String serviceItemIndex = getResources().getString(R.string.label_appointment_summary_service_index, (servicesCount + 1));
        serviceNumberTxt.setText(serviceItemIndex);
        serviceItemTax.setVisibility(View.VISIBLE);
        // Each row shows its first stylist's tax value through a formatted string resource.
        String taxAmount = getResources().getString(R.string.label_appointment_summary_tax, serviceDetails.getStylistDetails().get(0).getTaxApplicable());
        serviceItemTax.setText(taxAmount);

        serviceNameTxt.setText(serviceDetails.getServiceName());
        serviceStylistNameTxt.setText(serviceDetails.getStylistDetails().get(0).getName());

        // From API 17 on, the relative setter puts the rupee icon on the start side, so it follows
        // right-to-left layouts. Older versions use the plain left-side setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            servicePriceTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(16).color(Color.BLACK), null, null, null);
            editServicePrice.setCompoundDrawablesRelativeWithIntrinsicBounds(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(16).color(Color.BLACK), null, null, null);
        } else {
            servicePriceTxt.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(16).color(Color.BLACK), null, null, null);
            editServicePrice.setCompoundDrawables(new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee).sizeDp(16).color(Color.BLACK), null, null, null);
        }

        ArrayList<String> stylistArray = new ArrayList<>();
        for (int i = 0; i < serviceDetails.getStylistDetails().size(); i++) {
            stylistArray.add(serviceDetails.getStylistDetails().get(i).getName());
        }
        // The spinner lists every stylist for the service and starts on the first one, which
        // matches the first-stylist price and ids used for the task map.
        ZenneriaMaterialSpinnerAdapter stylistAdapter = new ZenneriaMaterialSpinnerAdapter(getActivity().getApplicationContext(), stylistArray, false);
        editServiceStylistSpinner.setAdapter(stylistAdapter);
        editServiceStylistSpinner.setSelectedItem(0);
        servicePriceTxt.setText(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getPriceWithoutTax());
        // Adds this row's pricing at innerCount. After a reset the count equals the list size, so
        // this appends. ServiceInfo's constructor parses the price and tax strings.
        selectedServicesInfo.add(innerCount, new ServiceInfo(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getLpTaskPriceId(),
                serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getPriceWithoutTax(),
                serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getTaxApplicable(),
                serviceDetails.getLpTaskId(),
                serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getLpProviderId(),
                serviceDetails.getPackageDiscountId()));

        serviceEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening an editor hides the FAB and checkout controls and gives the add-service
                // button its disabled background, so nothing is submitted while a row is
                // half-edited.
                floatingActionButton.setVisibility(View.GONE);
                tvCheckoutText.setVisibility(View.GONE);
                btnCheckout.setVisibility(View.GONE);
                countOpenServices++;
                addNewService.setBackgroundResource(R.drawable.appt_summary_btn_disabled);
                editServiceCloseTxt.setVisibility(View.VISIBLE);
                editServiceStylistSpinner.setVisibility(View.VISIBLE);
                editServicePrice.setVisibility(View.VISIBLE);
                // The price field is disabled because the price follows the chosen stylist; the
                // spinner listener below sets it.
                editServicePrice.setEnabled(false);
                editServicePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editServicePriceTIL.setVisibility(View.VISIBLE);
                deleteServiceIcon.setVisibility(View.VISIBLE);

                serviceStylistNameTxt.setVisibility(View.GONE);
                servicePriceTxt.setVisibility(View.GONE);
                serviceEditIcon.setVisibility(View.GONE);
                serviceItemTax.setVisibility(View.GONE);

                // Choosing a stylist copies that stylist's pre-tax price into the price field. The
                // row is saved only when the editor is closed.
                editServiceStylistSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        editServicePrice.setText(serviceDetails.getStylistDetails().get(position).getPriceWithoutTax());
                    }
                });
            }
        });
        // Pre-fills the editor with the first stylist's price, so closing without a change keeps
        // that price.
        editServicePrice.setText(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getPriceWithoutTax());
        editServiceCloseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing updates the row from the editor. The FAB, checkout controls and
                // add-service background come back only when no other editor is still open.
                countOpenServices--;
                if (countOpenServices == 0) {
                    floatingActionButton.setVisibility(View.VISIBLE);
                    tvCheckoutText.setVisibility(View.VISIBLE);
                    btnCheckout.setVisibility(View.VISIBLE);
                    addNewService.setBackgroundResource(R.drawable.appt_summary_button);
                }
                editServiceCloseTxt.setVisibility(View.GONE);
                editServiceStylistSpinner.setVisibility(View.GONE);
                editServicePrice.setVisibility(View.GONE);
                editServicePriceTIL.setVisibility(View.GONE);
                deleteServiceIcon.setVisibility(View.GONE);

                serviceStylistNameTxt.setVisibility(View.VISIBLE);
                servicePriceTxt.setVisibility(View.VISIBLE);
                serviceEditIcon.setVisibility(View.VISIBLE);
                serviceItemTax.setVisibility(View.VISIBLE);

                // The read-only views take the editor's price and the chosen stylist's name and
                // tax value.
                servicePriceTxt.setText(editServicePrice.getText());
                serviceItemTax.setText(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getTaxApplicable());
                serviceStylistNameTxt.setText(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getName());

                // Replaces this row's pricing with the chosen stylist and price. The totals and
                // the amount-paid row are then refreshed, as in the discount handlers.
                if (selectedServicesInfo.size() != 0) {
                    selectedServicesInfo.set(innerCount, new ServiceInfo(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getLpTaskPriceId(),
                            editServicePrice.getText().toString(),
                            serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getTaxApplicable(),
                            serviceDetails.getLpTaskId(),
                            serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getLpProviderId(),
                            serviceDetails.getPackageDiscountId()));
                } else {
                    selectedServicesInfo.add(innerCount, new ServiceInfo(serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getLpTaskPriceId(),
                            editServicePrice.getText().toString(),
                            serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getTaxApplicable(),
                            serviceDetails.getLpTaskId(),
                            serviceDetails.getStylistDetails().get(editServiceStylistSpinner.getSelectedItemPosition()).getLpProviderId(),
                            serviceDetails.getPackageDiscountId()));
                }


                PriceInfo priceInfo = calculatePrice(selectedServicesInfo, getDiscountAppliedInINR());
                textViewDiscountValue.setText(priceInfo.getDiscountAmountForDisplay());
                textViewTaxValue.setText(priceInfo.getTotalTaxForDisplay());
                textViewTotalValue.setText(priceInfo.getTotalWithoutTaxForDisplay());
                textViewPayableValue.setText(priceInfo.getPayableAmountForDisplay());

                if (postbookSummaryResults != null && postbookSummaryResults.size() > 0) {
                    if (postbookSummaryResults.get(0).getAmountPaidAtZenneria() != null && !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("") &&
                            !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0") &&
                            !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.00") &&
                            !postbookSummaryResults.get(0).getAmountPaidAtZenneria().equalsIgnoreCase("0.0d")) {

                        llAmtPaidAtZenneria.setVisibility(View.VISIBLE);
                        tvAmtPaidAtZenneria.setText(postbookSummaryResults.get(0).getAmountPaidAtZenneria());
                    } else {
                        llAmtPaidAtZenneria.setVisibility(View.GONE);
                    }
                }


                // Rewrites this row's task entry, so the next request carries the new stylist and
                // price. The price is stored with String.valueOf on a double, so 500 becomes
                // 500.0.
                addServiceDetailsToHashMap(mHashmap, innerCount,
                        selectedServicesInfo.get(innerCount).taskId,
                        selectedServicesInfo.get(innerCount).taskPriceId,
                        selectedServicesInfo.get(innerCount).packageDiscountId,
                        selectedServicesInfo.get(innerCount).priceWithoutTax,
                        selectedServicesInfo.get(innerCount).stylistId);
            }
        });

        deleteServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a row closes all editors at once, so the counter is reset and the
                // hidden controls come back.
                floatingActionButton.setVisibility(View.VISIBLE);
                tvCheckoutText.setVisibility(View.VISIBLE);
                btnCheckout.setVisibility(View.VISIBLE);
                countOpenServices = 0;
                if (countOpenServices == 0) {
                    floatingActionButton.setVisibility(View.VISIBLE);
                    tvCheckoutText.setVisibility(View.VISIBLE);
                    btnCheckout.setVisibility(View.VISIBLE);
                    addNewService.setBackgroundResource(R.drawable.appt_summary_button);
                }

                // Rebuild the task map without the deleted service and request a fresh summary
                HashMap<String, String> localHashMap = new HashMap<>();

                // The remaining rows keep their original indexes, so deleting the middle row of
                // three leaves entries at 0 and 2. mHashmap itself is not changed here.
                for (int i = 0; i < selectedServicesInfo.size(); i++) {
                    if (i != innerCount) {
                        addServiceDetailsToHashMap(localHashMap, i,
                                selectedServicesInfo.get(i).taskId,
                                selectedServicesInfo.get(i).taskPriceId,
                                selectedServicesInfo.get(i).packageDiscountId,
                                selectedServicesInfo.get(i).priceWithoutTax,
                                selectedServicesInfo.get(i).stylistId);
                    }
                }

                if (appointmentCode != null) {
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, localHashMap, String.valueOf(getDiscountAppliedInINR()));
                        }
                    }).execute();
                } else {
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, localHashMap, String.valueOf(getDiscountAppliedInINR()));
                        }
                    }).execute();
                }
                // The dialog is shown after the request is sent; the reply handler dismisses it.
                showProgressDialog(getString(R.string.please_wait), false);
            }
        });

        // Adds the row at the end and increments the count that the next row will use.
        servicesListLinearLayout.addView(serviceItemLayout);
        servicesCount++;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the single-selection service picker only when no row editor is open;
            // onActivityResult handles the pick.
            case R.id.apptointment_summary_add_service_btn:
                if (countOpenServices == 0) {
                    doneSelectingServices = false;
                    Intent addServiceIntent = new Intent(getActivity(), ServiceActivity.class);
                    addServiceIntent.putExtra("SingleSelection",true);
                    startActivityForResult(addServiceIntent, REQUEST_CODE_PICK_SERVICE);
                } else {
                    showAlertSnackBar(getResources().getString(R.string.appt_summary_add_service_disabled));
                }
                break;
            // Removing a discount asks for confirmation, then fetches the appointment again,
            // passing the extra true argument.
            case R.id.tv_remove_discount:

                AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
                alertdialog.setTitle("Alert");
                alertdialog.setMessage("You are removing an existing discount. Are you sure you wish to continue? This cannot be reversed.");
                alertdialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).getAppointmentInfo(salonId, appointmentCode, true);
                            }
                        }).execute();
                    }
                });

                alertdialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertdialog.show();
                break;
            // Tapping a discount field asks for the soft keyboard for that field.
            case R.id.edt_txt_appointment_discount_percentage:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTxtDiscountPercentage, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.edt_txt_appointment_discount_rupees:
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtTxtDiscountRupees, InputMethodManager.SHOW_IMPLICIT);
                break;
            // Checkout always saves the appointment first, with the current task map and discount,
            // and sets makePayment so the edit reply goes on to markPaid. There are three paths. A
            // required but empty paycode asks twice, then pays in cash. A required and typed
            // paycode keeps the wallet option that populateUI set and stores the code. When no
            // paycode is required, the payment is in cash.
            case R.id.apptointment_summary_checkout_btn:
                if (isCheckoutButtonEnable) {
                    if (isPaycodeRequired) {
                        if (etEnterPaycode.getText().toString() == null || etEnterPaycode.getText().toString().equalsIgnoreCase("") ) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Paycode field is empty");

                            alertDialog.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Are you sure you want to proceed without paycode?");
                                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {
                                            // Confirming falls back to a cash payment, so no
                                            // paycode is sent.
                                            makePayment = true;
                                            showProgressDialog();
                                            paymentOptions = Constants.PAYMENT_OPTION_CASH;
                                            registerCommand(new ZenneriaCommand() {
                                                @Override
                                                public void execute() {
                                                    ServiceDelegate.getInstance(endpoint).editAppointment(salonId,
                                                            appointmentCode,
                                                            mHashmap,
                                                            String.valueOf(getDiscountAppliedInINR()),
                                                            "salons-spas");

                                                }
                                            }).execute();
                                        }
                                    });
                                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                }
                            });

                            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            showProgressDialog(getString(R.string.please_wait),false);
                            payCode = etEnterPaycode.getText().toString();
                            makePayment = true;
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint).editAppointment(salonId,
                                            appointmentCode,
                                            mHashmap,
                                            String.valueOf(getDiscountAppliedInINR()),
                                            "salons-spas");
                                }
                            }).execute();
                        }
                    } else {
                        makePayment = true;
                        showProgressDialog();
                        paymentOptions = Constants.PAYMENT_OPTION_CASH;
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).editAppointment(salonId,
                                        appointmentCode,
                                        mHashmap,
                                        String.valueOf(getDiscountAppliedInINR()),
                                        "salons-spas");

                            }
                        }).execute();
                    }
                }
                break;
            case R.id.fab_appointments:
                if (isFABEnabled){
                    // On the reschedule page the FAB only sends the reschedule request. Only the
                    // 16-argument newInstance supplies a page value.
                    if (getArguments().getString(PAGE) != null) {
                        if (getArguments().getString(PAGE).equalsIgnoreCase(PAGE_RESCHEDULE)) {
                            showProgressDialog(getString(R.string.please_wait), false);
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint).rescheduleAppointment(salonId, appointmentCode, appointmentTimestamp, "salons-spas");
                                }
                            }).execute();
                            // break leaves the switch, skipping the popup and save paths below.
                            break;
                        }
                    }

                    // Otherwise, with the overflow trigger the action popup opens for the loaded
                    // appointment. Without it, an existing appointment is saved, and the edit
                    // reply pops the back stack; a new booking is created with addAppointment,
                    // whose reply goes to onEvent(AddAppointmentCallBack).
                    if(showOverflowMenuTrigger) {
                        showPopupMenu(getAppointmentsRealData, v);
                    } else {
                        showProgressDialog(getString(R.string.please_wait), false);
                        if (appointmentCode != null){
                            // Marks this save as the final step, so the edit reply pops back to
                            // the first back-stack entry.
                            doneSelectingServices = true;
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint).editAppointment(salonId,
                                            appointmentCode,
                                            mHashmap,
                                            String.valueOf(getDiscountAppliedInINR()),
                                            "salons-spas");

                                }
                            }).execute();
                        }else {
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint).addAppointment(salonId, profileId, appointmentTimestamp, mHashmap, "salons-spas", appointmentCode, String.valueOf(getDiscountAppliedInINR()));
                                }
                            }).execute();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Enter, or an unknown key code, toggles the soft keyboard. Returning false lets the field
     * still handle the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_UNKNOWN || event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 0);
        }

        return false;
    }

    /**
     * Discount amount in use. It is zero when the rupee field's input type is none (the discount
     * box is unchecked) or the field is empty; otherwise it is the field's parsed value. 250 gives
     * 250.0, and the 0. placeholder the watchers insert gives 0.0.
     */
    private double getDiscountAppliedInINR() {
        return edtTxtDiscountRupees.getInputType() != InputType.TYPE_NULL && edtTxtDiscountRupees.getText().length() > 0 ? Double.parseDouble(edtTxtDiscountRupees.getText().toString()) : 0;
    }

    /**
     * Computes totals for the given pricing rows, counting each row once. A flat discount is taken
     * off the taxed total, and the tax is then backed out of what remains. Example with rows of
     * 1000 at 18% and 500 at 18% and a discount of 177: pre-tax 1500, taxed 1770, payable 1593,
     * base 1593 / 1.18 = 1350, tax 243.
     */
    private PriceInfo calculatePrice(ArrayList<AppointmentSummaryFragment.ServiceInfo> serviceInfoList, double discountAmount) {
        double priceWithoutTax = 0.0, priceWithTax = 0.0, amtPaidAtZenneria = 0, taxAmount = 0.0, taxPercent = 0.0;

        for (int i = 0; i < serviceInfoList.size(); i++) {
            priceWithoutTax += serviceInfoList.get(i).priceWithoutTax;//Assuming count of the service is 1 everytime
            double unitPriceWithoutTax = serviceInfoList.get(i).priceWithoutTax;
            priceWithTax += (1 + (serviceInfoList.get(i).taxApplicable / 100)) * unitPriceWithoutTax;
            // Only the last row's rate is still held after the loop, so the tax split below
            // applies that rate to the whole payable amount.
            taxPercent = (serviceInfoList.get(i).taxApplicable / 100);
        }
        // Both sums are rounded to two decimals before the discount is taken off.
        priceWithoutTax = AppUtils.round(priceWithoutTax, 2);
        priceWithTax = AppUtils.round(priceWithTax, 2);

        double payableAmount = priceWithTax - discountAmount;

        double basePrice = payableAmount / (1 + taxPercent);
        double effectiveTax = payableAmount - basePrice;
        taxAmount = effectiveTax;

        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setDiscountAmount(discountAmount);
        priceInfo.setEffectiveTax(effectiveTax);
        priceInfo.setTotalTax(taxAmount);
        priceInfo.setTotalWithoutTax(priceWithoutTax);
        priceInfo.setTotalWithTax(priceWithTax);
        priceInfo.setPayableAmount(payableAmount);
        // The amount paid stays zero here; the screen shows the server's amount-paid text instead.
        priceInfo.setAmtPaidAtZenneria(amtPaidAtZenneria);
        return priceInfo;
    }

    private PriceInfo calculatePrice1(ArrayList<AppointmentSummaryFragment.ServiceInfo> serviceInfoList, double discountAmount) {
        double priceWithoutTax = 0.0, priceWithTax = 0.0, taxAmount = 0.0;

        for (int i = 0; i < serviceInfoList.size(); i++) {
            priceWithoutTax += serviceInfoList.get(i).priceWithoutTax;//Assuming count of the service is 1 everytime
            double unitPriceWithoutTax = serviceInfoList.get(i).priceWithoutTax;
            priceWithTax += (1 + (serviceInfoList.get(i).taxApplicable / 100)) * unitPriceWithoutTax;
        }
        priceWithTax = AppUtils.round(priceWithTax, 2);

        taxAmount = priceWithTax - priceWithoutTax;

        double payableAmount = priceWithTax - discountAmount;

        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setDiscountAmount(discountAmount);
        priceInfo.setEffectiveTax(taxAmount);
        priceInfo.setTotalTax(taxAmount);
        priceInfo.setTotalWithoutTax(priceWithoutTax);
        priceInfo.setTotalWithTax(priceWithTax);
        priceInfo.setPayableAmount(payableAmount);
        return priceInfo;
    }


    /**
     * Shows the up arrow in the host activity's action bar; the host is cast to AppCompatActivity,
     * and a null activity is skipped.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-service button is shown again on any result, whether a service was picked or the
        // picker was cancelled.
        addNewService.setVisibility(View.VISIBLE);
        if (requestCode == REQUEST_CODE_PICK_SERVICE) {
            if (resultCode == Activity.RESULT_OK) {
                if (canAddService) {
                    // When adding is allowed here, an analytics event records that a service was
                    // added.
                    HitBuilders.EventBuilder builderReject = new HitBuilders.EventBuilder()
                            .setCategory("Checkout").setAction("AddService").setLabel("UpSelling");
                    sendEventDataToGA(TAG,builderReject);
                }
                // The picked service comes back as a parcelable extra under this exact key. Its
                // first stylist supplies the price, the ids and the stylist.
                ServiceField newServiceField = data.getParcelableExtra("send data to Pre booking summary");
                // Works on a copy, so mHashmap itself is not changed here.
                final HashMap<String, String> localMap = new HashMap<>(mHashmap);
                // Next index from the map size: each service puts four keys, so a map holding n
                // services has 4n entries, and (4n + 1) / 4 is n in integer division. With two
                // services, (8 + 1) / 4 = 2, the next free index.
                addServiceDetailsToHashMap(localMap, (localMap.size() + 1) / 4,
                        newServiceField.getServiceId(),
                        newServiceField.getStylist().get(0).getTaskPriceId(),
                        null,
                        Double.parseDouble(newServiceField.getStylist().get(0).getPriceWithoutTax()),
                        newServiceField.getStylist().get(0).getStylistId());

                // onStart reads this flag, skips init while it is set, and then clears it.
                fromActivityResult = true;
                // On checkout and edit pages, the new service is priced against the stored
                // appointment when the shared APPOINTMENT_CODE is set; every other case asks for a
                // plain summary.
                if (getArguments().getString(PAGE) != null){
                    if(getArguments().getString(PAGE).equalsIgnoreCase(PAGE_CHECKOUT) || getArguments().getString(PAGE).equalsIgnoreCase(PAGE_EDIT_APPOINTMENT)){
                        if (APPOINTMENT_CODE != null && !APPOINTMENT_CODE.equalsIgnoreCase("")) {
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, localMap, String.valueOf(getDiscountAppliedInINR()), APPOINTMENT_CODE);
                                }
                            }).execute();
                        } else {
                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, localMap, String.valueOf(getDiscountAppliedInINR()));
                                }
                            }).execute();
                        }
                    }else{
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, localMap, String.valueOf(getDiscountAppliedInINR()));
                            }
                        }).execute();
                    }
                }else {
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, profileId, appointmentTimestamp, localMap, String.valueOf(getDiscountAppliedInINR()));
                        }
                    }).execute();
                }

            } else {
                // Picker cancelled: the dialog is closed. When adding is allowed, an analytics
                // event records a click that did not add a service.
                dismissProgressDialog();
                if (canAddService) {
                    HitBuilders.EventBuilder builderReject = new HitBuilders.EventBuilder()
                            .setCategory("Checkout").setAction("AddServiceClickOnly").setLabel("ClickedButNotAdded");
                    sendEventDataToGA(TAG,builderReject);
                }
            }
        }
    }

    // Writes the request parameters of the service at the given index into the task map
    private void addServiceDetailsToHashMap(HashMap<String, String> hashMap, int index, String taskId, String taskPriceId, String packageDiscountId, double cost, String stylistId) {

        // A package discount id that is non-null, non-empty and not 0 switches the entry to
        // package form: the id plus a null task price id, with no task id. Otherwise the task
        // price id and task id are written. Either way, each call puts exactly four keys.
        if (packageDiscountId != null && !packageDiscountId.isEmpty() && !packageDiscountId.equals("0")) {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_PACKAGE_DISCOUNT_ID, packageDiscountId);
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_TASK_PRICE_ID, null);
        } else {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_TASK_PRICE_ID, taskPriceId);
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_TASK_ID, taskId);
        }

        hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_PRICE, String.valueOf(cost));
        // The stylist key is always written, with null when no stylist was specified, which keeps
        // each index at four keys.
        if (isStylistSpecified) {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_STYLIST_ID, stylistId);
        } else {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + index + "]" + Constants.APPOINTMENT_KEY_STYLIST_ID, null);
        }
    }

    /**
     * Booking reply: reports the booking with an analytics label built from the fragment's flags,
     * shows the server's message and returns to the landing screen with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void onEvent(AddAppointmentCallBack addAppointmentCallBack) {
        dismissProgressDialog();
        if (addAppointmentCallBack != null) {
            dismissProgressDialog();
            responseMessage = addAppointmentCallBack.getAddAppointmentData().getMessage();

            String label =  GADataHelper.GetAppointmentSourceForWalkingCustomer(isStylistSpecified, isDiscountRupeesBeingEdited, isDiscountPercentageBeingEdited, doneSelectingServices, fromActivityResult, makePayment, doesAppointmentContainPackage, canChangeDateTime, canEditDiscount, showOverflowMenuTrigger,canAddService,isPaymentEnabled,isFABEnabled);
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory("Appointment").setAction("Scheduled").setLabel(label);
            sendEventDataToGA(TAG,builder);

            showToast(responseMessage);

            Intent dashboardIntent =
                    new Intent(getActivity(), LandingActivity.class);
            dashboardIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(dashboardIntent);
        }
    }

    /**
     * Makes the separately inflated payment radio buttons behave as one group and records the
     * choice; unchecks are ignored. Choosing cash while a wallet option exists, before any
     * confirmation, opens a dialog. OK sets the flag and replays the same call, which then takes
     * the normal path. Cancel replays the call with the wallet button, so wallet is recorded and
     * cash is unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (getView() != null) {
            if (isChecked) {
                if (!hasConfirmedPaymentOptionChange && (getView().findViewWithTag(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX + Constants.PAYMENT_OPTION_WALLET) != null) && compoundButton.getTag().toString().replace(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX, "").equals(String.valueOf(Constants.PAYMENT_OPTION_CASH))) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                    adb.setTitle(getResources().getString(R.string.dialog_title_appointment_change_payment_option));
                    adb.setMessage(getResources().getString(R.string.dialog_message_appointment_change_payment_option));
                    adb.setIcon(android.R.drawable.ic_dialog_alert);
                    adb.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            hasConfirmedPaymentOptionChange = true;
                            onCheckedChanged(compoundButton, isChecked);
                        }
                    });
                    adb.setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            hasConfirmedPaymentOptionChange = false;
                            onCheckedChanged(((RadioButton) getView().findViewWithTag(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX + Constants.PAYMENT_OPTION_WALLET)), isChecked);
                        }
                    });
                    adb.show();
                } else {
                    // The loop finds the button that fired by its tag object, records cash or
                    // wallet with an analytics event, and unchecks every other option. Those
                    // unchecks come back here with isChecked false and are ignored.
                    for (String paymentOptionID : paymentOptionIDs) {
                        RadioButton rb = ((RadioButton) getView().findViewWithTag(Constants.PAYMENT_OPTION_RADIO_TAG_PREFIX + paymentOptionID));
                        if (rb.getTag() == compoundButton.getTag()) {
                            if (paymentOptionID.equals(String.valueOf(Constants.PAYMENT_OPTION_CASH))) {
                                HitBuilders.EventBuilder builderCash = new HitBuilders.EventBuilder()
                                        .setCategory("CheckOut").setAction("Cash").setLabel("Cash Mode");
                                sendEventDataToGA(TAG,builderCash);
                                paymentOptions = Constants.PAYMENT_OPTION_CASH;

                            } else if (paymentOptionID.equals(String.valueOf(Constants.PAYMENT_OPTION_WALLET))) {
                                HitBuilders.EventBuilder builderWallet = new HitBuilders.EventBuilder()
                                        .setCategory("CheckOut").setAction("Wallet").setLabel("Wallet Mode");
                                sendEventDataToGA(TAG,builderWallet);
                                paymentOptions = Constants.PAYMENT_OPTION_WALLET;
                            }

                        } else {
                            rb.setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Paycode from the payment dialog: it is stored, then the appointment is saved with
     * makePayment set, so the edit reply marks it paid using the current payment option.
     */
    @Override
    public void getPaycode(String paycode) {
        showProgressDialog(getString(R.string.please_wait),false);
        payCode = paycode;
        makePayment = true;
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).editAppointment(salonId,
                        appointmentCode,
                        mHashmap,
                        String.valueOf(getDiscountAppliedInINR()),
                        "salons-spas");
            }
        }).execute();
    }


    /**
     * A paid reply with a message pops back to and including the first back-stack entry, then
     * shows this appointment's transaction details in the container.
     */
    public void onEvent(MarkPaidCallback markPaidCallback) {
        dismissProgressDialog();
        if (markPaidCallback != null) {
            if (markPaidCallback.getData().getMessage() != null) {
                getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                getFragmentManager().beginTransaction().replace(R.id.container, TransactionDetailsFragment.newInstance(markPaidCallback.getData(),
                        appointmentCode)).commit();
            }
        }
    }

    /**
     * Pricing row for one service row. The price and tax rate are parsed from the server's strings
     * at construction, so 500 and 18 become 500.0 and 18.0, and a non-numeric string throws
     * NumberFormatException. The ids are kept so task map entries can be rebuilt.
     */
    static class ServiceInfo {

        public ServiceInfo(String taskPriceId, String priceWithoutTax, String taxApplicable, String taskId, String stylistId, String packageDiscountId) {
            this.taskPriceId = taskPriceId;
            this.priceWithoutTax = Double.parseDouble(priceWithoutTax);
            this.taxApplicable = Double.parseDouble(taxApplicable);
            this.taskId = taskId;
            this.stylistId = stylistId;
            this.packageDiscountId = packageDiscountId;
        }

        String taskPriceId;
        double priceWithoutTax;
        double taxApplicable;
        String taskId;
        String stylistId;
        String packageDiscountId;
    }

    /**
     * Result holder for calculatePrice. The ForDisplay getters format with the pattern 0.00, so
     * 1593 prints as 1593.00 and 164.746 as 164.75.
     */
    static class PriceInfo {
        double totalWithoutTax, totalWithTax, effectiveTax, totalTax, discountAmount, payableAmount,amtPaidAtZenneria;

        private DecimalFormat decimalFormat = new DecimalFormat("0.00");

        public PriceInfo() {
        }

        public void setTotalWithoutTax(double totalWithoutTax) {
            this.totalWithoutTax = totalWithoutTax;
        }

        public void setTotalWithTax(double totalWithTax) {
            this.totalWithTax = totalWithTax;
        }

        public void setEffectiveTax(double effectiveTax) {
            this.effectiveTax = effectiveTax;
        }

        public void setTotalTax(double totalTax) {
            this.totalTax = totalTax;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setPayableAmount(double payableAmount) {
            this.payableAmount = payableAmount;
        }

        public String getTotalWithoutTaxForDisplay() {
            return decimalFormat.format(totalWithoutTax);
        }

        public String getTotalWithTaxForDisplay() {
            return decimalFormat.format(totalWithTax);
        }

        public String getEffectiveTaxForDisplay() {
            return decimalFormat.format(effectiveTax);
        }

        public String getTotalTaxForDisplay() {
            return decimalFormat.format(totalTax);
        }

        public String getDiscountAmountForDisplay() {
            return decimalFormat.format(discountAmount);
        }

        public String getPayableAmountForDisplay() {
            return decimalFormat.format(payableAmount);
        }

        public String getAmtPaidAtZenneria() {
            return decimalFormat.format(amtPaidAtZenneria);
        }

        public void setAmtPaidAtZenneria(double amtPaidAtZenneria) {
            this.amtPaidAtZenneria = amtPaidAtZenneria;
        }
    }


    /**
     * OK/Cancel confirmation with an alert icon; the caller's listeners decide what each button
     * does.
     */
    private void confirmAppointmentUpdate(String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelListener) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setIcon(android.R.drawable.ic_dialog_alert);

        adb.setPositiveButton(getResources().getString(android.R.string.ok), onClickListener);

        adb.setNegativeButton(getResources().getString(android.R.string.cancel), onCancelListener);

        adb.show();
    }

    /**
     * Variant whose Cancel button simply cancels the dialog.
     */
    private void confirmAppointmentUpdate(String title, String message, DialogInterface.OnClickListener onClickListener) {
        confirmAppointmentUpdate(title, message, onClickListener, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
    }

    /**
     * Builds the action popup for the appointment. Each permitted action gets its icon and each
     * other action's id goes on the hidden list, so the menu shows exactly the actions the
     * appointment allows. Item clicks go to onPopupMenuItemClick.
     */
    private void showPopupMenu(final GetAppointmentsRealData appointment, View v) {
        HashMap<Integer, Drawable> iconsMap = new HashMap<>();
        ArrayList<Integer> hiddenItemIds = new ArrayList<>();
        Context mContext = getActivity();

        if (appointment.canAccept())
            iconsMap.put(R.id.appointment_menu_accept, mContext.getResources().getDrawable(R.drawable.ic_accept));
        else hiddenItemIds.add(R.id.appointment_menu_accept);

        if (appointment.canReject())
            iconsMap.put(R.id.appointment_menu_reject, mContext.getResources().getDrawable(R.drawable.ic_cancel));
        else hiddenItemIds.add(R.id.appointment_menu_reject);

        if (appointment.canReschedule())
            iconsMap.put(R.id.appointment_menu_reschedule, mContext.getResources().getDrawable(R.drawable.ic_reschedule));
        else hiddenItemIds.add(R.id.appointment_menu_reschedule);

        if (appointment.canCancel())
            iconsMap.put(R.id.appointment_menu_cancel, mContext.getResources().getDrawable(R.drawable.ic_cancel));
        else hiddenItemIds.add(R.id.appointment_menu_cancel);

        if (appointment.canMarkNoShow())
            iconsMap.put(R.id.appointment_menu_no_show, mContext.getResources().getDrawable(R.drawable.ic_noshow));
        else hiddenItemIds.add(R.id.appointment_menu_no_show);

        if (appointment.canMarkArrived())
            iconsMap.put(R.id.appointment_menu_arrived, mContext.getResources().getDrawable(R.drawable.ic_arrived));
        else hiddenItemIds.add(R.id.appointment_menu_arrived);

        if (appointment.canCheckout())
            iconsMap.put(R.id.appointment_menu_checkout, mContext.getResources().getDrawable(R.drawable.ic_checkout));
        else hiddenItemIds.add(R.id.appointment_menu_checkout);

        if (appointment.canUpdate())
            iconsMap.put(R.id.appointment_menu_update, mContext.getResources().getDrawable(R.drawable.ic_edit_cust));
        else hiddenItemIds.add(R.id.appointment_menu_update);

        ZenneriaPopupMenu zenneriaPopupMenu = new ZenneriaPopupMenu(mContext, v, R.menu.appointment_action_popup_menu, iconsMap, hiddenItemIds);
        zenneriaPopupMenu.setOnMenuItemClickListener(new ZenneriaPopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                return onPopupMenuItemClick(item, appointment);
            }
        });
        zenneriaPopupMenu.show();
    }

    private boolean onPopupMenuItemClick(MenuItem item, final GetAppointmentsRealData appointment) {
        // Returns true for every known item, so the popup treats the click as consumed.
        boolean handled = false;
        switch (item.getItemId()) {
            // Accept, no-show and arrived are sent at once, while reject and cancel ask for
            // confirmation first. These actions, and reschedule and checkout, send an analytics
            // event before anything else.
            case R.id.appointment_menu_accept:
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("Accept").setLabel("Confirm Zenneria Appointment");
                sendEventDataToGA(TAG,builder);

                showProgressDialog();
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).acceptAppointment(User.getInstance().getSelectedProviderRole().getId(),
                                appointment.getAppointmentCode(),
                                "salons-spas");
                    }
                }).execute();
                handled = true;
                break;

            case R.id.appointment_menu_reject:
                HitBuilders.EventBuilder builderReject = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("Reject").setLabel("Reject Zenneria Appointment");
                sendEventDataToGA(TAG,builderReject);

                confirmAppointmentUpdate(getResources().getString(R.string.dialog_title_appointment_update_reject),
                        getResources().getString(R.string.dialog_message_appointment_update_reject),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                registerCommand(new ZenneriaCommand() {
                                    @Override
                                    public void execute() {
                                        ServiceDelegate.getInstance(endpoint).rejectAppointment(User.getInstance().getSelectedProviderRole().getId(),
                                                appointment.getAppointmentCode(),
                                                "salons-spas");

                                    }
                                }).execute();
                                dialog.dismiss();
                            }
                        });
                handled = true;
                break;

            case R.id.appointment_menu_reschedule:
                HitBuilders.EventBuilder builderReschedule = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("Reschedule").setLabel("Reschedule Appointment");
                sendEventDataToGA(TAG,builderReschedule);

                confirmAppointmentUpdate(getResources().getString(R.string.dialog_title_appointment_update_reschedule),
                        getResources().getString(R.string.dialog_message_appointment_update_reschedule),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reschedule opens a fresh copy of this fragment for the same
                                // appointment, with date-time editing and the FAB enabled and no
                                // overflow menu. It is added to the back stack, so Back returns
                                // here. The 14-argument newInstance gives the copy a null page.
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.container, newInstance(null, appointment, null,0, null, null ,STYLIST_SPECIFIED,ADD_SERVICE_DISABLED,PAYMENT_DISABLED,FAB_ENABLED, DATETIME_MUTABLE, EDIT_DISCOUNT_DISABLED, OVERFLOW_MENU_DISABLED,getString(R.string.action_title_appointment_reschedule_fragment)))
                                        .addToBackStack(null)
                                        .commit();
                                dialog.dismiss();
                            }
                        });
                handled = true;
                break;

            case R.id.appointment_menu_cancel:
                HitBuilders.EventBuilder builderCancel = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("Cancel").setLabel("Cancel Appointment");
                sendEventDataToGA(TAG,builderCancel);

                confirmAppointmentUpdate(getResources().getString(R.string.dialog_title_appointment_update_cancel),
                        getResources().getString(R.string.dialog_message_appointment_update_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                registerCommand(new ZenneriaCommand() {
                                    @Override
                                    public void execute() {
                                        ServiceDelegate.getInstance(endpoint).cancelAppointment(User.getInstance().getSelectedProviderRole().getId(),
                                                appointment.getAppointmentCode(),
                                                "salons-spas");
                                    }
                                }).execute();
                                dialog.dismiss();
                            }
                        });

                handled = true;
                break;

            case R.id.appointment_menu_no_show:
                HitBuilders.EventBuilder builderNoshow = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("No Show").setLabel("Mark Noshow");
                sendEventDataToGA(TAG,builderNoshow);
                showProgressDialog();
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).markNoShowForAppointment(User.getInstance().getSelectedProviderRole().getId(),
                                appointment.getAppointmentCode(),
                                "salons-spas");
                    }
                }).execute();
                handled = true;
                break;

            case R.id.appointment_menu_arrived:
                HitBuilders.EventBuilder builderArrived = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("Check In").setLabel("Mark Arrived");
                sendEventDataToGA(TAG,builderArrived);
                showProgressDialog();
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).markArrivedForAppointment(User.getInstance().getSelectedProviderRole().getId(),
                                appointment.getAppointmentCode(),
                                "salons-spas");
                    }
                }).execute();
                handled = true;
                break;

            case R.id.appointment_menu_update:
                // Update opens a copy with add-service and discount editing enabled and the
                // date-time fixed, also added to the back stack.
                getFragmentManager().beginTransaction().replace(R.id.container, newInstance(null, appointment, null,0, null, null ,STYLIST_SPECIFIED,ADD_SERVICE_ENABLED,PAYMENT_DISABLED,FAB_ENABLED, DATETIME_IMMUTABLE, EDIT_DISCOUNT_ENABLED, OVERFLOW_MENU_DISABLED,getString(R.string.action_title_appointment_edit_fragment))).addToBackStack(null).commit();
                handled = true;
                break;

            case R.id.appointment_menu_checkout:
                HitBuilders.EventBuilder builderCheckout = new HitBuilders.EventBuilder()
                        .setCategory("Appointment").setAction("CheckOut").setLabel("Check Out Appointment");
                sendEventDataToGA(TAG,builderCheckout);
                handled = true;
                break;

            default:
                break;
        }
        return handled;
    }

    public void onEvent(AppointmentUpdateCallback updateCallback) {
        if (updateCallback != null) {
            dismissProgressDialog();
            // Success is detected by the reply's message containing the word successfully; the
            // appointment list then opens.
            if (updateCallback.getAppointmentUpdateData().getMessage().contains("successfully")) {

                Intent callAppoinmentsIntent = new Intent(getActivity(), AppointmentManagementActivity.class);
                startActivity(callAppoinmentsIntent);
            }
        }
    }

    /**
     * Hides action-bar items that other screens add. Each group is checked by the presence of its
     * first item before its other items are hidden.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu.findItem(R.id.action_bar_notification) != null) {
            menu.findItem(R.id.action_bar_notification).setVisible(false);
        }
        if (menu.findItem(R.id.action_customer_done) != null) {
            menu.findItem(R.id.action_customer_done).setVisible(false);
            menu.findItem(R.id.action_customer_delete).setVisible(false);
            menu.findItem(R.id.action_customer_stats).setVisible(false);
            menu.findItem(R.id.action_customer_edit).setVisible(false);
            menu.findItem(R.id.action_customer_filter).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        }
        if (menu.findItem(R.id.action_stylist_done) != null) {
            menu.findItem(R.id.action_stylist_done).setVisible(false);
            menu.findItem(R.id.action_stylist_delete).setVisible(false);
            menu.findItem(R.id.action_stylist_edit).setVisible(false);
            menu.findItem(R.id.action_stylist_search).setVisible(false);
        }
        menu.findItem(R.id.action_search).setVisible(false);
    }

    private void setupViewPager(ViewPager viewPager, ArrayList<PostbookSummaryResults> postbookSummaryResults) {

        adapter = new AppointmentSummaryPagerAdapter(getChildFragmentManager());
        if (postbookSummaryResults.get(0).getAcceptsWallet()) {
            Bundle argumentsPayCode = new Bundle();
            argumentsPayCode.putString("statement", postbookSummaryResults.get(0).getSelectedPaymentOptionDetails().getDisplayText());
            argumentsPayCode.putSerializable("image_url", postbookSummaryResults.get(0).getSelectedPaymentOptionDetails().getImageUrl());
            adapter.addFrag(UsePaycodeFragment.newInstance(argumentsPayCode), "USE PAYCODE");
        }
        Bundle argumentsOnlyCash = new Bundle();
        argumentsOnlyCash.putString("statement", "Take only cash payment");
        argumentsOnlyCash.putString("is_checked", "false");
        adapter.addFrag(OnlyCashFragment.newInstance(argumentsOnlyCash), "ONLY CASH");
        viewPager.setAdapter(adapter);
    }
}
