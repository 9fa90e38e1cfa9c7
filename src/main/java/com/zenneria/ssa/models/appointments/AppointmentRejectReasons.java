/*
 * Maps a JSON object whose "reasons" key holds a list of AppointmentRejectReasonsData. It is plain
 * Gson data, with no Parcelable support and no logic beyond its getter and setter.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentRejectReasons {
    @Expose
    @SerializedName("reasons")
    private ArrayList<AppointmentRejectReasonsData> reasonsDataList;

    public ArrayList<AppointmentRejectReasonsData> getReasonsDataList() {
        return reasonsDataList;
    }

    public void setReasonsDataList(ArrayList<AppointmentRejectReasonsData> reasonsDataList) {
        this.reasonsDataList = reasonsDataList;
    }

}
