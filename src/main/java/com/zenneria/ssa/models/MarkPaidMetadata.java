/*
 * Parcelable Gson model of mark-paid metadata: an InviteData under "fav_invite", the cashback
 * figures as MarkPaidCashbackData, and a member_made flag. Only a protected Parcel constructor is
 * declared, so instances come from Gson, from the CREATOR, or from subclasses. Both nested objects
 * are written as Parcelables, followed by the flag as a single byte.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkPaidMetadata implements Parcelable {

    @Expose
    @SerializedName("fav_invite")
    InviteData favInviteData;

    /**
     * Nested object carrying the member and non-member cashback figures; its own parceling runs
     * inside this object's.
     */
    @Expose
    @SerializedName("cashback_data")
    MarkPaidCashbackData cashbackData;

    /**
     * Primitive, so a missing JSON key leaves it false.
     */
    @Expose
    @SerializedName("member_made")
    boolean memberMade;

    protected MarkPaidMetadata(Parcel in) {
        favInviteData = in.readParcelable(InviteData.class.getClassLoader());
        cashbackData = in.readParcelable(MarkPaidCashbackData.class.getClassLoader());
        // The flag is stored as one byte, and any nonzero value reads as true.
        memberMade = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is invite data, cashback data, flag byte; the constructor reads in the same order.
        dest.writeParcelable(favInviteData, flags);
        dest.writeParcelable(cashbackData, flags);
        dest.writeByte((byte) (memberMade ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild metadata nested inside MarkPaidData.
     */
    public static final Creator<MarkPaidMetadata> CREATOR = new Creator<MarkPaidMetadata>() {
        @Override
        public MarkPaidMetadata createFromParcel(Parcel in) {
            return new MarkPaidMetadata(in);
        }

        @Override
        public MarkPaidMetadata[] newArray(int size) {
            return new MarkPaidMetadata[size];
        }
    };

    /**
     * @return The given favInviteData.
     */
    public InviteData getFavInviteData() {
        return favInviteData;
    }

    /**
     * @param favInviteData The given favInviteData
     */
    public void setFavInviteData(InviteData favInviteData) {
        this.favInviteData = favInviteData;
    }

    /**
     * @return The cashback data
     */
    public MarkPaidCashbackData getCashbackData() {
        return cashbackData;
    }

    /**
     * Cashback data for mark paid.
     *
     * @param cashbackData Data for cashback.
     */
    public void setCashbackData(MarkPaidCashbackData cashbackData) {
        this.cashbackData = cashbackData;
    }

    /**
     * @return boolean for is member made.
     */
    public boolean isMemberMade() {
        return memberMade;
    }

    /**
     * @param memberMade To set member value.
     */
    public void setMemberMade(boolean memberMade) {
        this.memberMade = memberMade;
    }



}
