/*
 * Wraps the "data" object of a JSON response as an ApptSummaryData, using the same key and payload
 * type as the post-booking callback wrapper.
 */
package com.zenneria.ssa.models.appointmentSummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApptPrebookSummaryCallback {
    @Expose
    @SerializedName("data")
    private ApptSummaryData apptSummaryData;

    public ApptSummaryData getApptSummaryData() {
        return apptSummaryData;
    }

    public void setApptSummaryData(ApptSummaryData apptSummaryData) {
        this.apptSummaryData = apptSummaryData;
    }
}
