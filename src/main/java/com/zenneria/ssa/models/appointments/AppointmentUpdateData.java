/*
 * Holds only the server's status text after an appointment change. It is Parcelable so that text
 * can be passed on in an Intent or Bundle, and writeToParcel and the Parcel constructor move that
 * single string.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of an appointment status change (accept, reject, cancel ...).
 */
public class AppointmentUpdateData implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson uses this constructor to create the object and then sets message from the JSON, leaving
     * it null when the key is absent.
     */
    public AppointmentUpdateData() {
    }

    public String getMessage() {
        return message;
    }

    protected AppointmentUpdateData(Parcel in) {
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(message);
    }

    public static final Creator<AppointmentUpdateData> CREATOR = new Creator<AppointmentUpdateData>() {
        @Override
        public AppointmentUpdateData createFromParcel(Parcel in) {
            return new AppointmentUpdateData(in);
        }

        @Override
        public AppointmentUpdateData[] newArray(int size) {
            return new AppointmentUpdateData[size];
        }
    };
}
