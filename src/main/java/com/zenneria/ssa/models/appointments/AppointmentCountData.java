/*
 * Gson maps "results" to the count rows, and callers read the count from one element. A missing
 * key gives null, and an empty array gives no count at all.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of /appointments/get_appointments_count.
 */
public class AppointmentCountData {

    @SerializedName("results")
    @Expose
    private List<AppointmentCountResult> results;

    public List<AppointmentCountResult> getResults() {
        return results;
    }
}
