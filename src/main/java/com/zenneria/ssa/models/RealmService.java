/*
 * Stores a service record that is both a Realm model and a Gson target. Every field except
 * selectedStylistId is bound to a snake_case JSON key. stylists holds nested RealmServiceStylist
 * records in a RealmList, so Realm persists them as linked objects. Prices are doubles and flags
 * are booleans, and most other values, times included, are kept as the Strings the JSON supplies.
 * No @PrimaryKey is declared, so Realm does not merge two records that share the same ids.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmService extends RealmObject {

    /**
     * Times are kept as Strings, so nothing here converts units. service_time_text is a separate
     * String stored alongside.
     */
    @SerializedName("service_time")
    @Expose
    private String serviceTime;

    /**
     * Gson binds this field through is_package, so the accessor names isPackage() and setPackage()
     * do not affect parsing. The value is false when the key is absent.
     */
    @SerializedName("is_package")
    @Expose
    private boolean isPackage;

    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;


    @SerializedName("service_time_text")
    @Expose
    private String serviceTimeText;

    @SerializedName("home_visit")
    @Expose
    private String homeVisit;

    @SerializedName("service_name")
    @Expose
    private String serviceName;



    @SerializedName("service_discounted")
    @Expose
    private boolean serviceDiscounted;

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
     * All three price fields are primitive doubles. A missing key leaves 0.0, which cannot be told
     * apart from a real price of zero.
     */
    @SerializedName("price_without_tax")
    @Expose
    private double priceWithoutTax;

    @SerializedName("tax_applicable")
    @Expose
    private String taxApplicable;

    @SerializedName("original_price")
    @Expose
    private double originalPrice;

    @SerializedName("discounted_price")
    @Expose
    private double discountedPrice;

    /**
     * Stored as text, not as a boolean. is_fee_public and verified keep exactly the string the
     * JSON sends.
     */
    @SerializedName("is_fee_public")
    @Expose
    private String isFeePublic;

    @SerializedName("verified")
    @Expose
    private String verified;

    @SerializedName("gender")
    @Expose
    private String gender;


    /**
     * A primitive flag, so it reads false when stylist_missing is absent.
     */
    @Expose
    @SerializedName("stylist_missing")
    private boolean stylistMissing;

    private String selectedStylistId;

    /**
     * Initialized to null, so getStylists() returns null until JSON or setStylists supplies a
     * list; check for null before iterating.
     */
    @SerializedName("stylists")
    @Expose
    private RealmList<RealmServiceStylist> stylists = null;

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

    /**
     * The two location provider task ids are stored as Strings exactly as received, and each stays
     * null when its key is absent.
     */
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

    /**
     * Null unless the JSON has package_discount_id, so only records that carry it return a value
     * from getPackageDiscountId().
     */
    @SerializedName("package_discount_id")
    @Expose
    private String packageDiscountId;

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

    public RealmList<RealmServiceStylist> getStylists() {
        return stylists;
    }

    public void setStylists(RealmList<RealmServiceStylist> stylists) {
        this.stylists = stylists;
    }

    public String getSelectedStylistId() {
        return selectedStylistId;
    }

    public void setSelectedStylistId(String selectedStylistId) {
        this.selectedStylistId = selectedStylistId;
    }

    /**
     * Read from is_product and wrapped by isProduct() and setProduct(). The value is false when
     * the key is absent.
     */
    @SerializedName("is_product")
    @Expose
    private boolean isProduct;

    public boolean isProduct() {
        return isProduct;
    }

    public void setProduct(boolean product) {
        isProduct = product;
    }

    /**
     * product_data must be a JSON string, number or boolean for Gson to fill this String. A nested
     * JSON object under that key makes parsing fail.
     */
    @SerializedName("product_data")
    @Expose
    private String productData;

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public String getProductData() {
        return productData;
    }
}
