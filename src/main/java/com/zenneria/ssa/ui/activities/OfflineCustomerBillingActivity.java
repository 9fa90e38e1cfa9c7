/*
 * Builds and settles an offline bill for one customer. The cart rows stored in Realm are listed
 * with editable prices and stylists, and the totals are recomputed from them. Staff can set a
 * discount (as a percent, an amount or a target payable), change the tax rate, pick a cashback
 * rate and redeem balance by OTP. The bill button registers an unknown customer first, then books
 * the appointment, checks it out and opens an invite or payment dialog. Each network call runs
 * through registerCommandBaseActivity, and its reply reaches the matching onEvent handler, which
 * starts the next step.
 */
package com.zenneria.ssa.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.Realm.RealmController;
import com.zenneria.ssa.models.AddTransactionHistoryResponse;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.MarkPaidCallback;
import com.zenneria.ssa.models.MarkPaidData;
import com.zenneria.ssa.models.MembershipAddResponse;
import com.zenneria.ssa.models.OfflineRegisterResponse;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.models.RedeemableCreditResponse;
import com.zenneria.ssa.models.RequestAuthResponse;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.SelectedSalonResponse;
import com.zenneria.ssa.models.SelectedSalonStylist;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.OfflineBillingAdapter;
import com.zenneria.ssa.ui.fragments.OfflineInviteDialog;
import com.zenneria.ssa.ui.fragments.OfflinePaymentOptionDialog;
import com.zenneria.ssa.ui.widgets.SpeedyLinearLayoutManager;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.HeightAnimation;
import com.zenneria.ssa.utils.ZenneriaCommand;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's BillingServiceListener, so row cancels, price edits, stylist picks and
 * additions come back here and are written to Realm before the totals are recomputed. It is also
 * the click listener for the bill, edit-payable, redeem, OTP-menu and expander views.
 */
public class OfflineCustomerBillingActivity extends BaseActivity implements OfflineBillingAdapter.BillingServiceListener, View.OnClickListener {

    public static final String TAG = OfflineCustomerBillingActivity.class.getSimpleName();

    /**
     * Intent extra keys read by fetchValues: the salon response (tax, stylists, cashback,
     * activation code, plan id), the phone search result, a source index and the customer's name,
     * gender and phone.
     */
    public static final String SELECTED_SALON_RESPONSE = "selected_salon_response";
    public static final String SEARCH_BY_PHONE_RESPONSE = "search_by_phone_response";
    public static final String APPOINTMENT_SOURCE = "appointment_source";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CUSTOMER_GENDER = "customer_gender";
    public static final String CUSTOMER_PHONE = "customer_phone";
    ImageView ivEditPayable, ivExpandCollapse, ivMemberLogo, ivOtpMenu;
    TextView tvSubtotalAmt, tvServiceTaxAmount, tvTotalAmount, tvNetPayableAmount,
            tvServicesHeader, tvRedeem, tvBillRedeemable,
            tvBillAndReward, tvZootyCashText, tvZootyCashAmount, tvCustomerName, tvCustomerDetails, tvSubtotalProduct, tvSubtotalProductAmt;
    EditText etServiceTax, etDiscountPercent, etDiscountAmount, etNetPayable, etRedeemOTP;
    public ProgressBar pbLoader;
    RelativeLayout rlBillCalculation, rlZootyCashRedeem, rlRedeemOtp, rlExpander, rlBlockclick1, rlBlockclick2, rlLoader, rlCustomerInfo;
    View vPayableDivider;
    TextView tvBillZootyCash;
    RecyclerView rvServicesList;
    SpeedyLinearLayoutManager sllManager;
    OfflineBillingAdapter offlineBillingAdapter;
    CoordinatorLayout viewContainer;
    LinearLayout linTotalAmt;
    RelativeLayout relCashback;
    private Realm realm;
    /**
     * Display name of the source picked in setupCustomerInfo from sourceIndex; it stays empty when
     * the index is 0 or above 10, and doAddAppointment then sends an empty source.
     */
    String appointmentSource = "";
    /**
     * In-memory copy of the Realm rows shown by the adapter; positions in it are assumed to match
     * positions in an unfiltered Realm query, because edits and removals look rows up by that
     * index.
     */
    List<RealmService> realmServiceList = new ArrayList<>();
    private SelectedSalonResponse salonResponse;
    /**
     * Phone search result; when isFound() is false the bill button registers the customer, and its
     * data supplies user id and balance for the redeem and invite requests.
     */
    private SearchByPhoneResponse searchByPhoneResponse;
    /**
     * User id of a customer registered here (a phone the search did not find), whose search data
     * is empty; the invite's OTP and membership requests use it.
     */
    private String registeredUserId;
    /**
     * Index of the appointment source from the intent, 0 when absent; setupCustomerInfo maps 1 to
     * 10 to a label.
     */
    private int sourceIndex;
    String customerName, customerGender, customerPhone;
    /**
     * Stylist names for each row's spinner; index 0 is always the "Select Stylist" placeholder, so
     * spinner index i maps to salon stylist i - 1 in serviceStylistChanged.
     */
    ArrayList<String> stylistList = new ArrayList<>();
    /**
     * Bill figures are public static, so they outlive this activity instance and are readable from
     * other classes; calculateAllPrice and the discount helpers overwrite them on every
     * recalculation.
     */
    public static double billDiscountPercentage, billDiscountAmount, billSTaxPercent, billNetPayable, billServicetax;
    public static double billSubtotal, billSubtotalTaxFree, billTotal;
    boolean isDetailedBillExpanded = true;
    /**
     * Cashback percent sent with the appointment; set from the salon default in setupCustomerInfo
     * and overwritten by each spinner selection.
     */
    public static int billCashOffered;
    /**
     * Reused task map for the redeem and appointment requests; generateHashMapOfTaskPriceIds
     * clears and refills this one instance, so any command holding it sees the latest contents.
     */
    final HashMap<String, String> allServicesHashMap = new HashMap<>();
    /**
     * Tax percent last read from etServiceTax; 0 when the field is empty.
     */
    double sTax = 0;
    public TextWatcher twDiscountPercent, twDiscountAmount, twNetPayable, twServiceTax, twOtp;
    public DrawerLayout dlLayout;
    /**
     * True while the net payable field is open for a typed amount; the edit icon then shows a
     * cross and another tap cancels via editPayable(false).
     */
    boolean isPayableInEditingMode = false;
    /**
     * Set by removeFromRealm when the removed row was the only one with its package or price id.
     */
    boolean isDeletedAll;
    /**
     * Redeemable amount from the last RedeemableCreditResponse; requestAuth sends it as the
     * payable amount.
     */
    int redeemableAmt = 0;
    AddAppointmentCallBack addApptCallBack;
    /**
     * Appointment code from the add-appointment reply; checkout, OTP requests, membership add and
     * the transaction history all use it, so these only make sense after booking.
     */
    String apptCode;
    ArrayAdapter<CharSequence> cashbackListAdapter;
    Spinner spinnerCashback;
    /**
     * Becomes true on the first touch of the cashback spinner; only then does doAddAppointment use
     * the request variant that carries a cashback percent.
     */
    boolean isCashbackSpinnerClicked = false;
    /**
     * Mark-paid data kept from the checkout reply so the payment dialog can be reopened after a
     * membership is added.
     */
    MarkPaidData mpData;
    /**
     * Invite dialog last shown; onEvent(ErrorVO) checks whether it is showing to forward an error
     * to it.
     */
    Dialog inviteD;
    /**
     * Set when the OTP entry is cancelled, so the OTP watcher keeps the second click blocker
     * hidden even when the field is emptied.
     */
    boolean isCancelRedeemOtp = false;
    /**
     * OTP delivery type sent to requestAuth2; starts as "1" and is replaced by the type sent from
     * the invite dialog.
     */
    String mType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_customer_billing);
        // Intent values must be loaded before init, because init reads salonResponse for the tax
        // rate, stylists and cashback.
        fetchValues();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_54_percent));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // customize actionbar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle("Billing");

        // Order matters: init sets the tax text before twServiceTax exists, so that first setText
        // does not reset the discounts. The watchers must exist before the touch listeners attach
        // them, and setupRealm runs last because calculateAllPrice writes to views and reads
        // fields created above.
        init();
        setupTextWatchers();
        setupTouchListener();
        setupRealm();
    }

    public void fetchValues() {
        // Without extras every customer field stays null and sourceIndex stays 0; later steps
        // check for null before using these.
        if (getIntent() != null && getIntent().getExtras() != null) {
            salonResponse = getIntent().getExtras().getParcelable(SELECTED_SALON_RESPONSE);
            sourceIndex = getIntent().getIntExtra(APPOINTMENT_SOURCE, 0);
            customerName = getIntent().getStringExtra(CUSTOMER_NAME);
            customerGender = getIntent().getStringExtra(CUSTOMER_GENDER);
            customerPhone = getIntent().getStringExtra(CUSTOMER_PHONE);
            searchByPhoneResponse = getIntent().getExtras().getParcelable(SEARCH_BY_PHONE_RESPONSE);
        }
    }

    public void init() {
        //view initialization
        dlLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        viewContainer = (CoordinatorLayout) findViewById(R.id.activity_category);
        rvServicesList = (RecyclerView) findViewById(R.id.rv_billing_services);
        tvSubtotalAmt = (TextView) findViewById(R.id.tv_subtotal_amt);
        tvServiceTaxAmount = (TextView) findViewById(R.id.tv_servicetax_amt);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amt);
        tvNetPayableAmount = (TextView) findViewById(R.id.tv_net_payable_amt);
        etServiceTax = (EditText) findViewById(R.id.et_servicetax_percent);
        etDiscountPercent = (EditText) findViewById(R.id.et_discount_percent);
        etDiscountAmount = (EditText) findViewById(R.id.et_discount_value);
        etNetPayable = (EditText) findViewById(R.id.et_netpayable_value);
        spinnerCashback = (Spinner) findViewById(R.id.spinner_cashback);
        ivEditPayable = (ImageView) findViewById(R.id.iv_edit_payable);
        vPayableDivider = findViewById(R.id.v_payable_textcut_line);
        tvBillAndReward = (TextView) findViewById(R.id.tv_bill_reward);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        ivMemberLogo = (ImageView) findViewById(R.id.iv_member);
        tvCustomerDetails = (TextView) findViewById(R.id.tv_customer_details);
        tvZootyCashText = (TextView) findViewById(R.id.tv_zooty_cash);
        tvZootyCashAmount = (TextView) findViewById(R.id.tv_zooty_cash_amount);
        rlCustomerInfo = (RelativeLayout) findViewById(R.id.rl_customer_info);
        tvServicesHeader = (TextView) findViewById(R.id.tv_service_header);
        tvBillZootyCash = (TextView) findViewById(R.id.tv_zootycash);
        tvBillRedeemable = (TextView) findViewById(R.id.tv_redeemable_cash);
        tvRedeem = (TextView) findViewById(R.id.tv_redeem);
        rlRedeemOtp = (RelativeLayout) findViewById(R.id.rl_otp);
        etRedeemOTP = (EditText) findViewById(R.id.et_otp);
        ivOtpMenu = (ImageView) findViewById(R.id.iv_otp_menu);

        rlZootyCashRedeem = (RelativeLayout) findViewById(R.id.rl_zootycash);
        // The redeem row starts hidden and is shown by setupCustomerInfo only when the customer
        // has a positive balance.
        rlZootyCashRedeem.setVisibility(View.GONE);

        rlBillCalculation = (RelativeLayout) findViewById(R.id.rl_calculation);
        rlExpander = (RelativeLayout) findViewById(R.id.rl_expander);
        ivExpandCollapse = (ImageView) findViewById(R.id.iv_expand_collapse);
        rlBlockclick1 = (RelativeLayout) findViewById(R.id.rl_blockclick1);
        rlBlockclick2 = (RelativeLayout) findViewById(R.id.rl_blockclick2);
        relCashback = (RelativeLayout) findViewById(R.id.rel_cashback);
        // Both click blockers start hidden; showRedeemDetails(true) shows them while an OTP is
        // being entered.
        rlBlockclick1.setVisibility(View.GONE);
        rlBlockclick2.setVisibility(View.GONE);

        pbLoader = (ProgressBar) findViewById(R.id.pb_loading_indicator);
        rlLoader = (RelativeLayout) findViewById(R.id.rl_loader_container);
        linTotalAmt = (LinearLayout) findViewById(R.id.linTotalAmt);
        tvSubtotalProduct = (TextView) findViewById(R.id.tv_subtotal_product);
        tvSubtotalProductAmt = (TextView) findViewById(R.id.tv_subtotal_product_amt);

        // set onClickListener
        ivEditPayable.setOnClickListener(this);
        tvRedeem.setOnClickListener(this);
        ivOtpMenu.setOnClickListener(this);
        tvBillAndReward.setOnClickListener(this);
        rlExpander.setOnClickListener(this);

        //get Service tax
        if (salonResponse != null && salonResponse.getData() != null && salonResponse.getData().getResults() != null) {
            sTax = salonResponse.getData().getResults().getTaxApplicable();
        }

        etServiceTax.setText(sTax + "");

        //get stylist list from salon response
        if (salonResponse != null && salonResponse.getData() != null && salonResponse.getData().getResults() != null
                && salonResponse.getData().getResults().getStylists() != null) {
            stylistList.clear();
            stylistList.add("Select Stylist"); //default item

            for (int i = 0; i < salonResponse.getData().getResults().getStylists().size(); i++) {
                String stylistName = salonResponse.getData().getResults().getStylists().get(i).getName();
                // The id is parsed only inside a try whose result is not kept; a failing parse is
                // logged and the name is still added.
                try {
                    Integer.parseInt(salonResponse.getData().getResults().getStylists().get(i).getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                stylistList.add(stylistName);
            }
        }

        // fill cashback spinnner
        cashbackListAdapter = ArrayAdapter.createFromResource(this,
                R.array.cashback_array, R.layout.tv_spinner_item);
        cashbackListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCashback.setAdapter(cashbackListAdapter);

        isCashbackSpinnerClicked = false;
        spinnerCashback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last two characters are cut off and the rest is parsed, e.g. "10 %" gives
                // 10; an entry that does not parse leaves billCashOffered unchanged.
                String str = parent.getItemAtPosition(position).toString();
                String newStr = str.substring(0, str.length() - 2);
                try {
                    billCashOffered = Integer.parseInt(newStr);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returns false so the spinner still handles the touch; the flag only records that the
        // user touched it.
        spinnerCashback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isCashbackSpinnerClicked = true;
                return false;
            }
        });

        setupCustomerInfo();
        // isDetailedBillExpanded starts true, so this first call with duration 0 collapses the
        // bill details at once.
        expandCollapseOption(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any soft keyboard left open by the focused view whenever the screen resumes.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setupCustomerInfo() {
        // Builds the details line by appending parts, e.g. gender "male" with source index 10 and
        // no phone gives "  |  Male  |  Others".
        if (AppUtils.isStringDataValid(customerName)) {
            tvCustomerName.setText(customerName);
        }

        String customerDetailsToShow = "";
        if (AppUtils.isStringDataValid(customerPhone)) {
            customerDetailsToShow = "+91 " + customerPhone;
        }

        if (AppUtils.isStringDataValid(customerGender)) {
            // Only "1" or "male" (any case) count as male; any other non-empty value is shown as
            // female.
            if (customerGender.equalsIgnoreCase("1") || customerGender.equalsIgnoreCase("male")) {
                customerDetailsToShow += "  |  Male";
            } else {
                customerDetailsToShow += "  |  Female";
            }
        }

        String source = "";
        // The switch sets both the name sent with the appointment and the suffix shown here;
        // indexes above 10 set neither.
        if (sourceIndex > 0) {
            switch (sourceIndex) {
                case 1:
                    appointmentSource = "JustDial/Classifieds";
                    source = "  |  JustDial";
                    break;
                case 2:
                    appointmentSource = "Nearbuy";
                    source = "  |  Nearbuy";
                    break;
                case 3:
                    appointmentSource = "Little";
                    source = "  |  Little";
                    break;
                case 4:
                    appointmentSource = "SMS Campaign";
                    source = "  |  SMS Campaign";
                    break;
                case 5:
                    appointmentSource = "Email Campaign";
                    source = "  |  Email Campaign";
                    break;
                case 6:
                    appointmentSource = "Google";
                    source = "  |  Google";
                    break;
                case 7:
                    appointmentSource = "Facebook";
                    source = "  |  Facebook";
                    break;
                case 8:
                    appointmentSource = "User Referral";
                    source = "  |  User Referral";
                    break;
                case 9:
                    appointmentSource = "Walk-in";
                    source = "  |  Walk-in";
                    break;
                case 10:
                    appointmentSource = "Others";
                    source = "  |  Others";
                    break;
            }
        }

        customerDetailsToShow += source;
        if (AppUtils.isStringDataValid(customerDetailsToShow)) {
            tvCustomerDetails.setText(customerDetailsToShow);
        }

        // The salon-member flag is checked first, so a customer who has both flags gets the orange
        // style; with neither flag the logo is hidden.
        if (searchByPhoneResponse != null) {
            if (searchByPhoneResponse.isSalonMember()) {
                ivMemberLogo.setVisibility(View.VISIBLE);
                ivMemberLogo.setImageResource(R.drawable.orange_zooty_fav);
                rlCustomerInfo.setBackgroundResource(R.drawable.orange_red_gradient);

            } else if (searchByPhoneResponse.isZootyUser()) {
                ivMemberLogo.setVisibility(View.VISIBLE);
                ivMemberLogo.setImageResource(R.drawable.green_zooty_fav);
                rlCustomerInfo.setBackgroundResource(R.drawable.lightblue_blue_gredient);

            } else {
                ivMemberLogo.setVisibility(View.GONE);
                rlCustomerInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.white_two_color));
            }

        }

        if (searchByPhoneResponse != null && searchByPhoneResponse.getData() != null) {

            // The balance row and redeem button appear only for a positive balance, and
            // showRedeemDetails(false) starts them in the non-OTP state.
            if (searchByPhoneResponse.getData().getBalance() > 0) {
                tvZootyCashText.setVisibility(View.VISIBLE);
                tvZootyCashAmount.setVisibility(View.VISIBLE);
                tvZootyCashAmount.setText(searchByPhoneResponse.getData().getBalance() + "");
                rlZootyCashRedeem.setVisibility(View.VISIBLE);
                showRedeemDetails(false);

            } else {
                tvZootyCashText.setVisibility(View.GONE);
                tvZootyCashAmount.setVisibility(View.GONE);
                rlZootyCashRedeem.setVisibility(View.GONE);
            }
        } else {
            tvZootyCashText.setVisibility(View.GONE);
            tvZootyCashAmount.setVisibility(View.GONE);
            rlZootyCashRedeem.setVisibility(View.GONE);
        }

        //set initial cashback
        if (salonResponse != null && salonResponse.getData() != null && salonResponse.getData().getResults() != null) {

            // The salon's default cashback is selected by matching the text "N %" against the
            // adapter entries; getPosition returns -1 when no entry matches.
            billCashOffered = salonResponse.getData().getResults().getSalonCashbackPercentage();

            String cashbackToSet = billCashOffered + " %";
            int spinnerPosition = cashbackListAdapter.getPosition(cashbackToSet);
            spinnerCashback.setSelection(spinnerPosition);
        }
    }

    /**
     * true switches the redeem row to OTP entry and shows both click blockers; false restores the
     * redeem button and hides the OTP row and both blockers.
     */
    public void showRedeemDetails(boolean hasRedeemble) {
        if (hasRedeemble) {
            tvBillZootyCash.setVisibility(View.GONE);
            tvRedeem.setVisibility(View.GONE);
            tvBillRedeemable.setVisibility(View.VISIBLE);
            tvBillRedeemable.setText("REDEEMABLE CASH : ");
            rlRedeemOtp.setVisibility(View.VISIBLE);
            etRedeemOTP.requestFocus();

            // The keyboard request is posted 200 ms later, after the OTP row has been made visible
            // and focused.
            etRedeemOTP.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager keyboard = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(etRedeemOTP, 0);
                }
            }, 200);

            rlBlockclick1.setVisibility(View.VISIBLE);
            rlBlockclick2.setVisibility(View.VISIBLE);
        } else {
            tvBillZootyCash.setVisibility(View.VISIBLE);
            tvRedeem.setVisibility(View.VISIBLE);
            tvBillRedeemable.setVisibility(View.GONE);
            rlRedeemOtp.setVisibility(View.GONE);
            rlBlockclick1.setVisibility(View.GONE);
            rlBlockclick2.setVisibility(View.GONE);
        }
    }

    /**
     * Only one of the three discount fields has its watcher attached at a time: touching a field
     * detaches the other two and attaches its own. Each watcher writes into the other fields with
     * setText, and detached watchers do not fire on those writes, so the fields cannot update each
     * other in a loop. The tag "watcher set" marks an attached watcher so repeated touches do not
     * add it twice.
     */
    public void setupTouchListener() {
        etDiscountPercent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etDiscountAmount.removeTextChangedListener(twDiscountAmount);
                etDiscountAmount.setTag(null);

                etNetPayable.removeTextChangedListener(twNetPayable);
                etNetPayable.setTag(null);

                if (etDiscountPercent.getTag() == null) {
                    etDiscountPercent.addTextChangedListener(twDiscountPercent);
                    etDiscountPercent.setTag("watcher set");
                }
                return false;
            }
        });

        etDiscountAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etDiscountPercent.removeTextChangedListener(twDiscountPercent);
                etDiscountPercent.setTag(null);

                etNetPayable.removeTextChangedListener(twNetPayable);
                etNetPayable.setTag(null);

                if (etDiscountAmount.getTag() == null) {
                    etDiscountAmount.addTextChangedListener(twDiscountAmount);
                    etDiscountAmount.setTag("watcher set");
                }
                return false;
            }
        });

        etNetPayable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etDiscountPercent.removeTextChangedListener(twDiscountPercent);
                etDiscountPercent.setTag(null);

                etDiscountAmount.removeTextChangedListener(twDiscountAmount);
                etDiscountAmount.setTag(null);

                if (etNetPayable.getTag() == null) {
                    etNetPayable.addTextChangedListener(twNetPayable);
                    etNetPayable.setTag("watcher set");
                }
                return false;
            }
        });
    }

    /**
     * Creates the five watchers; only the tax and OTP watchers are attached here, while the
     * discount and payable watchers are attached by the touch listeners.
     */
    public void setupTextWatchers() {
        twServiceTax = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    double servTax = 0;
                    try {
                        servTax = Double.parseDouble(s.toString());

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (servTax < 100 && servTax >= 0) {
                        calculateAllPrice();
                    } else {
                        etServiceTax.setText("0");
                        calculateAllPrice();
                    }

                    etDiscountAmount.removeTextChangedListener(twDiscountAmount);
                    etDiscountAmount.setTag(null);

                    etDiscountPercent.removeTextChangedListener(twDiscountPercent);
                    etDiscountPercent.setTag(null);

                    etDiscountPercent.setText("");
                    etDiscountAmount.setText("");

                    editPayable(false);
                }
            }
        };

        etServiceTax.addTextChangedListener(twServiceTax);

        twDiscountPercent = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double discntPercent = 0;
                if (s != null) {
                    try {
                        discntPercent = Double.parseDouble(s.toString());

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    discntPercent = 0;
                }

                if (discntPercent <= 100 && discntPercent >= 0) {
                    setDiscountAmountFromDiscountPercent(etDiscountPercent.getText().toString());
                    calculateAllPrice();

                } else {
                    etDiscountPercent.setText("");
                    setDiscountAmountFromDiscountPercent("0");
                    calculateAllPrice();
                }

                isPayableInEditingMode = false;
                ivEditPayable.setImageResource(R.drawable.ic_edit_pencil);
                etNetPayable.setText("");
                etNetPayable.setVisibility(View.GONE);
                vPayableDivider.setVisibility(View.GONE);
                tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_87_percent));
            }
        };

        twDiscountAmount = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double discntAmount = 0;
                if (s != null) {
                    try {
                        discntAmount = Double.parseDouble(s.toString());

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    discntAmount = 0;
                }

                if (discntAmount <= billTotal && discntAmount >= 0) {
                    setDiscountPercentFromDiscountAmount(etDiscountAmount.getText().toString());
                    calculateAllPrice();

                } else {
                    etDiscountAmount.setText("");
                    setDiscountPercentFromDiscountAmount("0");
                    calculateAllPrice();
                }

                isPayableInEditingMode = false;
                ivEditPayable.setImageResource(R.drawable.ic_edit_pencil);
                etNetPayable.setText("");
                etNetPayable.setVisibility(View.GONE);
                vPayableDivider.setVisibility(View.GONE);
                tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_87_percent));

            }
        };

        //set watcher to show text-cut-line
        twNetPayable = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double payable = 0;
                if (s != null) {
                    try {
                        payable = Double.parseDouble(s.toString());
                        vPayableDivider.setVisibility(View.VISIBLE);
                        tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_38_percent));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        vPayableDivider.setVisibility(View.GONE);
                        tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_87_percent));
                    }

                    if (payable <= billTotal && payable >= 0) {
                        setDiscountValuesFromPayable(etNetPayable.getText().toString());

                    } else {
                        etNetPayable.setText("0");
                        setDiscountValuesFromPayable(etNetPayable.getText().toString());
                    }
                }
            }
        };

        twOtp = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The second blocker stays up while the OTP field is empty and drops once
                // something is typed; after a cancel it stays hidden.
                if (s != null && AppUtils.isStringDataValid(s.toString())) {
                    rlBlockclick2.setVisibility(View.GONE);

                } else {
                    rlBlockclick2.setVisibility(View.VISIBLE);
                }

                if (isCancelRedeemOtp) {
                    rlBlockclick2.setVisibility(View.GONE);
                }
            }
        };

        etRedeemOTP.addTextChangedListener(twOtp);
    }

    public void setupRealm() {
        //Get RealmResults.
        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }

        // With an empty cart the list is hidden and the bill button disabled; otherwise Realm is
        // refreshed and its rows are copied into the list.
        if (!RealmController.with(this).hasRealmService()) {
            setupServicesList(false);

        } else {
            RealmController.with(this).refresh();
            setRealmAdapter(RealmController.with(this).getRealmServices());
        }
    }

    /**
     * Copies each Realm row into realmServiceList in query order and builds a new adapter over it.
     */
    public void setRealmAdapter(RealmResults<RealmService> services) {
        realmServiceList.clear();
        for (int i = 0; i < services.size(); i++) {
            realmServiceList.add(services.get(i));
        }
        setupServicesList(true);
    }

    /**
     * The false branch leaves totals as they were; the true branch recalculates them. The header
     * count is taken from realmServiceList, which the false branch does not clear.
     */
    private void setupServicesList(boolean hasRealmService) {
        if (!hasRealmService) {
            rvServicesList.setVisibility(View.GONE);
            activateBillAndReward(false);

        } else {
            rvServicesList.setVisibility(View.VISIBLE);
            activateBillAndReward(true);
            sllManager = new SpeedyLinearLayoutManager(this);
            offlineBillingAdapter = new OfflineBillingAdapter(realmServiceList, stylistList, this, this);
            rvServicesList.setLayoutManager(sllManager);
            rvServicesList.setAdapter(offlineBillingAdapter);
            calculateAllPrice();
        }
        tvServicesHeader.setText("SERVICES (" + realmServiceList.size() + ")");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so calling it on the popup menu leaves the inflated
        // items unchanged.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {

            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void serviceCancel(final int position, RealmService itemClicked, int viewId) {
        switch (viewId) {
            case R.id.iv_cancel:
                // Ids are read before the row is deleted, since the Realm row cannot be read after
                // removal.
                final String ids = itemClicked.getLocationProviderTaskPriceId();
                final String masterTaskId = itemClicked.getMasterTaskId();

                // The cart entries are removed and the row dropped from the list only when no
                // other row shared the id; otherwise the list is rebuilt from Realm.
                if (removeFromRealm(position, itemClicked)) {
                    AppUtils.removeServiceFromCart(ids, this);
                    AppUtils.removeMasterTaskFromCart(masterTaskId, this);
                    removeFromAdapterDataSet(position);

                } else {
                    setupRealm();
                }

                break;
        }
    }

    @Override
    public void servicePriceEdited(final int position, final RealmService itemClicked, String updatedPrice, int viewId) {
        Log.d("Zenneria", "Item Position: " + position);
        // Products store their price in originalPrice and services in priceWithoutTax, matching
        // how calculateSubtotal sums them.
        if (itemClicked.isProduct())
            editServiceProd(position, itemClicked, updatedPrice);
        else editService(position, itemClicked, updatedPrice);
    }

    @Override
    public void serviceStylistChanged(final int position, int chosenStylistIndex, final RealmService itemClicked, final String newStylist) {
        if (salonResponse != null
                && salonResponse.getData() != null
                && salonResponse.getData().getResults() != null
                && salonResponse.getData().getResults().getStylists() != null) {

            // Spinner index i above 0 selects salon stylist i - 1, e.g. index 3 with three
            // stylists takes get(2); that stylist's lpp id is written to the row at the same
            // position.
            if (salonResponse.getData().getResults().getStylists().size() > (chosenStylistIndex - 1) && chosenStylistIndex != 0) {
                final SelectedSalonStylist selectedSalonStylist = salonResponse.getData().getResults().getStylists().get(chosenStylistIndex - 1);

                if (realm == null) {
                    realm = RealmController.with(this).getRealm();
                }

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<RealmService> resultService = realm.where(RealmService.class).findAll();

                        for (int i = 0; i < resultService.size(); i++) {
                            if (i == position) {
                                resultService.get(position).setSelectedStylistId(selectedSalonStylist.getLppId());
                            }

                            Log.d("Zenneria", "Style: " + resultService.get(position).getStylists() + " || " + resultService.get(position).getSelectedStylistId());
                        }
                    }
                });

            } else if (salonResponse.getData().getResults().getStylists().size() > (chosenStylistIndex - 1) && chosenStylistIndex == 0) {// default stylist is selected
                if (realm == null) {
                    realm = RealmController.with(this).getRealm();
                }

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<RealmService> resultService = realm.where(RealmService.class).findAll();

                        for (int i = 0; i < resultService.size(); i++) {
                            if (i == position) {
                                resultService.get(position).setSelectedStylistId("-1");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * An empty or invalid price becomes 0. The row is found by its index in an unfiltered query,
     * so Realm order must match the list order.
     */
    private void editService(final int position, RealmService itemClicked, String updatedPrice) {
        double newPrice = 0;
        if (AppUtils.isStringDataValid(updatedPrice)) {
            try {
                newPrice = Double.parseDouble(updatedPrice);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }

        final double finalNewPrice = newPrice;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<RealmService> resultService = realm.where(RealmService.class).findAll();

                for (int i = 0; i < resultService.size(); i++) {
                    if (i == position) {
                        resultService.get(position).setPriceWithoutTax(finalNewPrice);
                    }
                }

                Log.e("NewPrice = ", finalNewPrice + "");

                // Discounts are reset and the bill recalculated from the new price. The redeem row
                // is reset because any redeemable amount was fetched for the old bill.
                resetPrices();
                showRedeemDetails(false);
            }
        });
    }

    /**
     * Same flow as editService, but it writes originalPrice, the field products are totalled by.
     */
    private void editServiceProd(final int position, RealmService itemClicked, String updatedPrice) {
        double newPrice = 0;
        if (AppUtils.isStringDataValid(updatedPrice)) {
            try {
                newPrice = Double.parseDouble(updatedPrice);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }

        final double finalNewPrice = newPrice;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<RealmService> resultService = realm.where(RealmService.class).findAll();

                for (int i = 0; i < resultService.size(); i++) {
                    if (i == position) {
                        resultService.get(position).setOriginalPrice(finalNewPrice);
                    }
                }
                resetPrices();
                showRedeemDetails(false);
            }
        });
    }

    /**
     * Counts the rows sharing the clicked row's package id (for packages) or price id, then
     * deletes the row at the list position from the full unfiltered query. The count is taken
     * before deletion and includes the clicked row, so two rows with the same package id give 2
     * and a false result.
     */
    private boolean removeFromRealm(final int position, RealmService itemClicked) {
        isDeletedAll = false;

        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }

        realm.beginTransaction();
        RealmResults<RealmService> rowsSel;
        if (itemClicked.isPackage()) {// check by packageDiscountId
            rowsSel = realm.where(RealmService.class).equalTo("packageDiscountId", itemClicked.getPackageDiscountId()).findAll();

        } else {
            rowsSel = realm.where(RealmService.class).equalTo("locationProviderTaskPriceId", itemClicked.getLocationProviderTaskPriceId()).findAll();
        }

        RealmResults<RealmService> rows = realm.where(RealmService.class).findAll();

        if (rowsSel.size() <= 1) {
            isDeletedAll = true;
        }

        rows.remove(position);

        realm.commitTransaction();
        return isDeletedAll;
    }

    /**
     * Updates the list and adapter, then recalculates prices and refreshes both this header and
     * the service count on the service screen from the remaining Realm rows, e.g. 1 gives "(1
     * Service)" and 3 gives "(3 Services)".
     */
    private void removeFromAdapterDataSet(int position) {
        realmServiceList.remove(position);
        offlineBillingAdapter.notifyItemRemoved(position);

        if (!RealmController.with(this).hasRealmService()) { // last item is removed
            rvServicesList.setVisibility(View.GONE);
            activateBillAndReward(false);

        } else {
            rvServicesList.setVisibility(View.VISIBLE);
            activateBillAndReward(true);
        }

        resetPrices();
        showRedeemDetails(false);

        // Posts the "service_deleted" tag so other EventBus subscribers can react to the cart
        // change.
        EventBusVo eb = new EventBusVo("service_deleted", null);
        EventBus.getDefault().post(eb);

        int initialServiceCount = RealmController.with(this).getRealmServices().size();

        if (initialServiceCount < 2) {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + initialServiceCount + " Service)");

        } else {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + initialServiceCount + " Services)");
        }

        tvServicesHeader.setText("SERVICES (" + initialServiceCount + ")");
    }

    /**
     * The bill button is enabled only while the cart has rows; disabled, it gets a flat grey
     * background.
     */
    public void activateBillAndReward(boolean enable) {
        if (enable) {
            tvBillAndReward.setEnabled(true);
            tvBillAndReward.setBackgroundResource(R.drawable.bg_grey_btn_selector);

        } else {
            tvBillAndReward.setEnabled(false);
            tvBillAndReward.setBackgroundColor(ContextCompat.getColor(this, R.color.black_20_percent));
        }
    }

    /**
     * Clears both discount fields with their watchers detached so clearing does not run them. It
     * then closes payable editing and recalculates, leaving net payable equal to the total.
     */
    public void resetPrices() {
        etDiscountAmount.removeTextChangedListener(twDiscountAmount);
        etDiscountAmount.setTag(null);
        etDiscountPercent.removeTextChangedListener(twDiscountPercent);
        etDiscountPercent.setTag(null);
        etDiscountPercent.setText("");
        etDiscountAmount.setText("");

        isPayableInEditingMode = false;
        ivEditPayable.setImageResource(R.drawable.ic_edit_pencil);

        etNetPayable.setText("");
        etNetPayable.setVisibility(View.GONE);
        vPayableDivider.setVisibility(View.GONE);
        tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_87_percent));

        calculateAllPrice();
    }

    /**
     * Amount is percent of billTotal, e.g. 10 percent of 1380 gives 138.0; text that does not
     * parse counts as 0.
     */
    public void setDiscountAmountFromDiscountPercent(String enteredPercent) {
        double discntPercnt = 0;
        try {
            discntPercnt = Double.parseDouble(enteredPercent);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        etDiscountAmount.setText((billTotal * discntPercnt / 100.0) + "");
    }

    /**
     * Percent is amount over billTotal times 100, e.g. 138 of 1380 gives 10.0; a zero total gives
     * 0 instead of dividing by zero.
     */
    public void setDiscountPercentFromDiscountAmount(String enteredAmount) {
        double amountEntered = 0;
        try {
            amountEntered = Double.parseDouble(enteredAmount);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        etDiscountPercent.setText((billTotal == 0 ? 0 : amountEntered / billTotal * 100) + "");
    }

    /**
     * Derives discount from a target payable: with total 1380 and payable 1104, percent is (1 -
     * 0.8) * 100 = 20.0 and amount 276.0. Both static fields and both fields' text are set.
     * Unparsable text falls back to the current billNetPayable.
     */
    public void setDiscountValuesFromPayable(String enteredMoneyToPay) {
        double moneyToPay = billNetPayable;
        try {
            moneyToPay = Double.parseDouble(enteredMoneyToPay);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        billDiscountPercentage = billTotal == 0 ? 0 : (1 - (moneyToPay / billTotal)) * 100;
        billDiscountAmount = billTotal - moneyToPay;
        etDiscountPercent.setText(billDiscountPercentage + "");
        etDiscountAmount.setText(billDiscountAmount + "");
    }

    /**
     * Services add priceWithoutTax to billSubtotal, which is taxed; products add originalPrice to
     * billSubtotalTaxFree, which is not. When every row is a product, the redeem, totals and
     * cashback sections are hidden.
     */
    public void calculateSubtotal() { // without tax of all selected services
        if (RealmController.with(this).hasRealmService()) {
            RealmResults<RealmService> realmServices = RealmController.with(this).getRealmServices();
            boolean isProdAllSelected = true;
            double subTotal = 0;
            double subTotal2 = 0;
            for (int i = 0; i < realmServices.size(); i++) {
                if (realmServices.get(i).isProduct()) {
                    subTotal2 = subTotal2 + realmServices.get(i).getOriginalPrice();
                } else {
                    subTotal = subTotal + realmServices.get(i).getPriceWithoutTax();
                    isProdAllSelected = false;
                }
            }
            billSubtotal = subTotal;
            billSubtotalTaxFree = subTotal2;
            if (isProdAllSelected) {
                rlZootyCashRedeem.setVisibility(View.GONE);
                linTotalAmt.setVisibility(View.GONE);
                relCashback.setVisibility(View.GONE);
            } else {
                linTotalAmt.setVisibility(View.VISIBLE);
            }
        } else {
            billSubtotal = 0;
            billSubtotalTaxFree = 0;
        }
    }

    public void calculateServiceTax() { // based on selected services
        //multiply with tax to on selected services
        if (etServiceTax.getText() != null && AppUtils.isStringDataValid(etServiceTax.getText().toString())) {
            try {
                sTax = Double.parseDouble(etServiceTax.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            sTax = 0;
        }

        billSTaxPercent = sTax;
        // Tax applies only to the service subtotal, e.g. 1000 at 18 percent gives 180.
        billServicetax = (billSubtotal * sTax) / 100;
    }

    public void calculateTotal() {
        // Products join after tax, e.g. 1000 + 180 + 200 = 1380.
        billTotal = billSubtotal + billServicetax + billSubtotalTaxFree;
    }

    public void calculateNetPayable() {
        double dscntAmount = 0;
        // The discount amount field is the single source for the discount; empty or unparsable
        // text counts as 0, e.g. 1380 - 138 = 1242.
        if (etDiscountAmount.getText() != null && AppUtils.isStringDataValid(etDiscountAmount.getText().toString())) {
            try {
                dscntAmount = Double.parseDouble(etDiscountAmount.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        billDiscountAmount = dscntAmount;
        billNetPayable = billTotal - dscntAmount;
    }

    /**
     * Steps run in dependency order: the subtotals feed tax, tax feeds the total and the total
     * feeds net payable. Each label shows the rupee string followed by the raw double, e.g.
     * 1380.0.
     */
    public void calculateAllPrice() {
        calculateSubtotal();
        calculateServiceTax();
        calculateTotal();
        calculateNetPayable();
        tvSubtotalProductAmt.setText(getResources().getString(R.string.rupee_symbol) + " " + billSubtotalTaxFree);
        tvSubtotalAmt.setText(getResources().getString(R.string.rupee_symbol) + " " + billSubtotal);
        tvServiceTaxAmount.setText(getResources().getString(R.string.rupee_symbol) + " " + billServicetax);
        tvTotalAmount.setText(getResources().getString(R.string.rupee_symbol) + " " + billTotal);
        tvNetPayableAmount.setText(getResources().getString(R.string.rupee_symbol) + " " + billNetPayable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bill_reward:
                rlLoader.setVisibility(View.VISIBLE);
                // A customer the search did not find is registered first, and that reply triggers
                // the booking; a found customer is booked directly with the search data id. With
                // no search result, only the loader is shown.
                if (searchByPhoneResponse != null && !searchByPhoneResponse.isFound()) {
                    doRegister();
                } else if (searchByPhoneResponse != null && searchByPhoneResponse.getData() != null) {
                    doAddAppointment(searchByPhoneResponse.getData().getId());
                }
                break;

            case R.id.iv_edit_payable:
                if (isPayableInEditingMode) {
                    editPayable(false);

                } else {
                    editPayable(true);
                }
                break;

            case R.id.tv_redeem:
                // Requests an OTP with the current mType, opens OTP entry and fetches the
                // redeemable amount for the current bill.
                otpRequest();
                isCancelRedeemOtp = false;
                showRedeemDetails(true);
                getRedeemableCredit();
                break;

            case R.id.iv_otp_menu:
                PopupMenu popupMenu = new PopupMenu(this, ivOtpMenu);
                popupMenu.getMenuInflater().inflate(R.menu.redeem_otp_menu, popupMenu.getMenu());
                // Popup choices: resend calls requestAuth; cancel sets the cancel flag before
                // closing the OTP row and clearing its text, so the OTP watcher leaves the blocker
                // hidden.
                onPrepareOptionsMenu(popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_resend:
                                requestAuth();
                                break;

                            case R.id.menu_cancel:
                                isCancelRedeemOtp = true;
                                showRedeemDetails(false);
                                etRedeemOTP.setText("");
                                break;

                            default:
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
                break;

            case R.id.rl_expander:
                // Tapping the expander toggles the bill details with a 300 ms height animation.
                expandCollapseOption(300);
                break;
        }
    }

    /**
     * Sends the customer's user id, the salon id, the current discount amount and tax percent,
     * plus the task map, so the redeemable amount reflects the bill as it stands. The reply is
     * handled by onEvent(RedeemableCreditResponse).
     */
    public void getRedeemableCredit() {
        if (User.getInstance() != null
                && User.getInstance().getSelectedProviderRole() != null
                && AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getId())
                && searchByPhoneResponse != null && searchByPhoneResponse.getData() != null) {

            final String userId = searchByPhoneResponse.getData().getUserId();
            final String locationProviderId = User.getInstance().getSelectedProviderRole().getId();
            final String discountApplied = billDiscountAmount + "";
            final String taxApplied = billSTaxPercent + "";
            generateHashMapOfTaskPriceIds();
            final HashMap<String, String> services = allServicesHashMap;
            registerCommandBaseActivity(new ZenneriaCommand() {
                @Override
                public void execute() {
                    showFragmentProgressBar();
                    ServiceDelegate.getInstance(endpoint).getRedeemableCredit(userId, locationProviderId, discountApplied, taxApplied, services);
                }
            }).execute();
        }
    }

    /**
     * Resends the OTP for the last redeemable amount; it only runs when the customer has a
     * positive balance.
     */
    public void requestAuth() {
        if (User.getInstance() != null
                && User.getInstance().getSelectedProviderRole() != null
                && AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getId())
                && searchByPhoneResponse != null && searchByPhoneResponse.getData() != null
                && searchByPhoneResponse.getData().getBalance() > 0) {

            final String userId = searchByPhoneResponse.getData().getUserId();
            final String locationProviderId = User.getInstance().getSelectedProviderRole().getId();
            final String payableAmount = redeemableAmt + "";

            registerCommandBaseActivity(new ZenneriaCommand() {
                @Override
                public void execute() {
                    showFragmentProgressBar();
                    ServiceDelegate.getInstance(endpoint).requestAuth(userId, locationProviderId, payableAmount, "1", "1");
                }
            }).execute();
        }
    }

    /**
     * Stores the redeemable amount for requestAuth and shows it after the label, e.g. amount 50
     * gives the label, the rupee string and 50.
     */
    public void onEvent(RedeemableCreditResponse redeemableCreditResponse) {
        hideFragmentProgressBar();
        if (redeemableCreditResponse != null
                && redeemableCreditResponse.getData() != null) {
            redeemableAmt = redeemableCreditResponse.getData().getRedeemableAmount();
            tvBillRedeemable.setText("REDEEMABLE CASH : " + getResources().getString(R.string.rupee_symbol) + " " + redeemableAmt);
        }
    }

    public void onEvent(RequestAuthResponse requestAuthResponse) {
        hideFragmentProgressBar();
        if (requestAuthResponse != null
                && AppUtils.isStringDataValid(requestAuthResponse.getMessage())) {
            Toast.makeText(this, requestAuthResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any error hides both loaders. When the invite dialog is open, a non-empty error is also
     * forwarded to it under INVITE_OTP_ERROR with an OTP-mismatch message.
     */
    @Override
    public void onEvent(ErrorVO errorVO) {
        hideFragmentProgressBar();
        rlLoader.setVisibility(View.GONE);
        if (errorVO != null && AppUtils.isStringDataValid(errorVO.getErrors())) {

            Snackbar snackbar = Snackbar.make(viewContainer, errorVO.getErrors(), Snackbar.LENGTH_SHORT);
            snackbar.show();

            if (inviteD != null && inviteD.isShowing()) { // otp did not match
                EventBusVo eventBusVo = new EventBusVo(OfflineInviteDialog.INVITE_OTP_ERROR, "OTP does not match");
                EventBus.getDefault().post(eventBusVo);
            }
        }
    }

    /**
     * Rebuilds allServicesHashMap from the Realm rows in query order, one indexed task per row.
     * Prices are cast to int, so 499.75 is sent as 499. A row is either a service with
     * priceWithoutTax set or a product with originalPrice set.
     */
    public void generateHashMapOfTaskPriceIds() {
        allServicesHashMap.clear();
        if (RealmController.with(this).hasRealmService()) {
            RealmResults<RealmService> realmServices = RealmController.with(this).getRealmServices();

            for (int i = 0; i < realmServices.size(); i++) {
                int priceWithoutTax = 0;
                int originalPrice = 0;
                if (!realmServices.get(i).isProduct()) {
                    priceWithoutTax = (int) realmServices.get(i).getPriceWithoutTax();
                } else
                    originalPrice = (int) (realmServices.get(i).getOriginalPrice());
                String stylistId = "";
                if (realmServices.get(i) != null)
                    stylistId = realmServices.get(i).getSelectedStylistId();
                try {
                    addServiceDetailsToHashMap(allServicesHashMap, i, realmServices.get(i).getLocationProviderTaskId(),
                            realmServices.get(i).getLocationProviderTaskPriceId(), realmServices.get(i).getPackageDiscountId(), priceWithoutTax, originalPrice, stylistId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addServiceDetailsToHashMap(HashMap<String, String> hashMap, int arrayPosition, String ltId, String ltpId, String pkgId, int priceWithoutTax, int originalPrice, String stylistId) {
        // A package row sends its package id with a null price id; any other row sends its price
        // id and task id. A package id of null, empty or "0" counts as no package.
        if (pkgId != null && !pkgId.isEmpty() && !pkgId.equals("0")) {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_PACKAGE_DISCOUNT_ID, pkgId);//package_discount_id

            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_TASK_PRICE_ID, null);//location_provider_task_price_id

        } else {
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_TASK_PRICE_ID, ltpId);//location_provider_task_price_id

            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_TASK_ID, ltId);//location_provider_task_id
        }
        // A positive untaxed price goes under the price key; otherwise originalPrice goes under
        // the price-with-tax key, which for a zero-priced service is 0.
        if (priceWithoutTax > 0) {

            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_PRICE, String.valueOf(priceWithoutTax));
        } else
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_PRICE_WITH_TAX, String.valueOf(originalPrice));
        // Stylist "-1", the placeholder choice, is left out so the task is sent without a stylist.
        if (!stylistId.equalsIgnoreCase("-1"))
            hashMap.put(Constants.APPOINTMENT_KEY_TASKS + "[" + arrayPosition + "]" + Constants.APPOINTMENT_KEY_STYLIST_ID, stylistId);
    }

    /**
     * true opens the payable field unstruck; false clears and hides it, then restores the discount
     * from the last computed net payable.
     */
    public void editPayable(boolean doEdit) {
        if (doEdit) {
            isPayableInEditingMode = true;
            ivEditPayable.setImageResource(R.drawable.ic_delete_cross);
            etNetPayable.setVisibility(View.VISIBLE);
            vPayableDivider.setVisibility(View.GONE);
            tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_87_percent));

        } else {
            isPayableInEditingMode = false;
            ivEditPayable.setImageResource(R.drawable.ic_edit_pencil);
            etNetPayable.setText("");
            etNetPayable.setVisibility(View.GONE);
            vPayableDivider.setVisibility(View.GONE);
            tvNetPayableAmount.setTextColor(ContextCompat.getColor(OfflineCustomerBillingActivity.this, R.color.black_87_percent));

            returnToPreviousBillStatus();
        }
    }

    /**
     * Uses billNetPayable, which typing a payable does not change, so cancelling an edit brings
     * back the discount that matched the computed bill.
     */
    public void returnToPreviousBillStatus() {
        setDiscountValuesFromPayable(billNetPayable + "");
        calculateAllPrice();
    }

    /**
     * Registers the customer with the name, gender and phone from the intent; the reply goes to
     * onEvent(OfflineRegisterResponse).
     */
    public void doRegister() {
        rlLoader.setVisibility(View.VISIBLE);
        final String firstName = customerName;
        final String gender = customerGender;
        final String phoneNum = customerPhone;
        final String locationProviderId = User.getInstance().getSelectedProviderRole().getId();
        registerCommandBaseActivity(new ZenneriaCommand() {
            @Override
            public void execute() {
                showFragmentProgressBar();
                ServiceDelegate.getInstance(endpoint).register(firstName, gender, phoneNum, locationProviderId);
            }
        }).execute();
    }

    /**
     * Keeps the new user id for the invite OTP and membership requests, and books the appointment
     * with the first profile's id rather than the user id. Without a user or profiles only the
     * progress bar is hidden; with an empty profile list nothing further is sent.
     */
    public void onEvent(OfflineRegisterResponse offlineRegisterResponse) {
        if (offlineRegisterResponse != null && offlineRegisterResponse.getUser() != null &&
                offlineRegisterResponse.getUser().getProfiles() != null) {

            registeredUserId = offlineRegisterResponse.getUser().getId();
            if (offlineRegisterResponse.getUser().getProfiles().size() > 0) {
                doAddAppointment((offlineRegisterResponse.getUser().getProfiles().get(0)).getId());
            }
        } else {
            hideFragmentProgressBar();
        }
    }

    /**
     * Collects the bill for the booking request: source name, customer id, discount amount,
     * cashback, salon id, any typed OTP, tax percent and the task map. The reply goes to
     * onEvent(AddAppointmentCallBack).
     */
    public void doAddAppointment(String customerId) {
        rlLoader.setVisibility(View.VISIBLE);
        String appSource = "";
        if (AppUtils.isStringDataValid(appointmentSource)) {
            appSource = appointmentSource;
        }
        final String finalApptSource = appSource;
        final String customId = customerId;
        final String discntAmnt = billDiscountAmount + "";
        final String cashbackPrcnt = billCashOffered + "";

        final String locationProvId = User.getInstance().getSelectedProviderRole().getId();
        String redeemOtp = "";
        if (etRedeemOTP.getText() != null && AppUtils.isStringDataValid(etRedeemOTP.getText().toString())) {
            redeemOtp = etRedeemOTP.getText().toString();
        }

        generateHashMapOfTaskPriceIds();
        final HashMap<String, String> services = allServicesHashMap;

        final String salonServiceTax = billSTaxPercent + "";
        final String finalRedeemOTP = redeemOtp;

        Log.v("Data", "Pay Value: AppSource" + finalApptSource + " \n Cash back %: " +
                cashbackPrcnt + "\n CustId:" + customId
                + "\n discountAmount:" + discntAmnt
                + "\n locationProviderId:" + locationProvId
                + " \n taxApplicable:" + salonServiceTax + "\nvertical:salons-spas\n" + " tasks:" + services);

        // The cashback percent is sent only after the spinner was touched; otherwise the variant
        // without cashback is used.
        if (isCashbackSpinnerClicked) {
            registerCommandBaseActivity(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint)
                            .addOfflineAppointment(finalApptSource, cashbackPrcnt, customId, discntAmnt, locationProvId, finalRedeemOTP, salonServiceTax, "salons-spas", services);
                }
            }).execute();
        } else {
            registerCommandBaseActivity(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint)
                            .addOfflineAppointment(finalApptSource, customId, discntAmnt, locationProvId, finalRedeemOTP, salonServiceTax, "salons-spas", services);
                }
            }).execute();
        }
    }

    /**
     * Continues to checkout only when the first booked appointment has a non-empty code; the whole
     * callback is kept for the dialogs.
     */
    public void onEvent(AddAppointmentCallBack addAppCallBack) {
        addApptCallBack = addAppCallBack;
        if (addAppCallBack != null && addAppCallBack.getAddAppointmentData() != null
                && addAppCallBack.getAddAppointmentData().getAddAppointmentsListResult() != null
                && addAppCallBack.getAddAppointmentData().getAddAppointmentsListResult().size() > 0
                && AppUtils.isStringDataValid(addAppCallBack.getAddAppointmentData().getAddAppointmentsListResult().get(0).getAppointmentCode())) {

            apptCode = addAppCallBack.getAddAppointmentData().getAddAppointmentsListResult().get(0).getAppointmentCode();
            doCheckout(apptCode);
        }
    }

    /**
     * Checks out the booked appointment for this salon; the reply arrives as a MarkPaidCallback.
     */
    public void doCheckout(final String apptCode) {
        final String locationProvId = User.getInstance().getSelectedProviderRole().getId();

        registerCommandBaseActivity(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).offlineCheckout("salons-spas", apptCode, locationProvId);
            }
        }).execute();
    }

    public void onEvent(MarkPaidCallback markPaidCallback) {
        hideFragmentProgressBar();
        rlLoader.setVisibility(View.GONE);
        if (markPaidCallback != null && markPaidCallback.getData() != null && markPaidCallback.getData().getMarkPaidMetadata() != null) {
            mpData = markPaidCallback.getData();
            // The invite dialog is shown only when there is a search result, the customer is not a
            // member and the reply carries invite data; otherwise the payment dialog opens
            // directly.
            if (searchByPhoneResponse != null && !searchByPhoneResponse.isUserMember() && markPaidCallback.getData().getMarkPaidMetadata().getFavInviteData() != null) {
                showInviteDialog(markPaidCallback.getData());

            } else {
                paymentOptionDialog(markPaidCallback.getData());
            }
        }
    }

    /**
     * Passes mark-paid data, the search result and the booking callback to the invite dialog, and
     * keeps the dialog so errors can be routed to it.
     */
    public void showInviteDialog(MarkPaidData markPaidData) {
        hideFragmentProgressBar();
        Bundle args = new Bundle();
        args.putParcelable(OfflineInviteDialog.MARK_PAID_DATA, markPaidData);
        args.putParcelable(OfflineInviteDialog.SEARCH_BY_PHONE_DATA, searchByPhoneResponse);
        args.putParcelable(OfflineInviteDialog.ADD_APPT_CALLBACK, addApptCallBack);
        OfflineInviteDialog inviteD = new OfflineInviteDialog(this, args);
        this.inviteD = inviteD;
        inviteD.show();
    }

    /**
     * Opens the payment dialog with the membership-made flag false, the path used when no
     * membership was added.
     */
    public void paymentOptionDialog(MarkPaidData markPaidData) {
        hideFragmentProgressBar();
        Bundle args = new Bundle();
        args.putParcelable(OfflinePaymentOptionDialog.MARK_PAID_DATA, markPaidData);
        args.putParcelable(OfflinePaymentOptionDialog.SEARCH_BY_PHONE_DATA, searchByPhoneResponse);
        args.putParcelable(OfflinePaymentOptionDialog.ADD_APPT_CALLBACK, addApptCallBack);
        args.putBoolean(OfflinePaymentOptionDialog.IS_MEMBER_MADE, false);
        OfflinePaymentOptionDialog offlinePaymentOptionDialog = new OfflinePaymentOptionDialog(this, args);
        offlinePaymentOptionDialog.show();
    }

    /**
     * Same as the overload above, but with the membership flag from the caller; the membership
     * reply passes true.
     */
    public void paymentOptionDialog(MarkPaidData markPaidData, boolean isMember) {
        hideFragmentProgressBar();
        Bundle args = new Bundle();
        args.putParcelable(OfflinePaymentOptionDialog.MARK_PAID_DATA, markPaidData);
        args.putParcelable(OfflinePaymentOptionDialog.SEARCH_BY_PHONE_DATA, searchByPhoneResponse);
        args.putParcelable(OfflinePaymentOptionDialog.ADD_APPT_CALLBACK, addApptCallBack);
        args.putBoolean(OfflinePaymentOptionDialog.IS_MEMBER_MADE, isMember);
        OfflinePaymentOptionDialog offlinePaymentOptionDialog = new OfflinePaymentOptionDialog(this, args);
        offlinePaymentOptionDialog.show();
    }

    /**
     * Handles the three tags the dialogs post: transaction done, invite OTP request and invite OTP
     * verification.
     */
    public void onEvent(EventBusVo eventBusVo) {
        if (eventBusVo != null && eventBusVo.getTag() != null && eventBusVo.getTag().equalsIgnoreCase(OfflinePaymentOptionDialog.TRANSACTION_DONE)) {
            // The transaction data is read as a String map with "type", "amount" and "comment"
            // keys and recorded against the current appointment code.
            final HashMap<String, String> txnData = (HashMap<String, String>) eventBusVo.getData();
            if (txnData != null) {
                showFragmentProgressBar();

                final String type = txnData.get("type");
                final String amount = txnData.get("amount");
                final String comment = txnData.get("comment");
                final String appointmentCode = apptCode;
                ZenneriaCommand zCommand = registerCommandBaseActivity(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        showFragmentProgressBar();
                        ServiceDelegate.getInstance(endpoint).addNonWalletTransactionHistory(type, amount, comment, appointmentCode);
                    }
                });
                if (zCommand != null) {
                    zCommand.execute();
                }
            }

            // Navigation does not wait for the history reply: the customer screen starts as a
            // fresh task and this activity finishes.
            Intent intent = new Intent(this, OfflineCustomerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        if (eventBusVo != null && eventBusVo.getTag() != null
                && eventBusVo.getTag().equalsIgnoreCase(OfflineInviteDialog.INVITE_OTP)) {

            // The delivery type from the invite dialog is saved in mType for later OTP requests. A
            // registered user's id is preferred over the search result's user id.
            final String type = (String) eventBusVo.getData();
            mType = type;
            if (AppUtils.isStringDataValid(type)
                    && User.getInstance() != null
                    && User.getInstance().getSelectedProviderRole() != null
                    && (registeredUserId != null || searchByPhoneResponse != null && searchByPhoneResponse.getData() != null)) {

                final String locationProviderId = User.getInstance().getSelectedProviderRole().getId();
                final String userId = registeredUserId != null ? registeredUserId : searchByPhoneResponse.getData().getUserId();
                final String appointmentCode = apptCode;

                registerCommandBaseActivity(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        showFragmentProgressBar();
                        ServiceDelegate.getInstance(endpoint).requestAuth2(userId, locationProviderId, appointmentCode, "1", type);
                    }
                }).execute();
            }
        }

        if (eventBusVo != null && eventBusVo.getTag() != null
                && eventBusVo.getTag().equalsIgnoreCase(OfflineInviteDialog.VERIFY_INVITE_OTP)) {

            // Adds a membership for the appointment using the salon's activation code and plan id
            // and the OTP the customer typed; the reply goes to onEvent(MembershipAddResponse).
            final String otp = (String) eventBusVo.getData();
            if (AppUtils.isStringDataValid(otp)
                    && User.getInstance() != null
                    && User.getInstance().getSelectedProviderRole() != null
                    && (registeredUserId != null || searchByPhoneResponse != null && searchByPhoneResponse.getData() != null)
                    && salonResponse != null
                    && salonResponse.getData() != null
                    && salonResponse.getData().getResults() != null) {

                final String salonId = User.getInstance().getSelectedProviderRole().getId();
                final String userId = registeredUserId != null ? registeredUserId : searchByPhoneResponse.getData().getUserId();
                final String appointmentCode = apptCode;
                final String activationCode = salonResponse.getData().getResults().getActivationCode();
                final String planId = salonResponse.getData().getResults().getPlanId();
                registerCommandBaseActivity(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        showFragmentProgressBar();
                        ServiceDelegate.getInstance(endpoint).membershipAdd(appointmentCode, activationCode, planId, salonId, userId, otp);
                    }
                }).execute();
            }

        }
    }


    /**
     * Requests an OTP for the found customer using the saved mType and the current appointment
     * code, which is null before any booking.
     */
    private void otpRequest() {
        if (searchByPhoneResponse != null
                && searchByPhoneResponse.getData() != null) {

            final String locationProviderId = User.getInstance().getSelectedProviderRole().getId();
            final String userId = searchByPhoneResponse.getData().getUserId();
            final String appointmentCode = apptCode;
            registerCommandBaseActivity(new ZenneriaCommand() {
                @Override
                public void execute() {
                    showFragmentProgressBar();
                    ServiceDelegate.getInstance(endpoint).requestAuth2(userId, locationProviderId, appointmentCode, "1", mType);
                }
            }).execute();
        }
    }

    /**
     * Shows the server message, and when results are present reopens the payment dialog with the
     * saved mark-paid data, flagged as a new membership.
     */
    public void onEvent(MembershipAddResponse membershipAddResponse) {
        hideFragmentProgressBar();
        if (membershipAddResponse != null
                && membershipAddResponse.getData() != null) {

            if (AppUtils.isStringDataValid(membershipAddResponse.getData().getMessage())) {
                Toast.makeText(this, membershipAddResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (membershipAddResponse.getData().getResults() != null) {
                paymentOptionDialog(mpData, true);
            }
        }
    }

    /**
     * Shows the server message in a long toast, centring its text when the standard message view
     * is found.
     */
    public void onEvent(AddTransactionHistoryResponse addTransactionHistoryResponse) {
        hideFragmentProgressBar();
        if (addTransactionHistoryResponse != null
                && addTransactionHistoryResponse.getData() != null
                && AppUtils.isStringDataValid(addTransactionHistoryResponse.getData().getMessage())) {

            Toast toast = Toast.makeText(this, addTransactionHistoryResponse.getData().getMessage(), Toast.LENGTH_LONG);
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            if (v != null) {
                v.setGravity(Gravity.CENTER);
            }
            toast.show();
        }
    }

    /**
     * The density is truncated to an int, e.g. 2.75 becomes 2, so 50 dp becomes 100 pixels for the
     * measure call. The measured height is the full height for the animation, and collapsing goes
     * to 1 pixel. The flag flips on each call, so calls alternate between expanding and
     * collapsing.
     */
    public void expandCollapseOption(int duration) {
        int dpValue = 50;
        int d = (int) getResources().getDisplayMetrics().density;
        int heightInPixel = d * dpValue;

        rlBillCalculation.measure(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixel);
        int newHeight = rlBillCalculation.getMeasuredHeight();

        HeightAnimation anim;

        if (!isDetailedBillExpanded) {
            anim = new HeightAnimation(rlBillCalculation, 1, newHeight);
            ivExpandCollapse.setImageResource(R.drawable.ic_collapse_down);
            isDetailedBillExpanded = true;
        } else {
            anim = new HeightAnimation(rlBillCalculation, newHeight, 1);
            ivExpandCollapse.setImageResource(R.drawable.ic_expand_up);
            isDetailedBillExpanded = false;
        }
        anim.setDuration(duration);
        rlBillCalculation.startAnimation(anim);
    }

    /**
     * Stores a copy of the row in Realm, then rebuilds the list from Realm through setupRealm. It
     * also posts "service_deleted" and refreshes both service counts, the same way removal does.
     */
    @Override
    public void serviceAdd(int position, RealmService itemClicked) {

        addToRealm(itemClicked);
        realmServiceList.add(itemClicked);
        offlineBillingAdapter.notifyDataSetChanged();

        setupRealm();

        EventBusVo eb = new EventBusVo("service_deleted", null);
        EventBus.getDefault().post(eb);

        int initialServiceCount = RealmController.with(this).getRealmServices().size();

        if (initialServiceCount < 2) {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + initialServiceCount + " Service)");

        } else {
            OfflineCustomerServiceActivity.tvCartServiceCount.setText("(" + initialServiceCount + " Services)");
        }

        tvServicesHeader.setText("SERVICES (" + initialServiceCount + ")");
    }

    /**
     * Copies every field of the given row into a new Realm-managed object; createObject must run
     * inside the open transaction, which is committed once all fields are set.
     */
    private void addToRealm(RealmService serviceClicked) {
        if (realm == null) {
            realm = RealmController.with(this).getRealm();
        }

        realm.beginTransaction();

        RealmService mService = realm.createObject(RealmService.class); // Create an object.

        // Set its fields
        mService.setMasterTaskName(serviceClicked.getMasterTaskName());
        mService.setMasterTaskId(serviceClicked.getMasterTaskId());
        mService.setCategoryId(serviceClicked.getCategoryId());
        mService.setLocationProviderTaskId(serviceClicked.getLocationProviderTaskId());
        mService.setLocationProviderTaskPriceId(serviceClicked.getLocationProviderTaskPriceId());
        mService.setPackageDiscountId(serviceClicked.getPackageDiscountId());
        mService.setPackage(serviceClicked.isPackage());
        mService.setServiceName(serviceClicked.getServiceName());
        mService.setVerified(serviceClicked.getVerified());
        mService.setGender(serviceClicked.getGender());
        mService.setOriginalPrice(serviceClicked.getOriginalPrice());
        mService.setDiscountedPrice(serviceClicked.getDiscountedPrice());
        mService.setPriceWithoutTax(serviceClicked.getPriceWithoutTax());
        mService.setTaxApplicable(serviceClicked.getTaxApplicable());
        mService.setIsFeePublic(serviceClicked.getIsFeePublic());
        mService.setServiceTime(serviceClicked.getServiceTime());
        mService.setServiceTimeText(serviceClicked.getServiceTimeText());
        mService.setWaitingTime(serviceClicked.getWaitingTime());
        mService.setHomeVisit(serviceClicked.getHomeVisit());
        mService.setTagId(serviceClicked.getTagId());
        mService.setTagName(serviceClicked.getTagName());
        mService.setGalleryId(serviceClicked.getGalleryId());
        mService.setServiceDiscounted(serviceClicked.isServiceDiscounted());
        mService.setStylistMissing(serviceClicked.isStylistMissing());
        mService.setStylists(serviceClicked.getStylists());
        mService.setProduct(serviceClicked.isProduct());
        mService.setProductData(serviceClicked.getProductData());
        realm.commitTransaction();
    }

}
