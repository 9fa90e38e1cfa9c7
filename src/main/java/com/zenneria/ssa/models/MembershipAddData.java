package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of /membership/add/. A non-null "results" (any JSON value, e.g. the new
 * membership) means the user became a member.
 */
public class MembershipAddData {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("results")
    @Expose
    private Object results;

    public String getMessage() {
        return message;
    }

    public Object getResults() {
        return results;
    }
}
