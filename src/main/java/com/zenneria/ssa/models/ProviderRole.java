/*
 * Describes a provider as Gson reads it from JSON, including location, tax, rating, permission
 * strings and a list of ImageResults. It also travels between Android components as a Parcelable.
 * Fields without @SerializedName use their Java names as JSON keys under Gson's default naming.
 * writeToParcel and the Parcel constructor must keep the same fixed order of seven strings, the
 * permission list and then the image list.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.stylist.ImageResults;

import java.util.ArrayList;
import java.util.List;

public class ProviderRole implements Parcelable {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String locality;
    @Expose
    @SerializedName("city_id")
    private String cityId;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("tax_applicable")
    private String taxApplicable;
    @Expose
    @SerializedName("rating")
    private String rating;
    /**
     * Read from the JSON key image. Because it has no initializer, it stays null until JSON,
     * setProviderImages or unparceling sets it.
     */
    @Expose
    @SerializedName("image")
    private ArrayList<ImageResults> providerImages;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Starts as an empty list, so an instance built with the no-arg constructor returns a non-null
     * list. That holds until setPermissions or a permissions value in the JSON replaces it.
     */
    @Expose

    private List<String> permissions = new ArrayList<String>();

    public ProviderRole() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, then the string list, then the
     * image list. Reordering either side shifts every later field.
     */
    protected ProviderRole(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.locality = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.taxApplicable = in.readString();
        this.rating = in.readString();
        this.permissions = in.createStringArrayList();
        // Each element is rebuilt through ImageResults.CREATOR, which is why ImageResults must
        // itself be Parcelable.
        this.providerImages = in.createTypedArrayList(ImageResults.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTaxApplicable() {
        return taxApplicable;
    }

    public void setTaxApplicable(String taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    /**
     * Returns the stored list itself, so changing the returned list changes this object.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    public ArrayList<ImageResults> getProviderImages() {
        return providerImages;
    }

    public void setProviderImages(ArrayList<ImageResults> providerImages) {
        this.providerImages = providerImages;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.locality);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.taxApplicable);
        dest.writeString(this.rating);
        // A null list is written as length -1, and createStringArrayList or createTypedArrayList
        // reads that back as null.
        dest.writeStringList(this.permissions);
        dest.writeTypedList(this.providerImages);
    }

    public static final Parcelable.Creator<ProviderRole> CREATOR = new Parcelable.Creator<ProviderRole>() {
        @Override
        public ProviderRole createFromParcel(Parcel source) {
            return new ProviderRole(source);
        }

        @Override
        public ProviderRole[] newArray(int size) {
            return new ProviderRole[size];
        }
    };
}
