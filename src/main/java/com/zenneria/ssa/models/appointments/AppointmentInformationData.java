/*
 * Holds the body of an appointment information response: a list of AppointmentInformation under
 * the JSON key "results" and a message keyed by its field name. The list is parcelled with
 * writeList and rebuilt with readList into a newly created list.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentInformationData implements Parcelable {
    @Expose
    @SerializedName("results")
    private ArrayList<AppointmentInformation> appointmentsInformation;


    @Expose
    private String message;



    public ArrayList<AppointmentInformation> getAppointmentsInformation() {
        return appointmentsInformation;
    }

    public void setAppointmentsInformation(ArrayList<AppointmentInformation> appointmentsInformation) {
        this.appointmentsInformation = appointmentsInformation;
    }

    public AppointmentInformationData() {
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
        // writeList tags each element with its type, so the reader can rebuild the
        // AppointmentInformation objects using the class loader it is given.
        dest.writeList(this.appointmentsInformation);
    }

    protected AppointmentInformationData(Parcel in) {
        // Because the constructor starts from a new empty list, the field is never null after
        // unparcelling, even when no elements are read into it.
        this.appointmentsInformation = new ArrayList<AppointmentInformation>();
        in.readList(this.appointmentsInformation, AppointmentInformation.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppointmentInformationData> CREATOR = new Parcelable.Creator<AppointmentInformationData>() {
        @Override
        public AppointmentInformationData createFromParcel(Parcel source) {
            return new AppointmentInformationData(source);
        }

        @Override
        public AppointmentInformationData[] newArray(int size) {
            return new AppointmentInformationData[size];
        }
    };
}
