/*
 * Shows a dialog that lists the reasons for rejecting an appointment, lets the user pick one, and
 * passes the choice back through a listener. newInstance packs the appointment code and the
 * Reasons list into the arguments. onCreate turns them into unselected RejectData rows, and
 * onCreateDialog inflates the layout and runs initView to bind the views and an adapter over those
 * same row objects. Submit reads the selection flags from the adapter's rows and reports the first
 * selected row through OnSubmitClickListener, so setListener must be called before the user can
 * press submit. The adapter calls OnOtherReasonClicked to show or hide the free-text box.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customer_appointments.Reasons;
import com.zenneria.ssa.ui.adapters.RejectReasonsDialogAdapter;

import java.util.ArrayList;

public class RejectReasonsDialogFragment extends BaseFragment implements View.OnClickListener,
        RejectReasonsDialogAdapter.OtherReasonClickListener {


    /**
     * Argument keys written by newInstance and read back in onCreate, so the two must stay
     * identical.
     */
    public static final String KEY_APPT_CODE = "appt_code";
    public static final String KEY_REJECT_REASONS = "rejectReasons";

    /**
     * Called on submit without a null check, so setListener has to run before the dialog is used.
     */
    OnSubmitClickListener onSubmitClickListener;

    RecyclerView reasonsList;

    TextView cancelBtn;
    TextView submitBtn;
    EditText etOtherReason;
    ArrayList<Reasons> reasonsArrayList;

    /**
     * Appointment code taken from the arguments and handed back unchanged in every onSubmitClick
     * call.
     */
    String ApptCode="";
    String OtherReason="";
    RejectReasonsDialogAdapter mAdapter;
    String[] rejectReason;
View dialogLayout;

    /**
     * Rows built in onCreate from the Reasons list, then shared with the adapter, which is where
     * the submit loop reads the selection flags.
     */
    ArrayList<RejectData> dataSet;

    public static RejectReasonsDialogFragment newInstance(String ApptCode, ArrayList<Reasons> rejectReasons) {

        RejectReasonsDialogFragment f = new RejectReasonsDialogFragment();

        Bundle args = new Bundle();
        args.putString(KEY_APPT_CODE, ApptCode);
        args.putParcelableArrayList(KEY_REJECT_REASONS, rejectReasons);

        f.setArguments(args);

        return f;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The layout is inflated with no parent because the AlertDialog provides the window. It
        // has to exist before initView, which looks up every child view in it.
        dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.reject_reasons_dialog_fragment, null);

        initView();
        return new AlertDialog.Builder(getActivity())
                .setView(dialogLayout)
                .create();
    }

    // binding click listener callback to events
    public void setListener ( OnSubmitClickListener onSubmitClickListener){
        this.onSubmitClickListener = onSubmitClickListener;
    }



    public void initView(){

        reasonsList = (RecyclerView) dialogLayout.findViewById(R.id.rv_reject_reasons_scroll);
        reasonsList.setLayoutManager(new LinearLayoutManager (getActivity()));
        cancelBtn =(TextView)dialogLayout.findViewById(R.id.reject_cancel_btn);
        submitBtn =(TextView)dialogLayout.findViewById(R.id.reject_submit_btn);
        etOtherReason=(EditText)dialogLayout.findViewById(R.id.et_other_reason);
        etOtherReason.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        Resources r = getResources();
        int dpHeight=0;
        // Each reason gets 50dp of height, up to six rows, after which the list is capped at 300dp
        // and scrolls. For example, 4 reasons give 200dp and 9 reasons give 300dp.
        if(dataSet.size()<=6){
            dpHeight = dataSet.size()*50;}
        else{ dpHeight=300;
        }
        // Converts the dp height to pixels for the current screen, so 200dp at density 2.0 becomes
        // 400px.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpHeight, r.getDisplayMetrics()
        );
        reasonsList.getLayoutParams().height=(int)px;

        // The adapter is only attached when there are rows. Otherwise mAdapter stays null and the
        // submit loop's null check makes submit do nothing.
        if (dataSet!=null && dataSet.size()>0) {
            mAdapter = new RejectReasonsDialogAdapter(dataSet, this);
            reasonsList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background means only the inflated layout's own drawing shows
        // around the dialog content.
        getDialog()
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateDialog, so dataSet is filled by the time initView measures
        // and binds it.
        ApptCode = getArguments().getString(KEY_APPT_CODE);
        reasonsArrayList = getArguments().getParcelableArrayList(KEY_REJECT_REASONS);
        dataSet = new ArrayList<>();
        if (reasonsArrayList!=null){
            for(Reasons reasons : reasonsArrayList){
                RejectData rejectData= new RejectData();
                rejectData.setRejectReasonType(reasons.getReasonType());
                rejectData.setRejectReasonText(reasons.getReasonText());
                // Every row starts unselected, and only the adapter's changes mark a reason as
                // chosen.
                rejectData.setStatus(false);
                dataSet.add(rejectData);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.reject_cancel_btn:
                dismiss();
                break;
            case R.id.reject_submit_btn:
                // The loop stops at the first selected row, so only one reason is ever reported
                // even if several rows are flagged.
                for (int i=0;mAdapter!=null&&i<mAdapter.mDataSet.size();i++){
                    if (mAdapter.mDataSet.get(i).isStatus()){
                        // For reason type "99" the typed text is sent instead of the row's label.
                        // If the box is empty, the loop breaks without calling the listener and
                        // the dialog stays open.
                        if (mAdapter.mDataSet.get(i).getRejectReasonType().equalsIgnoreCase("99")){
                            if (etOtherReason.getText().toString()!=null&&!etOtherReason.getText().toString().equalsIgnoreCase("")) {
                                OtherReason = etOtherReason.getText().toString();
                                onSubmitClickListener.onSubmitClick(ApptCode, OtherReason, mAdapter.mDataSet.get(i).getRejectReasonType());
                                dismiss();
                            }
                            break;
                        }else {

                            // Any other selected type sends its own display text and type code,
                            // then closes the dialog.
                            onSubmitClickListener.onSubmitClick(ApptCode, mAdapter.mDataSet.get(i).getRejectReasonText(), mAdapter.mDataSet.get(i).getRejectReasonType());
                            dismiss();
                            break;
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void OnOtherReasonClicked(boolean enableOtherReason) {
        // The null check covers a callback that arrives before initView has bound the EditText.
        // The text is cleared both when showing and when hiding, so earlier input is never
        // submitted.
        if(etOtherReason != null){
            if(enableOtherReason){
                etOtherReason.setVisibility(View.VISIBLE);
                etOtherReason.setText("");
            }
            else{
                etOtherReason.setText("");
                etOtherReason.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Row model for one reason: its text, its type code and a status flag that marks it as chosen.
     */
    public class RejectData{
        String rejectReasonText;

        public String getRejectReasonText() {
            return rejectReasonText;
        }

        public void setRejectReasonText(String rejectReasonText) {
            this.rejectReasonText = rejectReasonText;
        }

        public String getRejectReasonType() {
            return rejectReasonType;
        }

        public void setRejectReasonType(String rejectReasonType) {
            this.rejectReasonType = rejectReasonType;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        String rejectReasonType;
        boolean status;
    }

    /**
     * Walks up from v through its parents and sets each parent's width to WRAP_CONTENT. The width
     * of v itself is left as it is. The walk stops at the root or at a parent that is not a View,
     * and then requests a new layout from the last view reached.
     */
    protected void forceWrapContent(View v) {
        // Start with the provided view
        View current = v;

        // Travel up the tree until fail, modifying the LayoutParams
        do {
            // Get the parent
            ViewParent parent = current.getParent();

            // Check if the parent exists
            if (parent != null) {
                // Get the view
                try {
                    current = (View) parent;
                } catch (ClassCastException e) {
                    break;
                }

                // Change the width to WRAP_CONTENT
                current.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        } while (current.getParent() != null);

        // Request a layout to be re-done
        current.requestLayout();
    }

    /**
     * Receives the appointment code, the reason text (or the typed text for type "99") and the
     * reason type code as ReasonId.
     */
    public interface OnSubmitClickListener {
        void onSubmitClick(String ApptCode, String Reasons, String ReasonId);
    }
}
