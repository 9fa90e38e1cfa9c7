/*
 * Shows a dialog that cannot be cancelled, where the user picks an offline payment method, can
 * enter the cash tendered and a comment, and then confirms. The constructor stores the extras
 * bundle in a static field. onCreate binds the views, then fetchValues unpacks the bundle,
 * setupUIData derives the payable amount, footer text and background from it, and setupTextWatcher
 * starts the live change calculation. Tapping done posts the chosen type, payable amount and
 * comment as an EventBusVo tagged TRANSACTION_DONE, then closes the dialog, which stays registered
 * on the default EventBus between onStart and onStop.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.MarkPaidData;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.appointments.AddAppointmentCallBack;
import com.zenneria.ssa.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class OfflinePaymentOptionDialog extends Dialog implements View.OnClickListener{

    /**
     * TRANSACTION_DONE tags the posted result event; the other four constants are the keys
     * fetchValues reads from the extras bundle.
     */
    public static final String TRANSACTION_DONE = "TransactionDone";
    public static final String MARK_PAID_DATA = "mark_paid_data";
    public static final String SEARCH_BY_PHONE_DATA = "search_by_phone_data";
    public static final String ADD_APPT_CALLBACK = "add_appt_callback";
    public static final String IS_MEMBER_MADE = "is_member_made";
    /**
     * Static, so it holds the extras of the most recently constructed dialog, and fetchValues
     * reads whatever is here when onCreate runs.
     */
    public static Bundle args;
    Context mContext;
    RadioGroup rgPaymentOption;
    RadioButton rbDCC, rbCash, rbMW;
    EditText etAmtPaid, etComment;
    LinearLayout llCashReturn;
    TextView tvReturn, tvAmount, tvFooterText, tvDone;
    RelativeLayout rlPaymentBg;
    boolean isMemberMade = false;
    MarkPaidData markPaidData;
    private SearchByPhoneResponse searchByPhoneResponse;
    private AddAppointmentCallBack addAppointmentCallBack;
    TextWatcher twAmtPaid;
    /**
     * Whole-number amount due, set by setupUIData; it stays 0 when the bundle carries no
     * collect-from-user value.
     */
    int totalPayable = 0;
    /**
     * Code sent as "type"; it starts at the same code the cash branch sets, so confirming without
     * touching the radio group sends that code.
     */
    int paymentType = 20;

    public OfflinePaymentOptionDialog(Context context, Bundle extras) {
        super(context);
        mContext = context;
        args = extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offline_payment_option_dialog_fragment);
        // With both cancel paths off, tapping done (which calls dismiss) is the only way this code
        // closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rgPaymentOption = (RadioGroup) findViewById(R.id.rg_payment_option);
        rbDCC = (RadioButton) findViewById(R.id.rb_DCC);
        rbCash = (RadioButton) findViewById(R.id.rb_cash);
        rbMW = (RadioButton) findViewById(R.id.rb_MW);
        etAmtPaid = (EditText) findViewById(R.id.et_amt_paid);
        etComment = (EditText) findViewById(R.id.et_comment);
        tvReturn = (TextView) findViewById(R.id.tv_return_change_amt);
        llCashReturn = (LinearLayout) findViewById(R.id.ll_cash_return);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvFooterText = (TextView) findViewById(R.id.tv_footer);
        tvDone = (TextView) findViewById(R.id.tv_done);
        rlPaymentBg = (RelativeLayout) findViewById(R.id.rl_amt_info);



        tvDone.setOnClickListener(this);
        rgPaymentOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option stores its own type code, and the cash-return row is visible only
                // for the cash option.
                switch (checkedId) {
                    case R.id.rb_DCC:
                        paymentType = 21;
                        llCashReturn.setVisibility(View.GONE);
                        break;
                    case R.id.rb_cash:
                        paymentType = 20;
                        llCashReturn.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_MW:
                        paymentType = 26;
                        llCashReturn.setVisibility(View.GONE);
                        break;
                }
            }
        });


        // fetchValues must run first because setupUIData reads the fields it fills, and the
        // watcher's change figure depends on the totalPayable that setupUIData sets.
        fetchValues();
        setupUIData();
        setupTextWatcher();

    }

    public void fetchValues(){
        // Bundle getters return null for a missing parcelable and false for a missing boolean,
        // which the null checks in setupUIData rely on.
        markPaidData = args.getParcelable(MARK_PAID_DATA);
        searchByPhoneResponse = args.getParcelable(SEARCH_BY_PHONE_DATA);
        addAppointmentCallBack = args.getParcelable(ADD_APPT_CALLBACK);
        isMemberMade = args.getBoolean(IS_MEMBER_MADE);
    }

    public void setupUIData(){
        // The amount label and totalPayable are set only when the whole chain down to the
        // collect-from-user field is present.
        if(markPaidData!=null && markPaidData.getResults()!=null && markPaidData.getResults().getCollectFromUser()!=null){
            String amt = markPaidData.getResults().getCollectFromUser().getFieldValue();
            try {
                // A decimal amount is rounded to the nearest whole unit. If the amount is not a
                // number, totalPayable stays 0, while the label still shows the raw text.
                totalPayable = Integer.parseInt(amt);
            }catch (NumberFormatException e){
                try {
                    if (amt != null) {
                        totalPayable = (int) Math.round(Double.parseDouble(amt.trim()));
                    }
                }catch (NumberFormatException e2){
                    e2.printStackTrace();
                }
            }
            tvAmount.setText(mContext.getResources().getString(R.string.rupee_symbol)+" "+amt);
        }

        if(addAppointmentCallBack!=null && addAppointmentCallBack.getAddAppointmentData()!=null && addAppointmentCallBack.getAddAppointmentData().getAddAppointmentsListResult()!=null
                && addAppointmentCallBack.getAddAppointmentData().getAddAppointmentsListResult().size()>0 && addAppointmentCallBack.getAddAppointmentData().getAddAppointmentsListResult().get(0)!=null
                && addAppointmentCallBack.getAddAppointmentData().getAddAppointmentsListResult().get(0).getCashback()!=null){
            // The cashback comes from the first appointment result, and the condition above
            // ensures the list is non-empty and that entry has cashback.
            String cb = ""+addAppointmentCallBack.getAddAppointmentData().getAddAppointmentsListResult().get(0).getCashback().getAmount();
            tvFooterText.setText("ZOOTY Cash of \u20B9 "+cb+" will be credited to the user\u2019s account.");
        }

        // Runs after the appointment block, so when both sources exist this footer text replaces
        // the earlier one; the metadata's member flag picks the member or non-member value.
        if(markPaidData!=null && markPaidData.getMarkPaidMetadata()!=null && markPaidData.getMarkPaidMetadata().getCashbackData()!=null){
            String cashback;
            if(markPaidData.getMarkPaidMetadata().isMemberMade()){
                cashback = ""+markPaidData.getMarkPaidMetadata().getCashbackData().getMemberCashbackValue();
            }else{
                cashback = ""+markPaidData.getMarkPaidMetadata().getCashbackData().getNonMemberCashbackValue();
            }
            tvFooterText.setText("ZOOTY Cash of \u20B9 "+cashback+" will be credited to the user\u2019s account.");

        }

        if(searchByPhoneResponse!=null && markPaidData!=null && markPaidData.getMarkPaidMetadata()!=null) {
            // Orange-red when the user is a salon member, when the user is not a member but the
            // metadata says membership was made, or when the bundle flag is set; otherwise blue.
            // Without both the search response and the metadata, the layout's own background
            // stays.
            if (searchByPhoneResponse.isSalonMember() || (!searchByPhoneResponse.isUserMember() && markPaidData.getMarkPaidMetadata().isMemberMade()) || isMemberMade) {
                rlPaymentBg.setBackgroundResource(R.drawable.rounded_orange_red_bg);
            } else {
                rlPaymentBg.setBackgroundResource(R.drawable.rounded_blue_gredient_bg);
            }
        }
    }

    public void setupTextWatcher() {
       twAmtPaid = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not a whole number counts as 0, so with totalPayable 450 typing 500
                // shows 50, and clearing the field shows -450.
                if (s != null) {
                    int amt = 0;
                    try {
                        amt = Integer.parseInt(s.toString());
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    tvReturn.setText(mContext.getResources().getString(R.string.rupee_symbol) + " " + (amt - totalPayable));
                }
            }
        };
        // Attached only after setupUIData, so every change figure uses the final totalPayable.
        etAmtPaid.addTextChangedListener(twAmtPaid);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the dialog receives events only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_done:
                HashMap<String, String> paramsMap = new HashMap<>();
                // Sends totalPayable, not the typed amount paid; the typed amount only feeds the
                // change display.
                paramsMap.put("type", ""+paymentType);
                paramsMap.put("amount", ""+totalPayable);
                String comment = "";
                // The comment is sent only when AppUtils.isStringDataValid accepts it; otherwise
                // an empty string is sent, so the key is always present.
                if (etComment.getText()!=null && AppUtils.isStringDataValid(etComment.getText().toString())){
                    comment = etComment.getText().toString();
                }
                paramsMap.put("comment", comment);
                EventBusVo eventBusVo = new EventBusVo(TRANSACTION_DONE, paramsMap);
                // Posted before dismiss, so subscribers get the result while this dialog is still
                // registered; onStop then unregisters it.
                EventBus.getDefault().post(eventBusVo);
                dismiss();
                break;
        }
    }

    /**
     * Gives the bus a public onEvent method to find when this dialog registers; events that reach
     * it are ignored.
     */
    public void onEvent(EventBusVo eventBusVo) {

    }



}
