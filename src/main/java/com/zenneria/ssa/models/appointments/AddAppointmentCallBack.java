/*
 * Wraps the single "data" object of an add-appointment response so Gson can fill it from JSON and
 * Android can pass it between components as a Parcelable. Both writing and reading go through the
 * nested AddAppointmentData's own Parcelable support, via writeParcelable and readParcelable.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAppointmentCallBack implements Parcelable {
    @SerializedName("data")
    @Expose
    private AddAppointmentData addAppointmentData;

    public AddAppointmentData getAddAppointmentData() {
        return addAppointmentData;
    }

    public void setAddAppointmentData(AddAppointmentData addAppointmentData) {
        this.addAppointmentData = addAppointmentData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the object's fields, and a null field is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.addAppointmentData, flags);
    }

    public AddAppointmentCallBack() {
    }

    protected AddAppointmentCallBack(Parcel in) {
        // Passing AddAppointmentData's class loader lets the class name stored by writeParcelable
        // be resolved when reading.
        this.addAppointmentData = in.readParcelable(AddAppointmentData.class.getClassLoader());
    }

    public static final Parcelable.Creator<AddAppointmentCallBack> CREATOR = new Parcelable.Creator<AddAppointmentCallBack>() {
        @Override
        public AddAppointmentCallBack createFromParcel(Parcel source) {
            return new AddAppointmentCallBack(source);
        }

        @Override
        public AddAppointmentCallBack[] newArray(int size) {
            return new AddAppointmentCallBack[size];
        }
    };
}
