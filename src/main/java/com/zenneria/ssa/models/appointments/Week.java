package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A day column of the weekly calendar; "ts" is epoch seconds as text.
 */
public class Week {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("ts")
    @Expose
    private String ts;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getTs() {
        return ts;
    }
}
