package com.zenneria.ssa.ui.activities;

import android.os.Bundle;
import android.view.Menu;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.LandingFragment;
import com.zenneria.ssa.ui.fragments.PlannerFragment;
import com.zenneria.ssa.utils.SearchableItf;

/**
 * Booking: with a "bookingIntent" extra (1 through a service, 2 through a stylist) and an optional
 * "customerId" customer it opens the planner; without one, the old landing dashboard.
 */
public class AppointmentsActivity extends BaseActivity implements GenericSearchAdapter.OnListItemClickListener {

    private static final String BOOKING_INTENT = "bookingIntent";
    private static final String CUSTOMER_ID = "customerId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            init();
        }
    }

    private void init() {
        BaseFragment fragment;
        String tag;
        if (getIntent().hasExtra(BOOKING_INTENT)) {
            // callerId 0: a booking, so unavailable slots cannot be picked.
            CustomerData customer = getIntent().getParcelableExtra(CUSTOMER_ID);
            fragment = PlannerFragment.newInstance(customer, getIntent().getIntExtra(BOOKING_INTENT, 0),
                    System.currentTimeMillis(), 0);
            tag = PlannerFragment.TAG;
        } else {
            fragment = new LandingFragment();
            tag = LandingFragment.TAG;
        }
        showRootFragment(fragment, tag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // LandingFragment handles search; ServiceCardFragment and the summary screens hide the
        // notification item without a null check.
        getMenuInflater().inflate(R.menu.menu_appointments, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        popOrReturnHome();
    }

    /**
     * An appointment picked in LandingFragment's search opens its detail.
     */
    @Override
    public void onListItemClickListener(SearchableItf listItem) {
        showAppointmentDetail(listItem);
    }
}
