/*
 * Holds the "data" part of a customer appointments response: a message string and a list of
 * AppointmentResults under "results". Gson fills the fields. writeToParcel writes the message and
 * then the list, and the protected constructor reads them back in that order.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppointmentsData implements Parcelable{

    @Expose
    private String message;

    @Expose
    @SerializedName("results")
    private List<AppointmentResults> appointmentResults = new ArrayList<>();

    protected AppointmentsData(Parcel in) {
        message = in.readString();
        // createTypedArrayList builds each item through AppointmentResults.CREATOR, so no class
        // loader is needed.
        appointmentResults = in.createTypedArrayList(AppointmentResults.CREATOR);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AppointmentResults> getAppointmentResults() {
        return appointmentResults;
    }

    public void setAppointmentResults(List<AppointmentResults> appointmentResults) {
        this.appointmentResults = appointmentResults;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeTypedList(appointmentResults);
    }

    /**
     * Declared without a type argument, so code using this Creator gets createFromParcel results
     * typed as Object unless it casts them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AppointmentsData createFromParcel(Parcel source) {
            return new AppointmentsData(source);
        }

        @Override
        public AppointmentsData[] newArray(int size) {
            return new AppointmentsData[size];
        }
    };
}
