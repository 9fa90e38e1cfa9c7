/*
 * Gson model of one image size holding the "image_url" string, also Parcelable. Its Parcel form is
 * that single string, written by writeToParcel and read back by the Parcel constructor, so a null
 * URL comes back as null.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One size of an image: {"image_url": absolute URL}.
 */
public class StylistImage implements Parcelable {

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public StylistImage() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Used by CREATOR to rebuild an instance from the one string written.
     */
    protected StylistImage(Parcel in) {
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(imageUrl);
    }

    /**
     * Android looks this up by its exact name; newArray only allocates the array, leaving every
     * element null.
     */
    public static final Creator<StylistImage> CREATOR = new Creator<StylistImage>() {
        @Override
        public StylistImage createFromParcel(Parcel in) {
            return new StylistImage(in);
        }

        @Override
        public StylistImage[] newArray(int size) {
            return new StylistImage[size];
        }
    };
}
