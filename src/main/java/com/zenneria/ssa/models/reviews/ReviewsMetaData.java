/*
 * Gson binding for the paging metadata of a reviews listing: totals, page size, current page, and
 * whether another page follows. The counts are boxed Integers that stay null when their keys are
 * absent, while nextPage is a primitive boolean that defaults to false, so a missing "next_page"
 * reads as no further page.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewsMetaData {


    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("total_reviews")
    @Expose
    private Integer totalReviews;
    @SerializedName("reviews_per_page")
    @Expose
    private Integer reviewsPerPage;
    @SerializedName("current_page")
    @Expose
    private Integer currentPage;
    /**
     * Taken as sent in the JSON; nothing here computes it from currentPage and totalPages.
     */
    @SerializedName("next_page")
    @Expose
    private boolean nextPage;

    /**
     * Returns a boxed value, and unboxing it into an int throws NullPointerException when
     * "total_pages" was missing.
     */
    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(Integer totalReviews) {
        this.totalReviews = totalReviews;
    }

    public Integer getReviewsPerPage() {
        return reviewsPerPage;
    }

    public void setReviewsPerPage(Integer reviewsPerPage) {
        this.reviewsPerPage = reviewsPerPage;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public boolean getNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

}
