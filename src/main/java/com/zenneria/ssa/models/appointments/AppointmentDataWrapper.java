package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the two calendar calls: {"data": {"results": [{"header", "body"}]}}.
 */
public class AppointmentDataWrapper {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
