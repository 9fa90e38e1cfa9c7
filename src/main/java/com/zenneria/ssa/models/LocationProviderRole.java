/*
 * Parcelable record of a location provider with the same four fields and the same parcel layout as
 * LeadsData: an id, a HashSet of role strings, a name and a locality. It extends BaseVO but
 * parcels only these four fields, so any state held in BaseVO is not carried across a parcel.
 * writeToParcel and the Parcel constructor must keep the order id, roles, name, locality.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

public class LocationProviderRole extends BaseVO implements Parcelable {

    private String locationProviderId;
    /**
     * A HashSet keeps each role string once and can be parceled with writeSerializable; null is
     * allowed and round-trips as null.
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
        // Java serialization carries the set here, so the field must stay a Serializable
        // collection type.
        dest.writeSerializable(this.locationProviderRoles);
        dest.writeString(this.locationProviderName);
        dest.writeString(this.locationProviderLocality);
    }

    /**
     * Empty constructor for building the record through its setters.
     */
    public LocationProviderRole() {
    }

    protected LocationProviderRole(Parcel in) {
        this.locationProviderId = in.readString();
        // Unchecked cast, since the serialized set carries no element type; the String element
        // type relies on what writeToParcel wrote.
        this.locationProviderRoles = (HashSet<String>) in.readSerializable();
        this.locationProviderName = in.readString();
        this.locationProviderLocality = in.readString();
    }

    /**
     * Android finds this field by name to recreate LocationProviderRole objects from a Parcel.
     */
    public static final Parcelable.Creator<LocationProviderRole> CREATOR = new Parcelable.Creator<LocationProviderRole>() {
        public LocationProviderRole createFromParcel(Parcel source) {
            return new LocationProviderRole(source);
        }

        public LocationProviderRole[] newArray(int size) {
            return new LocationProviderRole[size];
        }
    };
}
