/*
 * Holds the categories returned under the "results" JSON key as a list of Category objects.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Pojo for CategoryListResult
 */
public class CategoryListResult {

    /**
     * Starts as an empty list, so a response without "results" gives callers an empty list instead
     * of null, as long as Gson builds the object through its default constructor.
     */
    @SerializedName("results")
    @Expose
    private List<Category> categoryLists = new ArrayList<Category>();

    /**
     * @return List<Category>
     */
    public List<Category> getCategoryLists() {
        return categoryLists;
    }

    /**
     * @param catagoryLists List<Category>
     */
    public void setCategoryLists(List<Category> catagoryLists) {
        this.categoryLists = catagoryLists;
    }
}
