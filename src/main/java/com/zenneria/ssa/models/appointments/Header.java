/*
 * Plain Gson model for a header block, read from the JSON keys display_date, month, week and
 * stylist into two strings, a Week and a Stylist. It has no Parcelable support and no logic; the
 * getters and setters read and replace the fields directly.
 */
package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Header {
    @Expose
    @SerializedName("display_date")
    private String displayDate;

    @Expose
    @SerializedName("month")
    private String month;

    @Expose
    @SerializedName("week")
    private Week week;

    @Expose
    @SerializedName("stylist")
    private Stylist stylist;


    //Create Getter and Setter for Each Variables

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Week getWeek() {
        return week;
    }

    public void setWeek(Week week) {
        this.week = week;
    }

    public Stylist getStylist() {
        return stylist;
    }

    public void setStylist(Stylist stylist) {
        this.stylist = stylist;
    }
}
