/*
 * Gson binding for one review in a reviews listing: who reviewed which object and appointment,
 * creation, update and deletion stamps, vote and abuse counts, and a list of ReviewInfo entries.
 * Identifiers and timestamps stay strings, counts are boxed Integers that are null when absent,
 * and reviewsDeletedAt is an untyped Object. Each accessor reads or writes its field directly,
 * with no conversion. The per-entry text, rating and status sit in the nested review_info list, so
 * code that reads a review's content goes through getReviewInfo.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReviewsResult {


    /**
     * Kept as a string here, whereas AddReviewResult maps the same "review_id" key to an Integer.
     */
    @SerializedName("review_id")
    @Expose
    private String reviewId;
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("object_display_name")
    @Expose
    private String objectDisplayName;
    @SerializedName("object_type")
    @Expose
    private String objectType;
    @SerializedName("appointment_id")
    @Expose
    private String appointmentId;
    @SerializedName("reviewed_by")
    @Expose
    private String reviewedBy;
    @SerializedName("reviewed_by_name")
    @Expose
    private String reviewedByName;
    @SerializedName("reviews_created_by")
    @Expose
    private String reviewsCreatedBy;
    @SerializedName("reviews_created_at")
    @Expose
    private String reviewsCreatedAt;
    @SerializedName("reviews_deleted_by")
    @Expose
    private String reviewsDeletedBy;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: null stays null, a
     * string becomes String, a number becomes Double and an object becomes a map, so check the
     * type before casting.
     */
    @SerializedName("reviews_deleted_at")
    @Expose
    private Object reviewsDeletedAt;
    @SerializedName("reviews_updated_by")
    @Expose
    private String reviewsUpdatedBy;
    @SerializedName("reviews_updated_at")
    @Expose
    private String reviewsUpdatedAt;
    /**
     * Boxed counts, so a missing key leaves null, and unboxing to int without a check throws
     * NullPointerException.
     */
    @SerializedName("upvotes")
    @Expose
    private Integer upvotes;
    @SerializedName("downvotes")
    @Expose
    private Integer downvotes;
    /**
     * Unlike ReviewInfo, which keeps "abuses" as a string and filters it through getAbuseCount,
     * this count is returned as sent, including zero or null.
     */
    @SerializedName("abuses")
    @Expose
    private Integer abuses;
    /**
     * Starts as an empty list, so a review without "review_info" still gives a non-null list,
     * while an explicit JSON null replaces it with null.
     */
    @SerializedName("review_info")
    @Expose
    private List<ReviewInfo> reviewInfo = new ArrayList<>();

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectDisplayName() {
        return objectDisplayName;
    }

    public void setObjectDisplayName(String objectDisplayName) {
        this.objectDisplayName = objectDisplayName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getReviewedBy() {
        return reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public String getReviewedByName() {
        return reviewedByName;
    }

    public void setReviewedByName(String reviewedByName) {
        this.reviewedByName = reviewedByName;
    }

    public String getReviewsCreatedBy() {
        return reviewsCreatedBy;
    }

    public void setReviewsCreatedBy(String reviewsCreatedBy) {
        this.reviewsCreatedBy = reviewsCreatedBy;
    }

    public String getReviewsCreatedAt() {
        return reviewsCreatedAt;
    }

    public void setReviewsCreatedAt(String reviewsCreatedAt) {
        this.reviewsCreatedAt = reviewsCreatedAt;
    }

    public String getReviewsDeletedBy() {
        return reviewsDeletedBy;
    }

    public void setReviewsDeletedBy(String reviewsDeletedBy) {
        this.reviewsDeletedBy = reviewsDeletedBy;
    }

    /**
     * Returns the value exactly as deserialized; see the field for the runtime types it can hold.
     */
    public Object getReviewsDeletedAt() {
        return reviewsDeletedAt;
    }

    public void setReviewsDeletedAt(Object reviewsDeletedAt) {
        this.reviewsDeletedAt = reviewsDeletedAt;
    }

    public String getReviewsUpdatedBy() {
        return reviewsUpdatedBy;
    }

    public void setReviewsUpdatedBy(String reviewsUpdatedBy) {
        this.reviewsUpdatedBy = reviewsUpdatedBy;
    }

    public String getReviewsUpdatedAt() {
        return reviewsUpdatedAt;
    }

    public void setReviewsUpdatedAt(String reviewsUpdatedAt) {
        this.reviewsUpdatedAt = reviewsUpdatedAt;
    }

    public Integer getUpvotes() {
        return upvotes;
    }

    public void setUpvotes(Integer upvotes) {
        this.upvotes = upvotes;
    }

    public Integer getDownvotes() {
        return downvotes;
    }

    public void setDownvotes(Integer downvotes) {
        this.downvotes = downvotes;
    }

    public Integer getAbuses() {
        return abuses;
    }

    public void setAbuses(Integer abuses) {
        this.abuses = abuses;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<ReviewInfo> getReviewInfo() {
        return reviewInfo;
    }

    /**
     * Replaces the list reference, so passing null makes getReviewInfo return null.
     */
    public void setReviewInfo(List<ReviewInfo> reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

}
