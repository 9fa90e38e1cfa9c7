/*
 * Shows a paged list of customers with a trailing loading row and lets the user toggle customers
 * as selected. While hasNextPage is true, the item count adds one progress row, and
 * getItemViewType maps any position past the list to that row. The caller sets it to false once
 * the last page is loaded. Binding colours each row from the customer's checked flag, loads the
 * first image with Picasso or falls back to a placeholder, and attaches a click handler. That
 * handler flips the flag, updates the shared isChecked field, redraws the list and reports the
 * customer to the listener.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.ui.activities.BaseActivity;

import java.util.List;

public class CampaignMyCustomerListAdapter extends RecyclerView.Adapter {
    private List<CustomerData> mMyCustomerList;
    private Context context;
    /**
     * View type of the trailing loading row; it must differ from VIEW_ITEM so the two rows can be
     * told apart.
     */
    private final int VIEW_PROGRESS = 0;
    private CustomerClickListener mCustomerClickListener;
    /**
     * True by default, so a new adapter shows the loading row after the last customer.
     */
    private boolean hasNextPage = true;
    /**
     * Last selection state sent to the listener; all rows share it, and both click paths report
     * it.
     */
    public boolean isChecked = false;
    /**
     * When true, binding does not highlight selected rows, and a new selection leaves isChecked at
     * its previous value.
     */
    Boolean isFilteredCustomerList;

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    public interface CustomerClickListener {

        void onCustomerClick(CustomerData customer, int position, View v, boolean isChecked);

    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public CampaignMyCustomerListAdapter(List<CustomerData> myCustomerList, CustomerClickListener mCustomerlickListener, Context context, Boolean isFilteredCustomerList) {
        this.mMyCustomerList = myCustomerList;
        this.context = context;
        this.mCustomerClickListener = mCustomerlickListener;
        this.isFilteredCustomerList = isFilteredCustomerList;

    }


    /**
     * Clicks on the whole row go through onClick; the inner layout gets its own toggling handler
     * in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout layout;
        public TextView customerListName;
        public TextView customerListPhone;
        public TextView customerIsMember;
        public ImageView customerListThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_customer_details);
            customerListName = (TextView) itemView.findViewById(R.id.customer_list_name);
            customerListPhone = (TextView) itemView.findViewById(R.id.customer_list_phone);
            customerIsMember = (TextView) itemView.findViewById(R.id.customer_list_is_member);
            customerListThumbnail = (ImageView) itemView.findViewById(R.id.customer_list_thumbnail);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // A null list shows a toast instead, which requires the context to be a BaseActivity
            // for the cast to succeed.
            if (mMyCustomerList != null) {
                int position = getAdapterPosition();
                // NO_POSITION means the row is being removed or the data changed since layout, so
                // the click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CustomerData customerData = mMyCustomerList.get(position);
                if (mCustomerClickListener != null) {
                    mCustomerClickListener.onCustomerClick(customerData, position, view, isChecked);
                }

            } else {
                ((BaseActivity) context).showToast("No customers found.");
            }
        }


    }

    private final int VIEW_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            if (mMyCustomerList != null) {
                // Selected rows are highlighted only in an unfiltered list. Every other row is
                // reset to transparent because holders are reused across customers.
                if (mMyCustomerList.get(position).getIsChecked() == true && isFilteredCustomerList == false) {
                    ((ViewHolder) holder).layout.setBackgroundColor(context.getResources().getColor(R.color.customer_item_background_color));
                } else {
                    ((ViewHolder) holder).layout.setBackgroundColor(Color.TRANSPARENT);
                }

                final CustomerData customerData = mMyCustomerList.get(position);
                ViewHolder customerViewHolder = (ViewHolder) holder;
                if (customerData != null) {
                    customerViewHolder.customerListName.setText(customerData.getFirstName());
                    // With no image list or an empty one, any pending Picasso load for this reused
                    // view is cancelled, so an earlier customer's photo cannot arrive late; then
                    // the placeholder is shown.
                    if (customerData.getImageUrl() == null || customerData.getImageUrl().isEmpty()) {
                        Picasso.with(context).cancelRequest(customerViewHolder.customerListThumbnail);
                        customerViewHolder.customerListThumbnail.setImageResource(R.drawable.placeholder_profile);
                    } else {
                        // Only the small version of the first image is loaded; the placeholder
                        // shows until it arrives.
                        Picasso.with(context)
                                .load(customerData.getImageUrl().get(0).getSmallImage().getImageUrl())
                                .placeholder(R.drawable.placeholder_profile)
                                .into(customerViewHolder.customerListThumbnail);
                    }
                    customerViewHolder.customerListPhone.setText(customerData.getPhone());
                    // Visibility is set in both branches because the holder may last have shown a
                    // member.
                    if (!customerData.getIsMember()) {
                        customerViewHolder.customerIsMember.setVisibility(View.GONE);
                    } else {
                        customerViewHolder.customerIsMember.setVisibility(View.VISIBLE);
                    }

                }

                (((ViewHolder) holder).layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses the position captured at bind time. For example, clicking an
                        // unchecked row sets its flag to true, sets isChecked to true in an
                        // unfiltered list, redraws and then reports the customer.
                        if (mMyCustomerList.get(position).getIsChecked() == true) {
                            mMyCustomerList.get(position).setIsChecked(false);
                            ((ViewHolder) holder).layout.setBackgroundColor(Color.TRANSPARENT);
                            isChecked = false;

                        } else {
                            mMyCustomerList.get(position).setIsChecked(true);
                            ((ViewHolder) holder).layout.setBackgroundColor(context.getResources().getColor(R.color.service_item_background_color));
                            if (isFilteredCustomerList == false) {
                                isChecked = true;
                            }
                        }
                        // Rebinds every row so each background matches its customer's flag.
                        notifyDataSetChanged();
                        final CustomerData customerData = mMyCustomerList.get(position);
                        // The listener must be non-null here, because it is called without a
                        // check.
                        mCustomerClickListener.onCustomerClick(customerData, position, view, isChecked);


                    }
                });

            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public int getItemViewType(int position) {
        // Positions at or past the list size are the loading row; with 10 customers, position 10
        // is VIEW_PROGRESS.
        return position < mMyCustomerList.size() ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        // With 10 customers and more pages to come, the count is 11; after setHasNextPage(false)
        // it is 10. The list must be non-null here.
        return hasNextPage ? mMyCustomerList.size() + 1 : mMyCustomerList.size();
    }


}
