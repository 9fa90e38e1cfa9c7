/*
 * Shows the payment summary for one appointment after asking the server to mark it paid. onCreate
 * reads the appointment code, title, source and a parcelable appointment record from the
 * arguments. onStart then either issues the markPaid request or, when results are already held,
 * redraws from them. The MarkPaidCallback event stores the results and any invite data and calls
 * setUpUi, which fills customer details from fragmentData and amounts from markPaidResults. Finish
 * opens InviteFragment when invite data came back and otherwise goes back, and fragmentData must
 * be non-null before setUpUi runs because it is read without a check.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.InviteData;
import com.zenneria.ssa.models.MarkPaidCallback;
import com.zenneria.ssa.models.MarkPaidResults;
import com.zenneria.ssa.models.PaymentDetails;
import com.zenneria.ssa.models.appointments.AppointmentSummaryAppointmentData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class NewAppointmentCollectPaymentFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = NewAppointmentCollectPaymentFragment.class.getSimpleName();
    String appointmentCode;
    String salonId;
    String source;
    LinearLayout llCostsLayout;
    RelativeLayout rlZootyFavCustomer;
    RelativeLayout rlHomeService;
    RelativeLayout rlDetailContainer;
    TextView tvZootyFavCustomerText;
    TextView tvCustomerName;
    TextView tvDateTime;
    TextView tvHomeAddress;
    TextView tvPayAtSalonText;
    TextView tvPayAtSalonAmt;
    TextView tvFinish;
    String fullName;
    String dateTimeInfo;
    View rootView;
    /**
     * This default only survives when no arguments bundle is set; with arguments, onCreate
     * overwrites it, and an absent screen_title key leaves it null.
     */
    String screenTitle = "Payment";
    /**
     * Null until the markPaid response arrives; onStart checks it, so coming back to a started
     * fragment redraws from this instead of sending markPaid again.
     */
    MarkPaidResults markPaidResults;
    AppointmentSummaryAppointmentData fragmentData;
    private static final String AlertMessageParamsMissing = "Unable to load appointment data";
    public static final String FRAGMENT_DATA ="fragment_data";
    public static final String SOURCE ="source";
    InviteData inviteData;

    /**
     * A null bundle leaves the arguments unset, so onCreate reads nothing and every field keeps
     * its declared default.
     */
    public static NewAppointmentCollectPaymentFragment newInstance(Bundle bundle) {
        NewAppointmentCollectPaymentFragment fragment = new NewAppointmentCollectPaymentFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appointmentCode = getArguments().getString("appointment_code");
            salonId = getArguments().getString("salon_id");
            screenTitle = getArguments().getString("screen_title");
            source = getArguments().getString(SOURCE);
            // Null if the key is absent; setUpUi dereferences it directly, so callers must supply
            // it.
            fragmentData = getArguments().getParcelable(FRAGMENT_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = layoutInflater.inflate(R.layout.new_appointment_collect_payment_fragment, container, false);
        init(rootView);
        return rootView;
    }

    public void init(View view) {
        llCostsLayout = (LinearLayout) view.findViewById(R.id.ll_costs_layout);
        rlZootyFavCustomer = (RelativeLayout) view.findViewById(R.id.rl_zooty_favourite_customer);
        rlHomeService = (RelativeLayout) view.findViewById(R.id.rl_home_service_address);
        tvZootyFavCustomerText = (TextView) view.findViewById(R.id.tv_zooty_fav_customer_text);
        tvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name);
        tvDateTime = (TextView) view.findViewById(R.id.tv_date_time);
        tvHomeAddress = (TextView) view.findViewById(R.id.tv_home_address);
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvPayAtSalonText = (TextView) view.findViewById(R.id.tv_pay_at_salon);
        tvPayAtSalonAmt = (TextView) view.findViewById(R.id.tv_pay_amt);
        rlDetailContainer = (RelativeLayout) view.findViewById(R.id.rl_detail_container);
        // Only the Finish view is given this listener, so onClick's switch only ever sees that id.
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The nav removal here is undone by addNavToFragment in onStop, so the two calls stay
        // paired across each start and stop.
        customizeToolbar(getActivity());
        ((BaseActivity) getActivity()).removeNavFromFragment();
        if (markPaidResults == null) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    // Hidden while loading so the empty detail views are not shown; setUpUi makes
                    // the container visible again.
                    rlDetailContainer.setVisibility(View.INVISIBLE);
                    showFragmentProgressBar();
                    // The reply comes back asynchronously as a MarkPaidCallback or ErrorVO event,
                    // handled by the onEvent methods below.
                    ServiceDelegate.getInstance(endpoint).markPaid("salons-spas", appointmentCode, "", "", 1);
                }
            }).execute();
        } else {
            setUpUi();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        ((BaseActivity) getActivity()).addNavToFragment();
    }

    /**
     * A null callback only hides the progress bar; otherwise the stored results feed setUpUi now
     * and onStart later, and inviteData decides onClick's branch.
     */
    public void onEvent(MarkPaidCallback markPaidCallback) {
        hideFragmentProgressBar();
        if (markPaidCallback != null) {
            markPaidResults = markPaidCallback.getData().getResults();
            // May be null, which makes Finish simply go back instead of opening the invite screen.
            inviteData = markPaidCallback.getData().getMarkPaidMetadata().getFavInviteData();
            setUpUi();
        }
    }

    /**
     * On failure setUpUi is not called, so the details stay invisible and markPaidResults stays
     * null, which makes the next onStart send markPaid again.
     */
    @Override
    public void onEvent(ErrorVO error) {
        super.onEvent(error);
        hideFragmentProgressBar();
        showAlertSnackBar("Something went wrong!");
    }

    private void setUpUi() {
        rlDetailContainer.setVisibility(View.VISIBLE);
        // The favourite-customer banner is shown only for members; its text is chosen below
        // regardless of visibility.
        if (fragmentData.isPriveMember()) {
            rlZootyFavCustomer.setVisibility(View.VISIBLE);
        } else {
            rlZootyFavCustomer.setVisibility(View.GONE);
        }
        //Check membership name string and set to text view
        if (AppUtils.isStringDataValid(fragmentData.getMembershipName())) {
            tvZootyFavCustomerText.setText(fragmentData.getMembershipName());
        } else {
            // Fallback caption used when the membership name is not valid text.
            tvZootyFavCustomerText.setText("ZOOTY FAVOURITE CUSTOMER");
        }

        String name = fragmentData.getFirstName() + " " + fragmentData.getLastName();
        tvCustomerName.setText(name);
        // setAllCaps exists only from API 14 (Ice Cream Sandwich), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tvCustomerName.setAllCaps(true);
        }

        // Joins the display date and time with a bar, e.g. a date of "12 Mar" and time "4:00 PM"
        // give "12 Mar | 4:00 PM".
        tvDateTime.setText(fragmentData.getDisplayDate() + " | " + fragmentData.getDisplayTime());
        // The address row appears only for home-service appointments; otherwise it is removed from
        // layout.
        if (fragmentData.isHomeService()) {
            rlHomeService.setVisibility(View.VISIBLE);
            tvHomeAddress.setText(fragmentData.getProfileAddress());
        } else {
            rlHomeService.setVisibility(View.GONE);
        }
        tvPayAtSalonText.setText(markPaidResults.getCollectFromUser().getFieldCaption());
        // The amount is shown as the rupee symbol string followed by the raw field value, e.g. a
        // value of "500" shows the symbol then 500.
        tvPayAtSalonAmt.setText(getResources().getString(R.string.rupee_symbol) + markPaidResults.getCollectFromUser().getFieldValue());
        setUpCostsLayout();
    }

    /**
     * Clears old rows first because setUpUi runs again on each onStart once results exist, and
     * rows would otherwise be added twice.
     */
    private void setUpCostsLayout() {
        llCostsLayout.removeAllViews();
        ArrayList<PaymentDetails> bills = markPaidResults.getPaymentDetails();
        if (bills == null || bills.size() == 0) {
            Log.d(TAG, "no cost details");
        } else {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < bills.size(); i++) {
                // Inflated without a parent, so addView supplies default layout parameters for
                // each row.
                View costItem = inflater.inflate(R.layout.cost_details_item, null);
                TextView name = (TextView) costItem.findViewById(R.id.bill_name);
                TextView value = (TextView) costItem.findViewById(R.id.bill_value);
                name.setText(bills.get(i).getFieldCaption());
                value.setText(getResources().getString(R.string.rupee_symbol) + bills.get(i).getFieldValue());
                llCostsLayout.addView(costItem);
            }
        }
    }

    /**
     * Enabling the options menu here is what makes onCreateOptionsMenu run for this screen.
     */
    private void customizeToolbar(Activity activity) {

        setScreenTitle(screenTitle);
        ((BaseActivity) getActivity()).showBackButton();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Leaves every menu item hidden while this screen shows.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            if (menu.getItem(i).getTitle().equals("Notification")) {
                menu.getItem(i).setVisible(true);
            }
            menu.getItem(i).setVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:

                // Invite data is present only when the markPaid metadata carried it; the back
                // stack is cleared before InviteFragment replaces the container, prefilled with
                // the customer's name, phone and salon id.
                if (inviteData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_first_name", inviteData.getCustomerFirstName());
                    bundle.putString("customer_last_name", inviteData.getCustomerLastName());
                    bundle.putString("phone", inviteData.getPhone());
                    bundle.putString("salon_id", inviteData.getSalonId());
                    ((BaseActivity) getActivity()).clearBackStack();
                    getFragmentManager().beginTransaction().replace(R.id.container, InviteFragment.newInstance(bundle), InviteFragment.TAG).addToBackStack(null).commit();
                } else {
                    ((BaseActivity) getActivity()).onBackPressed();
                }

                break;
        }
    }
}
