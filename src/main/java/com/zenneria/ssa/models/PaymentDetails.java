/*
 * Gson fills the caption and the value from the checkout JSON, and both stay as the server's text,
 * so any amount in fieldValue is not parsed into a number. The Parcel constructor and
 * writeToParcel move the two strings in one fixed order so a row can be passed in a Bundle.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One caption/value row of a checkout breakdown.
 */
public class PaymentDetails implements Parcelable {

    @SerializedName("field_caption")
    @Expose
    private String fieldCaption;

    @SerializedName("field_value")
    @Expose
    private String fieldValue;

    public PaymentDetails() {
    }

    public String getFieldCaption() {
        return fieldCaption;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * Reads the caption first, then the value, matching writeToParcel. Swapping the two writes
     * there would swap caption and value on the receiving side without any error.
     */
    protected PaymentDetails(Parcel in) {
        fieldCaption = in.readString();
        fieldValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(fieldCaption);
        dest.writeString(fieldValue);
    }

    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };
}
