package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.ui.fragments.NewAppointmentHistoryListFragment;

/**
 * The drawer's History: the done appointments, whose detail the list opens on top of it.
 */
public class AppointmentHistoryActivity extends BaseActivity {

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
        clearBackStack();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, NewAppointmentHistoryListFragment.newInstance(null), NewAppointmentHistoryListFragment.TAG)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The detail pops back to the list; from the list, back goes home.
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
}
