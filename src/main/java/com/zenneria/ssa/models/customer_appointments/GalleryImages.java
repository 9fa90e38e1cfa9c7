/*
 * Wraps one thumbnail path that Gson reads from "thumbnail_path", and lets it cross Android
 * components as a Parcel holding that single string.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A picture of a service.
 */
public class GalleryImages implements Parcelable {

    @SerializedName("thumbnail_path")
    @Expose
    private String thumbnailPath;

    public GalleryImages() {
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Reads the string that writeToParcel stored; a null path round-trips as null.
     */
    protected GalleryImages(Parcel in) {
        thumbnailPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(thumbnailPath);
    }

    /**
     * Parcel readers such as createTypedArrayList need this to rebuild instances through the
     * Parcel constructor.
     */
    public static final Creator<GalleryImages> CREATOR = new Creator<GalleryImages>() {
        @Override
        public GalleryImages createFromParcel(Parcel in) {
            return new GalleryImages(in);
        }

        @Override
        public GalleryImages[] newArray(int size) {
            return new GalleryImages[size];
        }
    };
}
