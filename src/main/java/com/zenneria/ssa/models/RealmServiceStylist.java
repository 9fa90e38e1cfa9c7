/*
 * Holds stylist-level service values as a Realm model that Gson also fills from JSON; RealmService
 * keeps these records in its stylists RealmList. Most keys match RealmService's, and this class
 * adds stylist id, stylist name, a real-stylist flag, provider_id and pay_to_book. Missing
 * booleans read false, missing doubles read 0.0 and missing Strings read null. No @PrimaryKey is
 * declared, so two entries with the same stylist_id are stored as separate objects.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RealmServiceStylist extends RealmObject {

    /**
     * A plain String with no uniqueness rule, so duplicate stylist ids are allowed.
     */
    @SerializedName("stylist_id")
    @Expose
    private String stylistId;

    /**
     * Reached through isStylistReal() and setStylistReal(); Gson binds the field itself via
     * is_stylist_real. The value is false when that key is missing.
     */
    @SerializedName("is_stylist_real")
    @Expose
    private boolean isStylistReal;

    @SerializedName("stylist_name")
    @Expose
    private String stylistName;

    @SerializedName("gallery_id")
    @Expose
    private String galleryId;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * A primitive double, so a missing price_without_tax reads as 0.0, the same as a real zero.
     */
    @SerializedName("price_without_tax")
    @Expose
    private double priceWithoutTax;

    /**
     * Typed boolean here, while RealmService holds discounted_price as a double. In this class the
     * key therefore yields a true/false value, read through isDiscountedPrice().
     */
    @SerializedName("discounted_price")
    @Expose
    private boolean discountedPrice;


    /**
     * Also a primitive double, so a missing original_price reads as 0.0.
     */
    @SerializedName("original_price")
    @Expose
    private double originalPrice;

    /**
     * Tax and fee visibility are kept as the Strings received, not parsed into flags.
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

    @SerializedName("service_time")
    @Expose
    private String serviceTime;

    @SerializedName("service_discounted")
    @Expose
    private boolean serviceDiscounted;

    @SerializedName("service_time_text")
    @Expose
    private String serviceTimeText;

    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;

    @SerializedName("home_visit")
    @Expose
    private String homeVisit;

    /**
     * Only this class carries pay_to_book, and it stores the value as text without interpreting
     * it.
     */
    @SerializedName("pay_to_book")
    @Expose
    private String payToBook;

    @SerializedName("tag_id")
    @Expose
    private String tagId;

    @SerializedName("tag_name")
    @Expose
    private String tagName;

    /**
     * provider_id appears only in this class; it is a String that stays null when the key is
     * absent.
     */
    @SerializedName("provider_id")
    @Expose
    private String providerId;

    /**
     * The master task, category and two location provider task keys match RealmService's, so the
     * same JSON names fill either class.
     */
    @SerializedName("master_task_id")
    @Expose
    private String masterTaskId;

    @SerializedName("master_task_name")
    @Expose
    private String masterTaskName;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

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

    @SerializedName("location_provider_task_id")
    @Expose
    private String locationProviderTaskId;

    @SerializedName("location_provider_task_price_id")
    @Expose
    private String locationProviderTaskPriceId;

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
     * Returns the boolean form of discounted_price described above, not a price amount.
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

    /**
     * Returns the pay_to_book text unchanged, or null if the JSON lacked that key.
     */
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
