package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.CustomerProfileFragment;
import com.zenneria.ssa.ui.fragments.ListCustomersFragment;
import com.zenneria.ssa.utils.SearchableItf;

/**
 * Hosts the customer list and the add, profile, stats and search screens opened from it. The
 * "caller_info" extra says what picking a customer does: 1 (the default) opens the profile, 2
 * returns the customer to the booking screen that started this activity for a result.
 */
public class CustomerManagementActivity extends BaseActivity implements GenericSearchAdapter.OnListItemClickListener {

    private static final String CALLER_INFO = "caller_info";

    private int callerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callerInfo = getIntent().getIntExtra(CALLER_INFO, 1);
        if (savedInstanceState == null) {
            showRootFragment(ListCustomersFragment.newInstance(callerInfo), ListCustomersFragment.TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Every customer fragment sets the visibility of these items in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_customer_management, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Picking for a booking (caller 2) returns to it without a customer; otherwise home.
        if (callerInfo != 2) {
            popOrReturnHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A customer picked in the search is handled like one tapped in the list.
     */
    @Override
    public void onListItemClickListener(SearchableItf listItem) {
        CustomerData customer = (CustomerData) listItem;
        if (callerInfo == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CustomerProfileFragment.newInstance(customer, callerInfo))
                    .addToBackStack(null)
                    .commit();
        } else {
            Intent data = new Intent();
            data.putExtra("get_customer_data_for_appointment", customer);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
