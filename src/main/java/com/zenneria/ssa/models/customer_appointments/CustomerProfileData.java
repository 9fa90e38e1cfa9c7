/*
 * Holds the "results" list of CustomerProfileResult entries and a "message" string from a customer
 * profile response. Gson fills the fields. writeToParcel and the protected constructor copy them
 * through a Parcel with the list first and the message second; reversing either side would misread
 * both values.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerProfileData implements Parcelable {

    /**
     * May be null if the JSON has no "results" key, because no default list is assigned.
     */
    @Expose
    @SerializedName("results")
    private ArrayList<CustomerProfileResult> customerProfileResults;

    @Expose
    private String message;

    public ArrayList<CustomerProfileResult> getCustomerProfileResults() {
        return customerProfileResults;
    }

    public void setCustomerProfileResults(ArrayList<CustomerProfileResult> customerProfileResults) {
        this.customerProfileResults = customerProfileResults;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * No-argument constructor for Gson and for manual building.
     */
    public CustomerProfileData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null rather
        // than an empty list.
        dest.writeTypedList(this.customerProfileResults);
        dest.writeString(this.message);
    }

    protected CustomerProfileData(Parcel in) {
        // Builds each item directly with CustomerProfileResult.CREATOR, then reads the message
        // that follows the list.
        this.customerProfileResults = in.createTypedArrayList(CustomerProfileResult.CREATOR);
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CustomerProfileData> CREATOR = new Parcelable.Creator<CustomerProfileData>() {
        @Override
        public CustomerProfileData createFromParcel(Parcel source) {
            return new CustomerProfileData(source);
        }

        @Override
        public CustomerProfileData[] newArray(int size) {
            return new CustomerProfileData[size];
        }
    };
}
