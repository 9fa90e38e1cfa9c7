package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for Mark Paid Cashback data
 */
public class MarkPaidCashbackData implements Parcelable {

    /**
     * The non-member percentage is a String, but the member percentage below is a double. The
     * Parcel calls must use readString and readDouble to match.
     */
    @SerializedName("non_member_cashback_percentage")
    @Expose
    private String nonMemberCashbackPercentage;
    @SerializedName("non_member_cashback_value")
    @Expose
    private int nonMemberCashbackValue;
    @SerializedName("member_cashback_percentage")
    @Expose
    private double memberCashbackPercentage;
    @SerializedName("member_cashback_value")
    @Expose
    private int memberCashbackValue;

    /**
     * The only constructor, and it needs a Parcel. Reads in the exact order writeToParcel writes:
     * String, int, double, int.
     */
    protected MarkPaidCashbackData(Parcel in) {
        nonMemberCashbackPercentage = in.readString();
        nonMemberCashbackValue = in.readInt();
        memberCashbackPercentage = in.readDouble();
        memberCashbackValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nonMemberCashbackPercentage);
        // Primitive ints and double are always written. A value absent from the JSON therefore
        // parcels as 0.
        dest.writeInt(nonMemberCashbackValue);
        dest.writeDouble(memberCashbackPercentage);
        dest.writeInt(memberCashbackValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the object through the Parcel constructor. This must stay in step with
     * writeToParcel.
     */
    public static final Creator<MarkPaidCashbackData> CREATOR = new Creator<MarkPaidCashbackData>() {
        @Override
        public MarkPaidCashbackData createFromParcel(Parcel in) {
            return new MarkPaidCashbackData(in);
        }

        @Override
        public MarkPaidCashbackData[] newArray(int size) {
            return new MarkPaidCashbackData[size];
        }
    };

    /**
     * @return The nonMemberCashbackPercentage String in percentage.
     */
    public String getNonMemberCashbackPercentage() {
        return nonMemberCashbackPercentage;
    }

    /**
     * Non member cashback percentage in string format.
     *
     * @param nonMemberCashbackPercentage Non Member Cashback percentage.
     */
    public void setNonMemberCashbackPercentage(String nonMemberCashbackPercentage) {
        this.nonMemberCashbackPercentage = nonMemberCashbackPercentage;
    }

    /**
     * @return nonMemberCashbackValue int value.
     */
    public int getNonMemberCashbackValue() {
        return nonMemberCashbackValue;
    }

    /**
     * Non Member Cashback Value in integer.
     *
     * @param nonMemberCashbackValue Non Member Cash back value.
     */
    public void setNonMemberCashbackValue(int nonMemberCashbackValue) {
        this.nonMemberCashbackValue = nonMemberCashbackValue;
    }

    /**
     * @return the memberCashbackPercentage double value.
     */
    public double getMemberCashbackPercentage() {
        return memberCashbackPercentage;
    }

    /**
     * Member cash back percentage in double
     *
     * @param memberCashbackPercentage Member Cash back percentage.
     */
    public void setMemberCashbackPercentage(double memberCashbackPercentage) {
        this.memberCashbackPercentage = memberCashbackPercentage;
    }

    /**
     * @return the member cash back value in int
     */
    public int getMemberCashbackValue() {
        return memberCashbackValue;
    }

    /**
     * Member Cash back value for member.
     *
     * @param memberCashbackValue Cash back value for member.
     */
    public void setMemberCashbackValue(int memberCashbackValue) {
        this.memberCashbackValue = memberCashbackValue;
    }

}
