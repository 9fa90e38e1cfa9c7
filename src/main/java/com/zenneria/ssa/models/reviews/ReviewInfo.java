/*
 * Gson binding for one entry of a review's "review_info" array, which holds text, rating, abuse
 * count, display date and status, all as strings. Getters return stored values unchanged, except
 * that getAbuseCount converts the stored string into a positive count or null. createdAtDisplay
 * has no setter, so only deserialization fills it.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewInfo {


    @SerializedName("reviews_context_link_id")
    @Expose
    private String reviewsContextLinkId;
    @SerializedName("review_txt")
    @Expose
    private String reviewTxt;
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * Kept as the raw JSON string; read it through getAbuseCount, which normalises it.
     */
    @SerializedName("abuses")
    @Expose
    private String abuseCount;
    @SerializedName("created_at_display")
    @Expose
    private String createdAtDisplay;
    @SerializedName("status")
    @Expose
    private String status;

    public String getReviewsContextLinkId() {
        return reviewsContextLinkId;
    }

    public void setReviewsContextLinkId(String reviewsContextLinkId) {
        this.reviewsContextLinkId = reviewsContextLinkId;
    }

    public String getReviewTxt() {
        return reviewTxt;
    }

    public void setReviewTxt(String reviewTxt) {
        this.reviewTxt = reviewTxt;
    }

    // Returns null unless the stored count parses to a positive number
    public String getAbuseCount() {
        String abuseCount = null;
        try {
            // Parses in base 10, and a null, blank or non-numeric string, or one outside int
            // range, throws NumberFormatException, which the empty catch swallows so the method
            // returns null.
            int intAbuseCount = Integer.parseInt(this.abuseCount, 10);
            // For example, "3" yields "3" and "007" yields "7" once rebuilt from the int, while
            // "0" or "-2" leave the result null.
            if (intAbuseCount > 0)
                abuseCount = String.valueOf(intAbuseCount);
        } catch (Exception e) {
        }
        return abuseCount;
    }

    public void setAbuseCount(String abuseCount) {
        this.abuseCount = abuseCount;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCreatedAtDisplay() {
        return createdAtDisplay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
