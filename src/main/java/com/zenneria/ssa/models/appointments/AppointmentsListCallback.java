/*
 * Top-level holder for the appointment list response. Gson places the data object in
 * appointmentsListData, and the Parcelable methods carry that nested object: writeParcelable
 * writes it, and the public Parcel constructor that CREATOR calls reads it back.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.BaseVO;

public class AppointmentsListCallback extends BaseVO implements Parcelable {
    @Expose
    @SerializedName("data")
    private AppointmentsListData appointmentsListData;

    public AppointmentsListData getAppointmentsListData() {
        return appointmentsListData;
    }

    public void setAppointmentsListData(AppointmentsListData appointmentsListData) {
        this.appointmentsListData = appointmentsListData;
    }

    public AppointmentsListCallback() {
    }

    public AppointmentsListCallback(Parcel in) {
        this.appointmentsListData = in.readParcelable(AppointmentsListData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Forwards the caller's flags to the nested write. The reader must use the matching class
        // loader so the class name recorded here resolves.
        dest.writeParcelable(appointmentsListData, i);
    }

    public static final Parcelable.Creator<AppointmentsListCallback> CREATOR = new Parcelable.Creator<AppointmentsListCallback>() {
        @Override
        public AppointmentsListCallback createFromParcel(Parcel in) {
            return new AppointmentsListCallback(in);
        }

        @Override
        public AppointmentsListCallback[] newArray(int size) {
            return new AppointmentsListCallback[size];
        }
    };
}
