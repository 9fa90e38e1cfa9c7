/*
 * Gson wrapper for a review-context response that binds the JSON "data" object to a
 * ReviewsContextData, whose "results" list holds ReviewsContextResult entries.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewsContextCallback {


    @SerializedName("data")
    @Expose
    private ReviewsContextData reviewsContextData;

    public ReviewsContextData getReviewsContextData() {
        return reviewsContextData;
    }

    public void setReviewsContextData(ReviewsContextData reviewsContextData) {
        this.reviewsContextData = reviewsContextData;
    }

}
