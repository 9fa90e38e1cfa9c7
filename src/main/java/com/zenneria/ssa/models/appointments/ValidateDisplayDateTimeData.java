/*
 * Carries the "message" string and the "results" object of a date and time validation response.
 * Gson fills the fields, and the parcel constructor and writeToParcel copy the same two values in
 * the same order. There is no setter for the results field, so outside code can only read it.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateDisplayDateTimeData implements Parcelable{
    @Expose
    private String message;

    @Expose
    @SerializedName("results")
    private ValidateDisplayDateTimeResults validateDisplayDateTimeResults;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ValidateDisplayDateTimeResults getValidateDisplayDateTimeResults() {
        return validateDisplayDateTimeResults;
    }

    /**
     * Reads the message first and then the results, matching writeToParcel. The results are found
     * through their own class loader.
     */
    protected ValidateDisplayDateTimeData(Parcel in) {
        message = in.readString();
        validateDisplayDateTimeResults = in.readParcelable(ValidateDisplayDateTimeResults.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // Writes the nested results with zero flags rather than the flags handed to this method.
        dest.writeParcelable(validateDisplayDateTimeResults, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValidateDisplayDateTimeData> CREATOR = new Creator<ValidateDisplayDateTimeData>() {
        @Override
        public ValidateDisplayDateTimeData createFromParcel(Parcel in) {
            return new ValidateDisplayDateTimeData(in);
        }

        @Override
        public ValidateDisplayDateTimeData[] newArray(int size) {
            return new ValidateDisplayDateTimeData[size];
        }
    };
}
