/*
 * Holds the appointment list results: update reason groups, appointment groups, the appointments
 * themselves and a metadata object, each mapped by Gson from its JSON key. writeToParcel and the
 * protected Parcel constructor share one order, three typed lists followed by the metadata, and
 * CREATOR ties them together. The getters return the lists directly, so callers share them with
 * this object.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.customer_appointments.AppointmentGroups;
import com.zenneria.ssa.models.customer_appointments.AppointmentMetaData;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.customer_appointments.ReasonGroups;

import java.util.ArrayList;

public class AppointmentsListResult implements Parcelable {

    /**
     * No initial list is set, so this stays null when the JSON has no update_reasons key; the same
     * holds for the other three fields.
     */
    @Expose
    @SerializedName("update_reasons")
    private ArrayList<ReasonGroups> reasonGroups;

    @Expose
    @SerializedName("groups")
    private ArrayList<AppointmentGroups> appointmentGroups;

    @Expose
    @SerializedName("appointments")
    private ArrayList<GetAppointmentsRealData> appointments;

    @Expose
    @SerializedName("metadata")
    private AppointmentMetaData appointmentMetaData;

    //Getter and Setter

    public ArrayList<ReasonGroups> getReasonGroups() {
        return reasonGroups;
    }

    public void setReasonGroups(ArrayList<ReasonGroups> reasonGroups) {
        this.reasonGroups = reasonGroups;
    }

    public ArrayList<AppointmentGroups> getAppointmentGroups() {
        return appointmentGroups;
    }

    public void setAppointmentGroups(ArrayList<AppointmentGroups> appointmentGroups) {
        this.appointmentGroups = appointmentGroups;
    }

    public ArrayList<GetAppointmentsRealData> getAppointments() {
        return appointments;
    }

    public void setAppointments(ArrayList<GetAppointmentsRealData> appointments) {
        this.appointments = appointments;
    }

    public AppointmentMetaData getAppointmentMetaData() {
        return appointmentMetaData;
    }

    public void setAppointmentMetaData(AppointmentMetaData appointmentMetaData) {
        this.appointmentMetaData = appointmentMetaData;
    }

    public AppointmentsListResult() {
    }

    protected AppointmentsListResult(Parcel in) {
        // Each list is read with the CREATOR of its element type, matching the writeTypedList call
        // in the same position; a list written as null comes back null.
        this.reasonGroups = in.createTypedArrayList(ReasonGroups.CREATOR);
        this.appointmentGroups = in.createTypedArrayList(AppointmentGroups.CREATOR);
        this.appointments = in.createTypedArrayList(GetAppointmentsRealData.CREATOR);
        this.appointmentMetaData = in.readParcelable(AppointmentMetaData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the count (-1 for null) and then each element's own parcel. With
        // two reason groups, the parcel starts with 2 followed by those two groups.
        dest.writeTypedList(reasonGroups);
        dest.writeTypedList(appointmentGroups);
        dest.writeTypedList(appointments);
        // The metadata goes last, preceded by its class name, so readParcelable can choose the
        // class before reading its fields.
        dest.writeParcelable(appointmentMetaData, 0);
    }

    public static final Parcelable.Creator<AppointmentsListResult> CREATOR = new Parcelable.Creator<AppointmentsListResult>() {
        @Override
        public AppointmentsListResult createFromParcel(Parcel source) {
            return new AppointmentsListResult(source);
        }

        @Override
        public AppointmentsListResult[] newArray(int size) {
            return new AppointmentsListResult[size];
        }
    };
}
