/*
 * Holds paging values (page number, page size and a next-page flag) plus the master task,
 * category, q and discount context that Gson reads from JSON. Each field is a boxed or reference
 * type, so a key absent from the JSON leaves the field null rather than 0 or false. The class has
 * no logic beyond getters and setters.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterTaskMetadata {

    /**
     * For example, JSON {"page": 2, "results_per_page": 20} makes getPage() return 2 and
     * getResultsPerPage() return 20, while getNextPageAvailable() returns null.
     */
    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("results_per_page")
    @Expose
    private Integer resultsPerPage;

    /**
     * This is a Boolean, not a boolean. Unboxing a missing value in a condition throws
     * NullPointerException, so compare with Boolean.TRUE.equals or check for null first.
     */
    @SerializedName("next_page_available")
    @Expose
    private Boolean nextPageAvailable;

    @SerializedName("master_task_name")
    @Expose
    private String masterTaskName;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("master_task_id")
    @Expose
    private String masterTaskId;

    @SerializedName("q")
    @Expose
    private String q;

    /**
     * Parsed as a nested object, and null when the discount key is absent or set to JSON null.
     */
    @SerializedName("discount")
    @Expose
    private ServiceCategoryDetailsMetadataDiscount discount;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(Integer resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public Boolean getNextPageAvailable() {
        return nextPageAvailable;
    }

    public void setNextPageAvailable(Boolean nextPageAvailable) {
        this.nextPageAvailable = nextPageAvailable;
    }

    public String getMasterTaskName() {
        return masterTaskName;
    }

    public void setMasterTaskName(String masterTaskName) {
        this.masterTaskName = masterTaskName;
    }

    public String getMasterTaskId() {
        return masterTaskId;
    }

    public void setMasterTaskId(String masterTaskId) {
        this.masterTaskId = masterTaskId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public ServiceCategoryDetailsMetadataDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(ServiceCategoryDetailsMetadataDiscount discount) {
        this.discount = discount;
    }

}
