/*
 * Lists categories with one checkbox each and writes every checkbox change back into the category
 * objects in mDataSet. Binding sets the name and the checkbox state from the category. Tapping the
 * row toggles the checkbox, and both a row tap and a direct tap on the checkbox store the new
 * state on the category at the holder's current position. Callers read the selections from the
 * same category objects they passed in.
 */
package com.zenneria.ssa.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;

import java.util.ArrayList;

public class CategoryCustomComponentAdapter extends RecyclerView.Adapter<CategoryCustomComponentAdapter.ViewHolder> {

    /**
     * Held by reference, so selections are written into the caller's Category objects.
     */
    public ArrayList<Category> mDataSet;

    public CategoryCustomComponentAdapter(ArrayList<Category> mDataSet) {
        this.mDataSet = mDataSet;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ZenneriaCircularImageView image;
        RelativeLayout layout;
        TextView name;
        TextView designation;
        CheckBox checked;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ZenneriaCircularImageView) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_image);
            // The item layout's image and designation views are hidden, since rows show only the
            // category name.
            image.setVisibility(View.GONE);

            layout = (RelativeLayout) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_layout);

            name = (TextView) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_name);
            designation = (TextView) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_designation);
			designation.setVisibility(View.GONE);
            checked = (CheckBox) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_checkbox);

            // Tapping the row toggles the checkbox and stores the state in the data set
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Toggling the checkbox also fires its change listener below, so the same
                    // state is stored twice.
                    checked.setChecked(!checked.isChecked());
                    mDataSet.get(position).setChecked(checked.isChecked());
                }
            });

            // Stores the state for direct taps on the checkbox, using the position at the time of
            // the change; NO_POSITION changes are ignored.
            checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mDataSet.get(position).setChecked(checked.isChecked());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.stylist_custom_component_dialog_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflatedListItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mDataSet.get(position).getCategoryName());

        // Set on every bind because a recycled holder keeps the previous row's checkbox state.
        holder.checked.setChecked(mDataSet.get(position).isChecked());
        // Tags record the bound position, but the handlers above use getAdapterPosition instead.
        holder.layout.setTag(position);
        holder.checked.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
