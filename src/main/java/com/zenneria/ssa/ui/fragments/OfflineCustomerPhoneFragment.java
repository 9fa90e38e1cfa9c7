/*
 * Collects a customer's phone number for the selected provider and lets the user submit it with
 * the Next image or the keyboard's Enter/Done action, but only once the field holds exactly 10
 * characters. Submission goes through validatePhone, which shows a progress bar and asks
 * ServiceDelegate to search by provider role id and phone. The reply arrives in one of the two
 * onEvent methods. A SearchByPhoneResponse opens OfflineCustomerServiceActivity with the phone and
 * the result, while an ErrorVO hides the progress bar and shows any error text. The Next image's
 * enabled state is set by init, which disables it, and afterwards only by the text watcher.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.OfflineCustomerServiceActivity;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

/*
* Customer is required to enter his phone number
*
* */
public class OfflineCustomerPhoneFragment extends BaseFragment {

    public static final String TAG = OfflineCustomerPhoneFragment.class.getSimpleName();

    EditText etOfflineCustomerPhone;
    TextView tvSalonName;
    ImageView ivNext;

    TextWatcher twPhone;

    /**
     * Arguments are attached only when a bundle is given; a null bundle leaves the fragment with
     * no arguments at all.
     */
    public static OfflineCustomerPhoneFragment newInstance(Bundle bundle) {
        OfflineCustomerPhoneFragment fragment = new OfflineCustomerPhoneFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.offline_customer_phone_fragment, container, false);
        // init must run before setTextWatcher, since the watcher is attached to the EditText that
        // init looks up.
        init(v);
        setTextWatcher();
        return v;
    }

    private void init(View v) {
        etOfflineCustomerPhone = v.findViewById(R.id.et_offline_customer_phone);
        ivNext = v.findViewById(R.id.iv_next_button);
        tvSalonName = v.findViewById(R.id.tv_salon_name);

        // The header is filled only when a provider role with a non-empty name is selected;
        // otherwise the layout's own text stays. A non-empty locality is appended after a comma,
        // so name "Studio" and locality "Park Street" give "Studio, Park Street".
        if (User.getInstance() != null && User.getInstance().getSelectedProviderRole() != null
                && AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getName())) {

            String businessName = User.getInstance().getSelectedProviderRole().getName();
            String locality = null;

            if (AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getLocality())) {
                locality = ", " + User.getInstance().getSelectedProviderRole().getLocality();
                businessName += locality;
            }

            tvSalonName.setText(businessName);

        }

        // Next starts disabled so an empty field cannot be submitted; the text watcher re-enables
        // it at 10 characters.
        activateNext(false);

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-emptiness is checked here; the 10-character rule holds because the
                // button stays disabled at any other length.
                if (etOfflineCustomerPhone.getText() != null &&
                        AppUtils.isStringDataValid(etOfflineCustomerPhone.getText().toString())) {

                    validatePhone(etOfflineCustomerPhone.getText().toString());


                }
            }
        });
    }

    private void setTextWatcher() {
        twPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length must be exactly 10: 9 or 11 characters both disable Next.
                if (editable.length() == 10) {
                    activateNext(true);
                } else {
                    activateNext(false);
                }
            }
        };

        etOfflineCustomerPhone.addTextChangedListener(twPhone);
        etOfflineCustomerPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this fires for an Enter key event, or for the Done
                // action even when event is null.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard path does not go through the disabled button, so it repeats the
                    // 10-character check itself.
                    if (etOfflineCustomerPhone.getText() != null && etOfflineCustomerPhone.getText().length() == 10) {
                        validatePhone(etOfflineCustomerPhone.getText().toString());
                    }
                }

                // Returning false leaves the action unconsumed, so the framework's default
                // handling for it still runs.
                return false;
            }
        });
    }

    /**
     * Enabled state and background drawable are switched together, so the look always matches
     * whether clicks are accepted.
     */
    private void activateNext(boolean isActivate) {
        if (isActivate) {
            ivNext.setEnabled(true);
            ivNext.setBackgroundResource(R.drawable.rounded_next_button);
        } else {
            ivNext.setEnabled(false);
            ivNext.setBackgroundResource(R.drawable.rounded_next_button_disable);
        }
    }



    // Searches the customer by the entered phone for the selected provider;
    // the response opens the service selection screen

    private void validatePhone(String phone) {
        // The work is wrapped in a ZenneriaCommand, passed to registerCommand and run at once
        // through execute.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                // Without a selected provider role id there is nothing to search against, so it
                // returns before the progress bar is shown and no request is sent.
                if (User.getInstance() == null || User.getInstance().getSelectedProviderRole() == null
                        || !AppUtils.isStringDataValid(User.getInstance().getSelectedProviderRole().getId()))
                    return;
                String providerRoleId = User.getInstance().getSelectedProviderRole().getId();
                // The number sent is the field's text at the moment execute runs.
                String phone = etOfflineCustomerPhone.getText().toString();
                showFragmentProgressBar();
                ServiceDelegate.getInstance(endpoint).searchNew(providerRoleId, phone);
            }
        }).execute();
    }



    /**
     * The phone put in the extras is read from the field again, so it is whatever the field holds
     * when the response arrives.
     */
    public void onEvent(SearchByPhoneResponse searchByPhoneResult) {
        hideFragmentProgressBar();

        Bundle bundle = new Bundle();
        bundle.putString("phone", etOfflineCustomerPhone.getText().toString());
        bundle.putParcelable("search_by_phone", searchByPhoneResult);
        Intent intent = new Intent(getActivity(), OfflineCustomerServiceActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onEvent(ErrorVO errorVO) {
        // The progress bar is hidden on any error, but the snackbar appears only when the error
        // text is non-empty.
        hideFragmentProgressBar();
        if (errorVO != null && AppUtils.isStringDataValid(errorVO.getErrors()))
            showAlertSnackBar(errorVO.getErrors());
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        etOfflineCustomerPhone.requestFocus();
        // Focus is requested first, and the keyboard is shown 200 ms later by a posted Runnable
        // rather than in the same pass.
        etOfflineCustomerPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        etOfflineCustomerPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(etOfflineCustomerPhone, 0);
            }
        },200);
    }

    /**
     * The hosting activity must be a BaseActivity, because it is cast to one to show the back
     * button.
     */
    private void customizeToolbar(Activity activity) {
        setScreenTitle("Loyalty & Rewards");
        ((BaseActivity)getActivity()).showBackButton();
        setHasOptionsMenu(true);
    }



}
