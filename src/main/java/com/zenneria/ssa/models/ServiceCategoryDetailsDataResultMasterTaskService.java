/*
 * Holds one master-task entry filled by Gson from the JSON keys named in the SerializedName
 * annotations, and carries it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor, reached through CREATOR, share one field sequence and must change together.
 * Nested stylists and ProductData are parceled through their own Parcelable code within the same
 * parcel. Accessors only read and replace fields, with no validation or derived values.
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
 * Holds the same data as the product class plus the is_product flag. Its parcel layout is the
 * product class's, field for field and in the same order, plus the is_product flag after is_package.
 */
public class ServiceCategoryDetailsDataResultMasterTaskService implements Parcelable {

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
     * Primitive flags such as is_package default to false when the JSON omits them, rather than
     * being null.
     */
    @SerializedName("is_package")
    @Expose
    private boolean isPackage;
    /**
     * Read from the is_product key; like the other booleans it defaults to false and is parceled
     * as one byte.
     */
    @SerializedName("is_product")
    @Expose
    private boolean isProduct;
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Prices default to 0.0 when their keys are missing; the class does not relate original,
     * discounted and tax-free amounts to one another.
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
     * These flags arrive and stay as strings, so code reading them compares text rather than
     * testing a boolean.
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
     * Null until Gson or a setter supplies a list; a null list survives parceling as null, not as
     * an empty list.
     */
    @SerializedName("stylists")
    @Expose
    private List<ServiceCategoryDDRMTServiceStylist> stylists = null;

    @SerializedName("product_data")
    @Expose
    private ProductData productData;


    /**
     * Used for manual construction and by Gson; reference fields start null, booleans false and
     * prices 0.0.
     */
    public ServiceCategoryDetailsDataResultMasterTaskService() {
    }


    /**
     * Reads values in the exact order writeToParcel writes them; any mismatch, even one boolean
     * byte out of place, misaligns every later read, because the parcel carries no field names.
     */
    protected ServiceCategoryDetailsDataResultMasterTaskService(Parcel in) {
        this.masterTaskName = in.readString();
        this.masterTaskId = in.readString();
        this.categoryId = in.readString();
        this.locationProviderTaskId = in.readString();
        this.locationProviderTaskPriceId = in.readString();
        this.packageDiscountId = in.readString();
        this.serviceName = in.readString();
        // Each flag is restored as true for any non-zero byte, the inverse of the 1 or 0 written
        // for it.
        this.isPackage = in.readByte() != 0;
        // Read directly after isPackage because writeToParcel writes isProduct in that same slot;
        // moving only one of the two lines would swap the meaning of later bytes.
        this.isProduct = in.readByte() != 0;
        this.verified = in.readString();
        this.gender = in.readString();
        this.originalPrice = in.readDouble();
        this.discountedPrice = in.readDouble();
        this.priceWithoutTax = in.readDouble();
        this.taxApplicable = in.readString();
        this.isFeePublic = in.readString();
        this.serviceTime = in.readString();
        this.serviceTimeText = in.readString();
        this.waitingTime = in.readString();
        this.homeVisit = in.readString();
        this.tagId = in.readString();
        this.tagName = in.readString();
        this.galleryId = in.readString();
        this.serviceDiscounted = in.readByte() != 0;
        this.stylistMissing = in.readByte() != 0;
        // Elements come back through the stylist type's CREATOR; a stored size of -1 yields a null
        // list.
        this.stylists = in.createTypedArrayList(ServiceCategoryDDRMTServiceStylist.CREATOR);
        // Passes ProductData's class loader so the Parcel can resolve the class name written with
        // the object; null is returned when null was written.
        this.productData = in.readParcelable(ProductData.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it recreates instances from a Parcel, so it must
     * remain public, static, final and named CREATOR.
     */
    public static final Creator<ServiceCategoryDetailsDataResultMasterTaskService> CREATOR =
            new Creator<ServiceCategoryDetailsDataResultMasterTaskService>() {
                @Override
                public ServiceCategoryDetailsDataResultMasterTaskService createFromParcel(Parcel in) {
                    return
                            new ServiceCategoryDetailsDataResultMasterTaskService(in);
                }

                @Override
                public ServiceCategoryDetailsDataResultMasterTaskService[] newArray(int size) {
                    return new ServiceCategoryDetailsDataResultMasterTaskService[size];
                }
            };

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a new field must be added
     * at the matching position in both methods.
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
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (isPackage ? 1 : 0));
        dest.writeByte((byte) (isProduct ? 1 : 0));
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
        // Writes the list size followed by each stylist's own parcel form; null is encoded as a
        // size of -1.
        dest.writeTypedList(stylists);
        // The flags are passed through to the nested object, and its class name is stored so it
        // can be loaded on read.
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

    public boolean isProduct() {
        return isProduct;
    }

    public void setProduct(boolean product) {
        isProduct = product;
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
     * Hands back the stored list, not a copy, so edits through it change this object; it can be
     * null.
     */
    public List<ServiceCategoryDDRMTServiceStylist> getStylists() {
        return stylists;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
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
