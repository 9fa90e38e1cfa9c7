/*
 * Gson model of a service category and its sub-categories, plus a selection flag that is not
 * exposed to Gson. Cloning copies every field, so a copy can be checked or unchecked on its own
 * while both share one sub-category list.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A service category with its sub-categories. "checked" is client-side selection state.
 */
public class Category implements Cloneable {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("sub_categories")
    @Expose
    private ArrayList<SubCategory> subCategories;

    private boolean checked;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<SubCategory> getSubCategories() {
        return subCategories;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow: the copy shares the sub-category list.
        return super.clone();
    }
}
