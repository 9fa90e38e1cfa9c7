package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The type Service Model class.
 */
public class Service implements Parcelable {

    @Expose
    @SerializedName("task_price_id")
    private String taskPriceId;

    /**
     * The JSON key "cost" fills this field. The getter turns a missing value into "0".
     */
    @Expose
    @SerializedName("cost")
    private String priceWithoutTax;

    @Expose
    @SerializedName("service_name")
    private String serviceName;

    @Expose
    @SerializedName("task_id")
    private String taskId;

    @Expose
    @SerializedName("service_time")
    private String serviceTime;

    @Expose
    @SerializedName("service_display_name")
    private String serviceDisplayName;

    @Expose
    @SerializedName("provider_id")
    private String providerId;

    @Expose
    @SerializedName("provider_name")
    private String providerName;

    /**
     * A primitive boolean, so it stays false when "is_package" is missing.
     */
    @Expose
    @SerializedName("is_package")
    private boolean isPackage;

    @Expose
    @SerializedName("package_discount_id")
    private String packageDiscountId;

    @Expose
    @SerializedName("appointment_id")
    private String appointmentId;

    @Expose
    @SerializedName("location_provider_provider_id")
    private String locationProviderProviderId;

    /**
     * Starts empty only through the no-arg constructor. The parcel constructor may set it to null
     * if null was written.
     */
    @Expose
    @SerializedName("gallery_images")
    private ArrayList<GalleryImages> galleryImages = new ArrayList<>();

    /**
     * Instantiates a new Service.
     */
    public Service() {
    }

    /**
     * Gets location provider provider id.
     *
     * @return the location provider provider id
     */
    public String getLocationProviderProviderId() {
        return locationProviderProviderId;
    }

    /**
     * Sets location provider provider id.
     *
     * @param locationProviderProviderId the location provider provider id
     */
    public void setLocationProviderProviderId(String locationProviderProviderId) {
        this.locationProviderProviderId = locationProviderProviderId;
    }

    /**
     * Gets task price id.
     *
     * @return the task price id
     */
    public String getTaskPriceId() {
        return taskPriceId;
    }

    /**
     * Sets task price id.
     *
     * @param taskPriceId the task price id
     */
    public void setTaskPriceId(String taskPriceId) {
        this.taskPriceId = taskPriceId;
    }

    /**
     * Gets price without tax.
     *
     * @return the price without tax, or "0" when it is missing
     */
    public String getPriceWithoutTax() {
        // Null and "" both come back as "0", while "450" comes back unchanged. The field itself
        // keeps the raw value.
        return priceWithoutTax != null && !priceWithoutTax.isEmpty() ? priceWithoutTax : "0";
    }

    /**
     * Sets price without tax.
     *
     * @param priceWithoutTax the price without tax
     */
    public void setPriceWithoutTax(String priceWithoutTax) {
        this.priceWithoutTax = priceWithoutTax;
    }

    /**
     * Gets service name.
     *
     * @return the service name
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets service name.
     *
     * @param serviceName the service name
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Gets task id.
     *
     * @return the task id
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * Sets task id.
     *
     * @param taskId the task id
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Gets service time.
     *
     * @return the service time
     */
    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * Sets service time.
     *
     * @param serviceTime the service time
     */
    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Gets service display name.
     *
     * @return the service display name
     */
    public String getServiceDisplayName() {
        return serviceDisplayName;
    }

    /**
     * Sets service display name.
     *
     * @param serviceDisplayName the service display name
     */
    public void setServiceDisplayName(String serviceDisplayName) {
        this.serviceDisplayName = serviceDisplayName;
    }

    /**
     * Gets provider id.
     *
     * @return the provider id
     */
    public String getProviderId() {
        return providerId;
    }

    /**
     * Sets provider id.
     *
     * @param providerId the provider id
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Gets provider name.
     *
     * @return the provider name
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Sets provider name.
     *
     * @param providerName the provider name
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Gets is package.
     *
     * @return the is package
     */
    public boolean getIsPackage() {
        return isPackage;
    }

    /**
     * Sets is package.
     *
     * @param isPackage the is package
     */
    public void setIsPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    /**
     * Gets package discount id.
     *
     * @return the package discount id
     */
    public String getPackageDiscountId() {
        return packageDiscountId;
    }

    /**
     * Sets package discount id.
     *
     * @param packageDiscountId the package discount id
     */
    public void setPackageDiscountId(String packageDiscountId) {
        this.packageDiscountId = packageDiscountId;
    }

    /**
     * Gets appointment id.
     *
     * @return the appointment id
     */
    public String getAppointmentId() {
        return appointmentId;
    }

    /**
     * Sets appointment id.
     *
     * @param appointmentId the appointment id
     */
    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * Gets gallery images.
     *
     * @return the list of gallery images
     */
    public ArrayList<GalleryImages> getGalleryImages() {
        return galleryImages;
    }

    /**
     * Sets gallery images.
     *
     * @param galleryImages the gallery images
     */
    public void setGalleryImages(ArrayList<GalleryImages> galleryImages) {
        this.galleryImages = galleryImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskPriceId);
        // The raw field is written, not the getter's result, so null or "" survives a round trip.
        // The getter still reports "0" afterwards.
        dest.writeString(this.priceWithoutTax);
        dest.writeString(this.serviceName);
        dest.writeString(this.taskId);
        dest.writeString(this.serviceTime);
        dest.writeString(this.serviceDisplayName);
        dest.writeString(this.providerId);
        dest.writeString(this.providerName);
        // The boolean is stored as one byte, which the parcel constructor compares against zero.
        dest.writeByte(this.isPackage ? (byte) 1 : (byte) 0);
        dest.writeString(this.packageDiscountId);
        dest.writeString(this.appointmentId);
        dest.writeString(this.locationProviderProviderId);
        // Each element is flattened through its own writeToParcel. A null list is written as a
        // marker and read back as null.
        dest.writeTypedList(this.galleryImages);
    }

    /**
     * Reads must mirror writeToParcel field by field. A mismatch shifts all later values,
     * including the typed list at the end.
     */
    protected Service(Parcel in) {
        this.taskPriceId = in.readString();
        this.priceWithoutTax = in.readString();
        this.serviceName = in.readString();
        this.taskId = in.readString();
        this.serviceTime = in.readString();
        this.serviceDisplayName = in.readString();
        this.providerId = in.readString();
        this.providerName = in.readString();
        this.isPackage = in.readByte() != 0;
        this.packageDiscountId = in.readString();
        this.appointmentId = in.readString();
        this.locationProviderProviderId = in.readString();
        // Rebuilds each element with GalleryImages.CREATOR. The result is null when a null list
        // was written.
        this.galleryImages = in.createTypedArrayList(GalleryImages.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling, both for single objects and
     * for typed lists of Service.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

}
