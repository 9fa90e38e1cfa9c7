/*
 * Wraps the "data" object of an image upload response, which Gson maps to StylistImageData, and
 * carries it across Android components as a Parcelable that holds only that nested object.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StylistImageUploadCallback implements Parcelable {

    @Expose
    @SerializedName("data")
    StylistImageData stylistImageData;

    public StylistImageData getStylistImageData() {
        return stylistImageData;
    }

    public void setStylistImageData(StylistImageData stylistImageData) {
        this.stylistImageData = stylistImageData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object's class name and contents with flags 0; null data is written as
        // a null marker and read back as null.
        dest.writeParcelable(this.stylistImageData, 0);
    }

    public StylistImageUploadCallback() {
    }

    protected StylistImageUploadCallback(Parcel in) {
        // The StylistImageData class loader lets the reader resolve the class name stored by
        // writeParcelable.
        this.stylistImageData = in.readParcelable(StylistImageData.class.getClassLoader());
    }

    public static final Creator<StylistImageUploadCallback> CREATOR = new Creator<StylistImageUploadCallback>() {
        @Override
        public StylistImageUploadCallback createFromParcel(Parcel source) {
            return new StylistImageUploadCallback(source);
        }

        @Override
        public StylistImageUploadCallback[] newArray(int size) {
            return new StylistImageUploadCallback[size];
        }
    };
}
