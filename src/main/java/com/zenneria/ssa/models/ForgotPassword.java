/*
 * Gson wrapper whose single field takes the JSON object under the key "result" and exposes it as a
 * ForgotPasswordResult.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {

    /**
     * The Java field name differs from the JSON key, so this annotation alone makes the mapping
     * work.
     */
    @SerializedName("result")
    @Expose
    private ForgotPasswordResult forgotPasswordResult;

    /**
     * @return The forgotPasswordResult
     */
    public ForgotPasswordResult getForgotPasswordResult() {
        return forgotPasswordResult;
    }

    /**
     * @param forgotPasswordResult The ForgotPasswordResult
     */
    public void setForgotPasswordResult(ForgotPasswordResult forgotPasswordResult) {
        this.forgotPasswordResult = forgotPasswordResult;
    }
}
