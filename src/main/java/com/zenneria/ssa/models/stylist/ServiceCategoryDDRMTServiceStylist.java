/*
 * Describes one stylist's offer of one service as returned in JSON: task and price identifiers,
 * stylist and provider, gender, prices, tax and fee settings, timing, visit and booking options,
 * tag and gallery. Gson fills the fields through their @SerializedName keys, and the class travels
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel list every
 * field in one fixed order, so both must change together, while the getters and setters only read
 * and replace single fields.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCategoryDDRMTServiceStylist implements Parcelable {


    /**
     * Identifiers and names are kept as strings exactly as the JSON gives them; nothing here
     * parses or checks them.
     */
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
    @SerializedName("stylist_name")
    @Expose
    private String stylistName;
    /**
     * Held as a boolean and parcelled as one byte, 1 for true and 0 for false.
     */
    @SerializedName("is_stylist_real")
    @Expose
    private boolean isStylistReal;
    @SerializedName("stylist_id")
    @Expose
    private String stylistId;
    @SerializedName("provider_id")
    @Expose
    private String providerId;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Prices are doubles; when a key is absent from the JSON, Gson leaves the field at 0.0 set by
     * the no-arg constructor.
     */
    @SerializedName("original_price")
    @Expose
    private double originalPrice;
    /**
     * This key maps to a boolean flag, not an amount, and is parcelled as a byte like the other
     * booleans.
     */
    @SerializedName("discounted_price")
    @Expose
    private boolean discountedPrice;
    @SerializedName("price_without_tax")
    @Expose
    private double priceWithoutTax;
    /**
     * Tax, fee visibility, home visit and pay-to-book settings are held, written and read as
     * strings, not as booleans.
     */
    @SerializedName("tax_applicable")
    @Expose
    private String taxApplicable;
    @SerializedName("is_fee_public")
    @Expose
    private String isFeePublic;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * Service and waiting times are plain strings; the class does no arithmetic or unit conversion
     * on them.
     */
    @SerializedName("service_time_text")
    @Expose
    private String serviceTimeText;
    @SerializedName("service_time")
    @Expose
    private String serviceTime;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    @SerializedName("home_visit")
    @Expose
    private String homeVisit;
    @SerializedName("pay_to_book")
    @Expose
    private String payToBook;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    @SerializedName("gallery_id")
    @Expose
    private String galleryId;
    /**
     * Kept apart from the discounted_price flag; each boolean gets its own byte in the parcel.
     */
    @SerializedName("service_discounted")
    @Expose
    private boolean serviceDiscounted;

    /**
     * Used by Gson and by code that builds an instance by hand; every field starts at its Java
     * default of null, 0.0 or false.
     */
    public ServiceCategoryDDRMTServiceStylist() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel holds no field
     * names, so skipping or reordering one read would misalign every value after it.
     */
    protected ServiceCategoryDDRMTServiceStylist(Parcel in) {
        masterTaskName = in.readString();
        masterTaskId = in.readString();
        categoryId = in.readString();
        locationProviderTaskId = in.readString();
        locationProviderTaskPriceId = in.readString();
        stylistName = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true comes back as true and 0 as
        // false.
        isStylistReal = in.readByte() != 0;
        stylistId = in.readString();
        providerId = in.readString();
        gender = in.readString();
        // Doubles are copied as raw values, so NaN or infinity written out comes back unchanged.
        originalPrice = in.readDouble();
        discountedPrice = in.readByte() != 0;
        priceWithoutTax = in.readDouble();
        taxApplicable = in.readString();
        isFeePublic = in.readString();
        serviceName = in.readString();
        serviceTimeText = in.readString();
        serviceTime = in.readString();
        waitingTime = in.readString();
        homeVisit = in.readString();
        payToBook = in.readString();
        tagId = in.readString();
        tagName = in.readString();
        galleryId = in.readString();
        serviceDiscounted = in.readByte() != 0;
    }

    /**
     * Writes all 25 fields in declaration order: 20 strings, 3 booleans as bytes and 2 doubles;
     * null strings are allowed and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masterTaskName);
        dest.writeString(masterTaskId);
        dest.writeString(categoryId);
        dest.writeString(locationProviderTaskId);
        dest.writeString(locationProviderTaskPriceId);
        dest.writeString(stylistName);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the nonzero test in
        // the constructor.
        dest.writeByte((byte) (isStylistReal ? 1 : 0));
        dest.writeString(stylistId);
        dest.writeString(providerId);
        dest.writeString(gender);
        dest.writeDouble(originalPrice);
        dest.writeByte((byte) (discountedPrice ? 1 : 0));
        dest.writeDouble(priceWithoutTax);
        dest.writeString(taxApplicable);
        dest.writeString(isFeePublic);
        dest.writeString(serviceName);
        dest.writeString(serviceTimeText);
        dest.writeString(serviceTime);
        dest.writeString(waitingTime);
        dest.writeString(homeVisit);
        dest.writeString(payToBook);
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(galleryId);
        dest.writeByte((byte) (serviceDiscounted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<ServiceCategoryDDRMTServiceStylist> CREATOR = new Creator<ServiceCategoryDDRMTServiceStylist>() {
        @Override
        public ServiceCategoryDDRMTServiceStylist createFromParcel(Parcel in) {
            return new ServiceCategoryDDRMTServiceStylist(in);
        }

        @Override
        public ServiceCategoryDDRMTServiceStylist[] newArray(int size) {
            return new ServiceCategoryDDRMTServiceStylist[size];
        }
    };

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

    public String getStylistName() {
        return stylistName;
    }

    public void setStylistName(String stylistName) {
        this.stylistName = stylistName;
    }

    /**
     * Accessor pair for is_stylist_real: the getter keeps the field's name, and the setter drops
     * the "is" prefix.
     */
    public boolean isStylistReal() {
        return isStylistReal;
    }

    public void setStylistReal(boolean stylistReal) {
        isStylistReal = stylistReal;
    }

    public String getStylistId() {
        return stylistId;
    }

    public void setStylistId(String stylistId) {
        this.stylistId = stylistId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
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

    /**
     * Returns the discounted_price flag, which is a boolean rather than an amount.
     */
    public boolean isDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(boolean discountedPrice) {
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

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceTimeText() {
        return serviceTimeText;
    }

    public void setServiceTimeText(String serviceTimeText) {
        this.serviceTimeText = serviceTimeText;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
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

    public String getPayToBook() {
        return payToBook;
    }

    public void setPayToBook(String payToBook) {
        this.payToBook = payToBook;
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
}
