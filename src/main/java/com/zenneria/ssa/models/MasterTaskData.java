package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of /salons_spas/get_master_task_details: the catalogue services matching the query.
 */
public class MasterTaskData {

    @SerializedName("results")
    @Expose
    private List<ServiceCategoryDetailsDataResultMasterTaskService> results;

    public List<ServiceCategoryDetailsDataResultMasterTaskService> getResults() {
        return results;
    }
}
