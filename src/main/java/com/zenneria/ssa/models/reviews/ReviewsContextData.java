/*
 * Gson binding for the "data" payload of a review-context response, which holds the "results"
 * array as a list of ReviewsContextResult.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReviewsContextData {

    @SerializedName("results")
    @Expose
    private List<ReviewsContextResult> reviewContextresult = new ArrayList<>();

    public List<ReviewsContextResult> getReviewContextresult() {
        return reviewContextresult;
    }

    public void setReviewContextresult(List<ReviewsContextResult> results) {
        this.reviewContextresult = results;
    }
}
