/*
 * Feeds a paged RecyclerView of stylists and adds a trailing progress row while more pages may
 * follow. Rows show a name, designation, photo and call icon. Tapping the card or the photo
 * replaces the fragment in R.id.container with that stylist's profile and adds it to the back
 * stack, and tapping the call icon hands the first phone number to an OnCallClickListener. The
 * caller toggles the progress row with setHasNextPage and owns the list, which must be non-null
 * because every count and bind reads it.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.ui.fragments.StylistProfileFragment;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.ZenneriaCardView;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;

import java.util.List;

public class StylistListAdapter extends RecyclerView.Adapter {

    FragmentManager fragmentManager;
    OnCallClickListener onCallClickListener;
    Context mContext;
    private List<StylistResult> mDataSet;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    /**
     * Starts true, so a fresh adapter shows the loading row after the data.
     */
    private boolean hasNextPage=true;

    public StylistListAdapter(List<StylistResult> mDataSet, FragmentManager fragmentManager, OnCallClickListener onCallClickListener, Context context) {
        this.mDataSet = mDataSet;
        this.fragmentManager = fragmentManager;
        this.onCallClickListener = onCallClickListener;
        this.mContext = context;

    }

    /**
     * Does not notify the adapter, so the progress row appears or disappears only on the next
     * refresh.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context mContext = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;
        View stylistListView;
        View progressBarView;

        if (viewType == VIEW_ITEM) {
            stylistListView = mInflater.inflate(R.layout.stylist_list_item, parent, false);
            viewHolder = new ViewHolder(stylistListView);
        } else if (viewType == VIEW_PROGRESS) {
            progressBarView = mInflater.inflate(R.layout.recycler_progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(progressBarView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;

            // The click handlers below read the list at the position captured for this bind.
            holder.stylistName.setText(mDataSet.get(position).getName());
            holder.stylistDesignation.setText(mDataSet.get(position).getDesignation());
            holder.stylistImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment f = StylistProfileFragment.newInstance(mDataSet.get(position));
                    // replace combined with addToBackStack lets the back button return from the
                    // profile to this list.
                    fragmentManager.beginTransaction().replace(R.id.container, f).addToBackStack("list_to_profile").commit();
                }
            });
            holder.stylistCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment f = StylistProfileFragment.newInstance(mDataSet.get(position));
                    fragmentManager.beginTransaction().replace(R.id.container, f).addToBackStack("list_to_profile").commit();
                }
            });
            // The call icon is hidden when there is no number, when the first number is empty, or
            // when the device has no telephony; INVISIBLE keeps its space so the rows stay
            // aligned.
            if (mDataSet.get(position).getPhone().size() == 0 || (mDataSet.get(position).getPhone().size() > 0 && mDataSet.get(position).getPhone().get(0).isEmpty())||!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                holder.stylistCall.setVisibility(View.INVISIBLE);
            } else {
                holder.stylistCall.setVisibility(View.VISIBLE);
                holder.stylistCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A visible icon means the first number was non-empty at bind time; the
                        // size check covers the list changing before the tap.
                        if (mDataSet.get(position).getPhone().size() != 0) {
                            onCallClickListener.onCallClick(mDataSet.get(position).getPhone().get(0));
                        } else {
                            onCallClickListener.onCallClick(null);
                        }
                    }
                });
            }

            // Loads the normal image of the first entry, with placeholder_profile shown until it
            // arrives.
            if (mDataSet.get(position).getStylistImages() != null && !mDataSet.get(position).getStylistImages().isEmpty()) {
                Picasso.with(mContext).load(mDataSet.get(position).getStylistImages().get(0).getNormalImage().getImageUrl()).placeholder(R.drawable.placeholder_profile).into(holder.stylistImage);
            } else {
                // Cancelling stops a load started for an earlier stylist on this recycled view
                // from later replacing the placeholder.
                Picasso.with(mContext).cancelRequest(holder.stylistImage);
                holder.stylistImage.setImageResource(R.drawable.placeholder_profile);
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every index past the data is the progress row: with 10 stylists and hasNextPage true
        // there are 11 rows, and position 10 is VIEW_PROGRESS.
        return mDataSet.size() > position ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        return hasNextPage ? mDataSet.size() + 1 : mDataSet.size();
    }

    /**
     * Row holding the indeterminate spinner shown while the next page loads.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ZenneriaCardView stylistCardView;
        ZenneriaCircularImageView stylistImage;
        TextView stylistName;
        TextView stylistDesignation;
        IconTextView stylistCall;


        public ViewHolder(View v) {
            super(v);
            stylistCardView = (ZenneriaCardView) v.findViewById(R.id.cv_stylist);
            stylistImage = (ZenneriaCircularImageView) v.findViewById(R.id.stylist_list_item_image_imageview);
            stylistName = (TextView) v.findViewById(R.id.stylist_list_item_name_textview);
            stylistDesignation = (TextView) v.findViewById(R.id.stylist_list_item_designation_textview);
            stylistCall = (IconTextView) v.findViewById(R.id.stylist_list_item_call_icontextview);
        }
    }

    /**
     * Receives the first listed number for the stylist whose icon was tapped.
     */
    public interface OnCallClickListener {
        void onCallClick(String phone);
    }

}
