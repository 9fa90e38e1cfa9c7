/*
 * Wraps the "results" array of the customer stats reply as a list of CustomerStatsResults for
 * Gson; the list is null when the key is absent.
 */
package com.zenneria.ssa.models.customer_stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "data" of /appointments/get_customer_stats.
 */
public class CustomerStatsData {

    @SerializedName("results")
    @Expose
    private ArrayList<CustomerStatsResults> results;

    public ArrayList<CustomerStatsResults> getResults() {
        return results;
    }
}
