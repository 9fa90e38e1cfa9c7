/*
 * Describes one appointment as shown in an appointment summary: customer and timing text, lists of
 * services and billing details, and flags saying which actions are allowed and whether it is a
 * home service. Gson fills each annotated field from the snake_case JSON key named beside it. For
 * Android, the Parcel constructor near the top and writeToParcel at the bottom share one field
 * order, so a change to either must be mirrored in the other.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentSummaryAppointmentData implements Parcelable {
    @Expose
    @SerializedName("appointment_code")
    private String appointmentCode;

    @Expose
    @SerializedName("display_date")
    private String displayDate;

    @Expose
    @SerializedName("display_time")
    private String displayTime;

    /**
     * Kept as a string exactly as received; nothing in this class parses it into a date or
     * compares it.
     */
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("customer_phone")
    private String phone;

    /**
     * First and last names come from separate keys and are stored apart; no method here joins
     * them.
     */
    @Expose
    @SerializedName("customer_first_name")
    private String firstName;

    @Expose
    @SerializedName("customer_last_name")
    private String lastName;

    /**
     * The membership name is separate from the priveMember flag, and nothing in this class ties
     * the two together.
     */
    @Expose
    @SerializedName("membership_name")
    private String membershipName;

    @Expose
    @SerializedName("customer_id")
    private String customerId;


    /**
     * Services are parcelled with writeTypedList and createTypedArrayList using
     * AppointmentSummaryService.CREATOR, so their elements carry no class names in the parcel.
     */
    @Expose
    @SerializedName("services")
    private ArrayList<AppointmentSummaryService> services;

    @Expose
    @SerializedName("billing_details")
    private ArrayList<AppointmentSummaryBillingData> billingData;

    /**
     * The field name differs from its JSON key "is_member"; its accessors are isPriveMember and
     * setPriveMember.
     */
    @Expose
    @SerializedName("is_member")
    private boolean priveMember;

    @Expose
    @SerializedName("pending_action_display_text")
    private String pendingText;

    /**
     * Each can_* flag is stored as received from the JSON; this class derives none of them from
     * other fields such as pendingText.
     */
    @Expose
    @SerializedName("can_mark_no_show")
    private boolean canMarkNoShow;

    @Expose
    @SerializedName("can_accept")
    private boolean canAccept;

    @Expose
    @SerializedName("can_reject")
    private boolean canReject;

    @Expose
    @SerializedName("can_checkout")
    private boolean canCheckout;

    @Expose
    @SerializedName("can_update")
    private boolean canUpdate;

    @Expose
    @SerializedName("can_reschedule")
    private boolean canReschedule;
    @Expose
    @SerializedName("is_home_service")
    private boolean homeService;

    @Expose
    @SerializedName("profile_address")
    private String profileAddress;

    /**
     * Gson can call this no-argument constructor, so any key absent from the JSON leaves its field
     * at the Java default: null for strings and lists, false for booleans.
     */
    public AppointmentSummaryAppointmentData() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: nine strings, then the services
     * list, the member flag, the pending text, seven more flags as bytes, and the address. Any
     * mismatch shifts every later value; for example, reading a byte where a string was written
     * would misalign every field after it.
     */
    protected AppointmentSummaryAppointmentData(Parcel in) {
        appointmentCode = in.readString();
        displayDate = in.readString();
        displayTime = in.readString();
        timestamp = in.readString();
        phone = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        membershipName = in.readString();
        customerId = in.readString();
        // Pairs with writeTypedList in writeToParcel and returns null if a null list was written.
        services = in.createTypedArrayList(AppointmentSummaryService.CREATOR);
        // Booleans travel as single bytes: any non-zero byte reads as true, and writeToParcel
        // writes 1 for true and 0 for false.
        priveMember = in.readByte() != 0;
        pendingText = in.readString();
        canMarkNoShow = in.readByte() != 0;
        canAccept = in.readByte() != 0;
        canReject = in.readByte() != 0;
        canCheckout = in.readByte() != 0;
        canUpdate = in.readByte() != 0;
        canReschedule = in.readByte() != 0;
        homeService = in.readByte() != 0;
        profileAddress = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances, and typed arrays of this class, from a
     * Parcel.
     */
    public static final Creator<AppointmentSummaryAppointmentData> CREATOR = new Creator<AppointmentSummaryAppointmentData>() {
        @Override
        public AppointmentSummaryAppointmentData createFromParcel(Parcel in) {
            return new AppointmentSummaryAppointmentData(in);
        }

        @Override
        public AppointmentSummaryAppointmentData[] newArray(int size) {
            return new AppointmentSummaryAppointmentData[size];
        }
    };

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public void setAppointmentCode(String appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public ArrayList<AppointmentSummaryService> getServices() {
        return services;
    }

    public void setServices(ArrayList<AppointmentSummaryService> services) {
        this.services = services;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public void setMembershipName(String membershipName) {
        this.membershipName = membershipName;
    }

    public ArrayList<AppointmentSummaryBillingData> getBillingData() {
        return billingData;
    }

    public void setBillingData(ArrayList<AppointmentSummaryBillingData> billingData) {
        this.billingData = billingData;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isPriveMember() {
        return priveMember;
    }

    public void setPriveMember(boolean priveMember) {
        this.priveMember = priveMember;
    }

    public String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public boolean isCanMarkNoShow() {
        return canMarkNoShow;
    }

    public void setCanMarkNoShow(boolean canMarkNoShow) {
        this.canMarkNoShow = canMarkNoShow;
    }

    public boolean isCanAccept() {
        return canAccept;
    }

    public void setCanAccept(boolean canAccept) {
        this.canAccept = canAccept;
    }

    public boolean isCanReject() {
        return canReject;
    }

    public void setCanReject(boolean canReject) {
        this.canReject = canReject;
    }

    public boolean isCanCheckout() {
        return canCheckout;
    }

    public void setCanCheckout(boolean canCheckout) {
        this.canCheckout = canCheckout;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public boolean isCanReschedule() {
        return canReschedule;
    }

    public void setCanReschedule(boolean canReschedule) {
        this.canReschedule = canReschedule;
    }

    public boolean isHomeService() {
        return homeService;
    }

    public void setHomeService(boolean homeService) {
        this.homeService = homeService;
    }

    public String getProfileAddress() {
        return profileAddress;
    }

    public void setProfileAddress(String profileAddress) {
        this.profileAddress = profileAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean becomes one byte, 1 or 0, to match the != 0 checks in the constructor. A new
     * parcelled field must be added at the same position here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appointmentCode);
        dest.writeString(this.displayDate);
        dest.writeString(this.displayTime);
        dest.writeString(this.timestamp);
        dest.writeString(this.phone);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.membershipName);
        dest.writeString(this.customerId);
        dest.writeTypedList(this.services);
        dest.writeByte((byte) (this.priveMember ? 1 : 0));
        dest.writeString(this.pendingText);
        dest.writeByte((byte) (this.canMarkNoShow ? 1 : 0));
        dest.writeByte((byte) (this.canAccept ? 1 : 0));
        dest.writeByte((byte) (this.canReject ? 1 : 0));
        dest.writeByte((byte) (this.canCheckout ? 1 : 0));
        dest.writeByte((byte) (this.canUpdate ? 1 : 0));
        dest.writeByte((byte) (this.canReschedule ? 1 : 0));
        dest.writeByte((byte) (this.homeService ? 1 : 0));
        dest.writeString(this.profileAddress);
    }
}
