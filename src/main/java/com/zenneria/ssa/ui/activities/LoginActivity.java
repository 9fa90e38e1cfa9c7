/*
 * Connects the login form to a LoginHelper that is created in onCreate and made to report back to
 * this activity before any client starts. The helper's clients are initialized in onStart only
 * while it is not already started, stopped in onStop, and handed every activity result unchanged.
 * The push helpers are rebuilt from the current intent on each call. Both runService and
 * showScreen pass the GCMDataHolder under "data_holder" and then finish this activity.
 */
package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.ui.fragments.LoginFragment;
import com.zenneria.ssa.utils.LoginHelper;
import com.zenneria.ssa.utils.NotificationDLHelper;

/**
 * The launcher, and the target of notification and deep-link intents. It hosts the login form;
 * on start a stored login type logs the user in again silently (the session cookie), and the
 * form's login result then opens the landing screen or the screen that a pending push names.
 */
public class LoginActivity extends BaseActivity implements LoginFragment.LoginClickListener,
        LoginHelper.LoginEventListener, NotificationDLHelper.DataResolverListener {

    private LoginHelper mLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set here, before onStart initializes the clients, so a silent login
        // already has somewhere to report its result.
        mLoginHelper = new LoginHelper(this);
        mLoginHelper.setLoginEventListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new LoginFragment(), LoginFragment.TAG).commit();
        }
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mLoginHelper.isStarted()) {
            mLoginHelper.initializeLoginClients();
            // The progress dialog shows only for an automatic login; onLoginError dismisses it if
            // that login fails.
            if (mLoginHelper.canAutoLogin()) {
                showLoginProgress();
            }
        }
    }

    @Override
    protected void onStop() {
        mLoginHelper.stop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initiateLogin(int actionId, String username, String password) {
        mLoginHelper.startZenneriaLogin(actionId, username, password);
    }

    /**
     * Already on the form: only the session and the login clients are cleared.
     */
    @Override
    public void logout() {
        mLoginHelper.logout();
    }

    @Override
    public void onLoginError(String errorMessage) {
        dismissProgressDialog();
        // A null message falls back to the generic contact-support text.
        showErrorSnackBar(errorMessage != null ? errorMessage : getString(R.string.err_contact_support), -1, null);
    }

    @Override
    public void showLoginProgress() {
        showProgressDialog(getString(R.string.please_wait), false);
    }

    public boolean checkIfNotificationToResolve() {
        return new NotificationDLHelper(getIntent(), this).checkNotificationToResolve();
    }

    public void resolve() {
        new NotificationDLHelper(getIntent(), this).resolve();
    }

    @Override
    public void runService(Class activityClassName, GCMDataHolder gcmDataHolder) {
        startService(new Intent(this, activityClassName).putExtra("data_holder", gcmDataHolder));
        finish();
    }

    @Override
    public void showScreen(Class activityClassName, GCMDataHolder gcmDataHolder) {
        Intent intent = new Intent(this, activityClassName).putExtra("data_holder", gcmDataHolder);
        // If the target activity is already in the task, the activities above it are closed and it
        // receives this intent instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing takes the login screen off the back stack, so Back from the opened screen does
        // not return to it.
        finish();
    }
}
