/*
 * Holds one salon or stylist record that Gson fills from a JSON payload and that Android can pass
 * between components as a Parcelable. Each JSON key maps to a String field through
 * @SerializedName, and that includes numeric-looking values such as scores, counts and timestamps.
 * The Parcel constructor and writeToParcel move the same 38 strings in one fixed order. Because of
 * that, any field added or removed must be changed in both places at the same position. The
 * getters and setters only read and write the fields and do no checking.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no public or no-argument constructor, so other code gets instances from Gson deserialization
 * or from the CREATOR below, not by calling new directly.
 */
public class SelectedSalonStylist implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("business_type")
    @Expose
    private String businessType;
    @SerializedName("establishment_type")
    @Expose
    private String establishmentType;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("integrated")
    @Expose
    private String integrated;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("awards")
    @Expose
    private String awards;
    /**
     * The contact fields are plain strings, and nothing here checks their format, including the
     * email and website fields below.
     */
    @SerializedName("billing_poc")
    @Expose
    private String billingPoc;
    @SerializedName("escalation_poc")
    @Expose
    private String escalationPoc;
    @SerializedName("appointment_poc")
    @Expose
    private String appointmentPoc;
    @SerializedName("owner_poc")
    @Expose
    private String ownerPoc;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("website")
    @Expose
    private String website;
    /**
     * Scores are kept as text. Gson's String adapter reads a JSON number token as its text, so a
     * payload value of 4.5 arrives as "4.5". A missing key leaves null, and callers that parse
     * these values need to handle null or non-numeric text.
     */
    @SerializedName("profile_score")
    @Expose
    private String profileScore;
    @SerializedName("schedule_score")
    @Expose
    private String scheduleScore;
    /**
     * The key string must match the payload character for character. If it is changed here without
     * changing the server output, Gson will leave this field null.
     */
    @SerializedName("profile_completion_scrore")
    @Expose
    private String profileCompletionScrore;
    @SerializedName("rating_score")
    @Expose
    private String ratingScore;
    /**
     * rating_count and pageviews are also strings. A JSON value of 12 is stored as "12", so
     * numeric comparison needs a parse first.
     */
    @SerializedName("rating_count")
    @Expose
    private String ratingCount;
    @SerializedName("pageviews")
    @Expose
    private String pageviews;
    @SerializedName("merged_id")
    @Expose
    private String mergedId;
    @SerializedName("internal_score")
    @Expose
    private String internalScore;
    @SerializedName("disabled_by")
    @Expose
    private String disabledBy;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Timestamps are stored exactly as received. No parsing, time zone handling or ordering
     * happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("disabled_at")
    @Expose
    private String disabledAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * tax_applicable is held as text rather than boolean, so any check on it is a string
     * comparison against whatever the payload sends.
     */
    @SerializedName("tax_applicable")
    @Expose
    private String taxApplicable;
    @SerializedName("minimum_bill_amount")
    @Expose
    private String minimumBillAmount;
    @SerializedName("speciality_category")
    @Expose
    private String specialityCategory;
    @SerializedName("provider_id")
    @Expose
    private String providerId;
    @SerializedName("salon_id")
    @Expose
    private String salonId;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("parent_provider_id")
    @Expose
    private String parentProviderId;
    /**
     * This is the last declared field, and it is also written and read last in the parcel.
     */
    @SerializedName("lpp_id")
    @Expose
    private String lppId;

    /**
     * Parcel data carries no field names, only a sequence of values. The constructor must
     * therefore read the strings in exactly the order writeToParcel wrote them. Since every field
     * is a String, a mismatch fails silently: if writeToParcel wrote userId before id, getId()
     * would return the user id and no exception would be raised.
     */
    protected SelectedSalonStylist(Parcel in) {
        // readString returns null when null was written, so null fields from an incomplete payload
        // come back as null.
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        businessType = in.readString();
        establishmentType = in.readString();
        code = in.readString();
        integrated = in.readString();
        image = in.readString();
        description = in.readString();
        awards = in.readString();
        billingPoc = in.readString();
        escalationPoc = in.readString();
        appointmentPoc = in.readString();
        ownerPoc = in.readString();
        email = in.readString();
        cityId = in.readString();
        website = in.readString();
        profileScore = in.readString();
        scheduleScore = in.readString();
        profileCompletionScrore = in.readString();
        ratingScore = in.readString();
        ratingCount = in.readString();
        pageviews = in.readString();
        mergedId = in.readString();
        internalScore = in.readString();
        disabledBy = in.readString();
        createdBy = in.readString();
        createdAt = in.readString();
        disabledAt = in.readString();
        updatedAt = in.readString();
        taxApplicable = in.readString();
        minimumBillAmount = in.readString();
        specialityCategory = in.readString();
        providerId = in.readString();
        salonId = in.readString();
        locationName = in.readString();
        parentProviderId = in.readString();
        // The 38th read matches the 38th write in writeToParcel. Both lists have to stay the same
        // length.
        lppId = in.readString();
    }

    /**
     * Writes all 38 fields as strings in declaration order. The flags argument is not used, since
     * no field needs special handling on a return-value write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(businessType);
        dest.writeString(establishmentType);
        dest.writeString(code);
        dest.writeString(integrated);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(awards);
        dest.writeString(billingPoc);
        dest.writeString(escalationPoc);
        dest.writeString(appointmentPoc);
        dest.writeString(ownerPoc);
        dest.writeString(email);
        dest.writeString(cityId);
        dest.writeString(website);
        dest.writeString(profileScore);
        dest.writeString(scheduleScore);
        dest.writeString(profileCompletionScrore);
        dest.writeString(ratingScore);
        dest.writeString(ratingCount);
        dest.writeString(pageviews);
        dest.writeString(mergedId);
        dest.writeString(internalScore);
        dest.writeString(disabledBy);
        dest.writeString(createdBy);
        dest.writeString(createdAt);
        dest.writeString(disabledAt);
        dest.writeString(updatedAt);
        dest.writeString(taxApplicable);
        dest.writeString(minimumBillAmount);
        dest.writeString(specialityCategory);
        dest.writeString(providerId);
        dest.writeString(salonId);
        dest.writeString(locationName);
        dest.writeString(parentProviderId);
        // A new field has to be appended both here and at the matching position in the Parcel
        // constructor. Otherwise every later read shifts by one.
        dest.writeString(lppId);
    }

    /**
     * Returning 0 declares that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so the field
     * must keep that name and stay public and static.
     */
    public static final Creator<SelectedSalonStylist> CREATOR = new Creator<SelectedSalonStylist>() {
        @Override
        public SelectedSalonStylist createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the strings in write order.
            return new SelectedSalonStylist(in);
        }

        @Override
        public SelectedSalonStylist[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel then fills when
            // reading typed arrays.
            return new SelectedSalonStylist[size];
        }
    };

    /**
     * All accessors below directly get or set one field, with no validation. Setters accept null,
     * and a change made after writeToParcel does not affect data already in a parcel.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getEstablishmentType() {
        return establishmentType;
    }

    public void setEstablishmentType(String establishmentType) {
        this.establishmentType = establishmentType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIntegrated() {
        return integrated;
    }

    public void setIntegrated(String integrated) {
        this.integrated = integrated;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getBillingPoc() {
        return billingPoc;
    }

    public void setBillingPoc(String billingPoc) {
        this.billingPoc = billingPoc;
    }

    public String getEscalationPoc() {
        return escalationPoc;
    }

    public void setEscalationPoc(String escalationPoc) {
        this.escalationPoc = escalationPoc;
    }

    public String getAppointmentPoc() {
        return appointmentPoc;
    }

    public void setAppointmentPoc(String appointmentPoc) {
        this.appointmentPoc = appointmentPoc;
    }

    public String getOwnerPoc() {
        return ownerPoc;
    }

    public void setOwnerPoc(String ownerPoc) {
        this.ownerPoc = ownerPoc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getProfileScore() {
        return profileScore;
    }

    public void setProfileScore(String profileScore) {
        this.profileScore = profileScore;
    }

    public String getScheduleScore() {
        return scheduleScore;
    }

    public void setScheduleScore(String scheduleScore) {
        this.scheduleScore = scheduleScore;
    }

    /**
     * The accessor names follow the field names exactly, so any code using reflection or a JSON
     * name policy sees the same spelling.
     */
    public String getProfileCompletionScrore() {
        return profileCompletionScrore;
    }

    public void setProfileCompletionScrore(String profileCompletionScrore) {
        this.profileCompletionScrore = profileCompletionScrore;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getPageviews() {
        return pageviews;
    }

    public void setPageviews(String pageviews) {
        this.pageviews = pageviews;
    }

    public String getMergedId() {
        return mergedId;
    }

    public void setMergedId(String mergedId) {
        this.mergedId = mergedId;
    }

    public String getInternalScore() {
        return internalScore;
    }

    public void setInternalScore(String internalScore) {
        this.internalScore = internalScore;
    }

    public String getDisabledBy() {
        return disabledBy;
    }

    public void setDisabledBy(String disabledBy) {
        this.disabledBy = disabledBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDisabledAt() {
        return disabledAt;
    }

    public void setDisabledAt(String disabledAt) {
        this.disabledAt = disabledAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTaxApplicable() {
        return taxApplicable;
    }

    public void setTaxApplicable(String taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    public String getMinimumBillAmount() {
        return minimumBillAmount;
    }

    public void setMinimumBillAmount(String minimumBillAmount) {
        this.minimumBillAmount = minimumBillAmount;
    }

    public String getSpecialityCategory() {
        return specialityCategory;
    }

    public void setSpecialityCategory(String specialityCategory) {
        this.specialityCategory = specialityCategory;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getParentProviderId() {
        return parentProviderId;
    }

    public void setParentProviderId(String parentProviderId) {
        this.parentProviderId = parentProviderId;
    }

    public String getLppId() {
        return lppId;
    }

    public void setLppId(String lppId) {
        this.lppId = lppId;
    }
}
