package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One category of the offline catalogue with its master tasks. category_id echoes the
 * requested id as a string.
 */
public class ServiceCategoryDetailsDataResult {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("master_tasks")
    @Expose
    private ArrayList<ServiceCategoryDetailsDataResultMasterTask> masterTasks;

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<ServiceCategoryDetailsDataResultMasterTask> getMasterTasks() {
        return masterTasks;
    }
}
