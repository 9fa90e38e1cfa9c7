/*
 * Wraps the "data" object of a stylist profile response, which Gson maps to StylistProfileData,
 * and makes the wrapper Parcelable by writing only that nested object.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StylistProfileCallback implements Parcelable {

    @SerializedName("data")
    @Expose
    private StylistProfileData data;

    public StylistProfileData getData() {
        return data;
    }

    public void setData(StylistProfileData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested data; a null data field is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public StylistProfileCallback() {
    }

    protected StylistProfileCallback(Parcel in) {
        // Reads the class name written above and resolves it with the StylistProfileData class
        // loader.
        this.data = in.readParcelable(StylistProfileData.class.getClassLoader());
    }

    public static final Creator<StylistProfileCallback> CREATOR = new Creator<StylistProfileCallback>() {
        @Override
        public StylistProfileCallback createFromParcel(Parcel source) {
            return new StylistProfileCallback(source);
        }

        @Override
        public StylistProfileCallback[] newArray(int size) {
            return new StylistProfileCallback[size];
        }
    };
}
