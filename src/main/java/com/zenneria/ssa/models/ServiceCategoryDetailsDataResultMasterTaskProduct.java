/*
 * Holds one priced entry of a service category's master task, filled by Gson from the JSON keys
 * named in the SerializedName annotations, and passes it between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two methods form a single
 * contract. The stylist list and the nested ProductData are written through their own Parcelable
 * code inside the same parcel. Getters and setters only read and replace fields; no value is
 * checked or computed here.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.service.ProductData;
import com.zenneria.ssa.models.stylist.ServiceCategoryDDRMTServiceStylist;

import java.util.List;

/**
 * This holds the product data for that respective service category
 */
public class ServiceCategoryDetailsDataResultMasterTaskProduct implements Parcelable {

    @SerializedName("master_task_name")
    @Expose
    private String masterTaskName;
    @SerializedName("master_task_id")
    @Expose
    private String masterTaskId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("location_provider_task_id")
    @Expose
    private String locationProviderTaskId;
    @SerializedName("location_provider_task_price_id")
    @Expose
    private String locationProviderTaskPriceId;
    @SerializedName("package_discount_id")
    @Expose
    private String packageDiscountId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * Kept as a primitive, so a payload that omits is_package leaves it false instead of null; in
     * the parcel it takes one byte.
     */
    @SerializedName("is_package")
    @Expose
    private boolean isPackage;
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The three prices are primitives, so a missing key leaves 0.0; nothing here keeps them
     * consistent with each other, so callers should not assume the discounted price is below the
     * original.
     */
    @SerializedName("original_price")
    @Expose
    private double originalPrice;
    @SerializedName("discounted_price")
    @Expose
    private double discountedPrice;
    @SerializedName("price_without_tax")
    @Expose
    private double priceWithoutTax;
    /**
     * Unlike the boolean flags, tax_applicable, is_fee_public, verified and home_visit are held as
     * text, so callers have to compare strings rather than test a boolean.
     */
    @SerializedName("tax_applicable")
    @Expose
    private String taxApplicable;
    @SerializedName("is_fee_public")
    @Expose
    private String isFeePublic;
    @SerializedName("service_time")
    @Expose
    private String serviceTime;
    @SerializedName("service_time_text")
    @Expose
    private String serviceTimeText;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    @SerializedName("home_visit")
    @Expose
    private String homeVisit;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    @SerializedName("gallery_id")
    @Expose
    private String galleryId;
    @SerializedName("service_discounted")
    @Expose
    private boolean serviceDiscounted;
    @SerializedName("stylist_missing")
    @Expose
    private boolean stylistMissing;
    /**
     * Starts as null, so an entry whose JSON has no stylists key keeps a null list; the parcel
     * round trip also returns null rather than an empty list.
     */
    @SerializedName("stylists")
    @Expose
    private List<ServiceCategoryDDRMTServiceStylist> stylists = null;

    /**
     * Nested object read by Gson from product_data; it stays null when the key is absent and is
     * parceled as its own Parcelable.
     */
    @SerializedName("product_data")
    @Expose
    private ProductData productData;


    /**
     * No-arg constructor for building an instance by hand or through Gson; it leaves reference
     * fields null, booleans false and prices 0.0.
     */
    public ServiceCategoryDetailsDataResultMasterTaskProduct() {
    }


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * adding, removing or moving a read here without the matching write shifts every later value,
     * so a misplaced readDouble would consume bytes meant for a string.
     */
    protected ServiceCategoryDetailsDataResultMasterTaskProduct(Parcel in) {
        masterTaskName = in.readString();
        masterTaskId = in.readString();
        categoryId = in.readString();
        locationProviderTaskId = in.readString();
        locationProviderTaskPriceId = in.readString();
        packageDiscountId = in.readString();
        serviceName = in.readString();
        // A byte of 0 becomes false and any other byte becomes true, matching the 1 or 0 that
        // writeToParcel stores.
        isPackage = in.readByte() != 0;
        verified = in.readString();
        gender = in.readString();
        originalPrice = in.readDouble();
        discountedPrice = in.readDouble();
        priceWithoutTax = in.readDouble();
        taxApplicable = in.readString();
        isFeePublic = in.readString();
        serviceTime = in.readString();
        serviceTimeText = in.readString();
        waitingTime = in.readString();
        homeVisit = in.readString();
        tagId = in.readString();
        tagName = in.readString();
        galleryId = in.readString();
        serviceDiscounted = in.readByte() != 0;
        stylistMissing = in.readByte() != 0;
        // Each element is rebuilt through the stylist type's CREATOR; a size marker of -1, written
        // for a null list, makes this return null.
        stylists = in.createTypedArrayList(ServiceCategoryDDRMTServiceStylist.CREATOR);
        // The class loader lets the Parcel load ProductData by the class name stored with it; a
        // null written earlier comes back as null.
        productData = in.readParcelable(ProductData.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when it rebuilds instances, such as from an
     * Intent extra or a Bundle, so it must stay public, static, final and named CREATOR.
     */
    public static final Creator<ServiceCategoryDetailsDataResultMasterTaskProduct> CREATOR =
            new Creator<ServiceCategoryDetailsDataResultMasterTaskProduct>() {
                @Override
                public ServiceCategoryDetailsDataResultMasterTaskProduct createFromParcel(Parcel in) {
                    return
                            new ServiceCategoryDetailsDataResultMasterTaskProduct(in);
                }

                @Override
                public ServiceCategoryDetailsDataResultMasterTaskProduct[] newArray(int size) {
                    return new ServiceCategoryDetailsDataResultMasterTaskProduct[size];
                }
            };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the sequence that the Parcel constructor reads; a new field has to go
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masterTaskName);
        dest.writeString(masterTaskId);
        dest.writeString(categoryId);
        dest.writeString(locationProviderTaskId);
        dest.writeString(locationProviderTaskPriceId);
        dest.writeString(packageDiscountId);
        dest.writeString(serviceName);
        // Booleans are written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isPackage ? 1 : 0));
        dest.writeString(verified);
        dest.writeString(gender);
        dest.writeDouble(originalPrice);
        dest.writeDouble(discountedPrice);
        dest.writeDouble(priceWithoutTax);
        dest.writeString(taxApplicable);
        dest.writeString(isFeePublic);
        dest.writeString(serviceTime);
        dest.writeString(serviceTimeText);
        dest.writeString(waitingTime);
        dest.writeString(homeVisit);
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(galleryId);
        dest.writeByte((byte) (serviceDiscounted ? 1 : 0));
        dest.writeByte((byte) (stylistMissing ? 1 : 0));
        // Writes the list size and then each element through its own writeToParcel; a null list is
        // written as a size of -1.
        dest.writeTypedList(stylists);
        // Forwards flags to the nested object and records its class name, which the Parcel
        // constructor needs to read it back.
        dest.writeParcelable(productData, flags);
    }

    public String getMasterTaskName() {
        return masterTaskName;
    }

    public void setMasterTaskName(String masterTaskName) {
        this.masterTaskName = masterTaskName;
    }

    public String getMasterTaskId() {
        return masterTaskId;
    }

    public void setMasterTaskId(String masterTaskId) {
        this.masterTaskId = masterTaskId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLocationProviderTaskId() {
        return locationProviderTaskId;
    }

    public void setLocationProviderTaskId(String locationProviderTaskId) {
        this.locationProviderTaskId = locationProviderTaskId;
    }

    public String getLocationProviderTaskPriceId() {
        return locationProviderTaskPriceId;
    }

    public void setLocationProviderTaskPriceId(String locationProviderTaskPriceId) {
        this.locationProviderTaskPriceId = locationProviderTaskPriceId;
    }

    public String getPackageDiscountId() {
        return packageDiscountId;
    }

    public void setPackageDiscountId(String packageDiscountId) {
        this.packageDiscountId = packageDiscountId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public double getPriceWithoutTax() {
        return priceWithoutTax;
    }

    public void setPriceWithoutTax(double priceWithoutTax) {
        this.priceWithoutTax = priceWithoutTax;
    }

    public String getTaxApplicable() {
        return taxApplicable;
    }

    public void setTaxApplicable(String taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    public String getIsFeePublic() {
        return isFeePublic;
    }

    public void setIsFeePublic(String isFeePublic) {
        this.isFeePublic = isFeePublic;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceTimeText() {
        return serviceTimeText;
    }

    public void setServiceTimeText(String serviceTimeText) {
        this.serviceTimeText = serviceTimeText;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getHomeVisit() {
        return homeVisit;
    }

    public void setHomeVisit(String homeVisit) {
        this.homeVisit = homeVisit;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public boolean isServiceDiscounted() {
        return serviceDiscounted;
    }

    public void setServiceDiscounted(boolean serviceDiscounted) {
        this.serviceDiscounted = serviceDiscounted;
    }

    public boolean isStylistMissing() {
        return stylistMissing;
    }

    public void setStylistMissing(boolean stylistMissing) {
        this.stylistMissing = stylistMissing;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this object; the
     * result may be null.
     */
    public List<ServiceCategoryDDRMTServiceStylist> getStylists() {
        return stylists;
    }

    /**
     * Stores the caller's reference as given, so later edits to that list show up here.
     */
    public void setStylists(List<ServiceCategoryDDRMTServiceStylist> stylists) {
        this.stylists = stylists;
    }

    public ProductData getProductData() {
        return productData;
    }

    public void setProductData(ProductData productData) {
        this.productData = productData;
    }
}
