package com.zenneria.ssa.ui.activities;

import android.os.Bundle;

import com.zenneria.ssa.ui.fragments.SalonProfileFragment;

/**
 * The salon's profile, from the drawer or the "profile" push or deep link.
 */
public class SalonProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showRootFragment(new SalonProfileFragment(), SalonProfileFragment.TAG);
        }
    }

    @Override
    public void onBackPressed() {
        popOrReturnHome();
    }
}
