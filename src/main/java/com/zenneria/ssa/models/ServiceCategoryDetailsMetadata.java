/*
 * Wraps the discount block of response metadata, so Gson can map the JSON key discount onto a
 * ServiceCategoryDetailsMetadataDiscount, which callers reach through a getter and setter.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCategoryDetailsMetadata implements Parcelable {

    /**
     * Stays null when the JSON carries no discount key.
     */
    @SerializedName("discount")
    @Expose
    private ServiceCategoryDetailsMetadataDiscount discount;


    public ServiceCategoryDetailsMetadata() {
    }

    protected ServiceCategoryDetailsMetadata(Parcel in) {
    }

    /**
     * Android looks this field up by name to recreate instances from a Parcel.
     */
    public static final Creator<ServiceCategoryDetailsMetadata> CREATOR = new Creator<ServiceCategoryDetailsMetadata>() {
        @Override
        public ServiceCategoryDetailsMetadata createFromParcel(Parcel in) {
            return
                    new ServiceCategoryDetailsMetadata(in);
        }

        @Override
        public ServiceCategoryDetailsMetadata[] newArray(int size) {
            return new ServiceCategoryDetailsMetadata[size];
        }
    };

    /**
     * Returns 0 because no file descriptor is held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ServiceCategoryDetailsMetadataDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(ServiceCategoryDetailsMetadataDiscount discount) {
        this.discount = discount;
    }
}
