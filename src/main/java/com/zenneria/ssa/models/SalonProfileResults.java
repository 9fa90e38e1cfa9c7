/*
 * Read-only Gson model for the salon header: the text fields, a rating kept as a string and a list
 * of image objects, each with a normal and a small URL.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The salon shown on the salon profile screen. "rating" is a numeric string.
 */
public class SalonProfileResults {

    @SerializedName("salon_name")
    @Expose
    private String salonName;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * The rating stays a string, so a caller that wants a number must parse it, for example "4.5"
     * to 4.5, and must also handle null when the key is missing.
     */
    @SerializedName("rating")
    @Expose
    private String rating;

    /**
     * This is null rather than an empty list when the JSON has no "image" key.
     */
    @SerializedName("image")
    @Expose
    private ArrayList<ImageResponse> image;

    public String getSalonName() {
        return salonName;
    }

    public String getLocality() {
        return locality;
    }

    public String getAddress() {
        return address;
    }

    public String getRating() {
        return rating;
    }

    public ArrayList<ImageResponse> getImage() {
        return image;
    }
}
