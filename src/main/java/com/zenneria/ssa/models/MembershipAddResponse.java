/*
 * Gson maps the top-level "data" key onto a MembershipAddData, and getData returns null when the
 * response has no such key.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of /membership/add/: {"data": {"message", "results"}}.
 */
public class MembershipAddResponse {

    @SerializedName("data")
    @Expose
    private MembershipAddData data;

    public MembershipAddData getData() {
        return data;
    }
}
