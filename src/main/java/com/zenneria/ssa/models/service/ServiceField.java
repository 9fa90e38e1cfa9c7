/*
 * One service as returned by the listing and category endpoints, with its category, sub-category,
 * the stylists who offer it and its gallery images. Gson fills the annotated fields from JSON.
 * isChecked has no @Expose, so it is skipped whenever Gson is set to require @Expose; it is still
 * carried through parcelling. The class also supplies the display strings and image URL used by
 * search through SearchableItf. writeToParcel and the private Parcel constructor must keep their
 * thirteen values in the same order.
 */
package com.zenneria.ssa.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;
import java.util.List;

/**
 * Pojo for ServiceField
 */
public class ServiceField implements Parcelable, SearchableItf {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("sub_category_id")
    @Expose
    private String subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    /**
     * The JSON key "location_provider_task_id" is stored under the name serviceId.
     */
    @SerializedName("location_provider_task_id")
    @Expose
    private String serviceId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @Expose
    private boolean verified;
    @Expose
    private String comments;
    @SerializedName("stylist_missing")
    @Expose
    private boolean stylistMissing;

    /**
     * Each entry is a Stylist, with its own price, timing and booking details for this service.
     */
    @Expose
    private List<Stylist> stylist = new ArrayList<>();


    @SerializedName("gallery_id")
    @Expose
    private String galleryId;
    /**
     * Unlike stylist, this starts as null, so getGalleryImages can return null when the JSON has
     * no "gallery_images".
     */
    @SerializedName("gallery_images")
    @Expose
    private List<GalleryImage> galleryImages = null;


    /**
     * @return List<GalleryImage>
     */
    public List<GalleryImage> getGalleryImages() {
        return galleryImages;
    }

    /**
     * @param galleryImages List<GalleryImage>
     */
    public void setGalleryImages(List<GalleryImage> galleryImages) {
        this.galleryImages = galleryImages;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    /**
     * Not annotated for Gson, so it is not filled from the server response and starts false, but
     * writeToParcel and the Parcel constructor keep its value.
     */
    private boolean isChecked = false;


    /**
     * @return boolean
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * @param isChecked boolean
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * @return String
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId String
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return String
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @param categoryName String
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @return String
     */
    public String getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * @param subCategoryId String
     */
    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * @return String
     */
    public String getSubCategoryName() {
        return subCategoryName;
    }

    /**
     * @param subCategoryName String
     */
    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    /**
     * @return String
     */
    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId() {
        this.serviceId = serviceId;
    }

    /**
     * @return String
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @param serviceName String
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @return boolean
     */
    public boolean getVerified() {
        return verified;
    }

    /**
     * @param verified boolean
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * @return String
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments String
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @return boolean
     */
    public boolean getStylistMissing() {
        return stylistMissing;
    }

    /**
     * @param stylistMissing boolean
     */
    public void setStylistMissing(boolean stylistMissing) {
        this.stylistMissing = stylistMissing;
    }

    /**
     * @return List<Stylist>
     */
    public List<Stylist> getStylist() {
        return this.stylist;
    }

    /**
     * @param stylist List<Stylist>
     */
    public void setStylist(List<Stylist> stylist) {
        this.stylist = stylist;
    }

    public ServiceField() {
    }

    @Override
    public String getPrimaryData() {
        return this.serviceName;
    }

    @Override
    public String getSubPrimaryData() {
        return this.categoryName;
    }

    /**
     * Search shows no secondary line for a service, so this always returns null.
     */
    @Override
    public String getSecondaryData() {
        return null;
    }

    /**
     * Uses the first gallery image's path as the search thumbnail. When the list is null or empty
     * it returns null; for example, a service with two images yields the path of the image at
     * index 0.
     */
    @Override
    public String getImageUrlForSearch() {
        return getGalleryImages() != null && !getGalleryImages().isEmpty() ? getGalleryImages().get(0).getImagePath().toString() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order written: four category strings, serviceId, serviceName, verified, comments,
     * stylistMissing, the stylist list, galleryId, the gallery list, and isChecked. The Parcel
     * constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.subCategoryId);
        dest.writeString(this.subCategoryName);
        dest.writeString(this.serviceId);
        dest.writeString(this.serviceName);
        // Parcel has no direct boolean write here, so each flag travels as a byte of 1 or 0 and is
        // read back as true when nonzero.
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeString(this.comments);
        dest.writeByte(this.stylistMissing ? (byte) 1 : (byte) 0);

        dest.writeTypedList(this.stylist);

        dest.writeString(this.galleryId);
        // Written with writeList rather than a typed list, so the reader has to supply
        // GalleryImage's class loader to rebuild each element.
        dest.writeList(this.galleryImages);

        dest.writeByte(!isChecked ? (byte) 0 : (byte) 1);
    }

    /**
     * Field initializers run before this body, so stylist is already an empty list when
     * readTypedList fills it.
     */
    private ServiceField(Parcel in) {

        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.subCategoryId = in.readString();
        this.subCategoryName = in.readString();
        this.serviceId = in.readString();
        this.serviceName = in.readString();
        this.verified = in.readByte() != 0;
        this.comments = in.readString();
        this.stylistMissing = in.readByte() != 0;

        // Fills the existing list in place using Stylist.CREATOR instead of replacing the field.
        in.readTypedList(this.stylist, Stylist.CREATOR);

        this.galleryId = in.readString();
        // A fresh list is created before readList because readList adds into a list it is given;
        // after unparcelling the field is therefore a list, never null.
        this.galleryImages = new ArrayList<>();
        in.readList(this.galleryImages, GalleryImage.class.getClassLoader());

        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ServiceField> CREATOR = new Parcelable.Creator<ServiceField>() {
        @Override
        public ServiceField createFromParcel(Parcel source) {
            return new ServiceField(source);
        }

        @Override
        public ServiceField[] newArray(int size) {
            return new ServiceField[size];
        }
    };
}
