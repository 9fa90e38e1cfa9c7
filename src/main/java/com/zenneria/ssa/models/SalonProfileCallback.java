/*
 * A top-level wrapper that Gson fills from a response whose data key holds a SalonProfileData
 * object.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalonProfileCallback {

    @SerializedName("data")
    @Expose
    SalonProfileData data;

    public SalonProfileData getData() {
        return data;
    }

    public void setData(SalonProfileData data) {
        this.data = data;
    }
}
