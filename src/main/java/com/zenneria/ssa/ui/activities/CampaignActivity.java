package com.zenneria.ssa.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Menu;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.CampaignFilterCustomer;
import com.zenneria.ssa.ui.fragments.CampaignMyCustomerList;
import com.zenneria.ssa.ui.fragments.CampaignParentFragment;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;

/**
 * The SMS campaign: CampaignParentFragment with its FILTER and MY CUSTOMERS tabs. The tabs reach
 * the parent's message box through this activity, and read the customers picked in the search.
 */
public class CampaignActivity extends BaseActivity implements CampaignFilterCustomer.campaignParentListener,
        CampaignMyCustomerList.campaignParentListener, GenericSearchAdapter.OnListItemClickListener {

    private ArrayList<CustomerData> clickedCustomers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, CampaignParentFragment.newInstance(), CampaignParentFragment.TAG)
                    .commit();
        }
    }

    /**
     * A push or deep link (the "data_holder" extra) names the tab the screen opens on: MY CUSTOMERS
     * for CampaignMyCustomerList, else FILTER. The tabs exist once the parent has started.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        GCMDataHolder holder = getIntent().getParcelableExtra("data_holder");
        if (savedInstanceState == null && holder != null && resolveFragment(holder) instanceof CampaignMyCustomerList) {
            ((TabLayout) findViewById(R.id.campaign_tabLayout)).getTabAt(1).select();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // CampaignParentFragment looks up action_search.
        getMenuInflater().inflate(R.menu.menu_appointment_management, menu);
        return true;
    }

    private CampaignParentFragment getCampaignParent() {
        return (CampaignParentFragment) getSupportFragmentManager().findFragmentByTag(CampaignParentFragment.TAG);
    }

    @Override
    public void displayEmptyMessageError() {
        getCampaignParent().displayEmptyMessageError();
    }

    @Override
    public String getMessageText() {
        return getCampaignParent().getMessageText();
    }

    @Override
    public void focusOnMessageBox() {
        getCampaignParent().focusOnMessageBox();
    }

    @Override
    public void setMessageBoxEmpty() {
        getCampaignParent().setMessageBoxEmpty();
    }

    public ArrayList<CustomerData> getClickedCustomers() {
        return clickedCustomers;
    }

    /**
     * A customer picked in the search is kept once (by user id) and the search closes; the MY
     * CUSTOMERS tab ticks it when it starts again.
     */
    @Override
    public void onListItemClickListener(SearchableItf listItem) {
        CustomerData customer = (CustomerData) listItem;
        boolean known = false;
        for (CustomerData clicked : clickedCustomers) {
            known |= customer.getUserId().equals(clicked.getUserId());
        }
        if (!known) {
            clickedCustomers.add(customer);
        }
        getSupportFragmentManager().popBackStack();
    }
}
