/*
 * Lists review contexts, each with a five-star rating row, and records the ratings the user taps.
 * A tap updates two maps. ratingsMap stores each row's context id and rating under
 * position-indexed keys built from Constants, and callers read it through getRatingMap.
 * idRatingMap maps each context id to its rating, so onBindViewHolder can redraw the stars after a
 * row is recycled. A caller can mark one row with notifyDataSetChanged(int) so that its context
 * text is drawn red.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.reviews.ReviewsContextResult;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.utils.Constants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Custom Adapter for handling list items
 */
public class ReviewContextListingAdapter extends RecyclerView.Adapter<ReviewContextListingAdapter.ReviewContextListingViewHolder> {

    List<ReviewsContextResult> reviewsContextList;
    /**
     * Insertion-ordered, so entries come out in the order rows were first rated; rating a row
     * again overwrites its value in place without moving it.
     */
    LinkedHashMap<String, String> ratingsMap = new LinkedHashMap<>();
    /**
     * Keyed by review context id, with the rating stored as "1" to "5"; contexts never tapped have
     * no entry.
     */
    HashMap<String, String> idRatingMap = new HashMap<>();
    Context mContext;
    int ratingSelectedColor;
    int ratingNormalColor;
    /**
     * -1 matches no adapter position, so no row is marked until notifyDataSetChanged(int) is
     * called.
     */
    int errorPosition = -1;

    public ReviewContextListingAdapter(List<ReviewsContextResult> reviewsContextList, Context context) {
        this.reviewsContextList = reviewsContextList;
        this.mContext = context;
        // Both colors are resolved once here and reused by binding and by the star click handling.
        ratingSelectedColor = context.getResources().getColor(R.color.review_star_highlighted);
        ratingNormalColor = context.getResources().getColor(R.color.review_star_normal);
    }

    @Override
    public ReviewContextListingAdapter.ReviewContextListingViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                        int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.review_context_item, parent, false);
        ReviewContextListingAdapter.ReviewContextListingViewHolder evh = new ReviewContextListingAdapter.ReviewContextListingViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(final ReviewContextListingAdapter.ReviewContextListingViewHolder holder, int position) {

        ReviewsContextResult reviewsContextResult = reviewsContextList.get(position);
        holder.txtReviewContext.setText(reviewsContextResult.getContext());

        // An unrated context yields "" and so zero lit stars; a stored "3" lights stars 1 to 3 and
        // leaves 4 and 5 in the normal color.
        String rating = getRatingFromId(reviewsContextResult.getReviewContextId());
        int stars = rating.isEmpty() ? 0 : Integer.parseInt(rating);
        holder.txtReviewRating1.setTextColor(stars >= 1 ? ratingSelectedColor : ratingNormalColor);
        holder.txtReviewRating2.setTextColor(stars >= 2 ? ratingSelectedColor : ratingNormalColor);
        holder.txtReviewRating3.setTextColor(stars >= 3 ? ratingSelectedColor : ratingNormalColor);
        holder.txtReviewRating4.setTextColor(stars >= 4 ? ratingSelectedColor : ratingNormalColor);
        holder.txtReviewRating5.setTextColor(stars >= 5 ? ratingSelectedColor : ratingNormalColor);

        // The marked row is recolored red here and every other row gets the normal color.
        if (errorPosition == position) {
            holder.txtReviewContext.setTextColor(Color.RED);
        } else {
            holder.txtReviewContext.setTextColor(mContext.getResources().getColor(R.color.black_87_percent));
        }
    }

    @Override
    public int getItemCount() {
        return reviewsContextList.size();
    }

    public LinkedHashMap<String, String> getRatingMap() {
        return ratingsMap;
    }

    public String getRatingFromId(String reviewId) {
        return idRatingMap.containsKey(reviewId) ? idRatingMap.get(reviewId) : "";
    }

    /**
     * Overloads the name with an int argument; it records the row to mark and asks the
     * RecyclerView to rebind only that position.
     */
    public void notifyDataSetChanged(int errorPosition) {
        this.errorPosition = errorPosition;
        notifyItemChanged(errorPosition);
    }

    public class ReviewContextListingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView txtReviewContext;
        public TextView txtReviewComments;
        public IconTextView txtReviewRating1;
        public IconTextView txtReviewRating2;
        public IconTextView txtReviewRating3;
        public IconTextView txtReviewRating4;
        public IconTextView txtReviewRating5;

        public ReviewContextListingViewHolder(View itemView) {
            super(itemView);
            txtReviewContext = itemView.findViewById(R.id.txt_review_context);
            txtReviewComments = itemView.findViewById(R.id.txt_review_comments);
            txtReviewRating1 = itemView.findViewById(R.id.txt_rating1);
            txtReviewRating2 = itemView.findViewById(R.id.txt_rating2);
            txtReviewRating3 = itemView.findViewById(R.id.txt_rating3);
            txtReviewRating4 = itemView.findViewById(R.id.txt_rating4);
            txtReviewRating5 = itemView.findViewById(R.id.txt_rating5);

            // Only the five star views get click listeners, so taps on the context text or
            // elsewhere in the row do nothing.
            txtReviewRating1.setOnClickListener(this);
            txtReviewRating2.setOnClickListener(this);
            txtReviewRating3.setOnClickListener(this);
            txtReviewRating4.setOnClickListener(this);
            txtReviewRating5.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Tapping a star recolors this row's context text at once without changing
            // errorPosition.
            txtReviewContext.setTextColor(mContext.getResources().getColor(R.color.forgtpwd_txt_color));
            ReviewsContextResult reviewInfo = reviewsContextList.get(getAdapterPosition());
            // Keys embed the adapter position in brackets: position 2 gives REVIEW_INFO + "[2]" +
            // REVIEW_CONTEXT_ID. Each row therefore owns one id key and one rating key, and the
            // keys only line up with contexts while the list order stays the same.
            ratingsMap.put(Constants.REVIEW_INFO + "[" + getAdapterPosition() + "]" + Constants.REVIEW_CONTEXT_ID, reviewInfo.getReviewContextId());
            // Each case lights stars up to the tapped one and dims the rest directly on the views,
            // then stores the same count in both maps. For example, tapping star 4 stores "4"
            // under the row's REVIEW_RATING key and under its context id.
            switch (view.getId()) {
                case R.id.txt_rating1:
                    txtReviewRating1.setTextColor(ratingSelectedColor);
                    txtReviewRating2.setTextColor(ratingNormalColor);
                    txtReviewRating3.setTextColor(ratingNormalColor);
                    txtReviewRating4.setTextColor(ratingNormalColor);
                    txtReviewRating5.setTextColor(ratingNormalColor);
                    ratingsMap.put(Constants.REVIEW_INFO + "[" + getAdapterPosition() + "]" + Constants.REVIEW_RATING, "1");
                    idRatingMap.put(reviewInfo.getReviewContextId(), "1");
                    break;
                case R.id.txt_rating2:
                    txtReviewRating1.setTextColor(ratingSelectedColor);
                    txtReviewRating2.setTextColor(ratingSelectedColor);
                    txtReviewRating3.setTextColor(ratingNormalColor);
                    txtReviewRating4.setTextColor(ratingNormalColor);
                    txtReviewRating5.setTextColor(ratingNormalColor);
                    ratingsMap.put(Constants.REVIEW_INFO + "[" + getAdapterPosition() + "]" + Constants.REVIEW_RATING, "2");
                    idRatingMap.put(reviewInfo.getReviewContextId(), "2");
                    break;
                case R.id.txt_rating3:
                    txtReviewRating1.setTextColor(ratingSelectedColor);
                    txtReviewRating2.setTextColor(ratingSelectedColor);
                    txtReviewRating3.setTextColor(ratingSelectedColor);
                    txtReviewRating4.setTextColor(ratingNormalColor);
                    txtReviewRating5.setTextColor(ratingNormalColor);
                    ratingsMap.put(Constants.REVIEW_INFO + "[" + getAdapterPosition() + "]" + Constants.REVIEW_RATING, "3");
                    idRatingMap.put(reviewInfo.getReviewContextId(), "3");
                    break;
                case R.id.txt_rating4:
                    txtReviewRating1.setTextColor(ratingSelectedColor);
                    txtReviewRating2.setTextColor(ratingSelectedColor);
                    txtReviewRating3.setTextColor(ratingSelectedColor);
                    txtReviewRating4.setTextColor(ratingSelectedColor);
                    txtReviewRating5.setTextColor(ratingNormalColor);
                    ratingsMap.put(Constants.REVIEW_INFO + "[" + getAdapterPosition() + "]" + Constants.REVIEW_RATING, "4");
                    idRatingMap.put(reviewInfo.getReviewContextId(), "4");
                    break;
                case R.id.txt_rating5:
                    txtReviewRating1.setTextColor(ratingSelectedColor);
                    txtReviewRating2.setTextColor(ratingSelectedColor);
                    txtReviewRating3.setTextColor(ratingSelectedColor);
                    txtReviewRating4.setTextColor(ratingSelectedColor);
                    txtReviewRating5.setTextColor(ratingSelectedColor);
                    ratingsMap.put(Constants.REVIEW_INFO + "[" + getAdapterPosition() + "]" + Constants.REVIEW_RATING, "5");
                    idRatingMap.put(reviewInfo.getReviewContextId(), "5");
                    break;
            }
        }
    }
}
