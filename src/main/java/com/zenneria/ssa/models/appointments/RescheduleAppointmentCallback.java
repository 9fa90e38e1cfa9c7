/*
 * Wraps the data object returned after rescheduling an appointment. It moves between components as
 * a Parcelable, nesting the RescheduleAppointmentData parcel inside its own.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RescheduleAppointmentCallback implements Parcelable {

    @Expose
    @SerializedName("data")
    private RescheduleAppointmentData rescheduleAppointmentData;

    //Getter and Setter

    public RescheduleAppointmentData getRescheduleAppointmentData() {
        return rescheduleAppointmentData;
    }

    public void setRescheduleAppointmentData(RescheduleAppointmentData rescheduleAppointmentData) {
        this.rescheduleAppointmentData = rescheduleAppointmentData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object is written with flags 0 and its class name. The constructor's
        // readParcelable resolves that name through RescheduleAppointmentData's class loader and
        // returns null when the field was null.
        dest.writeParcelable(this.rescheduleAppointmentData, 0);
    }

    public RescheduleAppointmentCallback() {
    }

    protected RescheduleAppointmentCallback(Parcel in) {
        this.rescheduleAppointmentData = in.readParcelable(RescheduleAppointmentData.class.getClassLoader());
    }

    public static final Parcelable.Creator<RescheduleAppointmentCallback> CREATOR = new Parcelable.Creator<RescheduleAppointmentCallback>() {
        @Override
        public RescheduleAppointmentCallback createFromParcel(Parcel source) {
            return new RescheduleAppointmentCallback(source);
        }

        @Override
        public RescheduleAppointmentCallback[] newArray(int size) {
            return new RescheduleAppointmentCallback[size];
        }
    };
}
