/*
 * Gson fills the name, the phone and the image list. The Parcelable methods write the two strings
 * and then the list of ImageResponse objects, and each of those objects rebuilds itself through
 * ImageResponse.CREATOR.
 */
package com.zenneria.ssa.models.appointmentSummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;

import java.util.ArrayList;

/**
 * The customer of a booking summary. "image" is null when there is no picture.
 */
public class CustomerDetails implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * This is null when there is no picture, so callers must check it before indexing.
     * writeTypedList and createTypedArrayList keep a null list null across a parcel instead of
     * turning it into an empty one.
     */
    @SerializedName("image")
    @Expose
    private ArrayList<ImageResponse> imageResponse;

    public CustomerDetails() {
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<ImageResponse> getImageResponse() {
        return imageResponse;
    }

    protected CustomerDetails(Parcel in) {
        name = in.readString();
        phone = in.readString();
        // The list is read last because writeToParcel writes it last. The count written before the
        // items tells createTypedArrayList how many ImageResponse objects to read.
        imageResponse = in.createTypedArrayList(ImageResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeTypedList(imageResponse);
    }

    public static final Creator<CustomerDetails> CREATOR = new Creator<CustomerDetails>() {
        @Override
        public CustomerDetails createFromParcel(Parcel in) {
            return new CustomerDetails(in);
        }

        @Override
        public CustomerDetails[] newArray(int size) {
            return new CustomerDetails[size];
        }
    };
}
