/*
 * Gson wrapper that takes the JSON object under the key "data" as an InviteRequestData.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteMemberResponse {
    @SerializedName("data")
    @Expose
    InviteRequestData data;

    public InviteRequestData getData() {
        return data;
    }

    public void setData(InviteRequestData data) {
        this.data = data;
    }
}
