/*
 * Carries one booking summary parsed by Gson: customer, date, time and status strings, the booked
 * services, cost, tax and discount amounts as strings, payment options, and flags for wallet use,
 * discount removal, service editing, paycodes and the discount block. It implements Parcelable so
 * the summary can travel in a Bundle or Intent. Parcel data carries no field names, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Nested objects go
 * through their own Parcelable code.
 */
package com.zenneria.ssa.models.appointmentSummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.appointments.AppointmentSummaryBillingData;
import com.zenneria.ssa.models.appointments.PaymentOptionDetails;

import java.util.ArrayList;

public class PostbookSummaryResults implements Parcelable {

    @Expose
    @SerializedName("customer_details")
    private CustomerDetails customerDetails;

    @Expose
    @SerializedName("appointment_date")
    private String appointmentDate;

    @Expose
    @SerializedName("appointment_code")
    private String appointmentCode;

    @Expose
    @SerializedName("appointment_time")
    private String appointmentTime;

    /**
     * Status text, appointmentCode and location have getters but no setters, so they keep the
     * values Gson parsed.
     */
    @Expose
    @SerializedName("status_text")
    private String statusText;

    @Expose
    @SerializedName("appointment_display_date")
    private String appointmentDisplayDate;

    @Expose
    @SerializedName("appointment_display_time")
    private String appointmentDisplayTime;

    /**
     * Amounts and tax values stay as the JSON strings; nothing here parses them, so any arithmetic
     * or formatting happens in the caller.
     */
    @Expose
    @SerializedName("tax_applicable")
    private String taxApplicable;

    /**
     * List of ServiceDetails; parcelled with writeTypedList, so a null list is read back as null
     * and an empty one as empty.
     */
    @Expose
    @SerializedName("service_details")
    private ArrayList<ServiceDetails> serviceDetails;

    @Expose
    @SerializedName("effective_tax_applicable")
    private String effectiveTaxApplicable;

    @Expose
    @SerializedName("total_cost")
    private String totalCost;

    @Expose
    @SerializedName("total_cost_without_tax")
    private String costWithoutTax;

    @Expose
    @SerializedName("discount")
    private String discount;

    @Expose
    private String location;

    /**
     * Chosen option plus the list of possible ones; both are PaymentOptionDetails and travel
     * through that class's own Parcelable code.
     */
    @Expose
    @SerializedName("selected_payment_option_details")
    private PaymentOptionDetails selectedPaymentOptionDetails;

    @Expose
    @SerializedName("possible_payment_options")
    private ArrayList<PaymentOptionDetails> possiblePaymentOptions;

    @Expose
    @SerializedName("profile_address")
    private String profileAddress;

    /**
     * Boxed Boolean so a key absent from the JSON stays null instead of turning into false;
     * callers must null-check before unboxing.
     */
    @Expose
    @SerializedName("accepts_wallet")
    private Boolean acceptsWallet;

    @Expose
    @SerializedName("can_remove_discount")
    private Boolean canRemoveDiscount;

    @Expose
    @SerializedName("offer_title")
    private String offerTitle;

    @Expose
    @SerializedName("offer_description")
    private String offerDescription;

    @Expose
    @SerializedName("can_edit_services")
    private Boolean canEditServices;

    @Expose
    @SerializedName("amount_paid_at_zenneria")
    private String amountPaidAtZenneria;

    @Expose
    @SerializedName("paycode_required")
    private Boolean paycodeRequired;

    @Expose
    @SerializedName("show_discount_block")
    private Boolean showDiscountBlock;

    @Expose
    @SerializedName("billing_details")
    private ArrayList<AppointmentSummaryBillingData> billingData;

    /**
     * Returns the boxed value as is; an absent key yields null, so using it directly in an if test
     * would throw NullPointerException.
     */
    public Boolean getAcceptsWallet() {
        return acceptsWallet;
    }

    public void setAcceptsWallet(Boolean acceptsWallet) {
        this.acceptsWallet = acceptsWallet;
    }

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public String getLocation() {
        return location;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public String getAppointmentDisplayDate() {
        return appointmentDisplayDate;
    }

    public String getAppointmentDisplayTime() {
        return appointmentDisplayTime;
    }

    public String getTaxApplicable() {
        return taxApplicable;
    }

    public ArrayList<ServiceDetails> getServiceDetails() {
        return serviceDetails;
    }

    public PaymentOptionDetails getSelectedPaymentOptionDetails() {
        return selectedPaymentOptionDetails;
    }

    public ArrayList<PaymentOptionDetails> getPossiblePaymentOptions() {
        return possiblePaymentOptions;
    }

    public String getProfileAddress() {
        return profileAddress;
    }

    public String getAmountPaidAtZenneria() {
        return amountPaidAtZenneria;
    }

    public void setAmountPaidAtZenneria(String amountPaidAtZenneria) {
        this.amountPaidAtZenneria = amountPaidAtZenneria;
    }

    public Boolean getCanEditServices() {
        return canEditServices;
    }

    public void setCanEditServices(Boolean canEditServices) {
        this.canEditServices = canEditServices;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public Boolean getCanRemoveDiscount() {
        return canRemoveDiscount;
    }

    public void setCanRemoveDiscount(Boolean canRemoveDiscount) {
        this.canRemoveDiscount = canRemoveDiscount;
    }

    public Boolean getPaycodeRequired() {
        return paycodeRequired;
    }

    public void setPaycodeRequired(Boolean paycodeRequired) {
        this.paycodeRequired = paycodeRequired;
    }

    public Boolean getShowDiscountBlock() {
        return showDiscountBlock;
    }

    public void setShowDiscountBlock(Boolean showDiscountBlock) {
        this.showDiscountBlock = showDiscountBlock;
    }

    public ArrayList<AppointmentSummaryBillingData> getBillingData() {
        return billingData;
    }

    public void setBillingData(ArrayList<AppointmentSummaryBillingData> billingData) {
        this.billingData = billingData;
    }




    /**
     * No file descriptors are written, so the contents bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags 0 for the nested parcelables; writeParcelable stores the class name before the
        // object, or a null marker when the field is null.
        dest.writeParcelable(this.customerDetails, 0);
        dest.writeString(this.appointmentDate);
        dest.writeString(this.appointmentCode);
        dest.writeString(this.appointmentTime);
        dest.writeString(this.statusText);
        dest.writeString(this.appointmentDisplayDate);
        dest.writeString(this.appointmentDisplayTime);
        dest.writeString(this.taxApplicable);
        // A typed list writes the element count, or -1 for null, then each element without its
        // class name; createTypedArrayList in the constructor relies on that layout.
        dest.writeTypedList(this.serviceDetails);
        dest.writeString(this.effectiveTaxApplicable);
        dest.writeString(this.totalCost);
        dest.writeString(this.costWithoutTax);
        dest.writeString(this.discount);
        dest.writeString(this.location);
        dest.writeParcelable(this.selectedPaymentOptionDetails, 0);
        dest.writeTypedList(this.possiblePaymentOptions);
        dest.writeString(this.profileAddress);
        // writeValue tags each Boolean with its type, so null survives the round trip, unlike
        // writeByte on a primitive.
        dest.writeValue(this.acceptsWallet);
        dest.writeValue(this.canRemoveDiscount);
        dest.writeString(this.offerTitle);
        dest.writeString(this.offerDescription);
        dest.writeValue(this.canEditServices);
        dest.writeString(this.amountPaidAtZenneria);
        dest.writeValue(this.paycodeRequired);
        dest.writeValue(this.showDiscountBlock);
    }

    /**
     * Used by Gson, which calls this constructor and then fills the fields reflectively.
     */
    public PostbookSummaryResults() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for example, a new string
     * written after totalCost but not read here would land in costWithoutTax, and every later
     * field would shift by one.
     */
    protected PostbookSummaryResults(Parcel in) {
        this.customerDetails = in.readParcelable(CustomerDetails.class.getClassLoader());
        this.appointmentDate = in.readString();
        this.appointmentCode = in.readString();
        this.appointmentTime = in.readString();
        this.statusText = in.readString();
        this.appointmentDisplayDate = in.readString();
        this.appointmentDisplayTime = in.readString();
        this.taxApplicable = in.readString();
        // Uses ServiceDetails.CREATOR because writeTypedList stored no class names.
        this.serviceDetails = in.createTypedArrayList(ServiceDetails.CREATOR);
        this.effectiveTaxApplicable = in.readString();
        this.totalCost = in.readString();
        this.costWithoutTax = in.readString();
        this.discount = in.readString();
        this.location = in.readString();
        this.selectedPaymentOptionDetails = in.readParcelable(PaymentOptionDetails.class.getClassLoader());
        this.possiblePaymentOptions = in.createTypedArrayList(PaymentOptionDetails.CREATOR);
        this.profileAddress = in.readString();
        // readValue returns the tagged value as Object, so each Boolean is cast back; a null
        // written earlier comes back as null.
        this.acceptsWallet = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.canRemoveDiscount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.offerTitle = in.readString();
        this.offerDescription = in.readString();
        this.canEditServices = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.amountPaidAtZenneria = in.readString();
        this.paycodeRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.showDiscountBlock = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances, including those nested in
     * parcels of enclosing objects; createFromParcel delegates to the protected constructor.
     */
    public static final Creator<PostbookSummaryResults> CREATOR = new Creator<PostbookSummaryResults>() {
        @Override
        public PostbookSummaryResults createFromParcel(Parcel source) {
            return new PostbookSummaryResults(source);
        }

        // Allocates an empty typed array for Parcel code that reads arrays of this type.
        @Override
        public PostbookSummaryResults[] newArray(int size) {
            return new PostbookSummaryResults[size];
        }
    };
}
