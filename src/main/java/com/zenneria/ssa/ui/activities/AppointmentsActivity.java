package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.LandingFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentDetailFragment;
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
        customizeToolbar();
        if (savedInstanceState == null) {
            init();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("calledFromNavDrawer", false)) {
            init();
        }
    }

    private void init() {
        BaseFragment fragment;
        String tag;
        if (getIntent().getParcelableExtra("data_holder") != null) {
            fragment = resolveFragment((GCMDataHolder) getIntent().getParcelableExtra("data_holder"));
            tag = fragment.getZenneriaTag();
        } else if (getIntent().hasExtra(BOOKING_INTENT)) {
            // callerId 0: a booking, so unavailable slots cannot be picked.
            CustomerData customer = getIntent().getParcelableExtra(CUSTOMER_ID);
            fragment = PlannerFragment.newInstance(customer, getIntent().getIntExtra(BOOKING_INTENT, 0),
                    System.currentTimeMillis(), 0);
            tag = PlannerFragment.TAG;
        } else {
            fragment = new LandingFragment();
            tag = LandingFragment.TAG;
        }
        clearBackStack();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit();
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
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
            Intent intent = new Intent(getBaseContext(), LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void customizeToolbar() {
        Toolbar appToolBar = getActionBarToolBar();
        appToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * An appointment picked in LandingFragment's search opens its detail.
     */
    @Override
    public void onListItemClickListener(SearchableItf listItem) {
        GetAppointmentsRealData appointment = (GetAppointmentsRealData) listItem;
        Bundle bundle = new Bundle();
        bundle.putString("salon_id", appointment.getLocationProviderId());
        bundle.putString("appointment_code", appointment.getAppointmentCode());
        bundle.putString("screen_title", "Detail");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, NewAppointmentDetailFragment.newInstance(bundle), NewAppointmentDetailFragment.TAG)
                .addToBackStack(null)
                .commit();
    }
}
