/*
 * Gson model of a product's pack size, kept as two strings, size and unit, that can also travel in
 * a Parcel. writeToParcel writes size then unit, and the Parcel constructor reads them back in
 * that order, so the two must change together.
 */
package com.zenneria.ssa.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pack size of a product, e.g. {"size": "250", "unit": "ml"}.
 */
public class ProductMetaData implements Parcelable {

    @SerializedName("size")
    @Expose
    private String size;

    @SerializedName("unit")
    @Expose
    private String unit;

    public ProductMetaData() {
    }

    public String getSize() {
        return size;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Used by CREATOR to rebuild an instance; either string comes back null if it was written as
     * null.
     */
    protected ProductMetaData(Parcel in) {
        size = in.readString();
        unit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(size);
        dest.writeString(unit);
    }

    /**
     * Android finds this by its exact name, so it must stay public, static and called CREATOR;
     * newArray only allocates, leaving each element null.
     */
    public static final Creator<ProductMetaData> CREATOR = new Creator<ProductMetaData>() {
        @Override
        public ProductMetaData createFromParcel(Parcel in) {
            return new ProductMetaData(in);
        }

        @Override
        public ProductMetaData[] newArray(int size) {
            return new ProductMetaData[size];
        }
    };
}
