/*
 * Gson model of a wallet balance response that is also Parcelable so it can travel in Intents or
 * Bundles. Gson fills the fields from snake_case JSON keys, and writeToParcel and the private
 * Parcel constructor must keep exactly the same field order, because a Parcel is read
 * positionally. Integer fields are boxed and written with writeValue so a missing amount can stay
 * null, while the two booleans are packed into single bytes.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Balance implements Parcelable {

    /**
     * Primitive boolean, so a missing JSON key leaves it false rather than null.
     */
    @SerializedName("user_wallet_status")
    @Expose
    private boolean userWalletStatus;
    /**
     * Boxed so an absent key stays null and can be told apart from a real zero balance.
     */
    @SerializedName("user_balance")
    @Expose
    private Integer userBalance;
    @SerializedName("zenneria_balance")
    @Expose
    private Integer zenneriaBalance;
    @SerializedName("total_display_balance")
    @Expose
    private Integer totalDisplayBalance;
    @SerializedName("query_status")
    @Expose
    private boolean queryStatus;
    @SerializedName("wallet_max_amount_limit")
    @Expose
    private Integer walletMaxAmountLimit;

    /**
     * @return The userWalletStatus
     */
    public boolean getUserWalletStatus() {
        return userWalletStatus;
    }

    /**
     * @param userWalletStatus The user_wallet_status
     */
    public void setUserWalletStatus(boolean userWalletStatus) {
        this.userWalletStatus = userWalletStatus;
    }

    /**
     * @return The userBalance
     */
    public Integer getUserBalance() {
        return userBalance;
    }

    /**
     * @param userBalance The user_balance
     */
    public void setUserBalance(Integer userBalance) {
        this.userBalance = userBalance;
    }

    /**
     * @return The zenneriaBalance
     */
    public Integer getZenneriaBalance() {
        return zenneriaBalance;
    }

    /**
     * @param zenneriaBalance The zenneria_balance
     */
    public void setZenneriaBalance(Integer zenneriaBalance) {
        this.zenneriaBalance = zenneriaBalance;
    }

    /**
     * @return The totalDisplayBalance
     */
    public Integer getTotalDisplayBalance() {
        return totalDisplayBalance;
    }

    /**
     * @param totalDisplayBalance The total_display_balance
     */
    public void setTotalDisplayBalance(Integer totalDisplayBalance) {
        this.totalDisplayBalance = totalDisplayBalance;
    }

    /**
     * @return The queryStatus
     */
    public boolean getQueryStatus() {
        return queryStatus;
    }

    /**
     * @param queryStatus The query_status
     */
    public void setQueryStatus(boolean queryStatus) {
        this.queryStatus = queryStatus;
    }

    /**
     * @return The walletMaxAmountLimit
     */
    public Integer getWalletMaxAmountLimit() {
        return walletMaxAmountLimit;
    }

    /**
     * @param walletMaxAmountLimit The wallet_max_amount_limit
     */
    public void setWalletMaxAmountLimit(Integer walletMaxAmountLimit) {
        this.walletMaxAmountLimit = walletMaxAmountLimit;
    }

    public Balance() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte back as true.
        dest.writeByte(this.userWalletStatus ? (byte) 1 : (byte) 0);
        // writeValue writes a type tag before the value, so a null Integer round-trips as null,
        // where writeInt would throw when unboxing null.
        dest.writeValue(this.userBalance);
        dest.writeValue(this.zenneriaBalance);
        dest.writeValue(this.totalDisplayBalance);
        dest.writeByte(this.queryStatus == false ? (byte) 0 : (byte) 1);
        dest.writeValue(this.walletMaxAmountLimit);
    }

    /**
     * Reads in the order writeToParcel wrote: status byte, three Integers, query byte, limit;
     * reordering either side shifts every later field into the wrong slot.
     */
    private Balance(Parcel in) {
        this.userWalletStatus = in.readByte() != 0;
        // readValue returns Object, so the cast back to Integer is needed; a null written earlier
        // comes back as null.
        this.userBalance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.zenneriaBalance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalDisplayBalance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.queryStatus = in.readByte() != 0;
        this.walletMaxAmountLimit = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<Balance> CREATOR = new Parcelable.Creator<Balance>() {
        public Balance createFromParcel(Parcel source) {
            return new Balance(source);
        }

        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };
}
