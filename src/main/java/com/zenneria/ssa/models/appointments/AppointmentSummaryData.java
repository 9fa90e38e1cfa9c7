/*
 * Holds the "results" object of an appointment summary response, keyed by its field name.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;

public class AppointmentSummaryData {
    @Expose
    private AppointmentSummaryResults results;

    public AppointmentSummaryResults getResults() {
        return results;
    }

    public void setResults(AppointmentSummaryResults results) {
        this.results = results;
    }
}
