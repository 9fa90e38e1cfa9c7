package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The number of appointments in the requested groups and days.
 */
public class AppointmentCountResult {

    @SerializedName("count")
    @Expose
    private int count;

    public int getCount() {
        return count;
    }
}
