/*
 * Shows the summary of one salon appointment and lets the user accept or reject it. onCreate reads
 * the salon id and appointment code from the arguments, onCreateView inflates and binds the views,
 * and onStart requests the summary through ServiceDelegate while the content is hidden behind a
 * progress bar. onEvent(AppointmentSummaryResponseVO) stores the first appointment in fragmentData
 * and fills in the name, phone, date, time, service rows and billing rows. The accept and reject
 * buttons send a request with the same ids, and onEvent(AppointmentUpdateCallback) shows the
 * returned message and hides both buttons.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.appointments.AppointmentSummaryAppointmentData;
import com.zenneria.ssa.models.appointments.AppointmentSummaryBillingData;
import com.zenneria.ssa.models.appointments.AppointmentSummaryResponseVO;
import com.zenneria.ssa.models.appointments.AppointmentSummaryService;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class ConfirmBookingFragment extends BaseFragment implements View.OnClickListener{
    View rootView;
    private TextView name;
    private TextView phone;
    private TextView date;
    private TextView time;
    private ScrollView scrollView;
    private TextView acceptBtn;
    private TextView rejectBtn;
    LinearLayout servicesLayout, costsLayout;
    String appointmentCode;
    String salonId;
    public static final String TAG = ConfirmBookingFragment.class.getSimpleName();
    /**
     * Shown both when the ids are missing and when the summary response cannot be read.
     */
    private static final String AlertMessageParamsMissing = "Unable to load appointment data";
    /**
     * The first appointment from the summary response; while it is null, onStart sends the summary
     * request.
     */
    AppointmentSummaryAppointmentData fragmentData;

    /**
     * A null bundle leaves the fragment without arguments, so onCreate sets no ids and onStart
     * shows the missing-data message instead of sending a request.
     */
    public static ConfirmBookingFragment newInstance(Bundle arguments) {
        ConfirmBookingFragment mFragment = new ConfirmBookingFragment();
        if (arguments != null) {
            mFragment.setArguments(arguments);
        }

        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.confirm_booking_fragment, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before onStart uses them; a bundle missing either key leaves that id
        // null.
        if (getArguments() != null) {
            appointmentCode = getArguments().getString("appointment_code");
            salonId = getArguments().getString("salon_id");
        }
    }

    /**
     * Needs rootView already inflated. Binds the views that setUpUi and onEvent use later, and
     * routes both buttons to onClick.
     */
    private void initViews() {
        name = (TextView) rootView.findViewById(R.id.name_txt);
        phone = (TextView) rootView.findViewById(R.id.phone_txt);
        date = (TextView) rootView.findViewById(R.id.date_txt);
        time = (TextView) rootView.findViewById(R.id.time_txt);
        acceptBtn = (TextView) rootView.findViewById(R.id.accept_btn);
        rejectBtn = (TextView) rootView.findViewById(R.id.reject_btn);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        servicesLayout = (LinearLayout) rootView.findViewById(R.id.services_layout);
        costsLayout = (LinearLayout) rootView.findViewById(R.id.costs_layout);
        acceptBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        // The summary is requested only while nothing has been stored, so once data has arrived,
        // later starts send no request.
        if (fragmentData == null) {
            // Both ids are required; if either one is null, nothing is requested and only the
            // message is shown.
            if (salonId != null && appointmentCode != null) {
                ZenneriaCommand command = registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        // The content stays hidden behind the progress bar until a summary event
                        // supplies data. An exception in onEvent hides the progress bar and shows
                        // a message, and the content stays hidden.
                        scrollView.setVisibility(View.INVISIBLE);
                        showFragmentProgressBar();
                        ServiceDelegate.getInstance(endpoint).getAppointmentSummary(salonId, appointmentCode);
                    }
                });
                command.execute();
            } else {
                showAlertSnackBar(AlertMessageParamsMissing);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions send the salon id, the appointment code and the fixed "salons-spas" string;
        // the server reply comes back through onEvent(AppointmentUpdateCallback).
        switch (v.getId()){
            case R.id.reject_btn:
                ZenneriaCommand command = registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).rejectAppointment(salonId, appointmentCode, "salons-spas");
                    }
                });
                command.execute();
                break;

            case R.id.accept_btn:
                ZenneriaCommand command1 = registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).acceptAppointment(salonId, appointmentCode, "salons-spas");
                    }
                });
                command1.execute();
                break;

            default:break;
        }
    }

    /**
     * Only the first appointment in the results is shown. Any exception from the getter chain,
     * such as an empty appointment list, is caught and printed. In that case the content stays
     * hidden, the progress bar is hidden and the missing-data message is shown.
     */
    public void onEvent(AppointmentSummaryResponseVO callback) {
        try {
            if (callback != null) {
                // A null first element is only logged.
                if(callback.getData().getResults().getAppointmentData().get(0)!=null) {
                    fragmentData = callback.getData().getResults().getAppointmentData().get(0);
                    // The views are filled before the progress bar is hidden and the scroll view
                    // made visible, so the content never appears half-filled.
                    setUpUi();
                    hideFragmentProgressBar();
                    scrollView.setVisibility(View.VISIBLE);
                }else {
                    Log.d(TAG, "Appointment data is null");
                }
            } else {
                Log.d(TAG, "Unable to fetch appointment data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideFragmentProgressBar();
            showAlertSnackBar(AlertMessageParamsMissing);
        }
    }

    private void setUpUi() {
        // First and last name are joined by one space; string concatenation turns a null part into
        // the text "null".
        name.setText(fragmentData.getFirstName()+" "+fragmentData.getLastName());
        phone.setText(fragmentData.getPhone());
        date.setText(fragmentData.getDisplayDate());
        time.setText(fragmentData.getDisplayTime());
        setUpServicesList();
        setUpCostsLayout();
    }

    private void setUpServicesList() {
        // Cleared first so that a second call replaces the rows instead of adding to them.
        servicesLayout.removeAllViews();
        ArrayList<AppointmentSummaryService> services = fragmentData.getServices();
        if(services!=null && services.size()!=0){
            LayoutInflater inflater = (LayoutInflater)
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i=0;i<services.size();i++){
                // Inflated without a parent, so the layout params from the item's root are not
                // applied; addView then gives the row the LinearLayout's default params.
                View serviceItem = inflater.inflate(R.layout.services_list_item, null);
                TextView serviceName = (TextView)serviceItem.findViewById(R.id.service_name);
                TextView servicePrice = (TextView)serviceItem.findViewById(R.id.service_price);
                serviceName.setText(services.get(i).getName());
                // The price text is the rupee_symbol string followed by the cost; for example, a
                // cost of 450 gives that symbol, then "450".
                servicePrice.setText(getResources().getString(R.string.rupee_symbol)+services.get(i).getCost());
                servicesLayout.addView(serviceItem);
            }
        }else{
            Log.d(TAG, "no service in the appointment");
        }
    }

    private void setUpCostsLayout() {
        costsLayout.removeAllViews();
        ArrayList<AppointmentSummaryBillingData> bills = fragmentData.getBillingData();
        // A null or empty billing list leaves the layout empty, since it was cleared above.
        if(bills == null || bills.size()==0){
            Log.d(TAG, "no cost details");
        }else{
            LayoutInflater inflater = (LayoutInflater)
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i=0;i<bills.size();i++){
                View costItem = inflater.inflate(R.layout.cost_details_item, null);
                TextView name = (TextView)costItem.findViewById(R.id.bill_name);
                TextView value = (TextView)costItem.findViewById(R.id.bill_value);
                name.setText(bills.get(i).getName());
                // Same format as the service prices: the rupee_symbol string followed by the bill
                // value.
                value.setText(getResources().getString(R.string.rupee_symbol)+bills.get(i).getValue());
                costsLayout.addView(costItem);
            }
        }
    }
    /**
     * Handles the accept or reject reply. Any non-null reply shows its message and hides both
     * buttons, so neither request can be sent again from this view.
     */
    public void onEvent(AppointmentUpdateCallback callBack){
        if(callBack!=null){
            showAlertSnackBar(callBack.getAppointmentUpdateData().getMessage());
            acceptBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
        }
    }
    private void customizeToolbar(Activity activity) {
        // The title is set even when no activity is attached; only the action bar changes need
        // one.
        setScreenTitle("Summary");
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        // Makes the fragment take part in the options menu, so onCreateOptionsMenu below runs.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides every item already in the menu except any whose title equals "Notification", which
        // is made visible.
        int size = menu.size();
        for( int i = 0; i < size; i ++ )
        {
            if(menu.getItem(i).getTitle().equals("Notification")){
                menu.getItem(i).setVisible(true);
            } else {
                menu.getItem(i).setVisible(false);
            }
        }
    }
}
