/*
 * Drives sign-in for three login types: direct credentials, Facebook and Google+. Each one ends in
 * a single server login call that also records the type for later auto-login. Facebook results
 * arrive through the callback registered on the CallbackManager, which onActivityResult feeds.
 * Google+ goes through the GoogleApiClient connection callbacks, an account-resolution round trip
 * under RC_SIGN_IN, and a background task that trades the account name for an OAuth token. The
 * mShouldResolve and mIsResolving flags gate the Google+ path, so a plain connect does nothing
 * until a login is requested. initializeLoginClients must run before any login, and stop cancels
 * pending work and clears mStarted.
 */
package com.zenneria.ssa.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.zenneria.ssa.models.LoginRequestParams;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.network.PersistentCookieStore;
import com.zenneria.ssa.network.ServiceDelegate;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class LoginHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = LoginHelper.class.getSimpleName();
    /**
     * Request code shared by the Google+ resolution screens; onActivityResult sends this code to
     * the Google client and every other code to Facebook.
     */
    private static final int RC_SIGN_IN = 0;

    private GoogleApiClient mGoogleApiClient;
    /* Is there a ConnectionResult resolution in progress? */
    private boolean mIsResolving = false;
    /* Should we automatically resolve ConnectionResults when possible? */
    private boolean mShouldResolve = false;
    /**
     * Created in initializeFBClient and null until then, so Facebook results in onActivityResult
     * need initialization first.
     */
    CallbackManager callbackManager;
    /**
     * Only the most recent token task is kept, so stop can cancel that one alone.
     */
    private GetGPlusTokenTask gplusTask;
    /**
     * Held weakly: the listener must be referenced elsewhere, or it may be collected and later
     * errors and progress calls are silently dropped.
     */
    private WeakReference<LoginEventListener> mLoginEventListener;
    private WeakReference<Activity> mActivityRef;
    /**
     * Set by initializeLoginClients and cleared by stop; recovery UI posted from the token task
     * runs only while it is true.
     */
    boolean mStarted = false;

    public LoginHelper(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Runs after any successful connect, but starts the token fetch only when a login was
     * requested and no resolution is pending, so the connect issued at initialization does nothing
     * here. The account name goes to GetGPlusTokenTask, whose token becomes
     * startZenneriaLogin(ID_GPLUS, token).
     */
    @Override
    public void onConnected(Bundle bundle) {
        // onConnected indicates that an account was selected on the device, that the selected
        // account has granted any requested permissions to our app and that we were able to
        // establish a service connection to Google Play services.
        if (!mIsResolving && mShouldResolve) {
            if (mGoogleApiClient.isConnected() &&
                    Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                LoginEventListener listener = getLoginEventListener();
                if(listener != null) {
                    listener.showLoginProgress();
                }
                final String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                gplusTask = new GetGPlusTokenTask();
                gplusTask.execute(email);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG, "connection suspended");
    }

    /**
     * Acts only while a login is requested and no resolution is already running. With a
     * resolution, the account or consent screen is launched under RC_SIGN_IN, and mIsResolving
     * blocks a second launch until onActivityResult clears it. If the intent cannot be sent, the
     * flag is reset and the client tries connecting again. Without a resolution, the listener gets
     * a null error message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Could not connect to Google Play Services.  The user needs to select an account,
        // grant permissions or resolve an error in order to sign in.  Refer to the javadoc for
        // ConnectionResult to see possible error codes.
        Activity activity = mActivityRef.get();
        if (activity != null) {
            if (!mIsResolving && mShouldResolve) {
                if (connectionResult.hasResolution()) {
                    try {
                        connectionResult.startResolutionForResult(activity, RC_SIGN_IN);
                        mIsResolving = true;
                    } catch (IntentSender.SendIntentException e) {
                        mIsResolving = false;
                        mGoogleApiClient.connect();
                    }
                } else {
                    LoginEventListener listener = getLoginEventListener();
                    if(listener != null) {
                        listener.onLoginError(null);
                    }
                }
            }
        }
    }

    public void setLoginEventListener(LoginEventListener listener) {
        mLoginEventListener = new WeakReference<>(listener);
    }

    private Activity getActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    /**
     * Replaces the activity only when the old one has been collected; a still-live activity is
     * kept even when a different one is passed.
     */
    public void setActivityReference(Activity activity) {
        Activity a = getActivity();
        if(a == null) {
            mActivityRef = new WeakReference<Activity>(activity);
        }
    }

    private LoginEventListener getLoginEventListener() {
        return mLoginEventListener != null ? mLoginEventListener.get() : null;
    }

    public interface LoginEventListener {
        void onLoginError(String errorMessage);

        void showLoginProgress();
    }

    /**
     * Must run before any login call and before onActivityResult, because it builds the Google
     * client and the Facebook CallbackManager. If the activity is already gone, nothing is built,
     * yet mStarted still becomes true.
     */
    public void initializeLoginClients() {
        initializeSocialLogin();
        mStarted = true;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Type 0 means no stored login, which is the value logout writes. Any other type starts
     * autoLogin at once, so true means an attempt is under way, not that it succeeded.
     */
    public boolean canAutoLogin() {
        boolean result = false;
        Activity a = getActivity();
        if(a != null) {
            int lastLoginType = PrefUtils.getLastLoginType(a);
            if(lastLoginType != 0) {
                autoLogin();
                result = true;
            }
        }
        return result;
    }

    private void initializeSocialLogin() {
        Activity activity = getActivity();
        if(activity != null) {
            initializeGoogleClient(activity);
            initializeFBClient(activity);
        }
    }

    /**
     * This early connect runs with mShouldResolve false, so neither callback starts a login or a
     * resolution until one is requested.
     */
    private void initializeGoogleClient(Activity activity) {
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
            mGoogleApiClient.registerConnectionCallbacks(this);
            mGoogleApiClient.registerConnectionFailedListener(this);
        }
    }

    /**
     * A Facebook login started by startZenneriaLogin reports here once onActivityResult passes the
     * result to callbackManager. Success forwards the access token to the server login, cancel
     * does nothing, and errors reach the listener with a null message.
     */
    private void initializeFBClient(Activity activity) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String accessToken = loginResult.getAccessToken().getToken();
                        startZenneriaLogin(Constants.ID_FB, accessToken);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        LoginEventListener listener = getLoginEventListener();
                        if(listener != null) {
                            listener.onLoginError(null);
                        }
                    }
                });
    }

    /**
     * Repeats the stored login type without user input. The direct type sends a request with no
     * fields set, and Facebook is skipped when the SDK holds no current token. Google+ sets
     * mShouldResolve and connects, then continues in onConnected. An unknown type does nothing.
     */
    public void autoLogin() {
        Activity activity = getActivity();
        if(activity != null) {
            int lastLoginType = PrefUtils.getLastLoginType(activity);

            switch (lastLoginType) {
                case Constants.ID_ZENNERIA:
                    LoginRequestParams requestVO = new LoginRequestParams();
                    startZenneriaLogin(Constants.ID_ZENNERIA, requestVO);
                    break;
                case Constants.ID_FB:
                    if (AccessToken.getCurrentAccessToken() != null) {
                        startZenneriaLogin(Constants.ID_FB, AccessToken.getCurrentAccessToken().getToken());
                    }
                    break;
                case Constants.ID_GPLUS:
                    if (mGoogleApiClient != null) {
                        mShouldResolve = true;
                        mGoogleApiClient.connect();
                    }
            }
        }
    }

    /**
     * Starts a login the user chose. Only the direct type uses user and pass and reaches the
     * server at once. Facebook opens its login screen with public_profile and user_friends read
     * permissions. Google+ requests a login and reconnects, which makes onConnected run again even
     * if the client was already connected.
     */
    public void startZenneriaLogin(int loginType, String user, String pass) {
        switch (loginType) {
            case Constants.ID_ZENNERIA:
                LoginRequestParams requestVO = new LoginRequestParams();
                requestVO.userName = user;
                requestVO.password = pass;
                startZenneriaLogin(Constants.ID_ZENNERIA, requestVO);
                break;
            case Constants.ID_FB:
                Activity activity = getActivity();
                if (activity != null) {
                    LoginManager.getInstance().logInWithReadPermissions(activity,
                            Arrays.asList("public_profile", "user_friends"));
                }
                break;
            case Constants.ID_GPLUS:
                if (mGoogleApiClient != null) {
                    mShouldResolve = true;
                    mGoogleApiClient.reconnect();
                }
                break;
        }
    }

    /**
     * Wraps a provider token; accessProvider is "facebook" or "google" and stays unset for any
     * other type.
     */
    private void startZenneriaLogin(int loginType, String accessToken) {
        LoginRequestParams requestVO = new LoginRequestParams();
        requestVO.accessToken = accessToken;
        if (loginType == Constants.ID_FB) {
            requestVO.accessProvider = "facebook";
        } else if (loginType == Constants.ID_GPLUS) {
            requestVO.accessProvider = "google";
        }
        startZenneriaLogin(loginType, requestVO);
    }

    /**
     * Every login path ends here. The type is saved before the request goes out, so canAutoLogin
     * and logout see it even if the server login then fails. With no live activity, nothing is
     * sent or saved.
     */
    private void startZenneriaLogin(int loginType, LoginRequestParams requestVO) {
        Activity activity = getActivity();
        if(activity != null) {
            String endPoint = PrefUtils.getEndpoint(activity);
            PrefUtils.setLastLoginType(activity, loginType);
            ServiceDelegate.getInstance(endPoint).login(requestVO);
        }
    }

    /**
     * A non-OK resolution result stops further automatic resolution. An OK result leaves
     * mShouldResolve set, so the reconnect reaches onConnected and fetches a token.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // If the error resolution was not successful we should not resolve further.
            if (resultCode != Activity.RESULT_OK) {
                mShouldResolve = false;
            }

            mIsResolving = false;
            mGoogleApiClient.reconnect();
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Exchanges an account name for an OAuth token off the main thread; every failure yields a
     * null token, which onPostExecute reports as a login error.
     */
    private class GetGPlusTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            final String email = params[0];

            String token = null;

            if (!isCancelled() && email != null) {
                try {
                    Activity a = getActivity();
                    if(a != null) {
                        String scopes = "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";

                        // This blocking network call is why the work sits in doInBackground;
                        // mShouldResolve is cleared only after a token comes back.
                        token = GoogleAuthUtil.getToken(a, email, scopes);

                        mShouldResolve = false;
                    }
                } catch (GooglePlayServicesAvailabilityException playEx) {
                    // Both recovery cases leave token null, so the listener also gets an error.
                    // The recovery UI is posted to the main thread because this code runs on a
                    // worker thread.
                    postShowRecoveryDialog(playEx.getConnectionStatusCode());
                } catch (UserRecoverableAuthException userAuthEx) {
                    // Start the user recoverable action using the intent returned by
                    // getIntent()
                    postShowAuthRecoveryFlow(userAuthEx.getIntent());
                } catch (IOException transientEx) {
                    transientEx.printStackTrace();
                    // network or server error, the call is expected to succeed if you try again later.
                    // Don't attempt to call again immediately - the request is likely to
                    // fail, you'll hit quotas or back-off.
                } catch (GoogleAuthException authEx) {
                    authEx.printStackTrace();
                    // Failure. The call is not expected to ever succeed so it should not be
                    // retried.
                }
            }
            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);

            // A null token covers every failure in doInBackground, including the recoverable ones.
            if (!isCancelled() && token != null) {
                startZenneriaLogin(Constants.ID_GPLUS, token);
            } else {
                LoginEventListener listener = getLoginEventListener();
                if(listener != null) {
                    listener.onLoginError(null);
                }
            }
        }

        /**
         * mStarted is read on the main thread when the runnable runs, so nothing is shown if stop
         * ran between posting and running.
         */
        private void postShowRecoveryDialog(final int statusCode) {
            Activity a = getActivity();
            if(a != null && !isCancelled()) {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mStarted) {
                            showRecoveryDialog(statusCode);
                        }
                    }
                });
            }
        }

        private void postShowAuthRecoveryFlow(final Intent intent) {
            Activity a = getActivity();
            if(a != null && !isCancelled()) {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mStarted) {
                            showAuthRecoveryFlow(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Request code 0 equals RC_SIGN_IN, so a result from this dialog goes to the Google branch of
     * onActivityResult.
     */
    private void showRecoveryDialog(int statusCode) {
        Activity a = getActivity();
        if(a != null) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(statusCode, a, 0);
            errorDialog.show();
        }
    }

    /**
     * Marks a resolution as in progress so onConnected and onConnectionFailed stay idle. An OK
     * result makes onActivityResult reconnect, and since mShouldResolve was never cleared,
     * onConnected starts a new token task.
     */
    private void showAuthRecoveryFlow(Intent intent) {
        Activity a = getActivity();
        if(a != null) {
            mIsResolving = true;
            a.startActivityForResult(intent, RC_SIGN_IN);
        }
    }

    /**
     * Ends the provider session for the stored type, clearing the Google default account so the
     * next sign-in asks for an account again. It then resets the stored type to 0 so canAutoLogin
     * returns false, and drops the saved user id, cookies and user instance.
     */
    public void logout() {
        final Activity a = getActivity();
        if (a != null) {
            int loginType = PrefUtils.getLastLoginType(a);
            switch (loginType) {
                case Constants.ID_FB:
                    LoginManager.getInstance().logOut();
                    break;
                case Constants.ID_GPLUS:
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                        mGoogleApiClient.disconnect();
                    }
                    break;
            }
            PrefUtils.setLastLoginType(a, 0);
            PrefUtils.setLastLoggedUserId(a, null);
            PersistentCookieStore.getInstance(a).removeAll();
            User.getInstance().setNewInstance();
        }
    }

    /**
     * Cancels the pending token task. The Google client is disconnected only when no login is
     * requested; while mShouldResolve is true, the connection and both flags stay as they are.
     * mStarted is cleared either way, which blocks posted recovery UI.
     */
    public void stop() {
        if (gplusTask != null) {
            gplusTask.cancel(true);
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && !mShouldResolve) {
            mGoogleApiClient.disconnect();
            mIsResolving = false;
            mShouldResolve = false;
        }
        mStarted = false;
    }
}
