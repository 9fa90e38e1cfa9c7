/*
 * Gson fills the four customer fields from the checkout JSON, and the Parcelable methods let the
 * object travel between screens in a Bundle or Intent. A Parcel holds values by position, not by
 * name, so writeToParcel and the Parcel constructor must move the fields in exactly the same
 * order.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "fav_invite" of a checkout: the customer a membership invite can be sent to.
 */
public class InviteData implements Parcelable {

    @SerializedName("customer_first_name")
    @Expose
    private String customerFirstName;

    @SerializedName("customer_last_name")
    @Expose
    private String customerLastName;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("salon_id")
    @Expose
    private String salonId;

    /**
     * Gson uses this no-argument constructor to create the object before setting the annotated
     * fields from the JSON.
     */
    public InviteData() {
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSalonId() {
        return salonId;
    }

    /**
     * Reads back the four strings in the order writeToParcel wrote them, and a field written as
     * null comes back as null. Adding a field means adding it here and in writeToParcel at the
     * same position.
     */
    protected InviteData(Parcel in) {
        customerFirstName = in.readString();
        customerLastName = in.readString();
        phone = in.readString();
        salonId = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(customerFirstName);
        dest.writeString(customerLastName);
        dest.writeString(phone);
        dest.writeString(salonId);
    }

    public static final Creator<InviteData> CREATOR = new Creator<InviteData>() {
        @Override
        public InviteData createFromParcel(Parcel in) {
            return new InviteData(in);
        }

        @Override
        public InviteData[] newArray(int size) {
            return new InviteData[size];
        }
    };
}
