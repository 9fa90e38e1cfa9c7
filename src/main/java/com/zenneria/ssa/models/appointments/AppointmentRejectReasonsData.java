package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reject reason of the appointment summary; "99" is the free-text reason type.
 */
public class AppointmentRejectReasonsData {

    @SerializedName("reason_title")
    @Expose
    private String reasonTitle;

    @SerializedName("reason_type")
    @Expose
    private String reasonType;

    public String getReasonTitle() {
        return reasonTitle;
    }

    public String getReasonType() {
        return reasonType;
    }
}
