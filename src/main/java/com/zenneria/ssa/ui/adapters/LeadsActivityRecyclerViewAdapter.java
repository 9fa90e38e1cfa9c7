/*
 * Displays a list of lead activity entries as a table inside a RecyclerView. Every row inflates
 * the same item layout, which holds both a header block and a value block. onCreateViewHolder
 * inflates that layout and finds its views once through DataObjectHolder. onBindViewHolder then
 * toggles which block is visible and, for value rows, fills four text fields from the entry at the
 * same index. The adapter keeps the caller's list reference and reads it on every bind and count,
 * so changes to that list appear only after the caller notifies the adapter.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.leads.LeadsActivityData;

import java.util.List;

public class LeadsActivityRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Index 0 of this list is never read for display, because its row shows the header; entries
     * from index 1 onward fill the value rows.
     */
    private List<LeadsActivityData> leadsActivitys;
    private Context context;


    public LeadsActivityRecyclerViewAdapter(List<LeadsActivityData> leadsActivitys, Context context) {
        this.leadsActivitys = leadsActivitys;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leads_activity_list_item, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataObjectHolder) {
            DataObjectHolder dataObjectHolder = (DataObjectHolder) holder;

            // The first row is used as the table header
            if (position == 0) {
                dataObjectHolder.llHeader.setVisibility(View.VISIBLE);
                dataObjectHolder.llValues.setVisibility(View.GONE);

            } else {
                dataObjectHolder.llHeader.setVisibility(View.GONE);
                dataObjectHolder.llValues.setVisibility(View.VISIBLE);
                // For position 3, the date, comments, status text and first name all come from
                // leadsActivitys.get(3), so the row and the list index stay aligned.
                dataObjectHolder.tvDate.setText(leadsActivitys.get(position).getDatePretty());
                dataObjectHolder.tvComments.setText(leadsActivitys.get(position).getComments());
                dataObjectHolder.tvStatus.setText(leadsActivitys.get(position).getStatusText());
                dataObjectHolder.tvBy.setText(leadsActivitys.get(position).getFirstName());

            }
        }
    }

    @Override
    public int getItemCount() {
        return leadsActivitys.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder created for one
     * position is only reused for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up every child view once at creation, so binding does no view searches.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {


        public RelativeLayout layout;
        public TextView tvDate;
        public TextView tvStatus;
        public TextView tvComments;
        public TextView tvBy;
        LinearLayout llHeader, llValues;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvComments = itemView.findViewById(R.id.tv_comment);
            tvBy = itemView.findViewById(R.id.tv_by);
            llHeader = itemView.findViewById(R.id.ll_header);
            llValues = itemView.findViewById(R.id.ll_values);
        }
    }
}
