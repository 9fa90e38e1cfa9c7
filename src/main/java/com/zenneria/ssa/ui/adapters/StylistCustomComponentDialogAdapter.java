/*
 * Lists stylists with a picture, name, designation and a checkbox, and records each selection in
 * the StylistResult's isChecked as 1 or 0. Both a tap on the row and a tap on the checkbox change
 * the box, and its change listener writes the state back to the model, so mDataSet reflects the
 * choices as they are made. The list is public so the caller can read the selections from it.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;

import java.util.ArrayList;

public class StylistCustomComponentDialogAdapter extends RecyclerView.Adapter<StylistCustomComponentDialogAdapter.ViewHolder> {
    /**
     * Caller's list, kept by reference; isChecked here is 1 for selected and 0 otherwise.
     */
    public ArrayList<StylistResult> mDataSet;
    Context mContext;

    public StylistCustomComponentDialogAdapter(ArrayList<StylistResult> stylistList, Context context) {
        this.mDataSet = stylistList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.stylist_custom_component_dialog_list_item, parent, false);
        return new ViewHolder(inflatedListItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mDataSet.get(position).getName());
        holder.designation.setText(mDataSet.get(position).getDesignation());
        // Only the value 1 shows as checked; any other value shows unchecked.
        holder.checked.setChecked(mDataSet.get(position).getIsChecked() == 1);
        // Uses the first image's normal URL, with the profile placeholder shown while it loads.
        if (mDataSet.get(position).getStylistImages() != null && !mDataSet.get(position).getStylistImages().isEmpty()) {
            Picasso.with(mContext).load(mDataSet.get(position).getStylistImages().get(0).getNormalImage().getImageUrl()).placeholder(R.drawable.placeholder_profile).into(holder.stylistImage);
        } else {
            // Cancels any load still pending for this reused view so an earlier row's picture
            // cannot land on a stylist without images.
            Picasso.with(mContext).cancelRequest(holder.stylistImage);
            holder.stylistImage.setImageResource(R.drawable.placeholder_profile);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        ZenneriaCircularImageView stylistImage;
        TextView name;
        TextView designation;
        CheckBox checked;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_layout);
            stylistImage = (ZenneriaCircularImageView) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_image);
            name = (TextView) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_name);
            designation = (TextView) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_designation);
            checked = (CheckBox) itemView.findViewById(R.id.stylist_custom_component_dialog_list_item_checkbox);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps on a row that was removed or is not yet laid out.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Toggling the box also fires the change listener below, which already stores
                    // the new value.
                    checked.setChecked(!checked.isChecked());
                    // Stores 1 when the box is now checked and 0 otherwise; for example an
                    // unchecked row becomes checked and gets 1.
                    mDataSet.get(position).setIsChecked(!checked.isChecked() ? 0 : 1);
                }
            });
            checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Also runs when the user taps the checkbox directly, so that path updates the
                    // model without the row listener.
                    mDataSet.get(position).setIsChecked(checked.isChecked() ? 1 : 0);
                }
            });
        }
    }
}
