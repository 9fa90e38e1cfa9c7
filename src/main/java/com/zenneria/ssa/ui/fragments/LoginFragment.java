/*
 * Shows the login form, checks the email and password locally, and hands valid credentials to the
 * hosting activity through LoginClickListener while a progress dialog is shown. The outcome comes
 * back through the two onEvent methods. A UserDataWrapper is stored in the User singleton and
 * leads on to the landing screen or to a pending notification, while an ErrorVO logs the user out.
 * In debug builds an extra hostname field lets the API endpoint be changed, and it is checked and
 * saved before either button acts. Field errors are cleared as soon as the user touches or edits
 * the matching field.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.UserDataWrapper;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.PrefUtils;
import com.zenneria.ssa.utils.ZenneriaApplication;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = LoginFragment.class.getSimpleName();
    private int appAccentColor;
    EditText edt_username;
    EditText edt_password;
    TextView txt_forgtPwd;
    Button btn_login;
    TextInputLayout text_input_layout_username, text_input_layout_password;
    /**
     * Host activity, captured in onCreateView and cleared in onDetach. loginUser casts it to
     * LoginClickListener, so the host must implement that interface.
     */
    private Activity mActivity;
    /**
     * Set at the end of onCreateView and used as the action of the error snackbar, where it opens
     * ForgotPasswordFragment.
     */
    View.OnClickListener mOnClickListener;
    /**
     * Read once in onCreateView and reused by showErrorSnackBar for the snackbar background and
     * text.
     */
    private int errorColor;
    private int whiteColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        btn_login = (Button) view.findViewById(R.id.btn_login);

        edt_username = (EditText) view.findViewById(R.id.edt_login_username);
        edt_password = (EditText) view.findViewById(R.id.edt_login_password);
        text_input_layout_username = (TextInputLayout) view.findViewById(R.id.text_input_layout_username);
        text_input_layout_password = (TextInputLayout) view.findViewById(R.id.text_input_layout_password);

        // The hostname field is shown only in debug mode, prefilled with the saved endpoint;
        // onClick reads it back under the same check.
        if (ZenneriaApplication.isDebugMode()) {
            ((TextView) view.findViewById(R.id.edt_login_hostname)).setText(PrefUtils.getEndpoint(getActivity()));
            view.findViewById(R.id.text_input_layout_hostname).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.text_input_layout_hostname).setVisibility(View.GONE);
        }

        //clicking forget password
        txt_forgtPwd = (TextView) view.findViewById(R.id.txt_forgtPwd);
        txt_forgtPwd.setOnClickListener(this);

        //performing login operation
        btn_login.setOnClickListener(this);

        errorColor = getResources().getColor(R.color.error_color);
        whiteColor = getResources().getColor(R.color.white_color);

        edt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key triggers login. Returning false leaves the key to the default
                // editor handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginUser();
                }
                return false;
            }
        });

        // Returning false lets the touch continue to the EditText, so focusing and cursor
        // placement still work while the error state is reset.
        edt_username.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setEdtNormalState(edt_username, text_input_layout_username);
                return false;
            }
        });

        edt_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setEdtNormalState(edt_password, text_input_layout_password);
                return false;
            }
        });

        // Any edit clears the error set by isValidUserCredentials, so a stale message disappears
        // as soon as the user corrects the field.
        edt_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEdtNormalState(edt_username, text_input_layout_username);
            }
        });
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEdtNormalState(edt_password, text_input_layout_password);
            }
        });
        // Replacing the container and adding to the back stack means Back returns to this login
        // form.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.container, ForgotPasswordFragment.newInstance(), null).addToBackStack(null).commit();
            }
        };
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment becomes visible, so the action bar is hidden
        // every time, not only on first creation.
        customizeToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after detach; customizeToolbar skips its work while this is null.
        mActivity = null;
    }

    @Override
    public void onClick(View v) {
        // In debug mode both buttons first check and save the hostname; the forgot-password case
        // falls through into the login case, so the same code runs for each. An empty field falls
        // back to a built-in default URL. A non-empty value that fails Patterns.WEB_URL shows a
        // snackbar and returns before the second switch, so neither login nor navigation happens.
        if (ZenneriaApplication.isDebugMode()) {
            switch (v.getId()) {
                case R.id.txt_forgtPwd:
                case R.id.btn_login:
                    String hostname = ((TextView) getView().findViewById(R.id.edt_login_hostname)).getText().toString();
                    if (hostname.isEmpty()) {
                        hostname = "https://www.backend.example/api";
                    } else if (hostname.length() > 0 && !Patterns.WEB_URL.matcher(hostname).matches()) {
                        //Web URL is invalid though
                        showErrorSnackBar("Please enter a valid hostname.");
                        return;
                    }
                    // endpoint is inherited from BaseFragment. Updating it and the stored
                    // preference together means both the in-memory value and the saved one hold
                    // the new host.
                    endpoint = hostname;
                    PrefUtils.setEndpoint(getActivity(), hostname);
            }
        }

        // Reached in release builds, and in debug builds after a valid hostname. These two ids are
        // the only views registered with this listener.
        switch (v.getId()) {
            case R.id.btn_login:
                loginUser();
                break;
            case R.id.txt_forgtPwd:
                getFragmentManager().beginTransaction().replace(R.id.container, ForgotPasswordFragment.newInstance(), null).addToBackStack(null).commit();
                break;

            default:
                break;
        }
    }

    /**
     * All three checks always run, so every bad field is marked at once rather than stopping at
     * the first. The username gets two checks, and an empty one can fail both, in which case
     * showEdtError is called twice with the empty-email message last. For example, an empty
     * username with a filled password marks only the username field and returns false.
     */
    private boolean isValidUserCredentials() {
        boolean isValidUser = true;

        if (!AppUtils.isValidEmail(edt_username.getText().toString())) {
            isValidUser = false;
            showEdtError(edt_username, text_input_layout_username, getResources().getString(R.string.login_invalid_email));
        }
        if (!AppUtils.isStringDataValid(edt_username.getText().toString())) {
            isValidUser = false;
            showEdtError(edt_username, text_input_layout_username, getResources().getString(R.string.login_empty_email));
        }

        if (!AppUtils.isStringDataValid(edt_password.getText().toString())) {
            isValidUser = false;
            showEdtError(edt_password, text_input_layout_password, getResources().getString(R.string.login_empty_password));
        }

        return isValidUser;
    }

    /**
     * Login itself is done by the host activity. The progress dialog opened here is dismissed by
     * dismissProgressDialog at the start of onEvent(UserDataWrapper).
     */
    private void loginUser() {
        if (isValidUserCredentials()) {
            ((LoginClickListener) mActivity).initiateLogin(Constants.ID_ZENNERIA, edt_username.getText().toString(), edt_password.getText().toString());
            showProgressDialog(getResources().getString(R.string.please_wait), false);
        }
    }

    /**
     * Needs the host to be a BaseActivity for the snackbar container, and uses the colors and
     * mOnClickListener set in onCreateView; the reset action opens ForgotPasswordFragment.
     */
    void showErrorSnackBar(String message) {
        final Snackbar snackbar = Snackbar.make(((BaseActivity) getActivity()).getSnackBarContainer(),
                message, Snackbar.LENGTH_LONG)
                .setAction(getResources().getString(R.string.reset), mOnClickListener)
                .setActionTextColor(whiteColor);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(errorColor);
        // The snackbar's own text view is found through the support library id so its text can be
        // recolored.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(whiteColor);
        snackbar.show();
    }

    private void customizeToolbar() {
        if (mActivity != null) {
            ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
            if (actionBar != null)
                actionBar.hide();
        }
    }

    /**
     * Handles a successful login response. The wrapper is stored first, and the selected provider
     * role is then read back from the User singleton. A null role logs the user out and shows a
     * contact-support error instead of continuing.
     */
    public void onEvent(UserDataWrapper userDataWrapper) {
        dismissProgressDialog();

        User.getInstance().setUserDataWrapper(userDataWrapper);
        final Activity activity = getActivity();
        if (activity != null) {
            if (User.getInstance().getSelectedProviderRole() == null) {
                ((BaseActivity) activity).logout();
                ((BaseActivity) getActivity()).showErrorSnackBar(activity.getString(R.string.err_contact_support), -1, null);
                return;
            }
            // Here the host must be a LoginActivity. A pending notification is handed to it.
            // Otherwise LandingActivity is started with FLAG_ACTIVITY_CLEAR_TOP and the current
            // activity is finished, so Back does not return to the form.
            if (((LoginActivity) activity).checkIfNotificationToResolve()) {
                ((LoginActivity) activity).resolve();
            } else {
                Intent intent = new Intent(activity, LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onEvent(ErrorVO errorVO) {
        super.onEvent(errorVO);
        final Activity activity = getActivity();
        if (activity != null)
            ((BaseActivity) activity).logout();
    }

    /**
     * Interface which can be implemented by activity Inorder to react to login click event
     */
    public interface LoginClickListener {
        /**
         * actionId tells the host which login type to use; this fragment always passes
         * Constants.ID_ZENNERIA.
         */
        void initiateLogin(int actionId, String username, String password);
    }

}
