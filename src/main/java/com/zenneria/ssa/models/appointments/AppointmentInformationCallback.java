/*
 * Wraps the "data" object of an appointment information response so Gson can map it from JSON and
 * the result can pass between Android components as a Parcelable. Parceling is delegated entirely
 * to AppointmentInformationData through writeParcelable and readParcelable.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentInformationCallback implements Parcelable {
    @Expose
    @SerializedName("data")
    private AppointmentInformationData appointmentInformationData;

    public AppointmentInformationData getAppointmentInformationData() {
        return appointmentInformationData;
    }

    public void setAppointmentInformationData(AppointmentInformationData appointmentInformationData) {
        this.appointmentInformationData = appointmentInformationData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on unchanged, and the class name is written ahead of the
        // nested object's fields.
        dest.writeParcelable(this.appointmentInformationData, flags);
    }

    public AppointmentInformationCallback() {
    }

    protected AppointmentInformationCallback(Parcel in) {
        // Passing AppointmentInformationData's class loader lets the class name recorded by
        // writeParcelable be resolved to that type.
        this.appointmentInformationData = in.readParcelable(AppointmentInformationData.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppointmentInformationCallback> CREATOR = new Parcelable.Creator<AppointmentInformationCallback>() {
        @Override
        public AppointmentInformationCallback createFromParcel(Parcel source) {
            return new AppointmentInformationCallback(source);
        }

        @Override
        public AppointmentInformationCallback[] newArray(int size) {
            return new AppointmentInformationCallback[size];
        }
    };
}
