/*
 * Shows a paged list of the customers of the user's selected provider role, lets the user check
 * customers, and passes the check-off to the host's message box. onStart sends the first
 * listCustomers request. The response is handled in onEvent, which stores the paging state and
 * either starts the results list or appends to it. The scroll listener then asks for further pages
 * while the server reports one. Checkbox clicks update selectedCustomerList and the selection
 * button. The send button reads and clears the message through campaignParentListener, which the
 * host activity must implement.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.CampaignActivity;
import com.zenneria.ssa.ui.adapters.CampaignMyCustomerListAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

public class CampaignMyCustomerList extends BaseFragment implements View.OnClickListener,CampaignMyCustomerListAdapter.CustomerClickListener {

    public static final String TAG = CampaignMyCustomerList.class.getSimpleName();

    /**
     * Contract the host activity must fulfil; onAttach casts the activity to it, and the send
     * button calls all three methods.
     */
    public interface campaignParentListener {
        public String getMessageText();
        public void setMessageBoxEmpty();
        public void displayEmptyMessageError();
    }

    public static CampaignMyCustomerList newInstance() {
        CampaignMyCustomerList frag = new CampaignMyCustomerList();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }
    private ZenneriaRecyclerView customerListRecyclerView;
    private CampaignMyCustomerListAdapter myCustomerListAdapter;
    private List<CustomerData> results;
    /**
     * Customers checked during this fragment's life, in click order; it drives the button label
     * and is handed to the selection dialog.
     */
    private ArrayList<CustomerData> selectedCustomerList = new ArrayList<> ();
    Button btn_customer_select_view;
    LinearLayout emptyStateLayout;
    ZenneriaFloatingActionButton sendMessageFAB;
    /**
     * Copy of the CampaignActivity's clicked customers, refilled on each onStart; onEvent compares
     * incoming rows against it by user id.
     */
    ArrayList<CustomerData> clickedCustomer = new ArrayList<>();

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Next page to request, starting at 1; onEvent sets it to the returned page plus one.
     */
    private int lastAccessedPageNumber = 1;
    private boolean checkIfLoaded = false;
    /**
     * Set from each response's metadata; while false, onLoadMore sends no request.
     */
    private boolean hasNextPage = false;
    campaignParentListener connectCampaignParent;
    String messageText = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener fails here at attach time rather than
            // later, when the send button is pressed.
            connectCampaignParent = (campaignParentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement connectCampaignParent");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.campaign_my_customer_list, container, false);
        customerListRecyclerView = (ZenneriaRecyclerView) view.findViewById(R.id.recycler_view_customers_list);
        btn_customer_select_view = (Button) view.findViewById(R.id.btn_customer_select_view);
        btn_customer_select_view.setOnClickListener(this);
        sendMessageFAB = (ZenneriaFloatingActionButton) view.findViewById(R.id.fab_customers_list);
        sendMessageFAB.setOnClickListener(this);

        LinearLayoutManager customerLinearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        customerListRecyclerView.setLayoutManager(customerLinearLayoutManager);
        customerListRecyclerView.setHasFixedSize(true);
        customerListRecyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyStateLayout = (LinearLayout)view.findViewById(R.id.customer_listing_empty_state);
        // The page number the listener passes in is ignored in favour of lastAccessedPageNumber,
        // so the server's page count, not the scroll count, picks the page.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(customerLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (hasNextPage){
                    getNextPage(lastAccessedPageNumber);
                }
            }
        };
        customerListRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // The adapter is a field, so after the view is recreated it is attached to the new
        // RecyclerView and the loaded rows show again without a new request.
        if (myCustomerListAdapter != null){
            customerListRecyclerView.setAdapter(myCustomerListAdapter);
        }
        return view;
    }

    /**
     * The scroll listener passes lastAccessedPageNumber, so a recreated view asks for no page
     * twice; the response arrives in onEvent.
     */
    private void getNextPage(final int pageNumber){
        ZenneriaCommand zcommand = new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).listCustomers(User.getInstance()
                        .getSelectedProviderRole().getId(), pageNumber);
            }
        };

        registerCommand(zcommand).execute();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState == null && !checkIfLoaded) {
            checkIfLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before refilling so repeated starts do not pile up duplicates; hosts other than
        // CampaignActivity supply nothing.
        if (getActivity() != null && getActivity() instanceof CampaignActivity){
            clickedCustomer.clear();
            clickedCustomer.addAll (((CampaignActivity)getActivity()).getClickedCustomers());
        }
        // Without a selected role id no request is made and the empty state is shown.
        if (User.getInstance().getSelectedProviderRole().getId() != null) {
            // A null list means no response has arrived yet, so page lastAccessedPageNumber is
            // fetched; a non-empty list needs nothing here because onCreateView already reattached
            // the adapter.
            if (results == null){
                showFragmentProgressBar();
                ZenneriaCommand zcommand = new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).listCustomers(User.getInstance()
                                .getSelectedProviderRole().getId(), lastAccessedPageNumber);
                    }
                };

                registerCommand(zcommand).execute();
            }else if (results.size() == 0){
                hideFragmentProgressBar();
                initializeRecyclerView();
            }
        }else {
            hideFragmentProgressBar();
            initializeRecyclerView();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        sendScreenDataToGA(TAG);
    }


    /**
     * A null results list shows the empty state.
     */
    private void initializeRecyclerView(){
        if (results != null && results.size() > 0){
            myCustomerListAdapter = new CampaignMyCustomerListAdapter (results,this,getActivity(),false);
            customerListRecyclerView.setAdapter(myCustomerListAdapter);
            myCustomerListAdapter.notifyDataSetChanged();
        }else {
            customerListRecyclerView.setVisibility(View.GONE);
            sendMessageFAB.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first response's list object becomes results itself, and later responses are appended to
     * it.
     */
    public void onEvent(CustomerResponse data) {
        hideFragmentProgressBar();
        hasNextPage = data.getCustomerListData().getCustomerListMetadata().isNextPage();
        // Example: metadata page 3 with isNextPage true gives lastAccessedPageNumber 4, which the
        // next onLoadMore requests.
        lastAccessedPageNumber = data.getCustomerListData().getCustomerListMetadata().getPage() + 1;

        if (results != null){
            // Clears the scroll listener's loading flag so that it can trigger another load.
            endlessRecyclerOnScrollListener.setLoading(false);
            for (int i = 0;i< data.getCustomerListData().getCustomerListResults().size(); i++) {
                results.add(data.getCustomerListData().getCustomerListResults().get(i));

                // Matched by user id, not by object, because each response carries new
                // CustomerData objects; only rows appended in this branch are compared.
                int isPresent = indexOfCustomer(clickedCustomer,results.get(results.size() - 1));
                if (isPresent >= 0){
                    results.get(results.size() - 1).setIsChecked(true);
                }
            }
            myCustomerListAdapter.setHasNextPage(hasNextPage);
            myCustomerListAdapter.notifyDataSetChanged();
        }else {
            results = data.getCustomerListData().getCustomerListResults();
        }
        // On the first response this creates the adapter, or shows the empty state if the list is
        // empty.
        updateRecyclerView();
        if (myCustomerListAdapter != null) {
            myCustomerListAdapter.setHasNextPage(hasNextPage);
            myCustomerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike initializeRecyclerView, this builds the adapter only once and afterwards only
     * refreshes it. results must already be non-null.
     */
    private void updateRecyclerView() {
        if (results.size() > 0) {
            if (myCustomerListAdapter == null) {
                myCustomerListAdapter = new CampaignMyCustomerListAdapter(results,this, getActivity().getBaseContext(),false);
                customerListRecyclerView.setAdapter(myCustomerListAdapter);
            }
            myCustomerListAdapter.setHasNextPage(hasNextPage);
            myCustomerListAdapter.notifyDataSetChanged();
        } else {
            customerListRecyclerView.setVisibility(View.GONE);
            sendMessageFAB.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCustomerClick(CustomerData customerData,int position,View v , boolean isChecked) {
        if (isChecked){
            selectedCustomerList.add(customerData);
        }else {
            if (selectedCustomerList.contains(customerData)){
                selectedCustomerList.remove(customerData);
            }
        }
        if (selectedCustomerList.size() > 0){
            btn_customer_select_view.setVisibility(View.VISIBLE);
            if (selectedCustomerList.size() == 1){
                btn_customer_select_view.setText(selectedCustomerList.size()+ " CUSTOMER SELECTED");
            }else {
                btn_customer_select_view.setText(selectedCustomerList.size()+ " CUSTOMERS SELECTED");
            }
        }else{
            btn_customer_select_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab_customers_list:
                // Both checks run independently: an empty message shows the host's error, no
                // selection shows a toast, and both can appear together. Only a non-empty message
                // with at least one customer shows the message and clears the box.
                messageText =  connectCampaignParent.getMessageText();
                if (messageText.length() == 0 || selectedCustomerList.size() == 0){
                    if (messageText.length() == 0){
                        // set error message
                        connectCampaignParent.displayEmptyMessageError();
                    }
                }else {
                    Toast.makeText(getActivity(), "Message: "+messageText, Toast.LENGTH_LONG).show();
                    connectCampaignParent.setMessageBoxEmpty();                }
                if (selectedCustomerList.size() == 0){
                    Toast.makeText(getActivity(), "Select Target Customers", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_customer_select_view:
                // The dialog gets the current selection list and this fragment as its target.
                DialogFragment dialogFragment = CampaignCustomerDialogFragment.newInstance(selectedCustomerList,1);
                dialogFragment.setTargetFragment(this,0);
                dialogFragment.show(getFragmentManager(),"dialog");
                break;
        }
    }
    /**
     * Linear scan by user id that returns the first matching index or -1; the item's user id must
     * be non-null.
     */
    public int indexOfCustomer(List<CustomerData> customerDataList,CustomerData customerItem ){

        for(int i=0 ; i < customerDataList.size(); i++){
            if(customerItem.getUserId().equals(customerDataList.get(i).getUserId())){
                return i;
            }
        }
        return -1;
    }
}
