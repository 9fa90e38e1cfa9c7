/*
 * Pairs a server message with a SelectedSalonDataResult payload and makes both Parcelable; the
 * Parcel constructor reads the message first and the result second, matching writeToParcel.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedSalonData implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private SelectedSalonDataResult results;

    /**
     * This is the only constructor declared, and CREATOR uses it to rebuild an instance from a
     * Parcel.
     */
    protected SelectedSalonData(Parcel in) {
        message = in.readString();
        results = in.readParcelable(SelectedSalonDataResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // The nested result is written together with its class name, so readParcelable can restore
        // it using that class's loader; null is kept as null.
        dest.writeParcelable(results, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedSalonData> CREATOR = new Creator<SelectedSalonData>() {
        @Override
        public SelectedSalonData createFromParcel(Parcel in) {
            return new SelectedSalonData(in);
        }

        @Override
        public SelectedSalonData[] newArray(int size) {
            return new SelectedSalonData[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SelectedSalonDataResult getResults() {
        return results;
    }

    public void setResults(SelectedSalonDataResult results) {
        this.results = results;
    }

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Parcelable.Creator<SelectedSalonData> getCREATOR() {
        return CREATOR;
    }

}
