/*
 * Hosts the stylist management screens in one container and picks the first one from the launching
 * intent: a fragment built from a "data_holder" parcel, a new-stylist form when `DASHBOARD_INTENT`
 * equals `DASHBOARD_INTENT_VALUE`, or otherwise the stylist list. Tapping a list item opens that
 * stylist's profile on the back stack. The new-stylist and profile fragments share the
 * `hasStylistChanged` flag through the listener methods: they set it, read it and reset it through
 * the activity. Back pops the fragment back stack and, once it is empty, leaves for the landing
 * screen.
 */
package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.NewStylistFragment;
import com.zenneria.ssa.ui.fragments.StylistListingFragment;
import com.zenneria.ssa.ui.fragments.StylistProfileFragment;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.utils.SearchableItf;

public class StylistManagementActivity extends BaseActivity
        implements GenericSearchAdapter.OnListItemClickListener
        , NewStylistFragment.StylistChangedListener,
        StylistProfileFragment.StylistChangedListener {
    /**
     * Holds the stylist most recently tapped in the list.
     */
    StylistResult stylistResult = new StylistResult();
    /**
     * Int extra key; the value 1 (`DASHBOARD_INTENT_VALUE`) opens the new-stylist form instead of
     * the list.
     */
    public static final String DASHBOARD_INTENT = "from landing";
    public static final int DASHBOARD_INTENT_VALUE = 1;
    private static final int MENU_FILTER = Menu.FIRST;
    private boolean hasStylistChanged = false;
    public boolean viaStylistManagementActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customizeToolbar();
        // On recreation the fragment manager restores the fragments, so the initial fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            init();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only drawer launches replace the stored intent and rebuild the screen; other new intents
        // are ignored.
        if (intent.getBooleanExtra("calledFromNavDrawer", false)) {
            setIntent(intent);
            init();
        }
    }

    private void init() {
        BaseFragment fragment;
        String TAG;
        /**
         * InCase of push notifications ...
         */
        if (getIntent().getParcelableExtra("data_holder") != null) {
            fragment = resolveFragment((GCMDataHolder) getIntent().getParcelableExtra("data_holder"));
            TAG = fragment.getZenneriaTag();
        } else if (getIntent().getIntExtra(DASHBOARD_INTENT, 0) == DASHBOARD_INTENT_VALUE) {
            // Records that the form was opened from here and passes the same flag to the form.
            viaStylistManagementActivity = true;
            fragment = NewStylistFragment.newInstance(null, null, viaStylistManagementActivity);   //Landing Page - Stylist Management - Create New Stylist
            TAG = NewStylistFragment.TAG;
        } else {

            fragment = new StylistListingFragment();   // Main List of the Stylist
            TAG = StylistListingFragment.TAG;
        }
        // Runs before the replace so the chosen fragment becomes the only screen when re-entered
        // from the drawer.
        clearBackStack();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_stylist_management, menu);
        menu.findItem(R.id.action_stylist_delete).setIcon(new IconDrawable(getBaseContext(), Icon.ic_dustbin).actionBarSize().color(Color.WHITE));
        menu.findItem(R.id.action_stylist_edit).setIcon(new IconDrawable(getBaseContext(), Icon.ic_pencil).actionBarSize().color(Color.WHITE));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here without any action; every other item returns false, so
        // normal menu handling can pass it on to the fragments.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                return true;
            default:
                returnValue = false;
                break;
        }
        return returnValue;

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

    @Override
    public void onBackPressed() {


        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        // With no fragment entries left, the default handling finishes this activity and the
        // landing screen is brought forward with CLEAR_TOP; otherwise only the top fragment entry
        // is popped.
        if (entryCount == 0) {
            super.onBackPressed();
            Intent intent = new Intent(getBaseContext(), LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else
        {
            getSupportFragmentManager().popBackStack();

        }
    }

    @Override
    public void onListItemClickListener(SearchableItf item) {
        Log.d("tag", "onListenr");
        // Assumes the adapter delivers `StylistResult` items; any other type fails this cast.
        stylistResult = (StylistResult) item;
        StylistProfileFragment f = StylistProfileFragment.newInstance(stylistResult);
        // The profile is added to the back stack, so back returns to the list; the profile is
        // added without a tag.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack("to search")
                .replace(R.id.container, f)
                .commit();
    }

    @Override
    public void onStylistChanged() {
        // Set by the stylist fragments after an edit and kept until `resetStylistChanged` clears
        // it.
        hasStylistChanged = true;
    }

    @Override
    public boolean hasStylistChanged() {
        return hasStylistChanged;
    }

    @Override
    public void resetStylistChanged() {
        hasStylistChanged = false;
    }
}
