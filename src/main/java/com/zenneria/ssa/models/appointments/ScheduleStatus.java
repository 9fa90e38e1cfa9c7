/*
 * Wraps the JSON "appointment_statuses" object, which Gson maps into one nested
 * AppointmentStatuses field, and lets it travel inside an Android Parcel. The parcel constructor
 * reads back exactly the one Parcelable that writeToParcel writes.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleStatus implements Parcelable {
    @Expose
    @SerializedName("appointment_statuses")
    private AppointmentStatuses appointmentStatuses;

    public AppointmentStatuses getAppointmentStatuses() {
        return appointmentStatuses;
    }

    public void setAppointmentStatuses(AppointmentStatuses appointmentStatuses) {
        this.appointmentStatuses = appointmentStatuses;
    }

    /**
     * Reads the nested object with AppointmentStatuses' own class loader so the platform can find
     * its CREATOR. A null written by writeParcelable comes back as null here.
     */
    protected ScheduleStatus(Parcel in) {
        appointmentStatuses = in.readParcelable(AppointmentStatuses.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested object, so the nested object sees the same
        // write context.
        dest.writeParcelable(appointmentStatuses, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduleStatus> CREATOR = new Creator<ScheduleStatus>() {
        @Override
        public ScheduleStatus createFromParcel(Parcel in) {
            return new ScheduleStatus(in);
        }

        @Override
        public ScheduleStatus[] newArray(int size) {
            return new ScheduleStatus[size];
        }
    };
}
