/*
 * Models one appointment's information: its code, its total cost kept as a string, and a list of
 * service details, each mapped from a JSON key by Gson. The same three values go into a Parcel in
 * a fixed order (code, cost, list). The Parcel constructor reads them back in that order.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentInformation implements Parcelable {
    @Expose
    @SerializedName("appointment_code")
    private String appointmentCode;

    @Expose
    @SerializedName("total_cost")
    private String totalCost;

    /**
     * Unlike the other fields, this one has package-level access, so classes in the same package
     * can read or replace it directly without the getter and setter.
     */
    @Expose
    @SerializedName("service_details")
    ArrayList<InfoServiceDetails> serviceDetails;

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public void setAppointmentCode(String appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public ArrayList<InfoServiceDetails> getServiceDetails() {
        return serviceDetails;
    }

    public void setServiceDetails(ArrayList<InfoServiceDetails> serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    public AppointmentInformation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appointmentCode);
        dest.writeString(this.totalCost);
        // writeList writes each element as a generic value preceded by a type tag, unlike
        // writeTypedList, which writes bare fields.
        dest.writeList(this.serviceDetails);
    }

    protected AppointmentInformation(Parcel in) {
        this.appointmentCode = in.readString();
        this.totalCost = in.readString();
        // A fresh list is created before readList fills it, so after unparcelling this field holds
        // a list object rather than null.
        this.serviceDetails = new ArrayList<InfoServiceDetails>();
        in.readList(this.serviceDetails, InfoServiceDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppointmentInformation> CREATOR = new Parcelable.Creator<AppointmentInformation>() {
        @Override
        public AppointmentInformation createFromParcel(Parcel source) {
            return new AppointmentInformation(source);
        }

        @Override
        public AppointmentInformation[] newArray(int size) {
            return new AppointmentInformation[size];
        }
    };
}
