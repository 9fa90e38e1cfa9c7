/*
 * Describes the outcome of a discount check as Gson reads it: a result flag, an error list, coupon
 * details and whether a membership discount was applied. Only the two flags cross a Parcel, each
 * as one byte written and read in the same order.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceCategoryMetaDataDiscount implements Parcelable {
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("coupon_details")
    @Expose
    private Object couponDetails;
    @SerializedName("membership_discount_applied")
    @Expose
    private boolean membershipDiscountApplied;

    /**
     * Autoboxes the primitive field, so this never returns null; if the JSON omitted result, the
     * value is false.
     */
    public Boolean getResult() {
        return result;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setResult(Boolean result) {
        this.result = result;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public Object getCouponDetails() {
        return couponDetails;
    }

    public void setCouponDetails(Object couponDetails) {
        this.couponDetails = couponDetails;
    }

    public Boolean getMembershipDiscountApplied() {
        return membershipDiscountApplied;
    }

    public void setMembershipDiscountApplied(Boolean membershipDiscountApplied) {
        this.membershipDiscountApplied = membershipDiscountApplied;
    }

    public ServiceCategoryMetaDataDiscount() {
    }

    protected ServiceCategoryMetaDataDiscount(Parcel in) {
        // Reads result first and membershipDiscountApplied second, the same order writeToParcel
        // uses; any nonzero byte counts as true.
        result = in.readByte() != 0;
        membershipDiscountApplied = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeByte((byte) (membershipDiscountApplied ? 1 : 0));
    }

    /**
     * Entry point Android uses to recreate instances from a Parcel, routing through the protected
     * constructor.
     */
    public static final Creator<ServiceCategoryMetaDataDiscount> CREATOR = new Creator<ServiceCategoryMetaDataDiscount>() {
        @Override
        public ServiceCategoryMetaDataDiscount createFromParcel(Parcel in) {
            return new ServiceCategoryMetaDataDiscount(in);
        }

        @Override
        public ServiceCategoryMetaDataDiscount[] newArray(int size) {
            return new ServiceCategoryMetaDataDiscount[size];
        }
    };
}
