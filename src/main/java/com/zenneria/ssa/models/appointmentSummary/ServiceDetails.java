/*
 * Describes one booked service inside a summary: ids, names, package and edit flags, and the
 * stylists offered for it. Gson fills it from JSON, and it is parcelled field by field with nested
 * StylistDetails carried in a typed list, so the write and read methods must keep one order.
 */
package com.zenneria.ssa.models.appointmentSummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceDetails implements Parcelable {

    @Expose
    @SerializedName("location_provider_task_id")
    private String lpTaskId;

    /**
     * Primitive booleans, so a key missing from the JSON leaves false; unlike the boxed flags in
     * PostbookSummaryResults, there is no null state.
     */
    @Expose
    @SerializedName("is_package")
    private boolean isPackage;

    /**
     * Distinct from canEditService, which maps the separate can_edit_service key; both are
     * parcelled independently.
     */
    @Expose
    @SerializedName("can_edit")
    private boolean canEdit;

    @Expose
    @SerializedName("can_edit_service")
    private boolean canEditService;

    @Expose
    @SerializedName("package_discount_id")
    private String packageDiscountId;

    @Expose
    @SerializedName("salon_id")
    private String salonId;

    @Expose
    @SerializedName("service_name")
    private String serviceName;

    @Expose
    @SerializedName("service_display_name")
    private String serviceDisplayName;

    /**
     * Stylists offered for this service, parcelled as a typed list and rebuilt with
     * StylistDetails.CREATOR.
     */
    @Expose
    @SerializedName("stylists")
    private ArrayList<StylistDetails> stylistDetails;

    public String getLpTaskId() {
        return lpTaskId;
    }

    public void setLpTaskId(String lpTaskId) {
        this.lpTaskId = lpTaskId;
    }

    public boolean isPackage() {
        return isPackage;
    }

    /**
     * The setter is named setIsPackage and the getter isPackage(); Gson uses neither and writes
     * the field directly.
     */
    public void setIsPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    public boolean isCanEditService() {
        return canEditService;
    }

    public void setCanEditService(boolean canEditService) {
        this.canEditService = canEditService;
    }

    public String getPackageDiscountId() {
        return packageDiscountId;
    }

    public void setPackageDiscountId(String packageDiscountId) {
        this.packageDiscountId = packageDiscountId;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public ArrayList<StylistDetails> getStylistDetails() {
        return stylistDetails;
    }

    public void setStylistDetails(ArrayList<StylistDetails> stylistDetails) {
        this.stylistDetails = stylistDetails;
    }

    public String getServiceDisplayName() {
        return serviceDisplayName;
    }

    public void setServiceDisplayName(String serviceDisplayName) {
        this.serviceDisplayName = serviceDisplayName;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public ServiceDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lpTaskId);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.isPackage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditService ? (byte) 1 : (byte) 0);
        dest.writeString(this.packageDiscountId);
        dest.writeString(this.salonId);
        dest.writeString(this.serviceName);
        dest.writeString(this.serviceDisplayName);
        // Written last, so it must also be read last; a null list is written as count -1 and read
        // back as null.
        dest.writeTypedList(this.stylistDetails);
    }

    /**
     * Mirrors writeToParcel step by step: one string, three flag bytes, four strings, then the
     * stylist list; reading a byte where a string was written would throw every later field out of
     * step.
     */
    protected ServiceDetails(Parcel in) {
        this.lpTaskId = in.readString();
        this.isPackage = in.readByte() != 0;
        this.canEdit = in.readByte() != 0;
        this.canEditService = in.readByte() != 0;
        this.packageDiscountId = in.readString();
        this.salonId = in.readString();
        this.serviceName = in.readString();
        this.serviceDisplayName = in.readString();
        this.stylistDetails = in.createTypedArrayList(StylistDetails.CREATOR);
    }

    /**
     * Android looks this up by name, and PostbookSummaryResults passes it to createTypedArrayList
     * to rebuild each service.
     */
    public static final Parcelable.Creator<ServiceDetails> CREATOR = new Parcelable.Creator<ServiceDetails>() {
        @Override
        public ServiceDetails createFromParcel(Parcel source) {
            return new ServiceDetails(source);
        }

        @Override
        public ServiceDetails[] newArray(int size) {
            return new ServiceDetails[size];
        }
    };
}
