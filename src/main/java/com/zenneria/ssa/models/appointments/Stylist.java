/*
 * Holds one stylist entry from an appointments response: provider ids, name, designation and a
 * list of images. Gson fills it from JSON, and writeToParcel with the protected constructor copies
 * it through an Android Parcel. The CREATOR is the entry point for rebuilding it from a parcel.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.stylist.ImageResults;

import java.util.ArrayList;

public class Stylist implements Parcelable {

    @Expose
    @SerializedName("provider_id")
    private String providerId;

    @Expose
    @SerializedName("location_provider_id")
    private String locationProviderId;

    @Expose
    @SerializedName("location_provider_provider_id")
    private String locationProviderProviderId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    private String designation;

    /**
     * Arrives under the JSON key "image" as a list, and the list may be absent and so null.
     */
    @Expose
    @SerializedName("image")
    private ArrayList<ImageResults> stylistImages;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getLocationProviderId() {
        return locationProviderId;
    }

    public void setLocationProviderId(String locationProviderId) {
        this.locationProviderId = locationProviderId;
    }

    public String getLocationProviderProviderId() {
        return locationProviderProviderId;
    }

    public void setLocationProviderProviderId(String locationProviderProviderId) {
        this.locationProviderProviderId = locationProviderProviderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ImageResults> getStylistImages() {
        return stylistImages;
    }

    public void setStylistImages(ArrayList<ImageResults> stylistImages) {
        this.stylistImages = stylistImages;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * A no-argument constructor gives Gson a normal way to build the object before setting fields.
     */
    public Stylist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is providerId, locationProviderId, locationProviderProviderId, name, images,
     * designation. The parcel constructor must read in the same order, so designation comes last
     * even though it is declared before the images. Adding a field means adding it at the same
     * spot in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerId);
        dest.writeString(this.locationProviderId);
        dest.writeString(this.locationProviderProviderId);
        dest.writeString(this.name);
        // A null list is written as a marker, and createTypedArrayList turns it back into null
        // rather than an empty list.
        dest.writeTypedList(this.stylistImages);
        dest.writeString(this.designation);
    }

    protected Stylist(Parcel in) {
        this.providerId = in.readString();
        this.locationProviderId = in.readString();
        this.locationProviderProviderId = in.readString();
        this.name = in.readString();
        // Uses ImageResults.CREATOR directly, so no class loader lookup is needed for the list
        // items.
        this.stylistImages = in.createTypedArrayList(ImageResults.CREATOR);
        this.designation = in.readString();
    }

    public static final Parcelable.Creator<Stylist> CREATOR = new Parcelable.Creator<Stylist>() {
        @Override
        public Stylist createFromParcel(Parcel source) {
            return new Stylist(source);
        }

        @Override
        public Stylist[] newArray(int size) {
            return new Stylist[size];
        }
    };
}
