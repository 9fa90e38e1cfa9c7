package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cost row of an appointment, e.g. {"name": "Sub Total", "value": "1000.00"}.
 */
public class AppointmentSummaryBillingData {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
