/*
 * Shows a dialog, which Back and outside touches cannot close, that displays a cash amount and
 * asks for the OTP sent to a customer's phone to make them a member. Its data arrives in the
 * constructor bundle, and fetchData unpacks it before setupData fills the texts. OTP traffic goes
 * through the default EventBus. Verify posts the entered OTP under VERIFY_INVITE_OTP, Resend posts
 * INVITE_OTP, and an INVITE_OTP_ERROR event received while the dialog is started is shown as an
 * error on the OTP field. "No thanks" dismisses the dialog and opens OfflinePaymentOptionDialog
 * with the same three bundle values.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.MarkPaidData;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.utils.AppUtils;

import de.greenrobot.event.EventBus;

/*
* This Dialogue is used to Invite a customer to be a member
*
* A customer is asked for the OTP sent to his phone
*
* */

public class OfflineInviteDialog extends Dialog implements View.OnClickListener {

    /**
     * Event tags: the first two are posted by this dialog, and the third is the one it reacts to.
     */
    public static final String VERIFY_INVITE_OTP = "verify_invite_otp";
    public static final String INVITE_OTP = "invite_otp";
    public static final String INVITE_OTP_ERROR = "invite_otp_error";
    Context mContext;

    MarkPaidData markPaidData;
    private SearchByPhoneResponse searchByPhoneResponse;

    /**
     * Bundle keys used both to read this dialog's arguments and to pass the same values on to
     * OfflinePaymentOptionDialog.
     */
    public static final String MARK_PAID_DATA = "mark_paid_data";
    public static final String SEARCH_BY_PHONE_DATA = "search_by_phone_data";
    public static final String ADD_APPT_CALLBACK = "add_appt_callback";

    TextView tvCashAmt;
    TextView tvNoThanks;
    TextView tvVerify;

    TextView tvNameText;
    TextView tvOtpText;
    TextView tvResend;

    EditText etOTP;
    private AddAppointmentCallBack addAppointmentCallBack;

    Bundle args;

    TextWatcher twOTP;

    /**
     * The bundle is only stored here; it is unpacked in onCreate, so views and data are not ready
     * before the dialog is created.
     */
    public OfflineInviteDialog(Context context, Bundle bundle) {
        super(context);
        this.mContext = context;
        this.args = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before init, whose findViewById calls look inside this layout.
        setContentView(R.layout.offline_invite_dialog_fragment);

        // Back presses and outside touches do not close it; the No thanks button dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        // fetchData must precede setupData, which reads the parcelables fetchData unpacks. With a
        // null bundle all three stay null, and the texts keep their layout defaults.
        fetchData();

        init();

        setupData();

        setTextWatcher();

    }

    public void fetchData() {
        if (args != null) {
            markPaidData = args.getParcelable(MARK_PAID_DATA);
            searchByPhoneResponse = args.getParcelable(SEARCH_BY_PHONE_DATA);
            addAppointmentCallBack = args.getParcelable(ADD_APPT_CALLBACK);
        }
    }

    public void init() {
        tvCashAmt = (TextView) findViewById(R.id.tv_cash_amt);
        tvNameText = (TextView) findViewById(R.id.tv_name_text);
        tvOtpText = (TextView) findViewById(R.id.tv_otp_text);
        tvVerify = (TextView) findViewById(R.id.tv_verify);
        tvNoThanks = (TextView) findViewById(R.id.tv_no_thanks);
        tvResend = (TextView) findViewById(R.id.tv_resend);
        etOTP = (EditText) findViewById(R.id.et_otp);

        // Verify starts disabled until the watcher sees non-empty text.
        activateVerify(false);

        tvVerify.setOnClickListener(this);
        tvNoThanks.setOnClickListener(this);
        tvResend.setOnClickListener(this);

        etOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles an Enter key event or the Done action; callVerify itself ignores an
                // empty field, so this path needs no extra check.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    callVerify();
                }
                return false;
            }
        });
    }


    public void setupData() {
        if (markPaidData != null) {
            if (markPaidData.getResults() != null && markPaidData.getResults().getCollectFromUser() != null) {
                String amount = markPaidData.getResults().getCollectFromUser().getFieldValue();
                // The amount is shown after the rupee symbol resource and a space; an amount of
                // "500" gives the symbol, a space, then 500.
                tvCashAmt.setText(mContext.getResources().getString(R.string.rupee_symbol) + " " + amount);
            }
            if (markPaidData.getMarkPaidMetadata() != null && markPaidData.getMarkPaidMetadata().getFavInviteData() != null) {
                String name = markPaidData.getMarkPaidMetadata().getFavInviteData().getCustomerFirstName();
                String phone = markPaidData.getMarkPaidMetadata().getFavInviteData().getPhone();
                tvNameText.setText("To add " + name + " as your Zooty member");
                tvOtpText.setText("Enter OTP sent to " + phone);
            }
        }
    }

    public void setTextWatcher() {
        twOTP = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text that isStringDataValid accepts enables Verify; no particular length is
                // required.
                if (editable != null && AppUtils.isStringDataValid(editable.toString())) {
                    activateVerify(true);
                } else {
                    activateVerify(false);
                }
            }
        };
        etOTP.addTextChangedListener(twOTP);
    }

    public void activateVerify(boolean isActivate) {
        if (isActivate) {
            tvVerify.setEnabled(true);
            tvVerify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_primary_dark_color));
        } else {
            tvVerify.setEnabled(false);
            tvVerify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_50op));
        }
    }

    public void callVerify() {
        if (etOTP.getText() != null && AppUtils.isStringDataValid(etOTP.getText().toString())) {
            String otp = etOTP.getText().toString();
            // The OTP is not checked here; it is posted for whichever subscriber handles
            // VERIFY_INVITE_OTP, and this dialog listens for INVITE_OTP_ERROR to show a failure.
            EventBusVo eventBusVo = new EventBusVo(VERIFY_INVITE_OTP, otp);
            EventBus.getDefault().post(eventBusVo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so error events posted while the dialog is
        // stopped are not seen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_no_thanks:
                // The dialog is dismissed first, then the payment dialog is built with mContext;
                // the fields read for its bundle are still held after dismiss.
                dismiss();
                paymentOptionDialog(markPaidData);
                break;

            case R.id.tv_verify:
                callVerify();
                break;

            case R.id.tv_resend:
                // Resend only posts INVITE_OTP with this data; the field text and the Verify state
                // stay as they are.
                String type = "2";
                EventBusVo eventBusVo = new EventBusVo(INVITE_OTP, type);
                EventBus.getDefault().post(eventBusVo);
                break;
        }

    }

    public void paymentOptionDialog(MarkPaidData markPaidDataResponse) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(MARK_PAID_DATA, markPaidDataResponse);
        bundle.putParcelable(SEARCH_BY_PHONE_DATA, searchByPhoneResponse);
        bundle.putParcelable(ADD_APPT_CALLBACK, addAppointmentCallBack);
        OfflinePaymentOptionDialog selectPaymentOptionDialog = new OfflinePaymentOptionDialog(mContext, bundle);
        selectPaymentOptionDialog.show();

    }

    public void onEvent(EventBusVo eventBusVo) {
        // Being registered for EventBusVo, this dialog also receives its own VERIFY_INVITE_OTP and
        // INVITE_OTP posts; the tag check lets only INVITE_OTP_ERROR through.
        if (eventBusVo != null && eventBusVo.getTag() != null &&
                eventBusVo.getTag().equalsIgnoreCase(INVITE_OTP_ERROR)) {
            // The data is cast to String, so an INVITE_OTP_ERROR event must carry a String payload
            // or the cast throws.
            String error = (String) eventBusVo.getData();
            etOTP.setError(error);
        }
    }

}
