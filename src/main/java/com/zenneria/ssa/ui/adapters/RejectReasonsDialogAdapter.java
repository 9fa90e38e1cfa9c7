/*
 * Shows a single-choice list of reject reasons in a RecyclerView, each row holding a radio button
 * and text. The status flag on each RejectData is the selection state. A tap clears every flag,
 * sets the tapped one and tells the OtherReasonClickListener whether the last reason was picked.
 * It then redraws all rows from the flags.
 */
package com.zenneria.ssa.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.ui.fragments.RejectReasonsDialogFragment;

import java.util.ArrayList;

// The adapter class which extends RecyclerView Adapter
public class RejectReasonsDialogAdapter extends RecyclerView.Adapter<RejectReasonsDialogAdapter.ViewHolder> {
    public OtherReasonClickListener otherReasonClickListener;
    /**
     * Holds the caller's list by reference, so status flags written here are visible to whoever
     * holds the same list.
     */
    public ArrayList<RejectReasonsDialogFragment.RejectData> mDataSet;


    // The RejectReasonsDialogAdapter constructor
    // that takes the reject reasons and the other-reason listener as the parameters
    public RejectReasonsDialogAdapter(ArrayList<RejectReasonsDialogFragment.RejectData> data, OtherReasonClickListener otherReasonClickListener) {
        mDataSet = data;
        this.otherReasonClickListener = otherReasonClickListener;
    }

    @Override
    public RejectReasonsDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Creating a ViewHolder by inflating the reject_reason_list_item.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reject_reason_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RejectReasonsDialogAdapter.ViewHolder viewHolder, int i) {
        viewHolder.reasonTxt.setText(mDataSet.get(i).getRejectReasonText());
        // The check state comes only from the status flag, so after a tap and refresh only the
        // flagged row shows as checked.
        if (mDataSet.get(i).isStatus()) {
            viewHolder.reasonCheck.setChecked(true);
        } else {
            viewHolder.reasonCheck.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton reasonCheck;
        TextView reasonTxt;


        public ViewHolder(View v) {
            super(v);
            reasonCheck = (RadioButton) v.findViewById(R.id.no_show_dialog_item_radio);
            reasonTxt = (TextView) v.findViewById(R.id.no_show_dialog_item_text);
            // Root, radio and text share one handler, so tapping any part of the row selects it.
            v.setOnClickListener(this);
            reasonCheck.setOnClickListener(this);
            reasonTxt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing every flag first keeps at most one reason selected.
            for (int i = 0; i < mDataSet.size(); i++) {
                mDataSet.get(i).setStatus(false);
            }
            mDataSet.get(getAdapterPosition()).setStatus(true);
            boolean clickEnabled;
            // The last entry is the one reported as enabled: with five reasons, a tap on position
            // 4 passes true and taps on 0 to 3 pass false.
            if (getAdapterPosition() == mDataSet.size() - 1) {
                clickEnabled = true;
            } else {
                clickEnabled = false;
            }
            otherReasonClickListener.OnOtherReasonClicked(clickEnabled);
            // A full refresh is used because the previously checked row may be anywhere in the
            // list and must be redrawn unchecked.
            notifyDataSetChanged();
        }
    }

    public interface OtherReasonClickListener {
        void OnOtherReasonClicked(boolean enabled);
    }
}
