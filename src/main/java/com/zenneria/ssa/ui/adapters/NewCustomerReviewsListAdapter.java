/*
 * Feeds a RecyclerView with customer reviews, a trailing loading row while more pages remain, and
 * a header view type that fills in customer statistics. onCreateViewHolder inflates a layout by
 * view type, and onBindViewHolder picks its binding by the holder's class, so the two must stay
 * matched. Review rows read the first ReviewInfo of each ReviewsResult, colour five star icons
 * from its rating, and route reply, vote and abuse taps to a ReviewOptionsClickListener. Callers
 * toggle the loading row with setHasNextPage. The adapter keeps the list reference it was given
 * rather than a copy, so later changes to that list show once the RecyclerView is notified.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customer_stats.CustomerStatsResults;
import com.zenneria.ssa.models.customer_stats.FavouriteStylist;
import com.zenneria.ssa.models.reviews.ReviewInfo;
import com.zenneria.ssa.models.reviews.ReviewsResult;
import com.zenneria.ssa.ui.widgets.IconTextView;

import java.util.List;

public class NewCustomerReviewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the row click handler, which indexes it by holder position; its size drives both
     * getItemCount and getItemViewType.
     */
    List<ReviewsResult> reviewsResultList;
    CustomerStatsResults customerStatsResults;
    Context mContext;
    /**
     * Starts true, so a fresh adapter reports one extra row for the loading indicator until
     * setHasNextPage(false) is called.
     */
    private boolean hasNextPage = true;

    String starsText;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than VIEW_ITEM and VIEW_HEADER inflates the progress row.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROGRESS = 1;
    private static final int VIEW_HEADER=2;

    private ReviewOptionsClickListener replyReviewClickListener;

    /**
     * Star colours are resolved once in the constructor, so each bind only applies them.
     */
    int ratingSelectedColor;
    int ratingNormalColor;

    /**
     * The context is dereferenced at once to load the star string and the two star colours, so it
     * must be non-null when the adapter is built.
     */
    public NewCustomerReviewsListAdapter(CustomerStatsResults customerStatsResults, List<ReviewsResult> reviewsList, ReviewOptionsClickListener listener, Context context) {
        this.reviewsResultList = reviewsList;
        this.customerStatsResults=customerStatsResults;
        mContext = context;
        starsText=mContext.getResources().getString(R.string.review_star);
        this.replyReviewClickListener = listener;
        ratingSelectedColor = context.getResources().getColor(R.color.review_star_highlighted);
        ratingNormalColor = context.getResources().getColor(R.color.review_star_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_item, parent, false);
            return new CustomerReviewsListingViewHolder(v);

        }
        else if(viewType==VIEW_HEADER){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_stats_top_layout, parent, false);
            return new HeaderViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_progressbar_item, parent, false);
            return new ProgressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding is chosen by holder class rather than by view type, and position indexes the
        // review list directly, so review rows must occupy positions 0 to size-1.
        if (holder instanceof CustomerReviewsListingViewHolder) {
            ReviewsResult reviewsResultList = this.reviewsResultList.get(position);
            // Only the first ReviewInfo of each result is shown, so each result's info list is
            // expected to hold at least one entry.
            ReviewInfo reviewInfoData = reviewsResultList.getReviewInfo().get(0);

            SpannableStringBuilder reviewedByStrbr=new SpannableStringBuilder("Reviewed by "+reviewsResultList.getReviewedByName());
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            // Bolds indices 0 up to 11 exclusive, which is exactly "Reviewed by" (11 characters);
            // the following space and the reviewer name stay at normal weight.
            reviewedByStrbr.setSpan(bss, 0, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            CustomerReviewsListingViewHolder reviewsViewHolder = ((CustomerReviewsListingViewHolder) holder);
            reviewsViewHolder.txtReviewDate.setText(reviewInfoData.getCreatedAtDisplay());
            reviewsViewHolder.txtReviewUserName.setText(reviewedByStrbr);
            // Recoloured on every bind because holders are recycled and otherwise keep the
            // previous row's star colours.
            inflateRatingUi(reviewInfoData.getRating(), (CustomerReviewsListingViewHolder) holder);

            // A null review text clears whatever text the recycled view already held.
            if (reviewInfoData.getReviewTxt() != null) {
                reviewsViewHolder.txtReviewComments.setText(reviewInfoData.getReviewTxt());
            } else {
                reviewsViewHolder.txtReviewComments.setText("");
            }

            // A count of 3 shows as "(3)"; null clears the label so a recycled row does not keep
            // an old count.
            if(reviewInfoData.getAbuseCount() != null) {
                reviewsViewHolder.txtReviewReportAbuseCount.setText("("+reviewInfoData.getAbuseCount()+")");
            } else {
                reviewsViewHolder.txtReviewReportAbuseCount.setText("");
            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }

        else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder=(HeaderViewHolder)holder;
            // Without stats the header views are left untouched, keeping whatever they last
            // showed.
            if(customerStatsResults !=null) {
                headerViewHolder.txtApptsCount.setText(customerStatsResults.getTotalAppointments());
                headerViewHolder.txtNoshowCount.setText(customerStatsResults.getNoShows());
                headerViewHolder.txtTotalBusinessAmt.setText(mContext.getString(R.string.symbol_rupee) + " " + customerStatsResults.getBusiness());

                // Visibility of the whole favourite block follows the list size, and the list must
                // be non-null here.
                List<FavouriteStylist> favStylistList = customerStatsResults.getFavouriteStylists();

                if (favStylistList.size() == 0) {
                    headerViewHolder.lnfFavStylist.setVisibility(View.GONE);
                } else {
                    headerViewHolder.lnfFavStylist.setVisibility(View.VISIBLE);
                }

                // Joins names with ", " and no trailing separator: names A and B become "A, B",
                // and an empty list gives "" behind a hidden block.
                StringBuilder strBuilder=new StringBuilder();
                for(int i=0;i<favStylistList.size();i++){
                    if(i == favStylistList.size()-1){
                        strBuilder.append(favStylistList.get(i).getName());
                    }
                    else {
                        strBuilder.append(favStylistList.get(i).getName()+", ");
                    }
                }
                headerViewHolder.txtFavStylist.setText(strBuilder.toString());
            }
        }

    }

    @Override
    public int getItemCount() {
        // With hasNextPage true, 10 reviews give 11 rows, the last being the loading row.
        return hasNextPage ? reviewsResultList.size() + 1 : reviewsResultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the review list map to the progress row: with 10 reviews, position 10
        // returns VIEW_PROGRESS.
        return (reviewsResultList.size() > position) ? VIEW_ITEM : VIEW_PROGRESS;
    }

    /**
     * Callers flip this when paging ends; the row count seen by the RecyclerView changes only
     * after it is notified.
     */
    public void setHasNextPage(boolean flag) {
        hasNextPage = flag;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * Holds one review row's views and serves as the click listener for its four action icons.
     */
    public class CustomerReviewsListingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtReviewDate;
        public TextView txtReviewComments;
        public TextView txtReviewUserName;
        public IconTextView txtReviewReply;
        public IconTextView txtReviewHelpful;
        public IconTextView txtReviewNotHelpful;
        public IconTextView txtReviewReportAbuse;
        public TextView txtReviewReportAbuseCount;

        /**
         * The five star icons, coloured left to right by inflateRatingUi.
         */
        public IconTextView txtReviewRating1;
        public IconTextView txtReviewRating2;
        public IconTextView txtReviewRating3;
        public IconTextView txtReviewRating4;
        public IconTextView txtReviewRating5;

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


            // Only the four action icons are made clickable; the stars, date and text are not
            // wired.
            txtReviewReply.setOnClickListener(this);
            txtReviewHelpful.setOnClickListener(this);
            txtReviewNotHelpful.setOnClickListener(this);
            txtReviewReportAbuse.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            Log.e("reviewsResultList ", "" + reviewsResultList.size());
            Log.e("getPosition ", "" + getPosition());
            // NO_POSITION occurs while the row is being removed or is not yet laid out, so the tap
            // is dropped instead of indexing the list with -1.
            if (getPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Uses the same lookup as binding, so the first ReviewInfo of the tapped row supplies
            // the link id.
            ReviewInfo reviewInfo = reviewsResultList.get(getPosition()).getReviewInfo().get(0);

            // Each icon maps to a fixed option string, which is sent with the review's context
            // link id.
            switch (view.getId()) {

                case R.id.review_reply:
                    replyReviewClickListener.onReviewOptionClick("reply",reviewInfo.getReviewsContextLinkId());
                    break;
                case R.id.review_helpful:
                    replyReviewClickListener.onReviewOptionClick("upvote",reviewInfo.getReviewsContextLinkId());
                    break;
                case R.id.review_not_helpful:
                    replyReviewClickListener.onReviewOptionClick("downvote",reviewInfo.getReviewsContextLinkId());
                    break;
                case R.id.review_report_abuse:
                    replyReviewClickListener.onReviewOptionClick("abuse",reviewInfo.getReviewsContextLinkId());
                    break;
            }
        }
    }

    /**
     * Lights the first N stars for rating strings "1" to "5" and greys the rest; for example, "3"
     * colours stars 1 to 3 selected and stars 4 and 5 normal. Any other string matches no branch
     * and leaves all five colours as they were.
     */
    private void inflateRatingUi(String rating, CustomerReviewsListingViewHolder holder) {

        if (rating.equalsIgnoreCase("1")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingNormalColor);
            holder.txtReviewRating3.setTextColor(ratingNormalColor);
            holder.txtReviewRating4.setTextColor(ratingNormalColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        }
        else if (rating.equalsIgnoreCase("2")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingNormalColor);
            holder.txtReviewRating4.setTextColor(ratingNormalColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        }
        else if (rating.equalsIgnoreCase("3")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingSelectedColor);
            holder.txtReviewRating4.setTextColor(ratingNormalColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        }
        else if (rating.equalsIgnoreCase("4")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingSelectedColor);
            holder.txtReviewRating4.setTextColor(ratingSelectedColor);
            holder.txtReviewRating5.setTextColor(ratingNormalColor);
        }
        else if (rating.equalsIgnoreCase("5")) {
            holder.txtReviewRating1.setTextColor(ratingSelectedColor);
            holder.txtReviewRating2.setTextColor(ratingSelectedColor);
            holder.txtReviewRating3.setTextColor(ratingSelectedColor);
            holder.txtReviewRating4.setTextColor(ratingSelectedColor);
            holder.txtReviewRating5.setTextColor(ratingSelectedColor);
        }
    }

    /**
     * Receives "reply", "upvote", "downvote" or "abuse" together with the review's context link
     * id.
     */
    public interface ReviewOptionsClickListener {

        void onReviewOptionClick(String option, String reviewsContextLinkId);
    }

    /**
     * Holds the indeterminate spinner of the trailing loading row.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }
    
    /**
     * Holds the statistics views: appointment, no-show and business figures, plus the
     * favourite-stylist block.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView txtApptsCount;
        TextView txtNoshowCount;
        TextView txtFavStylist;
        TextView txtTotalBusinessAmt;
        LinearLayout lnfFavStylist;

        public HeaderViewHolder(View view) {
            super(view);
            txtApptsCount = (TextView) view.findViewById(R.id.txt_appts_count);
            txtNoshowCount = (TextView) view.findViewById(R.id.txt_noshows_count);
            txtFavStylist = (TextView) view.findViewById(R.id.txt_fav_stylist);
            txtTotalBusinessAmt = (TextView) view.findViewById(R.id.txt_total_business_amt);
            lnfFavStylist = (LinearLayout) view.findViewById(R.id.lnr_fav_stylist);
            txtFavStylist=(TextView)view.findViewById(R.id.txt_fav_stylist);
        }
    }
}
