/*
 * Holds the reschedule response payload, a list of appointments from the results key and a
 * message, and parcels both. writeToParcel puts the typed list first and the message after it, and
 * the protected Parcel constructor, reached through CREATOR, reads them in that order.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;

import java.util.ArrayList;

public class RescheduleAppointmentData implements Parcelable {
    /**
     * Rebuilt after parcelling with GetAppointmentsRealData.CREATOR, so that element type must
     * remain Parcelable.
     */
    @Expose
    @SerializedName("results")
    private ArrayList<GetAppointmentsRealData> addAppointmentsListResult;
    @Expose
    private String message;

    //Getter and Setter

    public ArrayList<GetAppointmentsRealData> getAddAppointmentsListResult() {
        return addAppointmentsListResult;
    }

    public void setAddAppointmentsListResult(ArrayList<GetAppointmentsRealData> addAppointmentsListResult) {
        this.addAppointmentsListResult = addAppointmentsListResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An empty list is written as count 0 and restored empty; a null list is written as -1 and
        // restored as null.
        dest.writeTypedList(this.addAppointmentsListResult);
        dest.writeString(this.message);
    }

    public RescheduleAppointmentData() {
    }

    protected RescheduleAppointmentData(Parcel in) {
        this.addAppointmentsListResult = in.createTypedArrayList(GetAppointmentsRealData.CREATOR);
        this.message = in.readString();
    }

    public static final Parcelable.Creator<RescheduleAppointmentData> CREATOR = new Parcelable.Creator<RescheduleAppointmentData>() {
        @Override
        public RescheduleAppointmentData createFromParcel(Parcel source) {
            return new RescheduleAppointmentData(source);
        }

        @Override
        public RescheduleAppointmentData[] newArray(int size) {
            return new RescheduleAppointmentData[size];
        }
    };
}
