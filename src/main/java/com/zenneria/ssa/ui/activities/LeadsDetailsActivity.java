package com.zenneria.ssa.ui.activities;

import android.os.Bundle;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.leads.LeadsDetails;
import com.zenneria.ssa.ui.fragments.LeadsDetailsFragment;
import com.zenneria.ssa.ui.fragments.LeadsListFragment;

/**
 * One lead, passed by the leads list under LeadsListFragment.LEADS_DATA.
 */
public class LeadsDetailsActivity extends BaseActivity {

    public LeadsDetails mLeadsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: a restored LeadsDetailsFragment reads it in its own onCreate.
        mLeadsDetails = getIntent().getParcelableExtra(LeadsListFragment.LEADS_DATA);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable(LeadsListFragment.LEADS_DATA, mLeadsDetails);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, LeadsDetailsFragment.newInstance(arguments), LeadsDetailsFragment.TAG)
                    .commit();
        }
    }
}
