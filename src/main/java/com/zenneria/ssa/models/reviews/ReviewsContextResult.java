/*
 * Gson binding for one review context: string identifiers and text plus three flags that control
 * reply, rating-only and mandatory handling. The identifiers stay strings, exactly as sent. The
 * flags are primitive booleans, so Gson leaves them false when their keys are missing or null, and
 * callers never see null for them.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewsContextResult {

    @SerializedName("review_context_id")
    @Expose
    private String reviewContextId;
    @SerializedName("object_type")
    @Expose
    private String objectType;
    @SerializedName("context")
    @Expose
    private String context;
    @SerializedName("master_context_id")
    @Expose
    private String masterContextId;
    /**
     * When "rating_only" is absent or null, this stays false, so the context is treated as not
     * rating-only.
     */
    @SerializedName("rating_only")
    @Expose
    private boolean ratingOnly;
    /**
     * When "allow_reply" is absent, this reads false through getAllowReply.
     */
    @SerializedName("allow_reply")
    @Expose
    private boolean allowReply;
    /**
     * The wire name comes from the annotation, so renaming this field or its accessors does not
     * change the JSON key "is_mandatory".
     */
    @SerializedName("is_mandatory")
    @Expose
    private boolean isMandatory;

    public String getReviewContextId() {
        return reviewContextId;
    }

    public void setReviewContextId(String reviewContextId) {
        this.reviewContextId = reviewContextId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getMasterContextId() {
        return masterContextId;
    }

    public void setMasterContextId(String masterContextId) {
        this.masterContextId = masterContextId;
    }

    public boolean getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(boolean allowReply) {
        this.allowReply = allowReply;
    }

    public boolean getRatingOnly() {
        return ratingOnly;
    }

    public void setRatingOnly(boolean ratingOnly) {
        this.ratingOnly = ratingOnly;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean is_mandatory) {
        this.isMandatory = is_mandatory;
    }

}
