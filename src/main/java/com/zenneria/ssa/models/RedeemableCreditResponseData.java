/*
 * Wraps a single integer read by Gson from redeemable_amount and passes it between Android
 * components as a Parcelable holding one int. Its only constructor takes a Parcel, so Gson builds
 * instances without calling a constructor and the field defaults to 0.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemableCreditResponseData implements Parcelable {

    /**
     * For example, JSON 150 gives 150 and a missing key gives 0. A fractional value such as 12.5
     * does not fit an int, and Gson reports a parse error.
     */
    @SerializedName("redeemable_amount")
    @Expose
    private int redeemableAmount;

    protected RedeemableCreditResponseData(Parcel in) {
        redeemableAmount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads exactly this one int back.
        dest.writeInt(redeemableAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedeemableCreditResponseData> CREATOR = new Creator<RedeemableCreditResponseData>() {
        @Override
        public RedeemableCreditResponseData createFromParcel(Parcel in) {
            return new RedeemableCreditResponseData(in);
        }

        @Override
        public RedeemableCreditResponseData[] newArray(int size) {
            return new RedeemableCreditResponseData[size];
        }
    };

    public int getRedeemableAmount() {
        return redeemableAmount;
    }

    public void setRedeemableAmount(int redeemableAmount) {
        this.redeemableAmount = redeemableAmount;
    }
}
