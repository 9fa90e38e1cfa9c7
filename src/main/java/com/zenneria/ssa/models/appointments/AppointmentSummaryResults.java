/*
 * Holds an appointment summary's results: the list of appointments under "appointments" and a list
 * of AppointmentRejectReasons under "update_reasons", each of which carries its own list of
 * reasons. It is plain Gson data with no Parcelable support.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentSummaryResults {
    @Expose
    @SerializedName("appointments")
    private ArrayList<AppointmentSummaryAppointmentData> appointmentData;

    @Expose
    @SerializedName("update_reasons")
    private ArrayList<AppointmentRejectReasons> rejectReasons;


    public ArrayList<AppointmentRejectReasons> getRejectReasons() {
        return rejectReasons;
    }

    public void setRejectReasons(ArrayList<AppointmentRejectReasons> rejectReasons) {
        this.rejectReasons = rejectReasons;
    }

    public ArrayList<AppointmentSummaryAppointmentData> getAppointmentData() {
        return appointmentData;
    }

    public void setAppointmentData(ArrayList<AppointmentSummaryAppointmentData> appointmentData) {
        this.appointmentData = appointmentData;
    }
}
