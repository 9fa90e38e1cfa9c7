/*
 * Gson target for a response whose "data" object holds an ApptSummaryData; the getter hands that
 * parsed payload on and the setter replaces it.
 */
package com.zenneria.ssa.models.appointmentSummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApptPostbookSummaryCallback {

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
