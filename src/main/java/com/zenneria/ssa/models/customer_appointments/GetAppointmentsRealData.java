/*
 * Models one appointment as Gson reads it from the annotated JSON keys: customer details, display
 * date and time plus a timestamp, services, amounts as text, images, a nested cashback object and
 * ten can_* booleans exposed through same-named getters. Through SearchableItf, getPrimaryData,
 * getSubPrimaryData, getSecondaryData and getImageUrlForSearch build a search row's text and
 * picture from these fields. It moves between Android components as a Parcel whose write and read
 * order must match field for field, including the nested Service, ImageResponse and cashback
 * objects.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;

/**
 * An appointment as listed by get_appointments, add_appointment, reschedule and the profile
 * screens. The keys match AppointmentSummaryAppointmentData where both have them; "timestamp" is
 * epoch seconds as text and "cost" the net amount payable.
 */
public class GetAppointmentsRealData implements SearchableItf, Parcelable {

    @SerializedName("appointment_code")
    @Expose
    private String appointmentCode;

    @SerializedName("location_provider_id")
    @Expose
    private String locationProviderId;

    @SerializedName("customer_id")
    @Expose
    private String customerId;

    @SerializedName("customer_first_name")
    @Expose
    private String customerFirstName;

    @SerializedName("customer_last_name")
    @Expose
    private String customerLastName;

    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;

    @SerializedName("membership_name")
    @Expose
    private String membershipName;

    /**
     * The JSON key "is_member" maps to priveMember, and the getter is isPriveMember, so searching
     * for the key name will not find the accessor.
     */
    @SerializedName("is_member")
    @Expose
    private boolean priveMember;

    @SerializedName("customer_notes")
    @Expose
    private String customerNotes;

    @SerializedName("display_date")
    @Expose
    private String displayDate;

    @SerializedName("display_time")
    @Expose
    private String displayTime;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("status_text")
    @Expose
    private String statusText;

    /**
     * The JSON key "pending_action_display_text" maps to pendingText and getPendingText.
     */
    @SerializedName("pending_action_display_text")
    @Expose
    private String pendingText;

    @SerializedName("is_home_service")
    @Expose
    private boolean homeService;

    @SerializedName("profile_address")
    @Expose
    private String profileAddress;

    /**
     * Each Service is parcelled through Service.CREATOR, so Service must stay Parcelable for this
     * class to parcel.
     */
    @SerializedName("services")
    @Expose
    private ArrayList<Service> services;

    @SerializedName("cost")
    @Expose
    private String cost;

    @SerializedName("services_summary")
    @Expose
    private String servicesSummary;

    @SerializedName("extra_charges")
    @Expose
    private String extraCharges;

    /**
     * The JSON key "image" holds a list; getImageUrlForSearch uses only its first entry.
     */
    @SerializedName("image")
    @Expose
    private ArrayList<ImageResponse> imageResponse;

    /**
     * This and the nine can_* flags after it stay false when their key is missing, because the
     * no-argument constructor leaves booleans at their Java default.
     */
    @SerializedName("can_accept")
    @Expose
    private boolean canAccept;

    @SerializedName("can_reject")
    @Expose
    private boolean canReject;

    @SerializedName("can_cancel")
    @Expose
    private boolean canCancel;

    @SerializedName("can_mark_arrived")
    @Expose
    private boolean canMarkArrived;

    @SerializedName("can_mark_no_show")
    @Expose
    private boolean canMarkNoShow;

    @SerializedName("can_checkout")
    @Expose
    private boolean canCheckout;

    @SerializedName("can_update")
    @Expose
    private boolean canUpdate;

    @SerializedName("can_reschedule")
    @Expose
    private boolean canReschedule;

    @SerializedName("can_rebook")
    @Expose
    private boolean canRebook;

    @SerializedName("can_remind")
    @Expose
    private boolean canRemind;

    /**
     * This nested object is parcelled with writeParcelable, which records its class so that
     * readParcelable can rebuild it.
     */
    @SerializedName("cashback")
    @Expose
    private GetAppointmentRealDataCashback cashback;

    // Client-side only: set once the list shows the booking as confirmed.
    private boolean visible;

    public GetAppointmentsRealData() {
    }

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public String getLocationProviderId() {
        return locationProviderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public boolean isPriveMember() {
        return priveMember;
    }

    public String getCustomerNotes() {
        return customerNotes;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getPendingText() {
        return pendingText;
    }

    public boolean isHomeService() {
        return homeService;
    }

    public String getProfileAddress() {
        return profileAddress;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public String getCost() {
        return cost;
    }

    public String getServicesSummary() {
        return servicesSummary;
    }

    public String getExtraCharges() {
        return extraCharges;
    }

    public ArrayList<ImageResponse> getImageResponse() {
        return imageResponse;
    }

    public boolean canAccept() {
        return canAccept;
    }

    public boolean canReject() {
        return canReject;
    }

    public boolean canCancel() {
        return canCancel;
    }

    public boolean canMarkArrived() {
        return canMarkArrived;
    }

    public boolean canMarkNoShow() {
        return canMarkNoShow;
    }

    public boolean canCheckout() {
        return canCheckout;
    }

    public boolean canUpdate() {
        return canUpdate;
    }

    public boolean canReschedule() {
        return canReschedule;
    }

    public boolean canRebook() {
        return canRebook;
    }

    public boolean canRemind() {
        return canRemind;
    }

    public GetAppointmentRealDataCashback getCashback() {
        return cashback;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * This is the only setter in the class; every other field is filled only by Gson or the Parcel
     * constructor.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String getPrimaryData() {
        // Joins the first and last name with a space when a last name exists, otherwise returns
        // the first name alone: first name F with last name L gives "F L", and F with a null last
        // name gives "F".
        return customerLastName != null ? customerFirstName + " " + customerLastName : customerFirstName;
    }

    @Override
    public String getSubPrimaryData() {
        // The status text serves as the line under the name.
        return statusText;
    }

    @Override
    public String getSecondaryData() {
        // Builds "D | T" from displayDate D and displayTime T.
        return displayDate + " | " + displayTime;
    }

    @Override
    public String getImageUrlForSearch() {
        // Returns the URL of the first image's small variant, or null if the list is null or empty
        // or the first image has no small variant; later images are not tried.
        return imageResponse != null && !imageResponse.isEmpty() && imageResponse.get(0).getSmallImage() != null
                ? imageResponse.get(0).getSmallImage().getImageUrl() : null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: strings with readString,
     * booleans as bytes where nonzero means true, lists through their element CREATORs, cashback
     * through readParcelable, and the client-side visible flag last, so that flag survives
     * parcelling even though it carries no Gson annotations.
     */
    protected GetAppointmentsRealData(Parcel in) {
        appointmentCode = in.readString();
        locationProviderId = in.readString();
        customerId = in.readString();
        customerFirstName = in.readString();
        customerLastName = in.readString();
        customerPhone = in.readString();
        membershipName = in.readString();
        priveMember = in.readByte() != 0;
        customerNotes = in.readString();
        displayDate = in.readString();
        displayTime = in.readString();
        timestamp = in.readString();
        statusText = in.readString();
        pendingText = in.readString();
        homeService = in.readByte() != 0;
        profileAddress = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so services stays
        // null rather than becoming an empty list.
        services = in.createTypedArrayList(Service.CREATOR);
        cost = in.readString();
        servicesSummary = in.readString();
        extraCharges = in.readString();
        imageResponse = in.createTypedArrayList(ImageResponse.CREATOR);
        canAccept = in.readByte() != 0;
        canReject = in.readByte() != 0;
        canCancel = in.readByte() != 0;
        canMarkArrived = in.readByte() != 0;
        canMarkNoShow = in.readByte() != 0;
        canCheckout = in.readByte() != 0;
        canUpdate = in.readByte() != 0;
        canReschedule = in.readByte() != 0;
        canRebook = in.readByte() != 0;
        canRemind = in.readByte() != 0;
        // Passes the cashback class's loader so Android can find the class named in the Parcel.
        cashback = in.readParcelable(GetAppointmentRealDataCashback.class.getClassLoader());
        visible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(appointmentCode);
        dest.writeString(locationProviderId);
        dest.writeString(customerId);
        dest.writeString(customerFirstName);
        dest.writeString(customerLastName);
        dest.writeString(customerPhone);
        dest.writeString(membershipName);
        dest.writeByte((byte) (priveMember ? 1 : 0));
        dest.writeString(customerNotes);
        dest.writeString(displayDate);
        dest.writeString(displayTime);
        dest.writeString(timestamp);
        dest.writeString(statusText);
        dest.writeString(pendingText);
        dest.writeByte((byte) (homeService ? 1 : 0));
        dest.writeString(profileAddress);
        // writeTypedList writes a length and then each element, or -1 for a null list, which
        // createTypedArrayList mirrors on read.
        dest.writeTypedList(services);
        dest.writeString(cost);
        dest.writeString(servicesSummary);
        dest.writeString(extraCharges);
        dest.writeTypedList(imageResponse);
        dest.writeByte((byte) (canAccept ? 1 : 0));
        dest.writeByte((byte) (canReject ? 1 : 0));
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeByte((byte) (canMarkArrived ? 1 : 0));
        dest.writeByte((byte) (canMarkNoShow ? 1 : 0));
        dest.writeByte((byte) (canCheckout ? 1 : 0));
        dest.writeByte((byte) (canUpdate ? 1 : 0));
        dest.writeByte((byte) (canReschedule ? 1 : 0));
        dest.writeByte((byte) (canRebook ? 1 : 0));
        dest.writeByte((byte) (canRemind ? 1 : 0));
        // writeParcelable stores the class name first and accepts null, which readParcelable turns
        // back into null.
        dest.writeParcelable(cashback, flags);
        // This is written last; any new field must be added at the same position here and in the
        // Parcel constructor.
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    public static final Creator<GetAppointmentsRealData> CREATOR = new Creator<GetAppointmentsRealData>() {
        @Override
        public GetAppointmentsRealData createFromParcel(Parcel in) {
            return new GetAppointmentsRealData(in);
        }

        @Override
        public GetAppointmentsRealData[] newArray(int size) {
            // Returns an array of nulls for Parcel to fill.
            return new GetAppointmentsRealData[size];
        }
    };
}
