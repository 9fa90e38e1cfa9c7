/*
 * Models the discount outcome held inside response metadata: a result flag, errors and coupon
 * details of unfixed shape, and whether a membership discount applied, each filled by Gson from
 * the named JSON key. As a Parcelable it writes the two boolean flags as bytes and reads them back
 * in the same order through CREATOR.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceCategoryDetailsMetadataDiscount implements Parcelable {

    /**
     * Primitive, so a missing result key leaves false.
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    /**
     * Typed as Object, so Gson fills the list with generic values such as strings, numbers, maps
     * or lists, matching whatever the JSON holds.
     */
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    /**
     * Any JSON shape is accepted here; an object becomes a generic map and null stays null.
     */
    @SerializedName("coupon_details")
    @Expose
    private Object couponDetails;
    @SerializedName("membership_discount_applied")
    @Expose
    private boolean membershipDiscountApplied;

    public ServiceCategoryDetailsMetadataDiscount() {
    }

    /**
     * Reads result first and membershipDiscountApplied second, the order writeToParcel uses;
     * swapping either pair would swap the two values.
     */
    protected ServiceCategoryDetailsMetadataDiscount(Parcel in) {
        result = in.readByte() != 0;
        membershipDiscountApplied = in.readByte() != 0;
    }

    public static final Creator<ServiceCategoryDetailsMetadataDiscount> CREATOR = new Creator<ServiceCategoryDetailsMetadataDiscount>() {
        @Override
        public ServiceCategoryDetailsMetadataDiscount createFromParcel(Parcel in) {
            return
                    new ServiceCategoryDetailsMetadataDiscount(in);
        }

        @Override
        public ServiceCategoryDetailsMetadataDiscount[] newArray(int size) {
            return new ServiceCategoryDetailsMetadataDiscount[size];
        }
    };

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
     * Boxes the primitive field, so the returned Boolean is never null.
     */
    public Boolean getResult() {
        return result;
    }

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

}
