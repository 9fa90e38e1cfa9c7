/*
 * Holds the payload of the edit appointment response: the results array, parsed into a list of
 * PostbookSummaryResults, and a message. Gson fills message by its field name, since it has no
 * @SerializedName. The class does not implement Parcelable.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.appointmentSummary.PostbookSummaryResults;

import java.util.ArrayList;

public class EditApptData {
    @Expose
    @SerializedName("results")
    private ArrayList<PostbookSummaryResults> editAppointmentsListResult;
    @Expose
    private String message;

    //Getter and Setter

    public ArrayList<PostbookSummaryResults> getEditAppointmentsListResult() {
        return editAppointmentsListResult;
    }

    public void setEditAppointmentsListResult(ArrayList<PostbookSummaryResults> editAppointmentsListResult) {
        this.editAppointmentsListResult = editAppointmentsListResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
