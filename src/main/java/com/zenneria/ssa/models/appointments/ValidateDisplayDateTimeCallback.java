/*
 * Top-level holder for a response whose "data" key Gson maps into a ValidateDisplayDateTimeData.
 * Unlike the nested type, it has no parcel support.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateDisplayDateTimeCallback {

    @Expose
    @SerializedName("data")
    private ValidateDisplayDateTimeData validateDisplayDateTimeData;

    public ValidateDisplayDateTimeData getValidateDisplayDateTimeData() {
        return validateDisplayDateTimeData;
    }

    public void setValidateDisplayDateTimeData(ValidateDisplayDateTimeData validateDisplayDateTimeData) {
        this.validateDisplayDateTimeData = validateDisplayDateTimeData;
    }
}
