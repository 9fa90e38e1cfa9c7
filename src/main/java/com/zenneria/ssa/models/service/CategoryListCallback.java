/*
 * Gson model for the category list response: the JSON object under the "data" key is parsed into a
 * CategoryListResult, and getResult exposes it to the caller.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pojo for CategoryListCallback
 */
public class CategoryListCallback {

    @SerializedName("data")
    @Expose
    private CategoryListResult categoryListResult;

    /**
     * @return CategoryListResult
     */
    public CategoryListResult getResult() {
        return categoryListResult;
    }

    /**
     * @param result CategoryListResult
     */
    public void setResult(CategoryListResult result) {
        this.categoryListResult = result;
    }

}
