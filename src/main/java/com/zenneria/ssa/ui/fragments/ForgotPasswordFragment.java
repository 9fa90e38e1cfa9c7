/*
 * Collects an email or phone number, asks the server to reset that account's password, and routes
 * the user according to the reply. A valid entry, submitted by the button or by the keyboard's
 * done action, is sent through ServiceDelegate inside a registered command while a progress dialog
 * shows. onEvent(ForgotPassword) closes the dialog and then shows either the failure message or an
 * instruction alert. After that alert, a phone reset moves on to ChangePasswordFragment with the
 * user id, and an email reset pops back. Touching or editing the field clears its error state.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zenneria.ssa.models.ForgotPassword;
import com.zenneria.ssa.models.ForgotPasswordResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();
    EditText edt_forgtpwd_username;
    Button btn_submit;
    ZenneriaTextInputLayout text_input_layout_forgt_pwd;
    /**
     * The phone and email alerts use separate constants that hold the same text.
     */
    private static final String EMAIL_DIALOG_TITLE = "Reset Password";
    private static final String PHONE_DIALOG_TITLE = "Reset Password";

    public static ForgotPasswordFragment newInstance() {

        return new ForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgotpwd_fragment, container, false);
        btn_submit = (Button) view.findViewById(R.id.btn_forgtPwd);
        btn_submit.setOnClickListener(this);
        edt_forgtpwd_username = (EditText) view.findViewById(R.id.edt_forgtpwd_username);
        text_input_layout_forgt_pwd = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_forgt_pwd);
        // Clears the error on touch; returning false lets the touch still reach the field, so
        // focus and cursor placement work as usual.
        edt_forgtpwd_username.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setEdtNormalState(edt_forgtpwd_username, text_input_layout_forgt_pwd);
                return false;
            }
        });
        // The keyboard's done key submits just like the button. Returning false leaves the action
        // unconsumed, so the default IME handling still runs.
        edt_forgtpwd_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestPasswordReset();
                }
                return false;
            }
        });
        // Resets the error state after every edit, so an error from a rejected submit disappears
        // once the user types.
        edt_forgtpwd_username.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                setEdtNormalState(edt_forgtpwd_username, text_input_layout_forgt_pwd);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button's id is handled.
            case R.id.btn_forgtPwd:
                requestPasswordReset();
                break;
        }
    }

    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity)
                    .getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Shows the bar with an up arrow but hides its title text.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void requestPasswordReset() {
        // Validity is judged only by AppUtils.isStringDataValid; no email or phone format is
        // checked here.
        if (AppUtils.isStringDataValid(edt_forgtpwd_username.getText().toString())) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    // The field text is read when execute runs, which happens right after the
                    // command is registered.
                    ServiceDelegate.getInstance(endpoint)
                            .requestResetPassword(edt_forgtpwd_username.getText().toString());
                }
            }).execute();
            // The progress dialog is shown after the request starts, and onEvent dismisses it.
            showProgressDialog(getResources().getString(R.string.please_wait), false);
        } else {
            // Invalid input marks the field with an error, and no request is sent.
            showEdtError(edt_forgtpwd_username, text_input_layout_forgt_pwd, getResources().getString(R.string.forgtpwd_invalid_emailorphone));
        }

    }

    public void onEvent(final ForgotPassword forgotPassword) {
        // Dismissed first, so every reply, including a null one, closes the progress dialog.
        dismissProgressDialog();
        if (forgotPassword != null) {
            final ForgotPasswordResult result = forgotPassword.getForgotPasswordResult();
            if (result != null) {
                // A failure with an invalid message shows nothing at all.
                if (!result.getStatus()) {
                    if (AppUtils.isStringDataValid(result.getMessage())) {
                        showAlertSnackBar(result.getMessage());
                    }
                } else {
                    // The mobile flag is checked before the email flag, so if both are true the
                    // phone path wins; if neither is true, no alert appears.
                    if (result.getIsMobile()) {
                        ((BaseActivity) getActivity()).showInstructionAlert(PHONE_DIALOG_TITLE,
                                result.getMessage(), getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangePasswordFragment changePwdFragment = ChangePasswordFragment
                                                .newInstance();
                                        Bundle bundle = new Bundle();
                                        // The user id is passed to the change-password screen
                                        // under the key "userId".
                                        bundle.putString("userId", result.getUserId());
                                        changePwdFragment.setArguments(bundle);
                                        // The fragment may be detached by the time the alert
                                        // button is tapped; getFragmentManager() is then null and
                                        // no navigation happens.
                                        if (getFragmentManager() != null) {
                                            // The top back-stack entry is removed before the new
                                            // screen replaces the container and is added as its
                                            // own entry.
                                            getFragmentManager().popBackStack();
                                            getFragmentManager().beginTransaction()
                                                    .replace(R.id.container, changePwdFragment, null)
                                                    .addToBackStack(null).commit();
                                        }

                                    }
                                }, null);

                    } else if (result.getIsEmail()) {
                        ((BaseActivity) getActivity()).showInstructionAlert(EMAIL_DIALOG_TITLE,
                                result.getMessage(), getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An email reset only pops back once the alert is
                                        // acknowledged.
                                        if (getFragmentManager() != null) {
                                            getFragmentManager().popBackStack();
                                        }
                                    }
                                }, null);

                    }

                }

            }
        }
    }
}
