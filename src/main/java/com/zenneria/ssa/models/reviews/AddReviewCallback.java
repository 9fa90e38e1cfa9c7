/*
 * Gson model for an add-review response that binds the top-level JSON "data" object to an
 * AddReviweData holding the status, message and results.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddReviewCallback {


    @SerializedName("data")
    @Expose
    private AddReviweData addReviewData;

    public AddReviweData getAddReviewData() {
        return addReviewData;
    }

    public void setAddReviewData(AddReviweData addReviewData) {
        this.addReviewData = addReviewData;
    }

}
