/*
 * Shows a web page in a single fragment built from the URL, title and subtitle extras of the
 * launching intent, or a fragment chosen from a "data_holder" parcel when one is present. Back
 * pops fragment entries first and, with none left, finishes and brings the landing screen forward.
 */
package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.WebUIFragment;

public class WebUIActivity extends BaseActivity {

    /**
     * Intent extra keys read in `init`; a missing extra reaches the fragment as null.
     */
    public static final String INTENT_URL = "URL";
    public static final String INTENT_TITLE = "Title";
    public static final String INTENT_SUBTITLE = "Subtitle";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customizeToolbar();
        // `init` runs on every creation, including recreation with saved state, so the fragment is
        // replaced each time.
        init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("calledFromNavDrawer", false)) {
            setIntent(intent);
            init();
        }
    }

    private void init() {
        BaseFragment fragment;
        String TAG;

        if (getIntent().getParcelableExtra("data_holder") != null) {
            fragment = resolveFragment((GCMDataHolder) getIntent().getParcelableExtra("data_holder"));
            TAG = fragment.getZenneriaTag();

        } else {
            fragment = WebUIFragment.newInstance(
                    getIntent().getStringExtra(INTENT_URL)
                    , getIntent().getStringExtra(INTENT_TITLE)
                    , getIntent().getStringExtra(INTENT_SUBTITLE));
            TAG = WebUIFragment.TAG;
        }

        clearBackStack();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .commit();
    }
    @Override
    public void onBackPressed() {
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack means the web page is the only screen, so the default handling
        // finishes the activity before the landing screen is started with CLEAR_TOP.
        if(entryCount == 0) {
            super.onBackPressed();
            Intent intent = new Intent(getBaseContext(), LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        else{
            getSupportFragmentManager().popBackStack();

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
