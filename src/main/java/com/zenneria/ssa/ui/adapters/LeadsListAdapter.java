/*
 * Shows a list of leads in a RecyclerView and chooses an empty-state layout by view type when the
 * list is null or empty. getItemViewType returns a layout resource id, and onCreateViewHolder uses
 * that id to decide between inflating a lead row (ViewHolderLIST) and an empty-state view
 * (ViewHolderEMPTY). onBindViewHolder fills a lead row with name, phone, query, date, status text
 * and a Glide-loaded image. It also shows or hides the row's menu icon by status code. Taps on a
 * row or on its menu icon are reported, with the row's current adapter position, to the
 * LeadsListClickListener passed to the constructor.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.leads.LeadsDetails;
import com.zenneria.ssa.ui.fragments.LeadsFragment;
import com.zenneria.ssa.utils.ZenneriaApplication;

import java.util.List;

public class LeadsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<LeadsDetails> leadsList;
    Context mContext;
    boolean hasNextPage = false;
    /**
     * Highest position animated so far by setAnimation; -1 means no row has been animated yet.
     */
    private int lastPosition = -1;
    private LeadsListClickListener leadsListClickListener;

    public LeadsListAdapter(Context context, List<LeadsDetails> leadsList, LeadsListClickListener leadsListClickListener) {
        mContext = context;
        this.leadsList = leadsList;
        this.leadsListClickListener = leadsListClickListener;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;

        // The view type is itself the layout resource id, so this comparison picks the layout to
        // inflate without a separate type constant.
        if (viewType == R.layout.leads_list_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leads_list_item, parent, false);
            holder = new ViewHolderLIST(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_offer_empty_state, parent, false);
            holder = new ViewHolderEMPTY(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This repeats the list check in getItemViewType, so a lead row is only bound while the
        // list still has entries.
        if (leadsList != null && leadsList.size() > 0 && holder instanceof ViewHolderLIST) {
            final ViewHolderLIST holderLIST = (ViewHolderLIST) holder;
            LeadsDetails item = leadsList.get(position);
            holderLIST.tvName.setText(item.getUserName());
            holderLIST.tvNumber.setText(item.getUserPhone());
            holderLIST.tvQuery.setText(item.getQuery());
            holderLIST.tvTime.setText(item.getDate());
            // Lost leads are shown as "Not Interested" through getStatusTest; any other status
            // text is shown unchanged.
            holderLIST.tvStatus.setText(getStatusTest(item.getStatusText()));
            // The pretty date is shown after a fixed label in the same text view.
            holderLIST.tvLastInitDate.setText("Last Initialise Date: " + item.getDatePretty());
            // Glide loads the image URL asynchronously into the row's image view and ties the
            // request to mContext.
            Glide.with(mContext).load((item.getImageUrl())).into(holderLIST.ivLookImage);
            // The menu is hidden for leads with status "1" or "2"
            if (item.getStatus().equals("2") || item.getStatus().equals("1")) {
                holderLIST.ivMenu.setVisibility(View.GONE);
            } else {
                holderLIST.ivMenu.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderEMPTY && position == 0) {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return leadsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: the lead row layout when there is at least one lead,
        // otherwise the empty-state layout.
        return leadsList != null && leadsList.size() > 0 ? R.layout.leads_list_item : R.layout.new_offer_empty_state;
    }

    public interface LeadsListClickListener {
        void menuClicked(int position);

        void viewClicked(int position);
    }

    /**
     * Runs the slide-up animation only when a row appears at a position beyond any animated
     * before, so scrolling back does not replay it. For example, after position 5 has animated,
     * position 4 is skipped, while position 6 animates and becomes the new maximum.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ZenneriaApplication.getContext(), R.anim.slide_up_recycler_item);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Stops any animation still running on a lead row once it leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolderLIST) {
            ((ViewHolderLIST) holder).clearAnimation();
        }
    }

    public class ViewHolderLIST extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvNumber;
        TextView tvQuery;
        TextView tvView;
        ImageView ivLookImage;
        TextView tvStatus;
        TextView tvTime;
        ImageView ivMenu;
        TextView tvLastInitDate;

        public ViewHolderLIST(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvQuery = itemView.findViewById(R.id.tv_query);
            tvView = itemView.findViewById(R.id.tv_view);
            ivLookImage = itemView.findViewById(R.id.iv_look);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivMenu = itemView.findViewById(R.id.iv_menu);
            tvLastInitDate = itemView.findViewById(R.id.tv_last_init_date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the row
                    // is being removed or laid out. Such a tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    leadsListClickListener.viewClicked(position);
                }
            });
            // The menu icon has its own listener, so a tap on it reports menuClicked rather than
            // viewClicked.
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    leadsListClickListener.menuClicked(position);
                }
            });
        }

        public void clearAnimation() {
            this.itemView.clearAnimation();
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    public class ViewHolderEMPTY extends RecyclerView.ViewHolder {
        TextView tvChangeFilter;
        LinearLayout llEmptyStateContainer;

        public ViewHolderEMPTY(View v) {
            super(v);
            llEmptyStateContainer = (LinearLayout) v.findViewById(R.id.ll_empty_state_container);
        }
    }

    /**
     * Compares the status case-insensitively against LeadsFragment.LEADS_LOST; a null status
     * throws a NullPointerException here.
     */
    private String getStatusTest(String status) {
        if (status.equalsIgnoreCase(LeadsFragment.LEADS_LOST))
            return "Not Interested";
        return status;
    }
}
