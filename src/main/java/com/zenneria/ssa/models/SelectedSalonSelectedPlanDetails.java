/*
 * Describes one plan benefit for a salon, with every value held as a String, including the
 * benefit's value and its offline flag. Instances come from JSON through Gson. As list elements of
 * SelectedSalonDataResult, they are also written with writeTypedList and rebuilt by this CREATOR.
 * The constructor and writeToParcel move the seven strings in the same fixed order.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedSalonSelectedPlanDetails implements Parcelable {

    @SerializedName("plan_benefit_salon_id")
    @Expose
    private String planBenefitSalonId;
    @SerializedName("plan_id")
    @Expose
    private String planId;
    @SerializedName("benefit_type")
    @Expose
    private String benefitType;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("activation_code")
    @Expose
    private String activationCode;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("offline_active")
    @Expose
    private String offlineActive;

    /**
     * Reads the seven strings in declaration order to match writeToParcel. A new field must be
     * added at the same position in both methods, because the Parcel stores no field names.
     */
    protected SelectedSalonSelectedPlanDetails(Parcel in) {
        planBenefitSalonId = in.readString();
        planId = in.readString();
        benefitType = in.readString();
        value = in.readString();
        activationCode = in.readString();
        imageUrl = in.readString();
        // Any of these may be null: writeString stores a null marker and readString returns null
        // for it.
        offlineActive = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planBenefitSalonId);
        dest.writeString(planId);
        dest.writeString(benefitType);
        dest.writeString(value);
        dest.writeString(activationCode);
        dest.writeString(imageUrl);
        dest.writeString(offlineActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * SelectedSalonDataResult passes this CREATOR to createTypedArrayList, so it must stay public
     * and static.
     */
    public static final Creator<SelectedSalonSelectedPlanDetails> CREATOR = new Creator<SelectedSalonSelectedPlanDetails>() {
        @Override
        public SelectedSalonSelectedPlanDetails createFromParcel(Parcel in) {
            return new SelectedSalonSelectedPlanDetails(in);
        }

        @Override
        public SelectedSalonSelectedPlanDetails[] newArray(int size) {
            return new SelectedSalonSelectedPlanDetails[size];
        }
    };

    public String getPlanBenefitSalonId() {
        return planBenefitSalonId;
    }

    public void setPlanBenefitSalonId(String planBenefitSalonId) {
        this.planBenefitSalonId = planBenefitSalonId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOfflineActive() {
        return offlineActive;
    }

    public void setOfflineActive(String offlineActive) {
        this.offlineActive = offlineActive;
    }


}
