/*
 * Supplies the shared lifecycle and UI helpers that the app's fragments extend. Between onStart
 * and onStop each instance is registered on the default EventBus, so subclass onEvent methods
 * receive posted replies only while the fragment is started. Dialogs, toasts, snackbars and
 * command registration are forwarded to the host activity, which must be a BaseActivity, and are
 * dropped when the fragment is detached. It also handles ErrorVO events for every subclass, sends
 * analytics hits through the application's tracker, and holds the API endpoint read from
 * preferences on attach.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.utils.SearchIntentItf;
import com.zenneria.ssa.utils.AnalyticsHelper;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import de.greenrobot.event.EventBus;

/**
 * Fragment
 *
 * @details Base fragment, from this all fragment will be inherited where we manage commands, event bus reg/unreg etc
 * <p/>
 */
public class BaseFragment extends DialogFragment {
    private static final String TAG = AppUtils.makeLogTag(BaseFragment.class);

    private String zenneriaTag;

    /**
     * Initial value only; onAttach replaces it with the stored endpoint before any subclass runs a
     * request, and getWebEndpoint assumes it ends with the API suffix.
     */
    protected String endpoint = "https://www.salon-app.example/api";

    @Override
    public void onAttach(Activity activity) {
        // Read before super.onAttach, so the endpoint is already current when subclass onAttach
        // and onCreate run.
        endpoint = PrefUtils.getEndpoint(activity);
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
        // Greenrobot EventBus finds the onEvent methods of this object and its subclasses by
        // parameter type. Registering twice without unregistering throws, so this must stay paired
        // with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistering first keeps replies to requests still in flight from reaching a stopped
        // fragment.
        EventBus.getDefault().unregister(this);
        registerCommand(null); // Unregister any command
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
        super.onStop();
    }

    public void showProgressDialog() {
        showProgressDialog("Loading...", true);
    }

    /**
     * Forwards to the host activity, which must be a BaseActivity; with no activity attached the
     * call is dropped.
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressDialog(message, isCancelable);
        }
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void showFragmentProgressBar() {
        // Requires the fragment layout to contain the pb_loading_indicator view and throws when it
        // is missing; before a view exists, getView is null and nothing happens.
        if (getView() != null) {
            View pbView = getView().findViewById(R.id.pb_loading_indicator);
            if (pbView == null) {
                throw new RuntimeException("DIMWIT! Include the progress_fragment_layout.xml in your fragment view");
            }
            pbView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFragmentProgressBar() {
        if (getView() != null) {
            View pbView = getView().findViewById(R.id.pb_loading_indicator);
            // Unlike the show method, a missing indicator is tolerated here, because the ErrorVO
            // handler calls this for every subclass whether or not its layout has one.
            if(pbView != null){
                pbView.setVisibility(View.GONE);
            }
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void showAlertSnackBar(String errorMsg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showErrorSnackBar(errorMsg, -1, null);
        }
    }

    public void onEvent(ErrorVO e) {
        // Both the inline bar and the activity dialog are hidden first, so no loading state is
        // left after a failed call.
        hideFragmentProgressBar();
        dismissProgressDialog();

        if(e != null) {
            // Status 422 shows a non-cancellable force-upgrade alert with the server's errors as
            // its message; any other status only clears the loading state.
            switch (e.getStatusCode()) {
                case 422: {
                    showInstructionAlert(getString(R.string.title_force_upgrade), e.getErrors(), getActivity(),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    final String app_package_name = getActivity().getPackageName();
                                    // Opens this package's store page through the market scheme,
                                    // and falls back to the web store page when no installed app
                                    // handles that scheme.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                                    }
                                }
                            }, null, false, getString(R.string.title_force_upgrade)); // Show the force upgrade alert
                }
                default:
            }
        }
    }

    public void showEdtError(EditText edt, TextInputLayout txtInputLayout, String errorMsg) {
        final int colorError = getResources().getColor(R.color.error_color);
        // SRC_ATOP tints the background drawable with the error colour while keeping its shape;
        // the text gets the same colour and errorMsg is shown under the field.
        edt.getBackground().setColorFilter(colorError, PorterDuff.Mode.SRC_ATOP);
        edt.setTextColor(colorError);
        txtInputLayout.setErrorEnabled(true);
        txtInputLayout.setError(errorMsg);
    }

    public void showEdtError(EditText edt, TextInputLayout txtInputLayout, String errorMsg, int colorError) {
        edt.getBackground().setColorFilter(colorError, PorterDuff.Mode.SRC_ATOP);
        edt.setTextColor(colorError);
        txtInputLayout.setErrorEnabled(true);
        txtInputLayout.setError(errorMsg);
    }

    public void showEdtError(EditText edt) {
        final int colorError = getResources().getColor(R.color.error_color);
        edt.getBackground().setColorFilter(colorError, PorterDuff.Mode.SRC_ATOP);
        edt.setTextColor(colorError);
    }

    /**
     * Undoes showEdtError with white as the normal colour and hides the error; the overload below
     * takes the colour from the caller.
     */
    void setEdtNormalState(EditText edt, TextInputLayout txtInputLayout) {
        int colorNormal = getResources().getColor(R.color.white_color);
        edt.getBackground().setColorFilter(colorNormal, PorterDuff.Mode.SRC_ATOP);
        edt.setTextColor(colorNormal);
        txtInputLayout.setErrorEnabled(false);
    }

    void setEdtNormalState(EditText edt, TextInputLayout txtInputLayout, int colorNormal) {
        edt.getBackground().setColorFilter(colorNormal, PorterDuff.Mode.SRC_ATOP);
        edt.setTextColor(colorNormal);
        txtInputLayout.setErrorEnabled(false);
    }

    // This one is specific to Service
    void setEdtNormalStateService(EditText edt, TextInputLayout txtInputLayout) {
        // Unlike setEdtNormalState, this resets only the background tint and the error, and leaves
        // the text colour as it was.
        int colorNormal = getResources().getColor(R.color.normal_text_color);
        edt.getBackground().setColorFilter(colorNormal, PorterDuff.Mode.SRC_ATOP);
        txtInputLayout.setErrorEnabled(false);
    }

    protected void setScreenTitle(int titleId) {
        // Must be called while attached: the activity is cast to AppCompatActivity, and only a
        // missing action bar is skipped.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    protected void setScreenTitle(String title) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setScreenSubTitle(String subtitle) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    protected void searchItem(int intent) {
        // Only these four search intents open the SearchFragment. It replaces the content of
        // R.id.container and goes on the back stack, so Back returns to the calling screen; any
        // other value throws.
        switch (intent) {
            case SearchIntentItf.INTENT_CUSTOMER:
            case SearchIntentItf.INTENT_SERVICES:
            case SearchIntentItf.INTENT_STYLISTS:
            case SearchIntentItf.INTENT_APPOINTMENTS: {
                SearchFragment searchFragment = SearchFragment.getInstance(intent);
                getFragmentManager().beginTransaction().
                        replace(R.id.container, searchFragment).
                        addToBackStack(null).commit();
            }
            break;
            default:
                throw new RuntimeException("Can't handle the given intent");
        }
    }

    /**
     * Returns the same command when an activity is attached, so callers can chain execute(); when
     * detached it registers nothing and returns null.
     */
    protected ZenneriaCommand registerCommand(ZenneriaCommand command) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).registerCommand(command);
            return command;
        }

        return null;
    }

    protected void showToast(String msg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(msg);
        }
    }

    /**
     * Endpoint without the api postfix
     */
    protected String getWebEndpoint() {
        // Drops the last four characters, the length of "/api", so an endpoint ending in host/api
        // becomes one ending in host.
        return endpoint.substring(0, endpoint.length() - "/api".length());
    }

    public String getZenneriaTag() {
        return zenneriaTag;
    }

    public void setZenneriaTag(String zenneriaTag) {
        this.zenneriaTag = zenneriaTag;
    }

    public void sendScreenDataToGA(final String name) {
        sendEventDataToGA(name, null);
    }

    public void sendEventDataToGA(final String name, HitBuilders.EventBuilder eventBuilders) {
        // Requires an attached activity whose Application object is an AnalyticsHelper.
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) getActivity().getApplication();
        Tracker tracker = analyticsHelper.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
        tracker.enableAdvertisingIdCollection(true);
        // The screen name is set on the tracker before sending, so the hit is reported under name;
        // a null builder sends a screen view instead of an event, which is how sendScreenDataToGA
        // works.
        tracker.setScreenName(name);
        if (eventBuilders == null) {
            tracker.send(new HitBuilders.AppViewBuilder().build());
        } else {
            tracker.send(eventBuilders.build());
        }
    }

    public void showInstructionAlert(String title, String message, Context context, DialogInterface.OnClickListener onClickListener,
                                     DialogInterface.OnCancelListener onCancelListener, boolean isCancellable, String singleButtonText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        // A message that AppUtils.isStringDataValid rejects is replaced by a fixed fallback text.
        alertDialog.setMessage(!AppUtils.isStringDataValid(message) ? "Oops!!! Something went wrong. Please contact Salonapp support" : message);
        // Without a click listener the single button only dismisses the dialog; the cancel
        // listener is attached only when one is given.
        alertDialog.setPositiveButton(singleButtonText, onClickListener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : onClickListener);

        if (onCancelListener != null) {
            alertDialog.setOnCancelListener(onCancelListener);
        }
        alertDialog.setCancelable(isCancellable);
        alertDialog.show();
    }
}
