/*
 * Holds one service line of an appointment summary, filled by Gson from JSON keys such as
 * service_name, cost and gallery_images, and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must visit the fields in one shared order:
 * eight strings, the can-update byte, the location provider id, then the gallery list. CREATOR
 * hands each incoming parcel to that constructor. Prices and times stay as the strings the server
 * sends; nothing here parses them.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.customer_appointments.GalleryImages;

import java.util.ArrayList;

public class AppointmentSummaryService implements Parcelable {
    @Expose
    @SerializedName("service_name")
    private String name;

    @Expose
    @SerializedName("service_display_name")
    private String serviceDisplayName;

    @Expose
    @SerializedName("cost")
    private String cost;

    @Expose
    @SerializedName("service_time")
    private String serviceTime;

    @Expose
    @SerializedName("task_id")
    private String taskId;

    @Expose
    @SerializedName("task_price_id")
    private String taskPriceId;

    @Expose
    @SerializedName("package_discount_id")
    private String packageDiscountId;

    public String getPackageDiscountId() {
        return packageDiscountId;
    }

    public void setPackageDiscountId(String packageDiscountId) {
        this.packageDiscountId = packageDiscountId;
    }

    @Expose
    @SerializedName("cost_without_tax")
    private String costWithoutTax;

    @Expose
    @SerializedName("can_update")
    private boolean canUpdate;

    /**
     * Starts as an empty list, so an instance built by the no-arg constructor (which Gson uses
     * when one exists) has a list even when the JSON omits gallery_images. setGalleryImages and
     * the parcel read can still replace it with null.
     */
    @Expose
    @SerializedName("gallery_images")
    private ArrayList<GalleryImages> galleryImages = new ArrayList<>();

    @Expose
    @SerializedName("location_provider_provider_id")
    private String locationProviderProviderId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getServiceDisplayName() {
        return serviceDisplayName;
    }

    public void setServiceDisplayName(String serviceDisplayName) {
        this.serviceDisplayName = serviceDisplayName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskPriceId() {
        return taskPriceId;
    }

    public void setTaskPriceId(String taskPriceId) {
        this.taskPriceId = taskPriceId;
    }

    public String getCostWithoutTax() {
        return costWithoutTax;
    }

    public void setCostWithoutTax(String costWithoutTax) {
        this.costWithoutTax = costWithoutTax;
    }

    public String getLocationProviderProviderId() {
        return locationProviderProviderId;
    }

    public void setLocationProviderProviderId(String locationProviderProviderId) {
        this.locationProviderProviderId = locationProviderProviderId;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this object.
     */
    public ArrayList<GalleryImages> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(ArrayList<GalleryImages> galleryImages) {
        this.galleryImages = galleryImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. Any field added, removed or moved must be mirrored in the
     * Parcel constructor, or every later read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(serviceDisplayName);
        dest.writeString(cost);
        dest.writeString(serviceTime);
        dest.writeString(taskId);
        dest.writeString(taskPriceId);
        dest.writeString(packageDiscountId);
        dest.writeString(costWithoutTax);
        // true goes out as byte 1 and false as 0; the constructor maps any non-zero byte back to
        // true.
        dest.writeByte(canUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(getLocationProviderProviderId());
        // writeTypedList writes the size and then each GalleryImages through its own
        // writeToParcel; a null list is written as size -1.
        dest.writeTypedList(galleryImages);
    }

    public AppointmentSummaryService() {
    }


    /**
     * Reads in exactly the order writeToParcel wrote. For example, the ninth read is the byte, so
     * a byte of 1 restores canUpdate as true.
     */
    protected AppointmentSummaryService(Parcel in) {
        name = in.readString();
        serviceDisplayName = in.readString();
        cost = in.readString();
        serviceTime = in.readString();
        taskId = in.readString();
        taskPriceId = in.readString();
        packageDiscountId = in.readString();
        costWithoutTax = in.readString();
        canUpdate = in.readByte() != 0;
        locationProviderProviderId = in.readString();
        // Rebuilds the list through GalleryImages.CREATOR. A list written as null comes back null,
        // not empty, and replaces the field's initial empty list.
        galleryImages = in.createTypedArrayList(GalleryImages.CREATOR);
    }

    /**
     * Android looks up this static field by name to recreate instances from a parcel; newArray
     * supplies typed arrays when arrays of this class are parcelled.
     */
    public static final Parcelable.Creator<AppointmentSummaryService> CREATOR = new Parcelable.Creator<AppointmentSummaryService>() {
        @Override
        public AppointmentSummaryService createFromParcel(Parcel source) {
            return new AppointmentSummaryService(source);
        }

        @Override
        public AppointmentSummaryService[] newArray(int size) {
            return new AppointmentSummaryService[size];
        }
    };
}
