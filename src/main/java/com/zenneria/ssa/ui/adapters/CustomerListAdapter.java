/*
 * Shows a paged list of customers, followed by a loading row while more pages remain, and reports
 * a tapped customer to a listener. While hasNextPage is true, getItemCount adds the loading row,
 * and getItemViewType maps positions past the list to it. onCreateViewHolder and onBindViewHolder
 * then build and fill either a customer row or an indeterminate progress bar. Each customer row
 * shows the first name, the phone, the small thumbnail of the first image, and a member label that
 * appears only for members.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.activities.BaseActivity;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter {
    /**
     * Public and read directly. getItemCount and getItemViewType need it non-null, while binding
     * and clicks handle null.
     */
    public List<CustomerData> mCustomerList;
    private Context mContext;
    /**
     * The two view types must differ so the trailing row can be told apart from customer rows.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    private OnCustomerClickListener mCustomerClickListener;
    /**
     * Starts true, so a new adapter shows the loading row until the caller calls
     * setHasNextPage(false).
     */
    private boolean hasNextPage = true;

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    /**
     * Receives the customer at the tapped position; the loading row has no click handler, so it
     * never reaches this.
     */
    public interface OnCustomerClickListener {

        void onCustomerClick(CustomerData customer);

    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public CustomerListAdapter(List<CustomerData> customerList, OnCustomerClickListener customerClickListener, Context context) {
        this.mCustomerList = customerList;
        this.mContext = context;
        this.mCustomerClickListener = customerClickListener;

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView customerListThumbnail;
        public TextView customerListName;
        public TextView customerListPhone;
        public TextView customerIsMember;

        public ViewHolder(View itemView) {
            super(itemView);
            customerListThumbnail = (ImageView) itemView.findViewById(R.id.customer_list_thumbnail);
            customerListName = (TextView) itemView.findViewById(R.id.customer_list_name);
            customerListPhone = (TextView) itemView.findViewById(R.id.customer_list_phone);
            customerIsMember = (TextView) itemView.findViewById(R.id.customer_list_is_member);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (mCustomerList != null) {
                // The position is read at click time, so inserts or removals since binding still
                // map to the right customer; NO_POSITION clicks are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CustomerData customerData = mCustomerList.get(position);
                if (mCustomerClickListener != null) {
                    mCustomerClickListener.onCustomerClick(customerData);

                }
            } else {
                ((BaseActivity) mContext).showToast("No customers found.");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater uses the parent's context, while Picasso binding uses the field passed to
        // the constructor.
        Context mContext = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Stays null for any view type other than the two defined here.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View customerListView = mInflater.inflate(R.layout.customer_listing_item, parent, false);
            viewHolder = new ViewHolder(customerListView);
        } else if (viewType == VIEW_PROGRESS) {
            View progressBarView = mInflater.inflate(R.layout.recycler_progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(progressBarView);

        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (mCustomerList != null) {
                CustomerData customerData = mCustomerList.get(position);
                ViewHolder customerViewHolder = (ViewHolder) holder;
                // A null entry leaves the recycled row showing whatever it displayed last.
                if (customerData != null) {
                    customerViewHolder.customerListName.setText(customerData.getFirstName());
                    if (customerData.getImageUrl() == null || customerData.getImageUrl().isEmpty()) {
                        // Cancelling the pending load stops a slow request for an earlier customer
                        // from replacing the placeholder in this reused view.
                        Picasso.with(mContext).cancelRequest(customerViewHolder.customerListThumbnail);
                        customerViewHolder.customerListThumbnail.setImageResource(R.drawable.placeholder_profile);
                    } else {
                        // Only the small version of the first image is loaded, and the placeholder
                        // shows until it arrives.
                        Picasso.with(mContext)
                                .load(customerData.getImageUrl().get(0).getSmallImage().getImageUrl())
                                .placeholder(R.drawable.placeholder_profile)
                                .into(customerViewHolder.customerListThumbnail);
                    }
                    customerViewHolder.customerListPhone.setText(customerData.getPhone());
                    // Both branches set visibility because the holder may last have shown a
                    // member.
                    if (!customerData.getIsMember()) {
                        customerViewHolder.customerIsMember.setVisibility(View.GONE);
                    } else {
                        customerViewHolder.customerIsMember.setVisibility(View.VISIBLE);
                    }

                }
            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public int getItemViewType(int position) {
        // With 5 customers, positions 0 to 4 are customer rows and position 5 is the loading row.
        return position < mCustomerList.size() ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        // For 5 customers this returns 6 while hasNextPage is true and 5 once it is false.
        return hasNextPage ? mCustomerList.size() + 1 : mCustomerList.size();
    }


}
