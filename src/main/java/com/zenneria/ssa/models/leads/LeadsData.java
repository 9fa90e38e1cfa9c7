package com.zenneria.ssa.models.leads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of the leads calls: "results" holds the four groups (pending, converted, lost,
 * followup) in this order; an update answers with "message" only.
 */
public class LeadsData {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("results")
    @Expose
    private List<LeadsListData> results;

    public String getMessage() {
        return message;
    }

    public List<LeadsListData> getResults() {
        return results;
    }
}
