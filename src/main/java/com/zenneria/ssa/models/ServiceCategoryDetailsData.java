/*
 * Gson maps "results" to a list of categories, each carrying its master tasks, and getResults
 * returns null, not an empty list, when the key is absent.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "data" of /providerlocation/get_category_details_limited.
 */
public class ServiceCategoryDetailsData {

    @SerializedName("results")
    @Expose
    private ArrayList<ServiceCategoryDetailsDataResult> results;

    public ArrayList<ServiceCategoryDetailsDataResult> getResults() {
        return results;
    }
}
