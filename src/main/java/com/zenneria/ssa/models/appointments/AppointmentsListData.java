/*
 * Middle layer of the appointment list response, holding the results object and a message string
 * from JSON. Parcelling writes and reads the results object through writeParcelable and
 * readParcelable, and CREATOR builds instances with the public Parcel constructor.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentsListData implements Parcelable {

    @Expose
    @SerializedName("results")
    private AppointmentsListResult appointmentsListResult;
    @Expose
    private String message;

    //Getter and Setter

    public AppointmentsListResult getAppointmentsListResult() {
        return appointmentsListResult;
    }

    public void setAppointmentsListResult(AppointmentsListResult appointmentsListResult) {
        this.appointmentsListResult = appointmentsListResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppointmentsListData() {
    }

    public AppointmentsListData(Parcel in) {
        this.appointmentsListResult = in.readParcelable(AppointmentsListResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads this single nested parcelable back with AppointmentsListResult's
        // class loader, so the write and the read must stay in step.
        dest.writeParcelable(appointmentsListResult, flags);
    }

    public static final Parcelable.Creator<AppointmentsListData> CREATOR = new Parcelable.Creator<AppointmentsListData>() {
        @Override
        public AppointmentsListData createFromParcel(Parcel in) {
            return new AppointmentsListData(in);
        }

        @Override
        public AppointmentsListData[] newArray(int size) {
            return new AppointmentsListData[size];
        }
    };
}
