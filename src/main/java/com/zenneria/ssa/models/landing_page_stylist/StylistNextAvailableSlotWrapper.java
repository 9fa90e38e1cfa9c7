/*
 * Gson wrapper for a stylist's next available slots; the JSON "data" object becomes
 * StylistNextAvailableSlotsData, alongside whatever BaseVO carries.
 */
package com.zenneria.ssa.models.landing_page_stylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.BaseVO;

public class StylistNextAvailableSlotWrapper extends BaseVO {

    @SerializedName("data")
    @Expose
    private StylistNextAvailableSlotsData data;

    public StylistNextAvailableSlotsData getData() {
        return data;
    }

    public void setData(StylistNextAvailableSlotsData data) {
        this.data = data;
    }
}
