/*
 * Shows a list of ServiceField rows with the service name, the first stylist's price and markers
 * for unverified services and missing stylists, plus one trailing progress row while hasNextPage
 * is true. getItemCount adds that extra position and getItemViewType maps any position past the
 * list to the progress view, so onCreateViewHolder and onBindViewHolder pick the holder type from
 * it. A plain row tap reports to ServiceClickListener with isChecked false. In appointment mode a
 * tap on the row layout flips the model's checked flag, recolours the row, refreshes the whole
 * list and reports the new state. setOnItemClickListener must be called before any tap, because
 * both click paths call the listener without a null check.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.IconTextView;

import java.util.List;

/**
 * The service details list adapter.
 */
public class ServiceRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType; VIEW_PROGRESS marks the trailing loader row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;

    /**
     * Holds the caller's list itself, so items the caller adds are counted on the next refresh;
     * getItemCount and getItemViewType call size() on it directly, so it must not be null.
     */
    private List<ServiceField> serviceFieldList;
    private Context context;
    private boolean isCallFromAppointment;
    /**
     * Starts true, so a new adapter shows the loader row until setHasNextPage(false) is called.
     */
    private boolean hasNextPage = true;
    private ServiceClickListener serviceClickListener;

    public ServiceRecyclerViewAdapter(List<ServiceField> serviceFieldList, Context context, boolean isCallFromAppointment) {
        this.serviceFieldList = serviceFieldList;
        this.context = context;
        this.isCallFromAppointment = isCallFromAppointment;
    }

    /**
     * Show progress under service list.
     *
     * @param hasNextPage true if service list has next page
     */
    public void setHasNextPage(boolean hasNextPage) {
        // Does not notify the adapter, so the row count changes on screen only after the caller
        // refreshes it.
        this.hasNextPage = hasNextPage;
    }

    /**
     * Sets the listener for identifying the click in item.
     *
     * @param serviceClickListener the listener
     */
    public void setOnItemClickListener(ServiceClickListener serviceClickListener) {
        this.serviceClickListener = serviceClickListener;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtServiceName;
        public TextView txtServicePrice;
        public TextView txtVerified;
        public TextView txtStylistMissing;
        public RelativeLayout layout;
        public IconTextView icTxtVerified;
        public IconTextView icTxtStylist;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rel_service_item);
            txtServiceName = (TextView) itemView.findViewById(R.id.txt_service_name);
            txtServicePrice = (TextView) itemView.findViewById(R.id.txt_service_price);
            txtVerified = (TextView) itemView.findViewById(R.id.txt_verified);
            txtStylistMissing = (TextView) itemView.findViewById(R.id.txt_stylist_missing);
            // The rupee icon, 12dp and grey, is set once per holder and stays left of the price as
            // the holder is reused.
            txtServicePrice.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(itemView.getContext(),
                    Icon.ic_rupee).sizeDp(12).color(Color.GRAY), null, null, null);
            icTxtVerified = (IconTextView) itemView.findViewById(R.id.ic_txt_dot_verification);
            icTxtStylist = (IconTextView) itemView.findViewById(R.id.ic_txt_dot_stylist_missing);
            itemView.setOnClickListener(this);
        }

        /**
         * Identified the particular service item which was click.
         *
         * @param v the particular item view
         */
        @Override
        public void onClick(View v) {
            // A holder whose item was removed or is awaiting layout has NO_POSITION (-1);
            // returning here keeps -1 from reaching the listener.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // This path always reports false; in appointment mode the layout listener set in
            // onBindViewHolder reports the real checked state.
            serviceClickListener.onServiceClick(position, v, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.service_list_recyclerview_item, parent, false);
            viewHolder = new DataObjectHolder(view);
        } else if (viewType == VIEW_PROGRESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.recycler_progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataObjectHolder) {
            if (serviceFieldList != null) {
                // Background is set on every bind because holders are reused, so a recycled row
                // never keeps the colour of an earlier item.
                if (isCallFromAppointment) {
                    if (serviceFieldList.get(position).getIsChecked()) {
                        ((DataObjectHolder) holder).layout.setBackgroundColor(context.getResources()
                                .getColor(R.color.service_item_background_color));
                    } else {
                        ((DataObjectHolder) holder).layout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                ServiceField serviceField = serviceFieldList.get(position);
                ((DataObjectHolder) holder).txtServiceName.setText(serviceField.getServiceName());
                ((DataObjectHolder) holder).txtServicePrice.setText(serviceField.getStylist().get(0).getPrice());
                // The marker icon and label are shown together when the service is unverified and
                // hidden together otherwise; the same pairing applies to the stylist-missing
                // markers below.
                if (!serviceField.getVerified()) {
                    ((DataObjectHolder) holder).icTxtVerified.setVisibility(View.VISIBLE);
                    ((DataObjectHolder) holder).txtVerified.setVisibility(View.VISIBLE);
                } else {
                    ((DataObjectHolder) holder).icTxtVerified.setVisibility(View.GONE);
                    ((DataObjectHolder) holder).txtVerified.setVisibility(View.GONE);
                }
                if (serviceField.getStylistMissing()) {
                    ((DataObjectHolder) holder).icTxtStylist.setVisibility(View.VISIBLE);
                    ((DataObjectHolder) holder).txtStylistMissing.setVisibility(View.VISIBLE);
                } else {
                    ((DataObjectHolder) holder).icTxtStylist.setVisibility(View.GONE);
                    ((DataObjectHolder) holder).txtStylistMissing.setVisibility(View.GONE);
                }
                // The listener captures this bind's position and holder; a new one replaces it on
                // each bind, so the captured position stays current after notifyDataSetChanged.
                if (isCallFromAppointment) {
                    ((DataObjectHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isCallFromAppointment) {
                                boolean isChecked;
                                // Flips the model flag and the row colour together, so the model
                                // and the screen agree before the list is refreshed.
                                if (serviceFieldList.get(position).getIsChecked()) {
                                    serviceFieldList.get(position).setIsChecked(false);
                                    ((DataObjectHolder) holder).layout.setBackgroundColor(Color.TRANSPARENT);
                                    isChecked = false;
                                } else {
                                    serviceFieldList.get(position).setIsChecked(true);
                                    ((DataObjectHolder) holder).layout.setBackgroundColor(context.getResources()
                                            .getColor(R.color.service_item_background_color));
                                    isChecked = true;
                                }
                                // Rebinds every row, which reapplies backgrounds from the models
                                // and replaces each captured position.
                                notifyDataSetChanged();
                                // Called after the model is updated, so a listener reading the
                                // list sees the new state.
                                serviceClickListener.onServiceClick(position, v, isChecked);
                            }
                        }
                    });
                }
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 fields, positions 0 to 9 are items and position 10 is the loader.
        return position < serviceFieldList.size() ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        // With 10 fields this returns 11 while another page is expected and 10 once it is not.
        return hasNextPage ? serviceFieldList.size() + 1 : serviceFieldList.size();
    }

    /**
     * Gives which item in the list is clicked and it's value.
     */
    public interface ServiceClickListener {
        /**
         * position is the adapter position; isChecked is the new selection state in appointment
         * mode and false for a plain tap.
         */
        void onServiceClick(int position, View view, boolean isChecked);
    }
}
