/*
 * Shows the selected provider role's customers as a paged list. Pages are fetched through
 * ServiceDelegate commands and arrive in onEvent(CustomerResponse). onStart requests a page only
 * while results is null. onEvent keeps the first page as results or appends later ones, records
 * the next page number and whether more pages exist, and updateRecyclerView then binds or
 * refreshes one adapter or switches to the empty state. Scrolling near the end requests further
 * pages from the state onEvent left behind. The callerInfo code passed to newInstance decides
 * whether a tapped customer opens its profile here or is handed back to the calling activity, and
 * whether the notification action shows.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.CustomerResponse;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.CampaignActivity;
import com.zenneria.ssa.ui.adapters.CustomerListAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.List;

public class ListCustomersFragment extends BaseFragment implements View.OnClickListener, CustomerListAdapter.OnCustomerClickListener {
  public static final String TAG = ListCustomersFragment.class.getSimpleName();
  /**
   * Bundle key under which newInstance stores the caller code that onCreate reads back into
   * callerInfo.
   */
  private static final String LABEL_CALLER_INFO = "label_caller_info";
  public static final String ADD_CUSTOMER_TRANSACTION = "AddCustomerTransaction";
  public static final String EDIT_CUSTOMER_TRANSACTION = "EditCustomerTransaction";
  public static final String VIEW_CUSTOMER_PROFILE_TRANSACTION = "ViewCustomerProfileTransaction";
  private ZenneriaRecyclerView customerListRecyclerView;
  ZenneriaFloatingActionButton addNewCustomer;
  LinearLayout emptyStateLayout;
  Button addCustomersButton;
  TextView addCustomersPrompt;
  /**
   * Kept across view recreation, so onCreateView can attach it to a new RecyclerView and show
   * earlier rows without another request.
   */
  private CustomerListAdapter customerListAdapter;
  EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
  private boolean checkIfLoaded = false;
  /**
   * Page to ask for next. It starts at 1, and each response sets it to that response's page plus
   * one, so a response for page 2 sets it to 3.
   */
  private int lastAccessedPageNumber = 1;
  /**
   * Copied from the last response's metadata. While it is false, scrolling to the end requests
   * nothing.
   */
  private boolean hasNextPage = false;
  /**
   * Null until the first response arrives, and onStart reads null as nothing loaded yet. Once set
   * it stays non-null, so later starts do not reload, and later pages are appended to this same
   * list.
   */
  private List<CustomerData> results;
  /**
   * Caller code. Value 1 opens the tapped customer's profile, and any other value returns the
   * customer to the host activity. Value 2 also hides the notification action. It stays 0 when no
   * arguments were set.
   */
  int callerInfo;

  /**
   * The caller code goes into the arguments bundle rather than a field, so it is still there when
   * the fragment is recreated from its arguments.
   */
  public static ListCustomersFragment newInstance(int callerInformation){
    ListCustomersFragment frag = new ListCustomersFragment();
    Bundle args = new Bundle();
    args.putInt(LABEL_CALLER_INFO, callerInformation);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    Bundle args = getArguments();
    if(args != null){
      callerInfo = args.getInt(LABEL_CALLER_INFO);
    }
    setScreenTitle(getActivity().getString(R.string.action_title_list_customer_fragment));
    setScreenSubTitle("");
  }

  /**
   * The cast assumes the host is an AppCompatActivity. A null activity is skipped, so nothing is
   * changed before attachment.
   */
  public void customizeToolbar(Activity activity) {
    if(activity != null) {
      ActionBar actionBar = ((AppCompatActivity)activity).getSupportActionBar();
      actionBar.show();
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.list_customers_fragment, container, false);
    customerListRecyclerView = (ZenneriaRecyclerView)view.findViewById(R.id.recycler_view_customers_list);
    // The same layout manager is handed to the scroll listener, which reads its positions to
    // decide when the end of the list is near.
    LinearLayoutManager customerLinearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
    customerListRecyclerView.setLayoutManager(customerLinearLayoutManager);
    customerListRecyclerView.setHasFixedSize(true);
    customerListRecyclerView.setItemAnimator(new DefaultItemAnimator());
    emptyStateLayout = (LinearLayout)view.findViewById(R.id.customer_listing_empty_state);
    addCustomersButton = (Button)view.findViewById(R.id.customer_listing_empty_state_btn);
    addCustomersPrompt = (TextView)view.findViewById(R.id.customer_listing_empty_state_txt);
    // Further pages are requested only while the last response reported a next page. The page
    // number is the one after the last page received, so a recreated view asks for no page twice.
    endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(customerLinearLayoutManager) {
      @Override
      public void onLoadMore(int current_page) {
        if(hasNextPage) {
          getNextPage(lastAccessedPageNumber);
        }
      }
    };
    customerListRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    // On a recreated view, for example after returning from the back stack, the earlier adapter
    // still holds results and is attached again directly.
    if(customerListAdapter != null) {
      customerListRecyclerView.setAdapter(customerListAdapter);
    }
    addNewCustomer = (ZenneriaFloatingActionButton)view.findViewById(R.id.fab_customers_list);
    addNewCustomer.setOnClickListener(this);
    addCustomersButton.setOnClickListener(this);
    // This listener replaces the one set on the button just above. It opens AddCustomerFragment
    // with no customer and the caller code, on the back stack so Back returns to this list.
    addNewCustomer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, AddCustomerFragment.newInstance(null, callerInfo)).addToBackStack(null).commit();
      }
    });
    return view;
  }

  /**
   * Nothing is returned here. The page is added to the list when onEvent(CustomerResponse) runs
   * with the response.
   */
  private void getNextPage(final int pageNumber) {
    registerCommand(new ZenneriaCommand() {
      @Override
      public void execute() {
        ServiceDelegate.getInstance(endpoint).listCustomers(User.getInstance().getSelectedProviderRole().getId(), pageNumber);
      }
    }).execute();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if(savedInstanceState == null && !checkIfLoaded){
      checkIfLoaded = true;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    customizeToolbar(getActivity());
    setScreenTitle(getActivity().getString(R.string.action_title_list_customer_fragment));
    setScreenSubTitle("");
    // Without a selected provider role id no request is made. initializeRecyclerView then finds
    // results null or empty and shows the empty state.
    if (User.getInstance().getSelectedProviderRole().getId() != null) {
      // A null results means no page has arrived, so lastAccessedPageNumber is requested, which is
      // 1 on the first start. If results already has rows, nothing is requested here because
      // onCreateView reattached the adapter.
      if (results == null) {
        showFragmentProgressBar();
        registerCommand(new ZenneriaCommand() {
          @Override
          public void execute() {
            ServiceDelegate.getInstance(endpoint).listCustomers(User.getInstance().getSelectedProviderRole().getId(), lastAccessedPageNumber);
          }
        }).execute();
      } else if (results.size() == 0) {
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
    setScreenTitle(getActivity().getString(R.string.action_title_list_customer_fragment));
    setScreenSubTitle("");
  }

  /**
   * Non-empty results get a new adapter. Otherwise the list and the add button are hidden, and the
   * empty-state layout with its own add button is shown.
   */
  private void initializeRecyclerView(){
    if(results != null && results.size() > 0){
      customerListAdapter = new CustomerListAdapter(results, this, getActivity());
      customerListRecyclerView.setAdapter(customerListAdapter);
      customerListAdapter.notifyDataSetChanged();
    } else {
      customerListRecyclerView.setVisibility(View.GONE);
      addNewCustomer.setVisibility(View.GONE);
      emptyStateLayout.setVisibility(View.VISIBLE);
    }
    setScreenTitle(getActivity().getString(R.string.action_title_list_customer_fragment));
    setScreenSubTitle("");
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    menu.findItem(R.id.action_customer_done).setVisible(false);
    menu.findItem(R.id.action_customer_delete).setVisible(false);
    menu.findItem(R.id.action_customer_stats).setVisible(false);
    menu.findItem(R.id.action_customer_edit).setVisible(false);
    menu.findItem(R.id.action_customer_filter).setVisible(false);
    menu.findItem(R.id.action_search).setVisible(true);
    menu.findItem(R.id.action_customer_message_icon).setVisible(false);
    // Search is always visible here. The notification action is hidden only for caller code 2.
    if (callerInfo == 2) {
      menu.findItem(R.id.action_bar_notification).setVisible(false);
    } else {
      menu.findItem(R.id.action_bar_notification).setVisible(true);
    }
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
            .setCategory("Customer")
            .setAction("Search")
            .setLabel("Search Customer");
        sendEventDataToGA(TAG, builder);
        searchItem(SearchIntentItf.INTENT_CUSTOMER);
        break;
      case R.id.action_customer_message_icon:
        Intent campaignIntent =  new Intent(getActivity(), CampaignActivity.class);
        startActivity(campaignIntent);
        Log.d("Info:", "msg icon is clicked");
        break;
      // The filter item is consumed by returning true, with no action.
      case R.id.action_customer_filter:
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Handles one page of customers. For example, a page-1 response whose metadata reports a next
   * page sets hasNextPage true and lastAccessedPageNumber to 2, so the next onLoadMore calls
   * getNextPage(2).
   */
  public void onEvent(CustomerResponse data) {
    hideFragmentProgressBar();
    hasNextPage = data.getCustomerListData().getCustomerListMetadata().isNextPage();
    lastAccessedPageNumber = data.getCustomerListData().getCustomerListMetadata().getPage() + 1;
    if(results != null){
      // Only responses after the first clear the scroll listener's loading flag, which lets it
      // trigger the next load.
      endlessRecyclerOnScrollListener.setLoading(false);
      for(int i = 0; i < data.getCustomerListData().getCustomerListResults().size(); i++){
        results.add(data.getCustomerListData().getCustomerListResults().get(i));
      }
      customerListAdapter.setHasNextPage(hasNextPage);
      customerListAdapter.notifyDataSetChanged();
    } else{
      // The first response's list becomes results itself, and later pages are added into it.
      results = data.getCustomerListData().getCustomerListResults();
    }
    setScreenTitle(getActivity().getString(R.string.action_title_list_customer_fragment));
    setScreenSubTitle("");
    updateRecyclerView();
  }

  /**
   * The adapter is created only when none exists, so appended pages reuse it, and hasNextPage is
   * passed on every call. An empty results hides the list and the add button and shows the
   * empty-state layout.
   */
  private void updateRecyclerView() {
    if(results.size() > 0) {
      if (customerListAdapter == null) {
        customerListAdapter = new CustomerListAdapter(results, this, getActivity());
        customerListRecyclerView.setAdapter(customerListAdapter);
      }
      customerListAdapter.setHasNextPage(hasNextPage);
      customerListAdapter.notifyDataSetChanged();
    } else {
      customerListRecyclerView.setVisibility(View.GONE);
      addNewCustomer.setVisibility(View.GONE);
      emptyStateLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null customer is ignored. With caller code 1, a GA event is logged and the profile replaces
   * this list on a back-stack entry named "from_list_to_profile". Otherwise the customer is placed
   * under the "get_customer_data_for_appointment" extra, RESULT_OK is set and the host activity
   * finishes, which delivers the customer to the activity that started it for a result.
   */
  @Override
  public void onCustomerClick(CustomerData customerData) {
    if (customerData != null) {
      if (callerInfo == 1) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
            .setCategory("Customer")
            .setAction("Search")
            .setLabel("Search Customer");
        sendEventDataToGA(TAG, builder);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, CustomerProfileFragment.newInstance(customerData, callerInfo)).addToBackStack("from_list_to_profile").commit();
      } else {
        Intent apptCustomerDataIntent = new Intent();
        apptCustomerDataIntent.putExtra("get_customer_data_for_appointment", customerData);
        getActivity().setResult(Activity.RESULT_OK, apptCustomerDataIntent);
        getActivity().finish();
      }
    }
  }

  /**
   * The transaction is begun before the switch but committed only for the two add-customer ids.
   * Any other view id leaves it uncommitted and does nothing.
   */
  @Override
  public void onClick(View v) {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    switch (v.getId()) {
      case R.id.fab_customers_list:
        ft.replace(R.id.container, AddCustomerFragment.newInstance(null, callerInfo)).addToBackStack(null).commit();
        break;
      case R.id.customer_listing_empty_state_btn:
        ft.replace(R.id.container, AddCustomerFragment.newInstance(null, callerInfo)).addToBackStack(null).commit();
        break;
      default:
        break;
    }
  }
}
