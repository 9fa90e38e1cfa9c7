/*
 * Asks for a payment code in a dialog: onCreateDialog inflates the layout, initViews wires the
 * field and button, and the result is wrapped in an AlertDialog. Confirming with an empty field
 * shows an error line. Otherwise the code goes to the PaycodeDialogListener and the dialog closes.
 * Tapping the field hides the error again.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenneria.ssa.R;

public class GetPaymentDialogFragment extends BaseFragment implements View.OnClickListener {

    EditText paymentCode;
    Button confirm;
    TextView error;
    PaycodeDialogListener paycodeDialogListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.get_payment_dialog_fragment, null);
        initViews(dialogLayout);
        return new AlertDialog.Builder(getActivity())
                .setView(dialogLayout)
                .create();
    }

    public static GetPaymentDialogFragment newInstance() {
        return new GetPaymentDialogFragment();
    }

    /**
     * Must be set before a non-empty code is confirmed, since onClick hands the code straight to
     * this listener.
     */
    public void setListener(PaycodeDialogListener paycodeDialogListener) {
        this.paycodeDialogListener = paycodeDialogListener;
    }

    void initViews(View dialogLayout) {
        paymentCode = (EditText) dialogLayout.findViewById(R.id.paycode_dialog_edt);
        confirm = (Button) dialogLayout.findViewById(R.id.paycode_dialog_btn);
        error = (TextView) dialogLayout.findViewById(R.id.paycode_dialog_err_txt);
        paymentCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paycode_dialog_edt:
                error.setVisibility(View.GONE);
                break;
            case R.id.paycode_dialog_btn:
                // Only length is checked, so a code made of spaces, such as "  ", is accepted.
                if (paymentCode.getText().toString().length() == 0) {
                    error.setVisibility(View.VISIBLE);
                    error.setText(getActivity().getResources().getString(R.string.error_paycode_message));
                } else {
                    paycodeDialogListener.getPaycode(paymentCode.getText().toString());
                    dismiss();
                }
                break;
        }
    }

    /**
     * Receives the entered code once it is confirmed, just before the dialog is dismissed.
     */
    public interface PaycodeDialogListener {
        void getPaycode(String paycode);
    }
}
