package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Filled both by Gson and from a Parcel. writeToParcel writes the fields in a fixed order and the
 * Parcel constructor must read them in that same order.
 */
public class MarkPaidResults implements Parcelable {

    /**
     * The Java names do not follow the JSON keys: collect_from_user fills paymentDetails, and
     * payment_details fills detailsList.
     */
    @Expose
    @SerializedName("collect_from_user")
    PaymentDetails paymentDetails;

    @Expose
    @SerializedName("payment_details")
    ArrayList<PaymentDetails> detailsList;

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public ArrayList<PaymentDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(ArrayList<PaymentDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public MarkPaidResults() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paymentDetails, flags);
        // A null list survives the round trip as null. writeTypedList writes a marker for it and
        // createTypedArrayList turns that marker back into null.
        dest.writeTypedList(this.detailsList);
    }

    protected MarkPaidResults(Parcel in) {
        this.paymentDetails = in.readParcelable(PaymentDetails.class.getClassLoader());
        this.detailsList = in.createTypedArrayList(PaymentDetails.CREATOR);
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
