/*
 * Holds one page of a customer's appointments: a "metadata" object and a "data" list of
 * appointment records. Gson fills both fields. writeToParcel writes the metadata and then the
 * list, and the protected constructor reads them back in that order.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Appointments implements Parcelable {

    @Expose
    @SerializedName("metadata")
    private AppointmentMetaData appointmentsMetaData;

    @Expose
    @SerializedName("data")
    private ArrayList<GetAppointmentsRealData> appointsRealData;

    public AppointmentMetaData getAppointmentsMetaData() {
        return appointmentsMetaData;
    }

    public void setAppointmentsMetaData(AppointmentMetaData appointmentsMetaData) {
        this.appointmentsMetaData = appointmentsMetaData;
    }

    public ArrayList<GetAppointmentsRealData> getAppointsRealData() {
        return appointsRealData;
    }

    public void setAppointsRealData(ArrayList<GetAppointmentsRealData> appointsRealData) {
        this.appointsRealData = appointsRealData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appointmentsMetaData, 0);
        // writeList writes each element as a generic value with a type tag, not through a typed
        // CREATOR. Reading the list back therefore depends on a class loader that can resolve each
        // element's type.
        dest.writeList(this.appointsRealData);
    }

    public Appointments() {
    }

    protected Appointments(Parcel in) {
        this.appointmentsMetaData = in.readParcelable(AppointmentMetaData.class.getClassLoader());
        // A fresh list is created first because readList adds items into an existing list rather
        // than returning one.
        this.appointsRealData = new ArrayList<>();
        // The class loader given here is the one used to resolve the types of the list elements as
        // they are read.
        in.readList(this.appointsRealData, List.class.getClassLoader());
    }

    public static final Creator<Appointments> CREATOR = new Creator<Appointments>() {
        @Override
        public Appointments createFromParcel(Parcel source) {
            return new Appointments(source);
        }

        @Override
        public Appointments[] newArray(int size) {
            return new Appointments[size];
        }
    };
}
