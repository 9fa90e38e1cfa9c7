/*
 * Gson binding for one add-review result entry, which maps the JSON "review_id" key to a boxed
 * Integer that stays null when the key is absent.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddReviewResult {

    @SerializedName("review_id")
    @Expose
    private Integer reviewId;

    public Integer getReviewId() {
        return reviewId;
    }

    public void setReviewId(Integer reviewId) {
        this.reviewId = reviewId;
    }

}
