/*
 * Gson model of the reviews payload: the "results" array becomes a list of ReviewsResult and the
 * "metadata" object becomes reviewsMetaData, each null when its key is absent.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of /reviews/get.
 */
public class GetReviewsData {

    @SerializedName("results")
    @Expose
    private List<ReviewsResult> results;

    /**
     * The JSON key "metadata" maps to a field and getter with a different name.
     */
    @SerializedName("metadata")
    @Expose
    private ReviewsMetaData reviewsMetaData;

    public List<ReviewsResult> getResults() {
        return results;
    }

    public ReviewsMetaData getReviewsMetaData() {
        return reviewsMetaData;
    }
}
