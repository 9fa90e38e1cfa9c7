/*
 * Shows a list of campaign customers inside an AlertDialog, in one of two modes chosen by the tab
 * position stored in its arguments. In the filter mode (tab 0) it requests customer pages from
 * ServiceDelegate through registered commands. onEvent appends each CustomerResponse page to
 * results, and the endless scroll listener asks for the next page only while the last response
 * reported one. In the my-customer mode (tab 1) it shows the customer list passed in through
 * newInstance and makes no requests. Both modes share updateRecyclerView, which builds the adapter
 * once there is data and otherwise replaces the list with the empty-state layout.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.CampaignMyCustomerListAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment but builds its UI in onCreateDialog, so callers such as
 * CampaignFilterCustomer show it with show() as a DialogFragment.
 */
public class CampaignCustomerDialogFragment extends BaseFragment implements CampaignMyCustomerListAdapter.CustomerClickListener {
    private static final String TAB_POSITION = "tab_position";
    private static final String SELECTED_CUSTOMERS = "Selected_customers";
    public static final String TAG = CampaignCustomerDialogFragment.class.getSimpleName();
    /**
     * Tab codes compared with tabPosition: 0 loads customers page by page from the service, 1
     * shows the list passed in the arguments, and any other value leaves the list unfilled.
     */
    int filterTab = 0, myCustomerTab = 1;
    int tabPosition;
    LinearLayout emptyStateLayout;
    ZenneriaFloatingActionButton floatingActionButton;
    /**
     * Only read in tab 1, and it must be non-null there because its size is read without a check.
     */
    ArrayList<CustomerData> selectedCustomers;
    private ZenneriaRecyclerView customerListRecyclerView;
    /**
     * Stays null until the first response. In onStart, null means nothing has loaded yet, while an
     * empty list means the service returned no customers.
     */
    private List<CustomerData> results;
    private CampaignMyCustomerListAdapter myCustomerListAdapter;
    /**
     * Page requested when onStart begins a load. It starts at 1 and becomes the last response's
     * page plus one, e.g. a reply for page 2 sets it to 3.
     */
    private int lastAccessedPageNumber = 1;
    private boolean checkIfLoaded = false;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    Boolean isFilteredCustomerList = true;
    /**
     * False until a response reports another page. It gates onLoadMore and is passed to the
     * adapter on every refresh.
     */
    private boolean hasNextPage = false;

    /**
     * Defaults to tab 0 with no selected customers, so the dialog fetches its data from the
     * service.
     */
    public static CampaignCustomerDialogFragment newInstance() {
        return newInstance(null, 0);
    }

    public static CampaignCustomerDialogFragment newInstance(ArrayList<CustomerData> selectedCustomers, int tabPosition) {

        CampaignCustomerDialogFragment f = new CampaignCustomerDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(SELECTED_CUSTOMERS, selectedCustomers);
        arguments.putInt(TAB_POSITION, tabPosition);
        f.setArguments(arguments);

        return f;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog hosts the view through setView.
        final View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.list_customers_fragment, null);
        Bundle arguments = getArguments();
        tabPosition = arguments.getInt(TAB_POSITION);
        // Tab 0 never reads the selected list, so the null list that newInstance() stores is not
        // touched there.
        if (tabPosition == myCustomerTab) {
            selectedCustomers = arguments.getParcelableArrayList(SELECTED_CUSTOMERS);
        }
        LinearLayoutManager customerLinearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        customerListRecyclerView = (ZenneriaRecyclerView) dialogLayout.findViewById(R.id.recycler_view_customers_list);
        floatingActionButton = (ZenneriaFloatingActionButton) dialogLayout.findViewById(R.id.fab_customers_list);
        floatingActionButton.setVisibility(View.GONE);
        customerListRecyclerView.setLayoutManager(customerLinearLayoutManager);
        customerListRecyclerView.setHasFixedSize(true);
        customerListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyStateLayout = (LinearLayout) dialogLayout.findViewById(R.id.customer_listing_empty_state);

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(customerLinearLayoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                // The listener is attached in both tabs, but only tab 0 pages, and only while the
                // last reply set hasNextPage, so tab 1 and a finished list make no requests.
                if (tabPosition == filterTab) {
                    if (hasNextPage) {
                        getNextPage(current_page);
                    }
                }
            }
        };

        customerListRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Reattaches an adapter this fragment instance built for an earlier dialog, so pages
        // already loaded show again without a new request.
        if (myCustomerListAdapter != null) {

            customerListRecyclerView.setAdapter(myCustomerListAdapter);

        }

        // OK has no click listener; AlertDialog still dismisses the dialog when it is pressed.
        AlertDialog d = new AlertDialog.Builder(getActivity())
                .setTitle("List of Customers")
                .setView(dialogLayout)
                .setPositiveButton((android.R.string.ok), null)
                .create();


        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });


        // Tab 1 already has its data, so the adapter is built here instead of waiting for a
        // response.
        if (tabPosition == myCustomerTab) {

            updateRecyclerView();
            if (myCustomerListAdapter != null) {
                myCustomerListAdapter.setHasNextPage(hasNextPage);
                myCustomerListAdapter.notifyDataSetChanged();
            }

        }


        return d;
    }

    /**
     * Requests the given page for the selected provider role's id. The reply arrives through
     * onEvent, which appends it to results.
     */
    private void getNextPage(final int pageNumber) {
        if (tabPosition == filterTab) {

            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).listCustomers(User.getInstance().getSelectedProviderRole().getId(), pageNumber);
                }
            }).execute();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState == null) {
            if (!checkIfLoaded) {
                checkIfLoaded = true;
            }

        }


    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a provider role id no request is made, and the list shows whatever data the
        // fragment already holds, or the empty state.
        if (User.getInstance().getSelectedProviderRole().getId() != null) {

            if (tabPosition == filterTab) {
                // Null results means nothing has loaded yet, so the first page is fetched with the
                // progress bar shown. A non-empty list from an earlier start needs no work.
                if (results == null) {
                    showFragmentProgressBar();
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            ServiceDelegate.getInstance(endpoint).listCustomers(User.getInstance().getSelectedProviderRole().getId(), lastAccessedPageNumber);
                        }
                    }).execute();
                } else if (results.size() == 0) {
                    // An empty first reply leads to the empty-state layout instead of another
                    // request.
                    hideFragmentProgressBar();
                    initializeRecyclerView();

                }

            } else if (tabPosition == myCustomerTab && selectedCustomers.size() == 0) {
                hideFragmentProgressBar();
                initializeRecyclerView();
            }

        } else {
            hideFragmentProgressBar();
            initializeRecyclerView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    /**
     * Unlike updateRecyclerView, this always builds a fresh adapter over the current data before
     * delegating to it. With no data it shows the empty state.
     */
    private void initializeRecyclerView() {
        if (tabPosition == filterTab) {
            if (results != null && results.size() > 0) {

                myCustomerListAdapter = new CampaignMyCustomerListAdapter(results, this, getActivity(), isFilteredCustomerList);
                customerListRecyclerView.setAdapter(myCustomerListAdapter);
                myCustomerListAdapter.notifyDataSetChanged();
            } else {
                customerListRecyclerView.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
            }

        } else if (tabPosition == myCustomerTab) {
            if (selectedCustomers.size() > 0) {

                myCustomerListAdapter = new CampaignMyCustomerListAdapter(selectedCustomers, this, getActivity(), isFilteredCustomerList);
                customerListRecyclerView.setAdapter(myCustomerListAdapter);
                myCustomerListAdapter.notifyDataSetChanged();
            } else {
                customerListRecyclerView.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);

            }
        }
        updateRecyclerView();
    }

    /**
     * Acts only in tab 0: it updates the paging state from the response metadata, then keeps the
     * first page's list as results or appends later pages to it.
     */
    public void onEvent(CustomerResponse data) {
        if (tabPosition == filterTab) {
            hideFragmentProgressBar();
            hasNextPage = data.getCustomerListData().getCustomerListMetadata().isNextPage();
            lastAccessedPageNumber = data.getCustomerListData().getCustomerListMetadata().getPage() + 1;

            if (results != null) {
                // Only pages after the first reach this branch, so setLoading(false) runs once per
                // appended page and never for the first load.
                endlessRecyclerOnScrollListener.setLoading(false);
                for (int i = 0; i < data.getCustomerListData().getCustomerListResults().size(); i++) {
                    results.add(data.getCustomerListData().getCustomerListResults().get(i));
                }
            } else {
                results = data.getCustomerListData().getCustomerListResults();
            }

            updateRecyclerView();
            if (myCustomerListAdapter != null) {
                myCustomerListAdapter.setHasNextPage(hasNextPage);
                myCustomerListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Creates the adapter over the tab's list the first time that list has items, then passes
     * hasNextPage and a refresh to it. An empty or missing list hides the RecyclerView and shows
     * the empty state; nothing in this class makes the list visible again afterwards.
     */
    private void updateRecyclerView(){
        if(tabPosition==filterTab) {
            if (results != null && results.size() > 0) {
                if (myCustomerListAdapter == null) {
                    myCustomerListAdapter = new CampaignMyCustomerListAdapter(results,
                            this, getActivity().getBaseContext(), isFilteredCustomerList);
                    customerListRecyclerView.setAdapter(myCustomerListAdapter);
                }
                myCustomerListAdapter.setHasNextPage(hasNextPage);
                myCustomerListAdapter.notifyDataSetChanged();

            }
            else{
                customerListRecyclerView.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
            }

        }
        else if(tabPosition==myCustomerTab){
            if (selectedCustomers.size() > 0) {
                if (myCustomerListAdapter == null) {
                    myCustomerListAdapter = new CampaignMyCustomerListAdapter(selectedCustomers,
                            this, getActivity().getBaseContext(), isFilteredCustomerList);
                    customerListRecyclerView.setAdapter(myCustomerListAdapter);
                }
                myCustomerListAdapter.setHasNextPage(hasNextPage);
                myCustomerListAdapter.notifyDataSetChanged();

            }
            else{
                customerListRecyclerView.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onCustomerClick(CustomerData customerData, int position, View v, boolean isChecked) {

    }


}
