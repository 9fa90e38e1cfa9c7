/*
 * Gson binding for the "data" payload of an add-review response: a boxed status code, a message,
 * and the "results" array as a list of AddReviewResult.
 */
package com.zenneria.ssa.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddReviweData {


    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("results")
    @Expose
    private List<AddReviewResult> addReviewResult = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<AddReviewResult> getResults() {
        return addReviewResult;
    }

    public void setResults(List<AddReviewResult> results) {
        this.addReviewResult = results;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
