/*
 * Product details parsed by Gson from snake_case keys and passed between Android components as a
 * Parcelable. Stock and sale flags are kept as strings exactly as received. Nested metadata is a
 * ProductMetaData parcelled in its own right, and brandsUsed is a string list. writeToParcel and
 * the Parcel constructor must handle the five fields in the same order.
 */
package com.zenneria.ssa.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductData implements Parcelable {



    @SerializedName("in_stock")
    @Expose
    private String inStock;
    @SerializedName("not_for_sale")
    @Expose
    private String notForSale;
    @SerializedName("product_code")
    @Expose
    private String productCode;
    @SerializedName("metadata")
    @Expose
    private ProductMetaData metadata;
    @SerializedName("brands_used")
    @Expose
    private ArrayList<String> brandsUsed;

    /**
     * Reads the fields in the order writeToParcel wrote them: three strings, the nested metadata,
     * then the brand list.
     */
    protected ProductData(Parcel in) {
        inStock = in.readString();
        notForSale = in.readString();
        productCode = in.readString();
        // Uses ProductMetaData's class loader so the framework can find that class when it
        // recreates the nested object.
        metadata = in.readParcelable(ProductMetaData.class.getClassLoader());
        brandsUsed = in.createStringArrayList();
    }

    public ProductData() {
    }

    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: inStock, notForSale, productCode, metadata,
        // brandsUsed. Changing it without also changing the Parcel constructor would mix up the
        // values on read.
        dest.writeString(inStock);
        dest.writeString(notForSale);
        dest.writeString(productCode);
        dest.writeParcelable(metadata, flags);
        dest.writeStringList(brandsUsed);

    }

    /**
     * @return String
     */
    public String getInStock() {
        return inStock;
    }

    /**
     * @param inStock String
     */
    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    /**
     * @return String
     */
    public String getNotForSale() {
        return notForSale;
    }

    /**
     * @param notForSale String
     */
    public void setNotForSale(String notForSale) {
        this.notForSale = notForSale;
    }

    /**
     * @return String
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * @param productCode String
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * @return ProductMetaData
     */
    public ProductMetaData getMetadata() {
        return metadata;
    }

    /**
     * @param metadata ProductMetaData
     */
    public void setMetadata(ProductMetaData metadata) {
        this.metadata = metadata;
    }

    /**
     * @return ArrayList<String>
     */
    public ArrayList<String> getBrandsUsed() {
        return brandsUsed;
    }

    /**
     * @param brandsUsed ArrayList<String>
     */
    public void setBrandsUsed(ArrayList<String> brandsUsed) {
        this.brandsUsed = brandsUsed;
    }

    /**
     * Static accessor for the same CREATOR used by the framework.
     */
    public static Creator<ProductData> getCREATOR() {
        return CREATOR;
    }

}
