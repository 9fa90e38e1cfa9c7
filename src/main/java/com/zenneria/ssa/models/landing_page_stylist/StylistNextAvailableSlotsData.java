/*
 * Lets Gson map the "results" array into StylistResult objects; getResults returns that list as
 * parsed, or null when the key is missing.
 */
package com.zenneria.ssa.models.landing_page_stylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of /appointments/get_stylist_next_availability: one entry per stylist.
 */
public class StylistNextAvailableSlotsData {

    @SerializedName("results")
    @Expose
    private List<StylistResult> results;

    public List<StylistResult> getResults() {
        return results;
    }
}
