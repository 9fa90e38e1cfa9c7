/*
 * Shows the master tasks of one ServiceCategoryDetailsDataResult as rows with the task name and a
 * service count. Tasks that already have a service in the cart are drawn bold and turquoise.
 * Tapping a row passes the master task and that row's name TextView to the listener. AppUtils is
 * asked for cart state on every bind, so after the cart changes the caller must rebind the rows to
 * refresh the highlighting.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResult;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTask;
import com.zenneria.ssa.utils.AppUtils;

public class OfflineServiceCategoryDetailsListAdapter extends RecyclerView.Adapter<OfflineServiceCategoryDetailsListAdapter.ViewHolder>{

    /**
     * The master task list is read through getMasterTasks on every bind, count and click; it is
     * not cached.
     */
    private ServiceCategoryDetailsDataResult dataResult;
    private Context context;
    private OfflineServiceCategoryDetailsListAdapter.masterTaskClickListener listener;

    public OfflineServiceCategoryDetailsListAdapter(ServiceCategoryDetailsDataResult dataResult, Context context,masterTaskClickListener listener) {
        this.dataResult = dataResult;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public OfflineServiceCategoryDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_category_details_mastertask_item, parent, false);
        return new OfflineServiceCategoryDetailsListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OfflineServiceCategoryDetailsListAdapter.ViewHolder holder, int position) {
        // Skips binding when the result, its task list or the position is out of range.
        if(dataResult != null && dataResult.getMasterTasks()!=null && dataResult.getMasterTasks().size() > position) {
            holder.tvMasterTask.setText(dataResult.getMasterTasks().get(position).getMasterTaskName());
            if(dataResult.getMasterTasks().get(position)!=null && dataResult.getMasterTasks().get(position).getServices()!=null) {
                // A task with three services shows "3 Services". When the services list is null,
                // this text is not set.
                holder.tvServicesCount.setText(dataResult.getMasterTasks().get(position).getServices().size() + " Services");
            }

            // Highlight master tasks that already have a service in the cart
            if(AppUtils.checkMasterTaskIfIsInCart(dataResult.getMasterTasks().get(position).getMasterTaskId(), context)) {
                // Both branches set the colour and the typeface, so a recycled row does not keep
                // bold turquoise from an earlier in-cart task.
                holder.tvMasterTask.setTextColor(ContextCompat.getColor(context, R.color.turquoise));
                holder.tvMasterTask.setTypeface(null, Typeface.BOLD);
            } else {
                holder.tvMasterTask.setTextColor(ContextCompat.getColor(context, R.color.black_87_percent));
                holder.tvMasterTask.setTypeface(null, Typeface.NORMAL);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null result or a null task list counts as zero rows.
        return dataResult != null && dataResult.getMasterTasks() != null ? dataResult.getMasterTasks().size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMasterTask, tvServicesCount;
        public ViewHolder(View itemView) {
            super(itemView);
            tvMasterTask = itemView.findViewById(R.id.tv_master_task);
            tvServicesCount = itemView.findViewById(R.id.tv_services_count);
            // The whole row is the click target. The NO_POSITION check stops a tap during removal
            // or before a pending layout from indexing the list with -1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener gets the task from the current list together with this row's
                    // name view.
                    listener.masterTaskClick(dataResult.getMasterTasks().get(position), tvMasterTask);
                }
            });
        }
    }

    /**
     * Callback for row taps. It is implemented by the caller that creates the adapter.
     */
    public interface masterTaskClickListener {
        void masterTaskClick(ServiceCategoryDetailsDataResultMasterTask masterTask, TextView tvMasterTask);
    }
}
