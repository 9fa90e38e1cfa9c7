/*
 * Gson model for the delete-service response: the JSON object under "data" is parsed into a
 * DeleteServiceResult, which getResult returns unchanged.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pojo for DeleteServiceCallback
 */
public class DeleteServiceCallback {

    @SerializedName("data")
    @Expose
    private DeleteServiceResult deleteServiceResult;

    /**
     * @return DeleteServiceResult
     */
    public DeleteServiceResult getResult() {
        return deleteServiceResult;
    }

    /**
     * @param result DeleteServiceResult
     */
    public void setResult(DeleteServiceResult result) {
        this.deleteServiceResult = result;
    }
}
