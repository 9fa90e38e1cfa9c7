/*
 * Gson wrapper whose single field takes the JSON object under the key "result" and exposes it as a
 * ChangePasswordResult.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePassword {

    /**
     * The Java field name differs from the JSON key, so this annotation alone makes the mapping
     * work.
     */
    @SerializedName("result")
    @Expose
    private ChangePasswordResult changePasswordResult;

    /**
     * @return The changePasswordResult
     */
    public ChangePasswordResult getChangePasswordResult() {
        return changePasswordResult;
    }

    /**
     * @param changePasswordResult The ChangePasswordResult
     */
    public void setChangePasswordResult(ChangePasswordResult changePasswordResult) {
        this.changePasswordResult = changePasswordResult;
    }
}
