/*
 * Wraps the object found under the JSON key data after an appointment update. It passes that
 * object between components as a Parcelable by nesting the AppointmentUpdateData parcel inside its
 * own.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentUpdateCallback implements Parcelable {
    @Expose
    @SerializedName("data")
    private AppointmentUpdateData appointmentUpdateData;

    //Getter and Setter

    public AppointmentUpdateData getAppointmentUpdateData() {
        return appointmentUpdateData;
    }

    public void setAppointmentUpdateData(AppointmentUpdateData appointmentUpdateData) {
        this.appointmentUpdateData = appointmentUpdateData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name before its fields, and the
        // constructor reads it back with AppointmentUpdateData's class loader; a null data object
        // round-trips as null. Flags 0 is passed here, not the caller's flags.
        dest.writeParcelable(this.appointmentUpdateData, 0);
    }

    public AppointmentUpdateCallback() {
    }

    protected AppointmentUpdateCallback(Parcel in) {
        this.appointmentUpdateData = in.readParcelable(AppointmentUpdateData.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppointmentUpdateCallback> CREATOR = new Parcelable.Creator<AppointmentUpdateCallback>() {
        @Override
        public AppointmentUpdateCallback createFromParcel(Parcel source) {
            return new AppointmentUpdateCallback(source);
        }

        @Override
        public AppointmentUpdateCallback[] newArray(int size) {
            return new AppointmentUpdateCallback[size];
        }
    };
}
