/*
 * Parcelable record of a location provider: its id, name, locality and a set of role strings. It
 * extends BaseVO but parcels only its own four fields, so any state held in BaseVO is not carried
 * across a parcel. Write and read order must stay id, roles, name, locality on both sides.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

public class LeadsData extends BaseVO implements Parcelable {

    private String locationProviderId;
    /**
     * Held as a HashSet so duplicate roles collapse to one entry, and so it can be parceled with
     * writeSerializable; a null set is allowed and comes back null.
     */
    private HashSet<String> locationProviderRoles;
    private String locationProviderName;
    private String locationProviderLocality;

    public String getLocationProviderName() {
        return locationProviderName;
    }

    public void setLocationProviderName(String locationProviderName) {
        this.locationProviderName = locationProviderName;
    }

    public String getLocationProviderLocality() {
        return locationProviderLocality;
    }

    public void setLocationProviderLocality(String locationProviderLocality) {
        this.locationProviderLocality = locationProviderLocality;
    }

    public String getLocationProviderId() {
        return locationProviderId;
    }

    public void setLocationProviderId(String locationProviderId) {
        this.locationProviderId = locationProviderId;
    }

    public HashSet<String> getLocationProviderRoles() {
        return locationProviderRoles;
    }

    public void setLocationProviderRoles(HashSet<String> locationProviderRoles) {
        this.locationProviderRoles = locationProviderRoles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.locationProviderId);
        // The set uses Java serialization, which is why the field is typed HashSet rather than
        // Set.
        dest.writeSerializable(this.locationProviderRoles);
        dest.writeString(this.locationProviderName);
        dest.writeString(this.locationProviderLocality);
    }

    /**
     * Empty constructor for building the record through its setters.
     */
    public LeadsData() {
    }

    protected LeadsData(Parcel in) {
        this.locationProviderId = in.readString();
        // Unchecked cast: the serialized data carries no element type, so the String element type
        // relies on what writeToParcel put there.
        this.locationProviderRoles = (HashSet<String>) in.readSerializable();
        this.locationProviderName = in.readString();
        this.locationProviderLocality = in.readString();
    }

    /**
     * Android finds this field by name to recreate LeadsData objects from a Parcel.
     */
    public static final Parcelable.Creator<LeadsData> CREATOR = new Parcelable.Creator<LeadsData>() {
        public LeadsData createFromParcel(Parcel source) {
            return new LeadsData(source);
        }

        public LeadsData[] newArray(int size) {
            return new LeadsData[size];
        }
    };
}
