/*
 * Shows the review list as the root fragment and sends back presses to popOrReturnHome.
 */
package com.zenneria.ssa.ui.activities;

import android.os.Bundle;

import com.zenneria.ssa.ui.fragments.ListReviewFragment;

/**
 * The salon's reviews (the "reviews" push or deep link).
 */
public class ReviewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            showRootFragment(ListReviewFragment.newInstance(), ListReviewFragment.TAG);
        }
    }

    @Override
    public void onBackPressed() {
        popOrReturnHome();
    }
}
