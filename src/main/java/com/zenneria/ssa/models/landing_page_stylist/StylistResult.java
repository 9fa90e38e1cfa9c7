/*
 * One stylist's entry in a next-available-slot list, with the stylist, a ScheduleStatus from
 * "body", and the slot as a time string, a numeric timestamp and a date string. Gson fills it from
 * JSON, and it travels between Android components as a Parcelable. The parcel order differs from
 * the field declaration order, so writeToParcel and the Parcel constructor must be edited
 * together.
 */
package com.zenneria.ssa.models.landing_page_stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.appointments.ScheduleStatus;
import com.zenneria.ssa.models.appointments.Stylist;

public class StylistResult implements Parcelable {

    @SerializedName("stylist")
    @Expose
    private Stylist stylist;

    /**
     * The JSON key is "body" even though the value is a ScheduleStatus.
     */
    @SerializedName("body")
    @Expose
    private ScheduleStatus body;

    @SerializedName("available_slot_time")
    @Expose
    private String availableSlotTime;

    /**
     * Boxed Integer, so a missing or null "available_slot_ts" stays null instead of 0.
     */
    @SerializedName("available_slot_ts")
    @Expose
    private Integer availableSlotTs;

    @SerializedName("available_slot_date")
    @Expose
    private String availableSlotDate;

    public Stylist getStylist() {
        return stylist;
    }

    public void setStylist(Stylist stylist) {
        this.stylist = stylist;
    }

    public String getAvailableSlotTime() {
        return availableSlotTime;
    }

    public void setAvailableSlotTime(String availableSlotTime) {
        this.availableSlotTime = availableSlotTime;
    }

    public Integer getAvailableSlotTs() {
        return availableSlotTs;
    }

    public void setAvailableSlotTs(Integer availableSlotTs) {
        this.availableSlotTs = availableSlotTs;
    }

    public String getAvailableSlotDate() {
        return availableSlotDate;
    }

    public void setAvailableSlotDate(String availableSlotDate) {
        this.availableSlotDate = availableSlotDate;
    }

    public ScheduleStatus getBody() {
        return body;
    }

    public void setBody(ScheduleStatus body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is stylist, slot time, slot timestamp, slot date, then body; body comes
        // last even though it is declared second.
        dest.writeParcelable(this.stylist, 0);
        dest.writeString(this.availableSlotTime);
        // writeValue keeps a type tag, so a null timestamp round-trips as null.
        dest.writeValue(this.availableSlotTs);
        dest.writeString(this.availableSlotDate);
        dest.writeParcelable(this.body, 0);
    }

    public StylistResult() {
    }

    /**
     * Mirrors writeToParcel step for step; each nested Parcelable needs its own class loader to
     * find its CREATOR.
     */
    protected StylistResult(Parcel in) {
        this.stylist = in.readParcelable(Stylist.class.getClassLoader());
        this.availableSlotTime = in.readString();
        this.availableSlotTs = (Integer) in.readValue(Integer.class.getClassLoader());
        this.availableSlotDate = in.readString();
        this.body = in.readParcelable(ScheduleStatus.class.getClassLoader());
    }

    public static final Creator<StylistResult> CREATOR = new Creator<StylistResult>() {
        @Override
        public StylistResult createFromParcel(Parcel source) {
            return new StylistResult(source);
        }

        @Override
        public StylistResult[] newArray(int size) {
            return new StylistResult[size];
        }
    };
}
