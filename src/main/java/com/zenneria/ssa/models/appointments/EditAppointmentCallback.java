/*
 * Gson target for the edit appointment response, holding the object found under the JSON key data;
 * it is a plain model and does not implement Parcelable.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditAppointmentCallback {
    @Expose
    @SerializedName("data")
    private EditApptData editApptData;

    //Getter and Setter

    public EditApptData getEditApptData() {
        return editApptData;
    }

    public void setEditApptData(EditApptData editApptData) {
        this.editApptData = editApptData;
    }
}
