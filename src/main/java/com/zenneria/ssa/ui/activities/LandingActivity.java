package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.HomeFragment;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.SearchableItf;

/**
 * The home that every other screen returns to (CLEAR_TOP): the pending and confirmed appointments
 * (HomeFragment) and the drawer. The toolbar shows the pending-leads count, which opens the leads.
 */
public class LandingActivity extends BaseActivity implements HomeFragment.LeadsSizeUpdate,
        GenericSearchAdapter.OnListItemClickListener {

    private int mPendingLeads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPendingLeads = PrefUtils.getLeadsPendingSize(this);
        if (savedInstanceState == null) {
            init();
        } else {
            HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
            if (home != null) {
                home.setLeadSize(this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getParcelableExtra("data_holder") != null) {
            setIntent(intent);
            init();
        }
    }

    /**
     * The home first; a screen that a push or deep link names goes on top of it, so Back returns home.
     */
    private void init() {
        HomeFragment home = HomeFragment.newInstance(null);
        home.setLeadSize(this);
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, home, HomeFragment.TAG).commit();
        GCMDataHolder holder = getIntent().getParcelableExtra("data_holder");
        BaseFragment fragment = holder != null ? resolveFragment(holder) : null;
        if (fragment != null && !(fragment instanceof HomeFragment)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragment.getZenneriaTag())
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void updated(int size) {
        mPendingLeads = size;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_landing, menu);
        menu.findItem(R.id.action_leads).setTitle(getString(R.string.title_pending_leads, mPendingLeads));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_leads:
                startActivity(new Intent(this, LeadsActivity.class));
                return true;
            case R.id.action_search:
                // handled by the fragment shown
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An appointment picked in the search opens its detail.
     */
    @Override
    public void onListItemClickListener(SearchableItf listItem) {
        showAppointmentDetail(listItem);
    }
}
