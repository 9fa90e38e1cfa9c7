package com.zenneria.ssa.ui.activities;

import android.os.Bundle;
import android.view.Menu;

import com.zenneria.ssa.R;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.LeadsFragment;
import com.zenneria.ssa.utils.SearchableItf;

/**
 * Hosts LeadsFragment. selectTab is the tab the leads screen reselects when it reloads.
 */
public class LeadsActivity extends BaseActivity implements GenericSearchAdapter.OnListItemClickListener {

    public int selectTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, LeadsFragment.newInstance(null), LeadsFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // LeadsFragment opens the appointment search from action_search.
        getMenuInflater().inflate(R.menu.menu_appointment_management, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        popOrReturnHome();
    }

    /**
     * An appointment picked in the search opens its detail.
     */
    @Override
    public void onListItemClickListener(SearchableItf listItem) {
        showAppointmentDetail(listItem);
    }
}
