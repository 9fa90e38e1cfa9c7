/*
 * Response model extending BaseVO that adds one field: the object found under the JSON key "data",
 * which Gson deserializes into AppointmentCountData.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.BaseVO;

public class AppointmentCountWrapper extends BaseVO {

    @SerializedName("data")
    @Expose
    private AppointmentCountData data;

    public AppointmentCountData getData() {
        return data;
    }

    public void setData(AppointmentCountData data) {
        this.data = data;
    }
}
