/*
 * Gson model of a leads reply whose one exposed field, the "data" object, is read through getData.
 */
package com.zenneria.ssa.models.leads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of /providerlocation/queries/.
 */
public class LeadsResponse {

    @SerializedName("data")
    @Expose
    private LeadsData data;

    public LeadsData getData() {
        return data;
    }
}
