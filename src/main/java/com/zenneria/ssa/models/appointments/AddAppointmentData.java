/*
 * Holds the body of an add-appointment response: a list of appointment records under the JSON key
 * "results" and a message keyed by its field name. Both fields go into a Parcel in a fixed order,
 * list first and then message. The Parcel constructor reads them back in that same order.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;

import java.util.ArrayList;

public class AddAppointmentData implements Parcelable {
    @Expose
    @SerializedName("results")
    private ArrayList<GetAppointmentsRealData> addAppointmentsListResult;
    @Expose
    private String message;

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

    public AddAppointmentData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes only each element's fields and no class names, so the reader must
        // use GetAppointmentsRealData.CREATOR. A null list is written as a length of -1.
        dest.writeTypedList(this.addAppointmentsListResult);
        dest.writeString(this.message);
    }

    protected AddAppointmentData(Parcel in) {
        // The reads must mirror the write order above. createTypedArrayList returns null when the
        // written length was -1.
        this.addAppointmentsListResult = in.createTypedArrayList(GetAppointmentsRealData.CREATOR);
        this.message = in.readString();
    }

    public static final Parcelable.Creator<AddAppointmentData> CREATOR = new Parcelable.Creator<AddAppointmentData>() {
        @Override
        public AddAppointmentData createFromParcel(Parcel source) {
            return new AddAppointmentData(source);
        }

        @Override
        public AddAppointmentData[] newArray(int size) {
            return new AddAppointmentData[size];
        }
    };
}
