/*
 * Maps an image response's "message" and "results" array, whose entries are ImageResults, and
 * makes them Parcelable. The message is written before the typed list and read back in the same
 * order, and ImageResults.CREATOR rebuilds each entry.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StylistImageData implements Parcelable {

    @Expose
    @SerializedName("message")
    String message;
    @Expose
    @SerializedName("results")
    ArrayList<ImageResults> stylistImageResultses;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<ImageResults> getStylistImageResultses() {
        return stylistImageResultses;
    }

    public void setStylistImageResultses(ArrayList<ImageResults> stylistImageResultses) {
        this.stylistImageResultses = stylistImageResultses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        // Each ImageResults entry writes its own pair of images; a null list is marked so that the
        // reader returns null.
        dest.writeTypedList(this.stylistImageResultses);
    }

    /**
     * No-arg constructor for Gson and for building an instance by hand; both fields stay null
     * until set.
     */
    public StylistImageData() {
    }

    protected StylistImageData(Parcel in) {
        this.message = in.readString();
        this.stylistImageResultses = in.createTypedArrayList(ImageResults.CREATOR);
    }

    public static final Creator<StylistImageData> CREATOR = new Creator<StylistImageData>() {
        @Override
        public StylistImageData createFromParcel(Parcel source) {
            return new StylistImageData(source);
        }

        @Override
        public StylistImageData[] newArray(int size) {
            return new StylistImageData[size];
        }
    };
}
