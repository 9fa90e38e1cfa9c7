package com.zenneria.ssa.ui.activities;

import android.os.Bundle;

import com.zenneria.ssa.ui.fragments.OfflineCustomerPhoneFragment;

/**
 * The drawer's Loyalty & Rewards entry: the customer's phone, which leads to the service selection.
 */
public class OfflineCustomerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showRootFragment(OfflineCustomerPhoneFragment.newInstance(null), OfflineCustomerPhoneFragment.TAG);
        }
    }

    @Override
    public void onBackPressed() {
        popOrReturnHome();
    }
}
