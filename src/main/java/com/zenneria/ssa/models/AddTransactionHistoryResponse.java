package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the non-wallet transaction history call: {"data": {"message", "results"}}.
 */
public class AddTransactionHistoryResponse {

    @SerializedName("data")
    @Expose
    private AddTransactionHistoryData data;

    public AddTransactionHistoryData getData() {
        return data;
    }

    public void setData(AddTransactionHistoryData data) {
        this.data = data;
    }
}
