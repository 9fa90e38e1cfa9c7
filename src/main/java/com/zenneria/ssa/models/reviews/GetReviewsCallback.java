/*
 * Gson wrapper for a get-reviews response that binds the top-level JSON "data" object to a
 * GetReviewsData, which is read through getGetReviewData.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetReviewsCallback {

    @SerializedName("data")
    @Expose
    private GetReviewsData getReviewData;

    public GetReviewsData getGetReviewData() {
        return getReviewData;
    }

    public void setGetReviewData(GetReviewsData getReviewData) {
        this.getReviewData = getReviewData;
    }

}
