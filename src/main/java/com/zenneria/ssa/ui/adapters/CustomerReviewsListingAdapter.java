/*
 * Binds a paged list of customer reviews into a RecyclerView, with one row per review plus a
 * trailing progress row while more pages may exist. getItemCount and getItemViewType together
 * place that extra row at the position equal to the list size, so only positions below the size
 * get review rows. onBindViewHolder fills a review row from the first ReviewInfo of each
 * ReviewsResult. The row's holder sends taps on its four action icons to
 * ReviewOptionsClickListener as an action word plus the review's context link id. The list
 * reference comes from the caller, so the caller's changes to it and to setHasNextPage show only
 * after the caller notifies the adapter.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.reviews.ReviewInfo;
import com.zenneria.ssa.models.reviews.ReviewsResult;
import com.zenneria.ssa.ui.widgets.IconTextView;

import java.util.List;

public class CustomerReviewsListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROGRESS = 1;
    List<ReviewsResult> reviewsResultList;
    Context mContext;
    String starsText;
    /**
     * True from the start, so a progress row shows before any page metadata has been applied;
     * getItemCount reads it on every call.
     */
    private boolean hasNextPage = true;
    /**
     * Called from the review holder's onClick with an action word and a context link id.
     */
    private ReviewOptionsClickListener replyReviewClickListener;
    /**
     * Resolved once in the constructor, so each bind only sets colors instead of looking up
     * resources.
     */
    int ratingSelectedColor, ratingNormalColor;

    public CustomerReviewsListingAdapter(List<ReviewsResult> reviewsList,
                                         ReviewOptionsClickListener listener,
                                         Context context) {
        this.reviewsResultList = reviewsList;
        this.mContext = context;
        starsText = this.mContext.getResources().getString(R.string.review_star);
        this.replyReviewClickListener = listener;
        this.ratingSelectedColor = context.getResources().getColor(R.color.review_star_highlighted);
        this.ratingNormalColor = context.getResources().getColor(R.color.review_star_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reviews_item, parent, false);
            holder = new CustomerReviewsListingViewHolder(v);
        } else if (viewType == VIEW_PROGRESS) {
            View v = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.recycler_progressbar_item, parent, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomerReviewsListingViewHolder) {
            // This local shadows the field of the same name and holds the single result at this
            // position, of which only the first ReviewInfo is shown.
            ReviewsResult reviewsResultList = this.reviewsResultList.get(position);
            ReviewInfo reviewInfoData = reviewsResultList.getReviewInfo().get(0);

            SpannableStringBuilder reviewedByStrbr = new SpannableStringBuilder("Reviewed by " + reviewsResultList.getReviewedByName());
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            // Bolds characters 0 to 10, which are the 11 characters of "Reviewed by", so the
            // trailing space and the reviewer's name stay normal weight.
            reviewedByStrbr.setSpan(bss, 0, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            CustomerReviewsListingViewHolder reviewsViewHolder = ((CustomerReviewsListingViewHolder) holder);
            reviewsViewHolder.txtReviewDate.setText(reviewInfoData.getCreatedAtDisplay());
            reviewsViewHolder.txtReviewUserName.setText(reviewedByStrbr);

            inflateRatingUi(reviewInfoData.getRating(), (CustomerReviewsListingViewHolder) holder);

            // Both optional texts are set to empty rather than skipped, because a recycled holder
            // would otherwise keep the previous review's text.
            if (reviewInfoData.getReviewTxt() != null) {
                reviewsViewHolder.txtReviewComments.setText(reviewInfoData.getReviewTxt());
            } else {
                reviewsViewHolder.txtReviewComments.setText("");
            }

            if (reviewInfoData.getAbuseCount() != null) {
                // An abuse count of 3 shows as "(3)".
                reviewsViewHolder.txtReviewReportAbuseCount.setText("(" + reviewInfoData.getAbuseCount() + ")");
            } else {
                reviewsViewHolder.txtReviewReportAbuseCount.setText("");
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * With hasNextPage true and 10 reviews this returns 11, and position 10 is the progress row.
     */
    @Override
    public int getItemCount() {
        // Increment count for ProgressViewHolder
        return hasNextPage ? reviewsResultList.size() + 1 : reviewsResultList.size();
    }

    /**
     * For 10 reviews, positions 0 to 9 are review rows and position 10 is the progress row; when
     * hasNextPage is false the count stops at 10, so position 10 is never asked for.
     */
    @Override
    public int getItemViewType(int position) {
        // Return Progress View Type for last item
        return reviewsResultList.size() > position ? VIEW_ITEM : VIEW_PROGRESS;
    }

    /**
     * Changes only the flag; the RecyclerView sees the added or removed progress row only after
     * the caller notifies the adapter.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * Colors the first N of the five star icons as selected and the rest as normal, for a rating
     * string "1" to "5". For "3", stars 1 to 3 get ratingSelectedColor and stars 4 and 5 get
     * ratingNormalColor. Each branch sets all five icons, so a recycled row's earlier colors are
     * overwritten; any other string changes no color.
     */
    private void inflateRatingUi(String rating, CustomerReviewsListingViewHolder holder) {
        if (rating.equalsIgnoreCase("1")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingNormalColor);
            holder.txtReviewRating3.setTextColor(ratingNormalColor);
            holder.txtReviewRating4.setTextColor(ratingNormalColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        } else if (rating.equalsIgnoreCase("2")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingNormalColor);
            holder.txtReviewRating4.setTextColor(ratingNormalColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        } else if (rating.equalsIgnoreCase("3")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingSelectedColor);
            holder.txtReviewRating4.setTextColor(ratingNormalColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        } else if (rating.equalsIgnoreCase("4")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingSelectedColor);
            holder.txtReviewRating4.setTextColor(ratingSelectedColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        } else if (rating.equalsIgnoreCase("5")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingSelectedColor);
            holder.txtReviewRating4.setTextColor(ratingSelectedColor);
            holder.txtReviewRating5.setTextColor(ratingSelectedColor);
        }
    }

    /**
     * Holds the footer row's spinner, which onBindViewHolder sets to indeterminate on each bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    /**
     * Not static, so onClick can read the adapter's current list and listener at the moment of the
     * tap.
     */
    public class CustomerReviewsListingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtReviewDate, txtReviewComments, txtReviewUserName, txtReviewReportAbuseCount;
        public IconTextView txtReviewReply, txtReviewHelpful, txtReviewNotHelpful, txtReviewReportAbuse;
        public IconTextView txtReviewRating1, txtReviewRating2, txtReviewRating3, txtReviewRating4, txtReviewRating5;

        public CustomerReviewsListingViewHolder(View itemView) {
            super(itemView);
            txtReviewDate = (TextView) itemView.findViewById(R.id.txt_review_date);
            txtReviewComments = (TextView) itemView.findViewById(R.id.txt_review_comments);
            txtReviewUserName = (TextView) itemView.findViewById(R.id.txt_review_username);

            txtReviewReply = (IconTextView) itemView.findViewById(R.id.review_reply);
            txtReviewHelpful = (IconTextView) itemView.findViewById(R.id.review_helpful);
            txtReviewNotHelpful = (IconTextView) itemView.findViewById(R.id.review_not_helpful);
            txtReviewReportAbuse = (IconTextView) itemView.findViewById(R.id.review_report_abuse);
            txtReviewReportAbuseCount = (TextView) itemView.findViewById(R.id.review_report_abuse_count);

            txtReviewRating1 = (IconTextView) itemView.findViewById(R.id.txt_rating1);
            txtReviewRating2 = (IconTextView) itemView.findViewById(R.id.txt_rating2);
            txtReviewRating3 = (IconTextView) itemView.findViewById(R.id.txt_rating3);
            txtReviewRating4 = (IconTextView) itemView.findViewById(R.id.txt_rating4);
            txtReviewRating5 = (IconTextView) itemView.findViewById(R.id.txt_rating5);
            // Only the four action icons get this click listener; the star icons and the texts are
            // display only.
            txtReviewReply.setOnClickListener(this);
            txtReviewHelpful.setOnClickListener(this);
            txtReviewNotHelpful.setOnClickListener(this);
            txtReviewReportAbuse.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, so inserts or
            // removals since binding still map to the right review. NO_POSITION means the row has
            // no current adapter position, so the tap is dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            ReviewInfo reviewInfo = reviewsResultList.get(adapterPosition).getReviewInfo().get(0);
            // Each icon id maps to one action word ("reply", "upvote", "downvote" or "abuse"); the
            // receiver gets that word and the first ReviewInfo's context link id, not the row
            // position.
            switch (v.getId()) {
                case R.id.review_reply:
                    replyReviewClickListener.onReviewOptionClick("reply", reviewInfo.getReviewsContextLinkId());
                    break;
                case R.id.review_helpful:
                    replyReviewClickListener.onReviewOptionClick("upvote", reviewInfo.getReviewsContextLinkId());
                    break;
                case R.id.review_not_helpful:
                    replyReviewClickListener.onReviewOptionClick("downvote", reviewInfo.getReviewsContextLinkId());
                    break;
                case R.id.review_report_abuse:
                    replyReviewClickListener.onReviewOptionClick("abuse", reviewInfo.getReviewsContextLinkId());
                    break;
            }
        }
    }

    /**
     * Implemented by the caller to act on a review action chosen in a row.
     */
    public interface ReviewOptionsClickListener {
        void onReviewOptionClick(String action, String contextLinkId);
    }
}
