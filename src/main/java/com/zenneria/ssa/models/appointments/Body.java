package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One time row of the calendar: "time" ends with " AM"/" PM", and "schedule" has one cell per
 * header column.
 */
public class Body {

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("schedule")
    @Expose
    private List<Schedule> schedule;

    public String getTime() {
        return time;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }
}
