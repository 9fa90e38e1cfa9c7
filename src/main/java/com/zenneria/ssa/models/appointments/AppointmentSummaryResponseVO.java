/*
 * Appointment summary response extending BaseVO, adding a "data" object that is mapped by field
 * name into AppointmentSummaryData.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.zenneria.ssa.models.BaseVO;

public class AppointmentSummaryResponseVO extends BaseVO {
    @Expose
    private AppointmentSummaryData data;

    public AppointmentSummaryData getData() {
        return data;
    }

    public void setData(AppointmentSummaryData data) {
        this.data = data;
    }
}
