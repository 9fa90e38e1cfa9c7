/*
 * onCreate restores the shared User, reads the endpoint, sets the common layout and toolbar, then
 * adds or reuses the drawer fragment and calls getSalonStylist for the selected branch; a later
 * SelectedSalonResponse event is turned into an OFFLINE_CUSTOMER flag event. Subclasses put their
 * first screen in R.id.container through showRootFragment, which a push or deep link can override,
 * and Back runs through popOrReturnHome. The toolbar's navigation button switches between going
 * back and opening the drawer through showBackButton and showHamburgerIcon. A network failure
 * posted as ErrorVO ends any progress indicator and shows a snackbar.
 */
package com.zenneria.ssa.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.SelectedSalonResponse;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.NavigationDrawerFragment;
import com.zenneria.ssa.ui.fragments.NewAppointmentDetailFragment;
import com.zenneria.ssa.utils.AnalyticsHelper;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.LoginHelper;
import com.zenneria.ssa.utils.NotificationDLHelper;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.SearchableItf;
import com.zenneria.ssa.utils.ZenneriaCommand;

import de.greenrobot.event.EventBus;

/**
 * Base of every activity: the toolbar, the fragment container and the navigation drawer, EventBus
 * registration while started (errors are shown here), and progress, snackbar, alert and toast
 * helpers. The logged-in User is kept across recreation.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Server base address from PrefUtils, read on every create and passed to ServiceDelegate;
     * public so screens can use it.
     */
    public String endpoint;

    private ProgressDialog mProgressDialog;
    private Toolbar mToolbar;
    private DrawerArrowDrawable mNavIcon;
    /**
     * One listener that both the toolbar setup and showBackButton install; it runs onBackPressed,
     * so each subclass's override decides what Back does.
     */
    private final View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The User singleton is restored first, since the drawer call below reads its selected
        // provider role and subclasses run their own code after super.onCreate.
        if (savedInstanceState != null) {
            User.getInstance().restoreInstanceState(savedInstanceState);
        }
        endpoint = PrefUtils.getEndpoint(this);
        // Must come before getActionBarToolBar and the drawer lookups, which find their views in
        // this layout.
        setContentView(R.layout.activity_base);
        getActionBarToolBar();
        if (hasNavigationDrawer()) {
            // After recreation the fragment manager has already restored the drawer, so it is
            // looked up by tag to avoid adding a second one.
            NavigationDrawerFragment drawer = (NavigationDrawerFragment) getSupportFragmentManager()
                    .findFragmentByTag(NavigationDrawerFragment.TAG);
            if (drawer == null) {
                drawer = new NavigationDrawerFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.navigation_drawer, drawer, NavigationDrawerFragment.TAG).commit();
            }
            // Set on each create, for a new or a reused drawer, so tapping an item closes the
            // drawer of this activity.
            drawer.setNavDrawerItemCLickListener(new NavigationDrawerFragment.NavDrawerItemClickListener() {
                @Override
                public void onNavDrawerItemClick() {
                    getDrawerLayout().closeDrawer(GravityCompat.START);
                }
            });
            // The drawer shows its offline-billing entry when the salon says it is offline-ready.
            ServiceDelegate.getInstance(endpoint).getSalonStylist(User.getInstance().getSelectedProviderRole().getId());
        } else {
            // Screens without a drawer lock it closed so that no swipe opens it.
            getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The drawer of the current content view: a subclass may set a layout of its own.
     */
    private DrawerLayout getDrawerLayout() {
        // Looked up each time, since the content view may change; it returns null if the layout
        // has no drawer_layout, which the lock helpers check.
        return (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * Screens shown before a user is logged in have no drawer: it lists the user's branches.
     */
    protected boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the User beside the activity state so onCreate can restore it when the activity is
        // recreated.
        User.getInstance().saveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onEvent methods here and in subclasses
        // run only while the screen is visible; events posted in the meantime are not delivered to
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Any progress dialog is closed here, since the error event that would close it can no
        // longer arrive once unregistered.
        dismissProgressDialog();
        super.onStop();
    }

    public void onEvent(SelectedSalonResponse selectedSalonResponse) {
        // Both levels are checked, so a reply without data or without results posts nothing.
        if (selectedSalonResponse.getData() != null && selectedSalonResponse.getData().getResults() != null) {
            // Posts true only for the exact string "1"; "0", any other text or null all give
            // false.
            EventBus.getDefault().post(new EventBusVo("OFFLINE_CUSTOMER",
                    "1".equals(selectedSalonResponse.getData().getResults().getIsOfflineReady())));
        }
    }

    public void onEvent(ErrorVO errorVO) {
        // Both kinds of progress indicator end for every error, even one with no message to show.
        dismissProgressDialog();
        hideFragmentProgressBar();
        // Only a message that AppUtils.isStringDataValid accepts is shown, as a long snackbar
        // without an action.
        if (errorVO != null && AppUtils.isStringDataValid(errorVO.getErrors())) {
            showErrorSnackBar(errorVO.getErrors(), Snackbar.LENGTH_LONG, null);
        }
    }

    /**
     * The toolbar of the current content view, set as the support action bar on first use.
     */
    public Toolbar getActionBarToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Setup runs only for a toolbar not seen before, so repeated calls cost little and a new
        // content view with another toolbar gets the icon and listener again; if no toolbar is
        // found, the last one is returned, or null when there never was one.
        if (toolbar != null && toolbar != mToolbar) {
            mToolbar = toolbar;
            setSupportActionBar(mToolbar);
            // DrawerArrowDrawable turns from the three-bar icon at progress 0 into the back arrow
            // at progress 1.
            mNavIcon = new DrawerArrowDrawable(this);
            mNavIcon.setColor(getResources().getColor(android.R.color.white));
            mToolbar.setNavigationIcon(mNavIcon);
            // The navigation button works as Back unless a screen shows the hamburger
            mToolbar.setNavigationOnClickListener(mBackListener);
        }
        return mToolbar;
    }

    public void showHamburgerIcon() {
        if (getActionBarToolBar() != null) {
            // Progress 0 draws the three bars, and the click then opens the drawer instead of
            // going back.
            mNavIcon.setProgress(0);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDrawerLayout().openDrawer(GravityCompat.START);
                }
            });
        }
    }

    public void showBackButton() {
        if (getActionBarToolBar() != null) {
            // Progress 1 draws the arrow and puts back the shared Back listener.
            mNavIcon.setProgress(1);
            mToolbar.setNavigationOnClickListener(mBackListener);
        }
    }

    /**
     * Locks the drawer closed while a screen that must not be left sideways is shown.
     */
    public void removeNavFromFragment() {
        if (getDrawerLayout() != null) {
            getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void addNavToFragment() {
        // Screens whose hasNavigationDrawer is false stay locked even when a fragment asks for the
        // drawer.
        if (getDrawerLayout() != null && hasNavigationDrawer()) {
            getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Shows the screen's root fragment on a cleared back stack, or the one that a push or deep link
     * names (the "data_holder" extra).
     */
    protected void showRootFragment(BaseFragment fragment, String tag) {
        // A GCMDataHolder in the intent replaces the given fragment and tag with the fragment
        // resolveFragment builds from it; the intent is read on every call, so calling again with
        // the same intent shows that fragment again.
        GCMDataHolder holder = getIntent().getParcelableExtra("data_holder");
        if (holder != null) {
            fragment = resolveFragment(holder);
            tag = fragment.getZenneriaTag();
        }
        // The stack is emptied and the root is not added to it, so Back at the root reaches the
        // finish branch of popOrReturnHome.
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    /**
     * Back pops this screen's back stack; at its root the screen closes and the home comes forward.
     */
    protected void popOrReturnHome() {
        // A pushed detail, such as the one showAppointmentDetail adds, is popped first; only at
        // the root does Back finish the screen and bring LandingActivity forward.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            // CLEAR_TOP reuses a LandingActivity already in the task and closes the activities
            // above it.
            startActivity(new Intent(this, LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    public void clearBackStack() {
        // A null name with the inclusive flag pops every entry; the pop is queued like the commit
        // that follows it in showRootFragment, so it runs first.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * A screen hands its command here before it runs it; the activity keeps none.
     */
    public void registerCommand(ZenneriaCommand command) {
    }

    /**
     * Passes the command to registerCommand, which a subclass may override, and returns it so the
     * caller can run it in one expression.
     */
    public ZenneriaCommand registerCommandBaseActivity(ZenneriaCommand command) {
        registerCommand(command);
        return command;
    }

    public BaseFragment resolveFragment(GCMDataHolder gcmDataHolder) {
        // The push or deep-link data picks the fragment through
        // NotificationDLHelper.DLFragmentHelper; a subclass may override this to choose another.
        return new NotificationDLHelper.DLFragmentHelper(gcmDataHolder).getFragment();
    }

    /**
     * An appointment picked in the appointment search opens its detail on top of the screen.
     */
    protected void showAppointmentDetail(SearchableItf listItem) {
        // The item must be a GetAppointmentsRealData; any other SearchableItf throws
        // ClassCastException here.
        GetAppointmentsRealData appointment = (GetAppointmentsRealData) listItem;
        Bundle bundle = new Bundle();
        bundle.putString("salon_id", appointment.getLocationProviderId());
        bundle.putString("appointment_code", appointment.getAppointmentCode());
        bundle.putString("screen_title", "Detail");
        // Added to the back stack, so Back through popOrReturnHome pops it and shows the screen
        // below again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, NewAppointmentDetailFragment.newInstance(bundle), NewAppointmentDetailFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void showProgressDialog(String message, boolean isCancelable) {
        // One dialog per activity is reused; each call resets its message and cancelable flag
        // before showing it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, so onStop and the error
        // handler can call it at any time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showFragmentProgressBar() {
        // On screens whose layout lacks pb_loading_indicator this does nothing.
        View pbView = findViewById(R.id.pb_loading_indicator);
        if (pbView != null) {
            pbView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFragmentProgressBar() {
        View pbView = findViewById(R.id.pb_loading_indicator);
        if (pbView != null) {
            pbView.setVisibility(View.GONE);
        }
    }

    public View getSnackBarContainer() {
        // The root of the activity's content, used as the snackbar's anchor.
        return findViewById(android.R.id.content);
    }

    public void showErrorSnackBar(String message, int duration, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(getSnackBarContainer(), message, duration);
        // An OK action button appears only when a listener is given.
        if (action != null) {
            snackbar.setAction(android.R.string.ok, action);
        }
        snackbar.show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showInstructionAlert(String title, String message, Context context,
                                     DialogInterface.OnClickListener onClickListener,
                                     DialogInterface.OnCancelListener onCancelListener) {
        // Built on the passed context rather than this activity; without a cancel listener,
        // cancelling just closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(android.R.string.ok, onClickListener);
        if (onCancelListener != null) {
            alertDialog.setOnCancelListener(onCancelListener);
        }
        alertDialog.show();
    }

    /**
     * A null builder sends a screen view, otherwise the given event.
     */
    public void sendEventDataToGA(String name, HitBuilders.EventBuilder eventBuilder) {
        // The application object must be an AnalyticsHelper or the cast throws; the screen name is
        // set on the tracker before the hit so it goes out with it.
        Tracker tracker = ((AnalyticsHelper) getApplication()).getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
        tracker.setScreenName(name);
        tracker.send(eventBuilder == null ? new HitBuilders.AppViewBuilder().build() : eventBuilder.build());
    }

    /**
     * Signs out of every login client, forgets the session, and shows the login form.
     */
    public void logout() {
        new LoginHelper(this).logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so Back from the login form cannot reach a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
