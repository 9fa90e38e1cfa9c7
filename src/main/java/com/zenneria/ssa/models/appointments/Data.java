/*
 * Gson maps "results" to the calendar entries, each a header plus body rows, and a missing key
 * leaves the list null.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a calendar call.
 */
public class Data {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
