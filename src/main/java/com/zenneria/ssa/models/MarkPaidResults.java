/*
 * Carries one PaymentDetails and a list of PaymentDetails, which Gson fills from JSON. The class
 * also implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the two fields in the same order, and CREATOR rebuilds instances
 * through that constructor. The no-arg constructor leaves both fields null until Gson or the
 * setters fill them.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarkPaidResults implements Parcelable {

    /**
     * The JSON key collect_from_user fills collectFromUser, and payment_details fills
     * paymentDetails.
     */
    @Expose
    @SerializedName("collect_from_user")
    PaymentDetails collectFromUser;

    @Expose
    @SerializedName("payment_details")
    ArrayList<PaymentDetails> paymentDetails;

    public PaymentDetails getCollectFromUser() {
        return collectFromUser;
    }

    public void setCollectFromUser(PaymentDetails collectFromUser) {
        this.collectFromUser = collectFromUser;
    }

    public ArrayList<PaymentDetails> getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(ArrayList<PaymentDetails> paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public MarkPaidResults() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single object is written first and the list second, so the Parcel constructor must
        // read them back in that order. A null list is written as length -1.
        dest.writeParcelable(this.collectFromUser, flags);
        dest.writeTypedList(this.paymentDetails);
    }

    protected MarkPaidResults(Parcel in) {
        // PaymentDetails' class loader is passed so readParcelable can resolve that class. A null
        // written by writeParcelable comes back as null.
        this.collectFromUser = in.readParcelable(PaymentDetails.class.getClassLoader());
        this.paymentDetails = in.createTypedArrayList(PaymentDetails.CREATOR);
    }

    public static final Parcelable.Creator<MarkPaidResults> CREATOR = new Parcelable.Creator<MarkPaidResults>() {
        @Override
        public MarkPaidResults createFromParcel(Parcel source) {
            return new MarkPaidResults(source);
        }

        @Override
        public MarkPaidResults[] newArray(int size) {
            return new MarkPaidResults[size];
        }
    };
}
