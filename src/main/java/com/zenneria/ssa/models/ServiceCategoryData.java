package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of /providerlocation/get_categories: one entry per category tab.
 */
public class ServiceCategoryData {

    @SerializedName("results")
    @Expose
    private List<ServiceCategoryDataResult> results;

    public List<ServiceCategoryDataResult> getResults() {
        return results;
    }
}
