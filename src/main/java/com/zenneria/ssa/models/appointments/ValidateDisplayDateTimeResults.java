/*
 * Carries a server-validated booking time as three strings that Gson reads from the annotated
 * keys, and moves it between Android components as a Parcel. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must walk the fields in the same sequence.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A validated booking time: "timestamp" is in epoch seconds (numeric text).
 */
public class ValidateDisplayDateTimeResults implements Parcelable {

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("display_date")
    @Expose
    private String displayDate;

    @SerializedName("display_time")
    @Expose
    private String displayTime;

    public ValidateDisplayDateTimeResults() {
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; a field written as null with
     * writeString comes back as null.
     */
    protected ValidateDisplayDateTimeResults(Parcel in) {
        timestamp = in.readString();
        displayDate = in.readString();
        displayTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero marks that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(timestamp);
        dest.writeString(displayDate);
        dest.writeString(displayTime);
    }

    public static final Creator<ValidateDisplayDateTimeResults> CREATOR = new Creator<ValidateDisplayDateTimeResults>() {
        @Override
        public ValidateDisplayDateTimeResults createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, whose read order must stay in step with
            // writeToParcel.
            return new ValidateDisplayDateTimeResults(in);
        }

        @Override
        public ValidateDisplayDateTimeResults[] newArray(int size) {
            // Parcel uses this when reading arrays; every slot starts as null.
            return new ValidateDisplayDateTimeResults[size];
        }
    };
}
