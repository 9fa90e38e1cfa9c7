/*
 * Shows a form for inviting a customer by phone on behalf of a provider. onCreate turns the
 * arguments bundle into paramMap, and initViews prefills the name and phone fields from it,
 * locking each field that was prefilled. Pressing invite chooses the provider id (salon id
 * argument, else the user's selected role) and the phone (argument, else the typed text), shows a
 * progress bar and sends the invite request through a command. The reply reaches
 * onEvent(InviteMemberResponse), which shows a message and goes back, or onEvent(ErrorVO), which
 * shows a snackbar; each handler hides the progress bar.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.InviteMemberResponse;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.HashMap;

public class InviteFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = InviteFragment.class.getSimpleName();

    /**
     * Keys looked up in paramMap, the map built from the fragment arguments.
     */
    public static final String CUSTOMER_FIRST_NAME = "customer_first_name";
    public static final String CUSTOMER_LAST_NAME = "customer_last_name";
    public static final String PHONE = "phone";
    public static final String SALON_ID = "salon_id";
    public static final String INVITE_DATA = "invite_data";


    private String customerFirstName;
    private String customerLastName;
    private String customerPhone;
    private String salonId;
    private EditText mEtUserName, mEtUserPhone;
    private Button mInvite;
    private TextView mNoThanks;

    /**
     * Raw map from AppUtils.getDataFromBundle; null when no arguments were given until initViews
     * replaces it with an empty map.
     */
    HashMap paramMap;
    View rootView;


    public static InviteFragment newInstance(Bundle args) {
        InviteFragment fragment = new InviteFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramMap = AppUtils.getDataFromBundle(getArguments());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        mEtUserName = rootView.findViewById(R.id.et_name);
        mEtUserPhone = rootView.findViewById(R.id.et_phone);
        mInvite = rootView.findViewById(R.id.btn_invite);
        mNoThanks = rootView.findViewById(R.id.tv_no_thanks);
        // Gives the lookups below a map to read, so absent keys simply leave the customer fields
        // null.
        if (paramMap == null)
            paramMap = new HashMap();

        if (paramMap.get(CUSTOMER_FIRST_NAME) != null)
            customerFirstName = paramMap.get(CUSTOMER_FIRST_NAME).toString();

        if (paramMap.get(CUSTOMER_LAST_NAME) != null)
            customerLastName = paramMap.get(CUSTOMER_LAST_NAME).toString();

        if (paramMap.get(PHONE) != null)
            customerPhone = paramMap.get(PHONE).toString();
        if (paramMap.get(SALON_ID) != null)
            salonId = paramMap.get(SALON_ID).toString();
        // Either name part is enough to prefill and lock the field; a first name "A" with no last
        // name gives "A " trimmed to "A".
        if (AppUtils.isStringDataValid(customerFirstName) || AppUtils.isStringDataValid(customerLastName)) {
            mEtUserName.setText(((customerFirstName != null ? customerFirstName : "") + " "
                    + (customerLastName != null ? customerLastName : "")).trim());
            mEtUserName.setEnabled(false);
        } else {
            mEtUserName.setText("");
            mEtUserName.setEnabled(true);
        }
        // A prefilled phone locks the field, so typed text is only used when no phone argument was
        // passed.
        if (AppUtils.isStringDataValid(customerPhone)) {
            mEtUserPhone.setText(customerPhone);
            mEtUserPhone.setEnabled(false);
        } else {
            mEtUserPhone.setText("");
            mEtUserPhone.setEnabled(true);
        }

        mNoThanks.setOnClickListener(this);
        mInvite.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                String providerId;
                String phoneNo;

                // The salon id argument takes priority; the fallback requires a current user with
                // a selected provider role.
                if (AppUtils.isStringDataValid(salonId))
                    providerId = salonId;
                else
                    providerId = User.getInstance().getSelectedProviderRole().getId();
                if (AppUtils.isStringDataValid(customerPhone))
                    phoneNo = customerPhone;
                else
                    phoneNo = mEtUserPhone.getText().toString();
                // Both values must pass isStringDataValid; otherwise only a failure toast is shown
                // and no request is made.
                if (AppUtils.isStringDataValid(providerId) && AppUtils.isStringDataValid(phoneNo)) {
                    showFragmentProgressBar();
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            // providerId and phoneNo are assigned exactly once on each branch, so
                            // the anonymous command can capture them.
                            ServiceDelegate.getInstance(endpoint).inviteMember(providerId, phoneNo);
                        }
                    }).execute();
                } else {
                    Toast.makeText(getActivity(), "Request Fail", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_no_thanks:
                ((BaseActivity) getActivity()).onBackPressed();
                break;
        }
    }

    public void onEvent(InviteMemberResponse inviteMemberResponse) {
        hideFragmentProgressBar();
        // A null response only hides the progress bar and leaves the screen open.
        if (inviteMemberResponse != null) {

            if (inviteMemberResponse.getData() != null
                    && inviteMemberResponse.getData().getMessage() != null
                    && AppUtils.isStringDataValid(inviteMemberResponse.getData().getMessage().toString())) {
                // A non-empty server message is shown as is; otherwise a fixed confirmation text
                // is used before navigating back.
                Toast.makeText(getActivity(), inviteMemberResponse.getData().getMessage().toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Invitation Sent", Toast.LENGTH_SHORT).show();
            }
            ((BaseActivity) getActivity()).onBackPressed();


        }
    }

    @Override
    public void onEvent(ErrorVO error) {
        // The base handler runs first, then the progress bar is hidden; getErrors() must be
        // non-null for the toString check.
        super.onEvent(error);
        hideFragmentProgressBar();
        if (AppUtils.isStringDataValid(error.getErrors().toString())) {
            showAlertSnackBar(error.getErrors());
        } else {
            showAlertSnackBar("Something went wrong!");

        }
    }
    /**
     * The parameter is not used; getActivity() is cast instead, and the options menu is turned off
     * for this screen.
     */
    private void customizeToolbar(Activity activity) {
        setScreenTitle("Invite");
        ((BaseActivity) getActivity()).showBackButton();
        setHasOptionsMenu(false);
    }
}
