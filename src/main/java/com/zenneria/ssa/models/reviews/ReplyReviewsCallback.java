/*
 * Gson wrapper for a reply-review response that binds the top-level JSON "data" object to a
 * ReplyReviewData, which is reached through getReplyReviewData.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.SerializedName;

public class ReplyReviewsCallback {

    @SerializedName("data")
    private ReplyReviewData replyReviewData;

    public ReplyReviewData getReplyReviewData() {
        return replyReviewData;
    }

    public void setReplyReviewData(ReplyReviewData replyReviewData) {
        this.replyReviewData = replyReviewData;
    }
}
