/*
 * Represents one schedule slot from JSON: availability and vacation flags, a display date and
 * time, a long timestamp and the appointment statuses, plus a Stylist that code sets separately.
 * writeToParcel and the protected Parcel constructor share one order: two flag bytes, two strings,
 * the long, then the two nested parcelables. CREATOR calls that constructor.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Schedule implements Parcelable {

    @Expose
    @SerializedName("available")
    private boolean available;
    @Expose
    @SerializedName("vacation")
    private boolean vacation;
    @Expose
    @SerializedName("display_date")
    private String displayDate;
    @Expose
    @SerializedName("display_time")
    private String displayTime;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("appointment_statuses")
    private AppointmentStatuses appointmentStatuses;

    private Stylist stylist;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AppointmentStatuses getAppointmentStatuses() {
        return appointmentStatuses;
    }

    public void setAppointmentStatuses(AppointmentStatuses appointmentStatuses) {
        this.appointmentStatuses = appointmentStatuses;
    }

    public Stylist getStylist() {
        return stylist;
    }

    public void setStylist(Stylist stylist) {
        this.stylist = stylist;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as bytes, 1 for true and 0 for false, and any non-zero byte reads back
        // as true. available precedes vacation in both methods.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vacation ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayDate);
        dest.writeString(this.displayTime);
        dest.writeLong(this.timestamp);
        // The statuses object receives the caller's flags, while the stylist is written with 0.
        // Both carry their class name so readParcelable can restore them.
        dest.writeParcelable(this.appointmentStatuses, flags);
        dest.writeParcelable(this.stylist, 0);

    }

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        this.available = in.readByte() != 0;
        this.vacation = in.readByte() != 0;
        this.displayDate = in.readString();
        this.displayTime = in.readString();
        // readLong must sit between the strings and the nested objects, matching writeLong, or the
        // later reads would consume the wrong bytes.
        this.timestamp = in.readLong();
        this.appointmentStatuses = in.readParcelable(AppointmentStatuses.class.getClassLoader());
        this.stylist = in.readParcelable(Stylist.class.getClassLoader());
    }

    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
