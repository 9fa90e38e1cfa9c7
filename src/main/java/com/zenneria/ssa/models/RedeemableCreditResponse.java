/*
 * Gson maps the top-level "data" key onto a RedeemableCreditResponseData. getData is null when the
 * key is missing, so callers must check it before reading the amount.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of /appointments/get_redeemable_credits: {"data": {"redeemable_amount"}}.
 */
public class RedeemableCreditResponse {

    @SerializedName("data")
    @Expose
    private RedeemableCreditResponseData data;

    public RedeemableCreditResponseData getData() {
        return data;
    }
}
