/*
 * Gson model for the add-service response: the JSON object under the "data" key is parsed into an
 * AddServiceResult, which getResult hands back to the caller.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pojo for AddServiceCallback
 */
public class AddServiceCallback {

    @SerializedName("data")
    @Expose
    private AddServiceResult addServiceResult;

    /**
     * @return AddServiceResult
     */
    public AddServiceResult getResult() {
        return addServiceResult;
    }

    /**
     * @param result AddServiceResult
     */
    public void setResult(AddServiceResult result) {
        this.addServiceResult = result;
    }
}
