package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.ListReviewFragment;

/**
 * The salon's reviews (the "reviews" push or deep link).
 */
public class ReviewsActivity extends BaseActivity {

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
        } else {
            fragment = ListReviewFragment.newInstance();
            tag = ListReviewFragment.TAG;
        }
        clearBackStack();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit();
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
}
