/*
 * Top-level holder for a customer profile response whose "data" key Gson maps into one
 * CustomerProfileData. It can also cross an Android Parcel: writeToParcel writes the nested
 * object, and the protected constructor reads it back.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfileCallback implements Parcelable {

    @Expose
    @SerializedName("data")
    private CustomerProfileData customerProfileData;

    public CustomerProfileData getCustomerProfileData() {
        return customerProfileData;
    }

    public void setCustomerProfileData(CustomerProfileData customerProfileData) {
        this.customerProfileData = customerProfileData;
    }

    public CustomerProfileCallback() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested data object.
        dest.writeParcelable(this.customerProfileData, flags);
    }

    protected CustomerProfileCallback(Parcel in) {
        // Uses CustomerProfileData's own class loader so its CREATOR can be found. A null written
        // here comes back as null.
        this.customerProfileData = in.readParcelable(CustomerProfileData.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomerProfileCallback> CREATOR = new Parcelable.Creator<CustomerProfileCallback>() {
        @Override
        public CustomerProfileCallback createFromParcel(Parcel source) {
            return new CustomerProfileCallback(source);
        }

        @Override
        public CustomerProfileCallback[] newArray(int size) {
            return new CustomerProfileCallback[size];
        }
    };
}
