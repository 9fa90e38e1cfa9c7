/*
 * Hosts the appointment screens in one container, showing either a fragment picked from a
 * notification holder or an appointment list built from caller and date extras. init runs on a
 * fresh creation and again on nav-drawer relaunches, each time clearing the back stack before
 * replacing the container. Tapping a list row pushes an appointment summary onto the back stack.
 * The back key and the toolbar navigation button share one handler, which pops the stack, finishes
 * the activity, or returns to the landing screen after transaction details.
 */
package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.AppointmentListingFragment;
import com.zenneria.ssa.ui.fragments.AppointmentSummaryFragment;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.TransactionDetailsFragment;
import com.zenneria.ssa.utils.SearchableItf;

public class AppointmentManagementActivity extends BaseActivity implements GenericSearchAdapter.OnListItemClickListener {

    public static final String ARGUMENT_CALLER = "CALLER";
    public static final String ARGUMENT_DATE_TIME = "DATE_TIME";

    /**
     * Values expected in the ARGUMENT_CALLER extra, which init passes to
     * AppointmentListingFragment unchanged; a missing extra arrives as 0.
     */
    public static final int CALLER_PENDING = 1;
    public static final int CALLER_UPCOMING = 2;
    public static final int CALLER_ONGOING = 3;
    public static final int CALLER_DONE = 4;

    private static final String TAG = "AppointmentManagement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customizeToolbar();
        // After a recreation the restored fragments and back stack are kept.
        if (savedInstanceState == null) {
            init();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only nav-drawer launches rebuild the screen, from the new intent's extras.
        if (intent.getBooleanExtra("calledFromNavDrawer", false)) {
            setIntent(intent);
            init();
        }
    }

    private void init() {
        BaseFragment fragment;
        String tag;

        // A holder, as sent from a notification, takes priority over the caller and date extras.
        if (getIntent().getParcelableExtra("data_holder") != null) {
            GCMDataHolder holder = getIntent().getParcelableExtra("data_holder");
            fragment = resolveFragment(holder);
            tag = fragment.getZenneriaTag();
        } else {
            int caller = getIntent().getIntExtra(ARGUMENT_CALLER, 0);
            // The date extra is read as a long and defaults to 0 when absent.
            long inputDate = getIntent().getLongExtra(ARGUMENT_DATE_TIME, 0);

            fragment = AppointmentListingFragment.newInstance(caller, inputDate);
            tag = AppointmentListingFragment.TAG;
        }

        if (getSupportFragmentManager() != null) {
            // Clearing first means a relaunch starts from an empty stack instead of piling onto
            // old summaries.
            clearBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    fragment, tag).commit();
        } else {
            Log.d(TAG, "Empty FragmentManager");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_appointment_management, menu);
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case R.id.action_search:
                // Returning false lets the search item's selection pass on to other handlers, such
                // as fragments, instead of being consumed here.
                flag = false;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            // Only the first fragment in the manager's list is checked. When it is transaction
            // details, back does the default step and then brings LandingActivity forward with
            // CLEAR_TOP.
            if (getSupportFragmentManager().getFragments().get(0) instanceof TransactionDetailsFragment) {
                super.onBackPressed();
                Intent landingIntent = new Intent(getBaseContext(), LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(landingIntent);
            } else
                getSupportFragmentManager().popBackStack();
        } else {
            // With an empty back stack, the default behaviour finishes the activity.
            super.onBackPressed();
        }
    }

    private void customizeToolbar() {
        Toolbar appToolBar = getActionBarToolBar();

        // The toolbar arrow goes through onBackPressed, so it follows the same stack rules as the
        // back key.
        appToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onListItemClickListener(SearchableItf searchableItf) {
        //noinspection ConstantConditions
        GetAppointmentsRealData appointmentsData = (GetAppointmentsRealData) searchableItf;

        // The summary is added to the back stack so that back returns to the list. The cast
        // requires every clicked item to be a GetAppointmentsRealData and throws
        // ClassCastException for any other type.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AppointmentSummaryFragment.newInstance(null, appointmentsData, null, 0,
                        null, null, true, false, false,
                        true, false, false, true, getString(R.string.action_title_appointment_summary_overall)))
                .addToBackStack(null)
                .commit();
    }
}
