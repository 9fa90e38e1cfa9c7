/*
 * Gson binding for one reply-review result, which maps "review_context_link_id" to a boxed Integer
 * that is null when the key is missing from the JSON.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplyReviewResult {


    @SerializedName("review_context_link_id")
    @Expose
    private Integer reviewContextLinkId;

    public Integer getReviewContextLinkId() {
        return reviewContextLinkId;
    }

    public void setReviewContextLinkId(Integer reviewContextLinkId) {
        this.reviewContextLinkId = reviewContextLinkId;
    }

}
