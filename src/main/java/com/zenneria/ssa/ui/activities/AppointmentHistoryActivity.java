package com.zenneria.ssa.ui.activities;

import android.os.Bundle;

import com.zenneria.ssa.ui.fragments.NewAppointmentHistoryListFragment;

/**
 * The drawer's History: the done appointments, whose detail the list opens on top of it.
 */
public class AppointmentHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showRootFragment(NewAppointmentHistoryListFragment.newInstance(null), NewAppointmentHistoryListFragment.TAG);
        }
    }

    @Override
    public void onBackPressed() {
        // The detail pops back to the list; from the list, back goes home.
        popOrReturnHome();
    }
}
