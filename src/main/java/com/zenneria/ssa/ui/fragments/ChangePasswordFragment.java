/*
 * Lets a user set a new password using a one-time code. Three text fields are checked locally,
 * then a request holding the user id, the code and both password entries is sent through
 * ServiceDelegate while a progress dialog is shown. The user id comes from the "userId" argument
 * read in onCreateView. The result arrives in onEvent(ChangePassword), which closes the dialog and
 * shows either a success alert that clears the whole back stack or a snackbar with the server
 * message. Editing any field clears the error that isValidData set on it.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ChangePassword;
import com.zenneria.ssa.models.ChangePasswordRequestParams;
import com.zenneria.ssa.models.ChangePasswordResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Simple class name, also passed as the screen name in onResume.
     */
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    EditText edt_changepwd_otp;
    EditText edt_changepwd_pwd;
    EditText edt_changepwd_confirmpwd;
    Button btn_submit;
    ZenneriaTextInputLayout text_input_layout_otp;
    ZenneriaTextInputLayout text_input_layout_change_pwd;
    ZenneriaTextInputLayout text_input_layout_change_pwd_confmrpwd;

    /**
     * Read from the "userId" argument and stays null when no arguments were set; newInstance sets
     * none, so the request carries an id only if a bundle is attached after creation.
     */
    String userId;

    /**
     * Returns a fragment with no arguments bundle.
     */
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.changepassword_fragment, container, false);

        edt_changepwd_otp = (EditText) view.findViewById(R.id.edt_changepwd_otp);
        edt_changepwd_pwd = (EditText) view.findViewById(R.id.edt_changepwd_pwd);
        edt_changepwd_confirmpwd = (EditText) view.findViewById(R.id.edt_changepwd_confirmpwd);

        text_input_layout_otp = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_otp);
        text_input_layout_change_pwd = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_change_pwd);
        text_input_layout_change_pwd_confmrpwd = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_change_pwd_confmrpwd);

        btn_submit = (Button) view.findViewById(R.id.btn_changepwd_submit);
        btn_submit.setOnClickListener(this);
        // Pressing the keyboard's Done action on the confirmation field submits the form the same
        // way the button does.
        edt_changepwd_confirmpwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    changePassword();
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling for it still runs.
                return false;
            }
        });

        Bundle bundle = getArguments();

        if (bundle != null) {
            userId = bundle.getString("userId");
        }

        // Each of the three watchers resets its own field's error display after every edit, so an
        // error from the last submit disappears as soon as the user types in that field.
        edt_changepwd_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEdtNormalState(edt_changepwd_otp, text_input_layout_otp);
            }
        });
        edt_changepwd_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEdtNormalState(edt_changepwd_pwd, text_input_layout_change_pwd);
            }
        });
        edt_changepwd_confirmpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEdtNormalState(edt_changepwd_confirmpwd, text_input_layout_change_pwd_confmrpwd);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the action bar is shown with its up arrow whenever the fragment
        // becomes visible again.
        customizeToolbar(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen under TAG each time the fragment resumes.
        sendScreenDataToGA(TAG);
    }

        @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_changepwd_submit:
                changePassword();
                break;
        }
    }
    /**
     * Checks the entered data and shows an error on each invalid field.
     */
    private boolean isValidData() {
        // Every check runs without returning early, so all invalid fields get their errors in one
        // pass; for example, an empty code and an empty password both show messages together.
        boolean isValidData = true;

        if (!AppUtils.isStringDataValid(edt_changepwd_otp.getText().toString())) {
            isValidData = false;
            showEdtError(edt_changepwd_otp, text_input_layout_otp, getResources().getString(R.string.changepwd_empty_otp));
        }
        if (!AppUtils.isStringDataValid(edt_changepwd_pwd.getText().toString())) {
            isValidData = false;
            showEdtError(edt_changepwd_pwd, text_input_layout_change_pwd, getResources().getString(R.string.changepwd_empty_pwd));
        }
        if (!AppUtils.isStringDataValid(edt_changepwd_confirmpwd.getText().toString())) {
            isValidData = false;
            showEdtError(edt_changepwd_confirmpwd, text_input_layout_change_pwd_confmrpwd, getResources().getString(R.string.changepwd_empty_confirmpwd));
        }

        // Exact, case-sensitive comparison with no trimming. Two empty fields are equal and pass
        // this check, having already failed above. An empty confirmation with a non-empty password
        // fails both checks, so the mismatch message is shown after the empty message on the same
        // field.
        if(!edt_changepwd_confirmpwd.getText().toString().equals(edt_changepwd_pwd.getText().toString())){
            isValidData = false;
            showEdtError(edt_changepwd_confirmpwd, text_input_layout_change_pwd_confmrpwd, getResources().getString(R.string.changepwd_pwd_mismatch_error));
        }

        return isValidData;
    }

    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            // Casts the host to AppCompatActivity; this line is reached only when the fragment is
            // attached.
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Handles the change-password response and closes the progress dialog first, whatever the
     * response holds. A null response or null result does nothing more. With status true, both
     * clicking and cancelling the success alert pop every back stack entry, because a null name
     * with the inclusive flag pops all states. With status false, the server message is shown in a
     * snackbar.
     */
    public void onEvent(ChangePassword changePassword) {
        dismissProgressDialog();
        if (changePassword != null) {
            ChangePasswordResult result = changePassword.getChangePasswordResult();
            if (result != null) {
                if (result.getStatus()) {
                    ((BaseActivity) getActivity()).showInstructionAlert("Success", result.getMessage(), getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 1 = POP_BACK_STACK_INCLUSIVE
                            getFragmentManager().popBackStack(null, 1);
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // 1 = POP_BACK_STACK_INCLUSIVE
                            getFragmentManager().popBackStack(null, 1);
                        }
                    });

                } else {
                    showAlertSnackBar(result.getMessage());
                }
            }
        }
    }

    private void changePassword() {
        if (isValidData()) {
            // Both password entries are sent, even though isValidData has already checked that
            // they match.
            final ChangePasswordRequestParams pwdResetVo = new ChangePasswordRequestParams();
            pwdResetVo.setUserId(userId);
            pwdResetVo.setCode(edt_changepwd_otp.getText().toString());
            pwdResetVo.setPassword(edt_changepwd_pwd.getText().toString());
            pwdResetVo.setPassword2(edt_changepwd_confirmpwd.getText().toString());

            // The command goes through registerCommand before it runs. The response is expected in
            // onEvent(ChangePassword), which dismisses the dialog shown right after the request is
            // started.
            ZenneriaCommand command = registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate.getInstance(endpoint).changePassword(pwdResetVo);
                }
            });
            command.execute();
            showProgressDialog(getResources().getString(R.string.please_wait), false);
        }
    }
}
