/*
 * Parcelable bundle of push-message details: intent and action strings, a raw HashMap of extra
 * data, a customer id and a URI kept as a string. It has no JSON annotations, so it is filled
 * through setters and moved between components by parceling, with write and read order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class GCMDataHolder implements Parcelable {

    private String dataIntent;
    private String dataAction;
    /**
     * Raw HashMap, so nothing limits key or value types, but parceling it through
     * writeSerializable needs every entry to be Serializable.
     */
    private HashMap dataMap;
    private String customerId;
    private String dataURIStr;

    public String getDataIntent() {
        return dataIntent;
    }

    public void setDataIntent(String dataIntent) {
        this.dataIntent = dataIntent;
    }

    public String getDataAction() {
        return dataAction;
    }

    public void setDataAction(String dataAction) {
        this.dataAction = dataAction;
    }

    public HashMap getDataMap() {
        return dataMap;
    }

    public void setDataMap(HashMap dataMap) {
        this.dataMap = dataMap;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDataURIStr() {
        return dataURIStr;
    }

    public void setDataURIStr(String dataURIStr) {
        this.dataURIStr = dataURIStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataIntent);
        dest.writeString(this.dataAction);
        // The map goes through Java serialization rather than Parcel's own map writing, and it
        // must sit between the second and third strings on both the write and read side.
        dest.writeSerializable(this.dataMap);
        dest.writeString(this.customerId);
        dest.writeString(this.dataURIStr);
    }

    public GCMDataHolder() {
    }

    protected GCMDataHolder(Parcel in) {
        this.dataIntent = in.readString();
        this.dataAction = in.readString();
        // readSerializable returns a Serializable, so a cast back to HashMap is needed; a null map
        // is written as null and comes back as null.
        this.dataMap = (HashMap) in.readSerializable();
        this.customerId = in.readString();
        this.dataURIStr = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild GCMDataHolder instances from a Parcel.
     */
    public static final Parcelable.Creator<GCMDataHolder> CREATOR = new Parcelable.Creator<GCMDataHolder>() {
        public GCMDataHolder createFromParcel(Parcel source) {
            return new GCMDataHolder(source);
        }

        public GCMDataHolder[] newArray(int size) {
            return new GCMDataHolder[size];
        }
    };
}
