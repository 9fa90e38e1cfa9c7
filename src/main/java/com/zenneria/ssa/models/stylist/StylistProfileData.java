/*
 * Maps the "results" array of a stylist profile response into a list of StylistProfileResult and
 * makes it Parcelable. Unlike the typed lists in the other classes here, it parcels the list with
 * writeList and readList, which store a type tag for each element along with its value.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StylistProfileData implements Parcelable {

    @SerializedName("results")
    @Expose
    private ArrayList<StylistProfileResult> stylistProfileResult;

    public ArrayList<StylistProfileResult> getStylistProfileResult() {
        return stylistProfileResult;
    }

    public void setStylistProfileResult(ArrayList<StylistProfileResult> stylistProfileResult) {
        this.stylistProfileResult = stylistProfileResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written with a length of -1; readList in the constructor then adds
        // nothing, so the field comes back as an empty list rather than null.
        dest.writeList(this.stylistProfileResult);
    }

    public StylistProfileData() {
    }

    protected StylistProfileData(Parcel in) {
        // The list is created first because readList appends into an existing list instead of
        // returning a new one.
        this.stylistProfileResult = new ArrayList<StylistProfileResult>();
        // The app's class loader is needed to restore the list elements
        in.readList(this.stylistProfileResult, StylistProfileResult.class.getClassLoader());
    }

    public static final Creator<StylistProfileData> CREATOR = new Creator<StylistProfileData>() {
        @Override
        public StylistProfileData createFromParcel(Parcel source) {
            return new StylistProfileData(source);
        }

        @Override
        public StylistProfileData[] newArray(int size) {
            return new StylistProfileData[size];
        }
    };
}
