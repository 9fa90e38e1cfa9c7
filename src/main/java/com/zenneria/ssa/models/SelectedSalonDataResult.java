/*
 * Carries the details of a selected salon: its id, its plan and activation strings, its cashback
 * and tax values, and two lists of nested Parcelable records for plan details and stylists. Gson
 * fills it from JSON keys, and the Parcel constructor and writeToParcel copy the nine fields in
 * the same fixed order. The lists are written with writeTypedList and rebuilt with
 * createTypedArrayList using each element type's CREATOR, so those element classes must stay
 * Parcelable with a public static CREATOR.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedSalonDataResult implements Parcelable {

    @SerializedName("salon_id")
    @Expose
    private String salonId;
    @SerializedName("selected_plan_detail")
    @Expose
    private List<SelectedSalonSelectedPlanDetails> selectedPlanDetail = null;
    @SerializedName("cashback_percentage")
    @Expose
    private String cashbackPercentage;
    @SerializedName("plan_id")
    @Expose
    private String planId;
    @SerializedName("activation_code")
    @Expose
    private String activationCode;
    @SerializedName("is_offline_ready")
    @Expose
    private String isOfflineReady;
    /**
     * Gson leaves int fields at 0 when the key is absent, so a 0 here cannot be told apart from a
     * missing value.
     */
    @SerializedName("tax_applicable")
    @Expose
    private int taxApplicable;

    @SerializedName("salon_cashback_percentage")
    @Expose
    private int salonCashbackPercentage;

    /**
     * These stylist accessors sit above the field they use; the field is declared further down,
     * which Java allows.
     */
    public List<SelectedSalonStylist> getStylists() {
        return stylists;
    }

    public void setStylists(List<SelectedSalonStylist> stylists) {
        this.stylists = stylists;
    }

    @SerializedName("stylists")
    @Expose

    private List<SelectedSalonStylist> stylists = null;

    /**
     * Field order here must mirror writeToParcel exactly. The two ints are read after the four
     * strings and before the stylists list, so reordering either side shifts every later value.
     */
    protected SelectedSalonDataResult(Parcel in) {
        salonId = in.readString();
        // createTypedArrayList returns null when the writer stored a null list; otherwise it
        // builds each element through SelectedSalonSelectedPlanDetails.CREATOR.
        selectedPlanDetail = in.createTypedArrayList(SelectedSalonSelectedPlanDetails.CREATOR);
        cashbackPercentage = in.readString();
        planId = in.readString();
        activationCode = in.readString();
        isOfflineReady = in.readString();
        taxApplicable = in.readInt();
        salonCashbackPercentage = in.readInt();
        stylists = in.createTypedArrayList(SelectedSalonStylist.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salonId);
        // writeTypedList records the list size, or a null marker, followed by each element's own
        // writeToParcel output with no class names; that is why the reader must name the element
        // CREATOR.
        dest.writeTypedList(selectedPlanDetail);
        dest.writeString(cashbackPercentage);
        dest.writeString(planId);
        dest.writeString(activationCode);
        dest.writeString(isOfflineReady);
        dest.writeInt(taxApplicable);
        dest.writeInt(salonCashbackPercentage);
        dest.writeTypedList(stylists);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedSalonDataResult> CREATOR = new Creator<SelectedSalonDataResult>() {
        @Override
        public SelectedSalonDataResult createFromParcel(Parcel in) {
            return new SelectedSalonDataResult(in);
        }

        @Override
        public SelectedSalonDataResult[] newArray(int size) {
            return new SelectedSalonDataResult[size];
        }
    };

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public List<SelectedSalonSelectedPlanDetails> getSelectedPlanDetail() {
        return selectedPlanDetail;
    }

    public void setSelectedPlanDetail(List<SelectedSalonSelectedPlanDetails> selectedPlanDetail) {
        this.selectedPlanDetail = selectedPlanDetail;
    }

    public String getCashbackPercentage() {
        return cashbackPercentage;
    }

    public void setCashbackPercentage(String cashbackPercentage) {
        this.cashbackPercentage = cashbackPercentage;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getIsOfflineReady() {
        return isOfflineReady;
    }

    public void setIsOfflineReady(String isOfflineReady) {
        this.isOfflineReady = isOfflineReady;
    }

    public int getTaxApplicable() {
        return taxApplicable;
    }

    public void setTaxApplicable(int taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    public int getSalonCashbackPercentage() {
        return salonCashbackPercentage;
    }

    public void setSalonCashbackPercentage(int salonCashbackPercentage) {
        this.salonCashbackPercentage = salonCashbackPercentage;
    }

    /**
     * Static accessor that returns the same CREATOR.
     */
    public static Parcelable.Creator<SelectedSalonDataResult> getCREATOR() {
        return CREATOR;
    }
}
