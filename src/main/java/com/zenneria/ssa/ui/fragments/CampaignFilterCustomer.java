/*
 * Collects a campaign's customer filter, made of a service-taken duration from a spinner and
 * service categories from a child SpecialityCategoryComponentFragment, and runs the send flow
 * through the host activity, which must implement campaignParentListener. Pressing the check
 * button runs validate; on success it reveals a found-customers button and the send button. A
 * later change to the duration or category hides both again, so the filter must be checked again.
 * The found-customers button opens CampaignCustomerDialogFragment in its service-loading tab. The
 * send button reads the message text from the host, reports an empty message back to it, and
 * otherwise gathers the ids of checked categories and clears the message box.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.ui.adapters.ZenneriaMaterialSpinnerAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;

public class CampaignFilterCustomer extends BaseFragment implements View.OnClickListener {

    private ArrayList<CustomerData> filteredCustomerList = new ArrayList<>();
    public static final String TAG = CampaignFilterCustomer.class.getSimpleName();
    ZenneriaMaterialSpinner serviceTakenDurationSpinner;
    /**
     * Index of the last duration picked from the spinner, updated on each item click.
     */
    int spinnerPositionClicked;
    SpecialityCategoryComponentFragment specialityCategoryComponentFragment;
    TextView tv_category_filter_error;
    Button btn_filter_check, btn_view_filtered_customers;
    ZenneriaFloatingActionButton sendMessageFAB;
    /**
     * Set in onAttach from the host activity; every message-box action goes through it.
     */
    campaignParentListener connectCampaignParent;
    String messageText = null;
    /**
     * Result of the latest validate call, reset to true at its start.
     */
    Boolean flag = true;



    public CampaignFilterCustomer() {
        super();
    }

    public static CampaignFilterCustomer newInstance() {
        CampaignFilterCustomer filterPage = new CampaignFilterCustomer();
        return filterPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.campaign_filter_customer_fragment, container, false);
        setScreenTitle(R.string.campaign_screen_title);
        initViews(rootView);

        ZenneriaMaterialSpinnerAdapter serviceTakenDurationSpinnerAdapter = new ZenneriaMaterialSpinnerAdapter(getActivity(),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.spnr_zenneria_service_taken_duration))), false);
        serviceTakenDurationSpinner.setAdapter(serviceTakenDurationSpinnerAdapter);
        serviceTakenDurationSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a duration hides the found-customers button and the send button, so a
                // new check is needed before sending, and asks the host to focus the message box.
                spinnerPositionClicked = position;
                btn_view_filtered_customers.setVisibility(View.GONE);
                sendMessageFAB.setVisibility(View.GONE);
                connectCampaignParent.focusOnMessageBox();
            }
        });

        Fragment existingCategoryFragment = getChildFragmentManager().findFragmentById(R.id.service_category_container);
        // instanceof is false for null, so an empty container also leads to a new fragment
        // labelled "Category*".
        boolean isNewCategoryFragment = !(existingCategoryFragment instanceof SpecialityCategoryComponentFragment);
        specialityCategoryComponentFragment = isNewCategoryFragment
                ? SpecialityCategoryComponentFragment.newInstance("Category*")
                : (SpecialityCategoryComponentFragment) existingCategoryFragment;

        // Set on both new and reused fragments, so the listener always refers to this view's
        // widgets. A category change clears the category error and hides the result controls.
        specialityCategoryComponentFragment.setSpecialtyCategoryChangeListener(new SpecialityCategoryComponentFragment.SpecialtyCategoryChangeListener() {
            @Override
            public void onSpecialtyCategoryChange() {
                tv_category_filter_error.setVisibility(View.GONE);
                btn_view_filtered_customers.setVisibility(View.GONE);
                sendMessageFAB.setVisibility(View.GONE);

            }
        });
        // Added only when no category fragment is already in the container, so a recreated view reuses it.
        if (isNewCategoryFragment) {
            getChildFragmentManager().beginTransaction().add(R.id.service_category_container, specialityCategoryComponentFragment).commit();
        }

        btn_filter_check.setOnClickListener(this);
        btn_view_filtered_customers.setOnClickListener(this);
        sendMessageFAB.setOnClickListener(this);

        return rootView;

    }

    void initViews(View rootView) {
        serviceTakenDurationSpinner = (ZenneriaMaterialSpinner) rootView.findViewById(R.id.spnr_zenneria_service_taken_duration);
        tv_category_filter_error = (TextView) rootView.findViewById(R.id.tv_SCM_category_error_txt);
        btn_filter_check = (Button) rootView.findViewById(R.id.btn_filter_check);
        btn_view_filtered_customers = (Button) rootView.findViewById(R.id.btn_view_filtered_customers);
        sendMessageFAB = (ZenneriaFloatingActionButton) rootView.findViewById(R.id.fab_send_message);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // campaignParentListener.
        connectCampaignParent = (campaignParentListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_check:
                if (validate()) {
                    int count = 20;
                    // The singular label is chosen only when count is below 2, e.g. 1 gives "1
                    // CUSTOMER FOUND", while 20 gives "20 CUSTOMERS FOUND".
                    if(count<2) {
                        btn_view_filtered_customers.setText(count + " CUSTOMER FOUND");
                    }
                    else{
                        btn_view_filtered_customers.setText(count + " CUSTOMERS FOUND");
                    }
                    btn_view_filtered_customers.setVisibility(View.VISIBLE);
                    sendMessageFAB.setVisibility(View.VISIBLE);

                }
                else
                    Toast.makeText(getActivity(),"Fill all fields", Toast.LENGTH_LONG).show();
                break;

            case R.id.btn_view_filtered_customers:
                // newInstance() opens the dialog in tab 0 with no preselected list, so the dialog
                // loads customers from the service.
                DialogFragment dialogFragment = CampaignCustomerDialogFragment.newInstance();
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(getFragmentManager(), "dialog");
                break;

            case R.id.fab_send_message:

                messageText = connectCampaignParent.getMessageText();
                // getMessageText must not return null, because its length is read directly.
                if(messageText.length()==0){
                    connectCampaignParent.displayEmptyMessageError();



                } else{
                   // Stays null when the category fragment has no dialogData. Otherwise it becomes
                   // a list, possibly empty, of the ids of checked items.
                   ArrayList<String> selectedServiceCategory = null;
                    if(specialityCategoryComponentFragment.dialogData!=null){
                        selectedServiceCategory = new ArrayList<>();
                        if(specialityCategoryComponentFragment.dialogData.size()!=0){
                            for(int i=0;i<specialityCategoryComponentFragment.dialogData.size();i++){
                                if(specialityCategoryComponentFragment.dialogData.get(i).isChecked()){
                                    selectedServiceCategory.add(specialityCategoryComponentFragment.dialogData.get(i).getCategoryId());
                                }
                            }
                        }

                    }
                    Toast.makeText(getActivity(),"selected Service: "+selectedServiceCategory, Toast.LENGTH_LONG).show();
                    // The message box is emptied only after a non-empty message has been handled.
                    connectCampaignParent.setMessageBoxEmpty();


                }
                break;


        }
    }

    public void onEvent(CustomerResponse customerResponse){

    }

    /**
     * Contract the host activity provides for the message box, which lives outside this fragment:
     * focus it, read it, clear it and show an empty-message error.
     */
    public interface campaignParentListener {
        void displayEmptyMessageError();
        String getMessageText();
        void focusOnMessageBox();
        void setMessageBoxEmpty();

    }

    /**
     * Returns false when no duration is selected, no category list exists yet, or no category is
     * checked, setting the spinner error and the category error text along the way. An empty
     * category list fails through checkCategory but shows no category error, because the error
     * branch needs at least one item.
     */
    public boolean validate() {
        flag = true;
        if((serviceTakenDurationSpinner.getSelectedItem()==null)||(!checkCategory())){
            flag = false;
        }

        if(serviceTakenDurationSpinner.getSelectedItem()==null) {
            serviceTakenDurationSpinner.setError("Please select the booking duration");
            flag = false;
        }


        // Null category data fails here even though checkCategory treats it as valid, so a
        // category list must be loaded before the check can pass.
        if (specialityCategoryComponentFragment.dialogData == null)
            return false;
        else {
            if (specialityCategoryComponentFragment.dialogData.size() != 0) {
                int i;
                for(i=0;i<specialityCategoryComponentFragment.dialogData.size();i++){
                    if(specialityCategoryComponentFragment.dialogData.get(i).isChecked()){
                        break;
                    }


                }
                // The loop ends with i equal to the size only when no item is checked, e.g. three
                // unchecked items leave i at 3, while a checked item at index 1 stops it at 1.
                if(i==specialityCategoryComponentFragment.dialogData.size()) {
                    flag = false;
                    tv_category_filter_error.setText("Please select a category");
                    tv_category_filter_error.setVisibility(View.VISIBLE);
                }




            }
        }

            return flag;

    }
    /**
     * True when dialogData is null or some item is checked; false for an empty list or one with
     * nothing checked.
     */
    boolean checkCategory(){
        if(specialityCategoryComponentFragment.dialogData==null){
            return true;
        }
        else {
            int i;
            for(i=0;i<specialityCategoryComponentFragment.dialogData.size();i++){
                if(specialityCategoryComponentFragment.dialogData.get(i).isChecked()){
                    break;
                }


            }
            if(i==specialityCategoryComponentFragment.dialogData.size()){
                return false;
            }
            else
                return true;
        }
    }

}
