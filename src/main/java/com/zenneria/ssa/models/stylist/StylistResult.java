/*
 * Models one stylist as Gson reads it from JSON, carries it between Android components as a
 * Parcelable, and exposes its name and designation through SearchableItf. The no-argument
 * constructor starts every string list and the schedule list empty, so Gson-built objects that
 * lack those keys still return lists. Scalar fields and the image list begin null. writeToParcel
 * and the Parcel constructor move all nineteen fields, including the local isChecked flag, in one
 * shared order. Getters hand back the stored lists themselves, so callers that modify them change
 * this object.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;
import java.util.List;

public class StylistResult implements Parcelable, SearchableItf {

    @SerializedName("stylist_id")
    @Expose
    private String providerId;

    @SerializedName("salon_id")
    @Expose
    private String salonId;

    @Expose
    private String salutation;

    @Expose
    private String name;

    @Expose
    private String gender;

    @Expose
    private String email;

    @SerializedName("years_experience")
    @Expose
    private String yearsExperience;

    @SerializedName("gender_preferred")
    @Expose
    private String genderPreferred;

    @Expose
    private String designation;

    @SerializedName("speciality_category")
    @Expose
    private List<String> specialityCategory;

    @SerializedName("phone")
    @Expose
    private List<String> phone;

    /**
     * Unlike the other lists, this one is not created in the no-argument constructor, so it stays
     * null when the JSON lacks "image".
     */
    @Expose
    @SerializedName("image")
    private ArrayList<ImageResults> stylistImages;

    @SerializedName("celebrities")
    @Expose
    private List<String> celebrities;

    @Expose
    private List<String> languages;

    @Expose
    private List<String> expertise;

    @Expose
    @SerializedName("interests")
    private List<String> interests;

    @Expose
    private List<String> degrees;

    /**
     * Schedule entries are Slots objects, parceled through Slots.CREATOR.
     */
    @SerializedName("schedule")
    @Expose
    private List<Slots> stylistScheduleList;

    /**
     * Holds a selection state as an int and has no Gson annotations. It defaults to 0 unless set
     * through its setter or read back from a parcel.
     */
    private int isChecked;

    /**
     * Gson uses this constructor when one is present, so list keys absent from the JSON leave
     * these empty lists in place rather than null.
     */
    public StylistResult() {
        this.specialityCategory = new ArrayList<>();
        this.phone = new ArrayList<>();
        this.celebrities = new ArrayList<>();
        this.languages = new ArrayList<>();
        this.expertise = new ArrayList<>();
        this.interests = new ArrayList<>();
        this.degrees = new ArrayList<>();
        this.stylistScheduleList = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A string list written as null
     * is recreated as null, not as an empty list.
     */
    protected StylistResult(Parcel in) {
        providerId = in.readString();
        salonId = in.readString();
        salutation = in.readString();
        name = in.readString();
        gender = in.readString();
        email = in.readString();
        yearsExperience = in.readString();
        genderPreferred = in.readString();
        designation = in.readString();
        specialityCategory = in.createStringArrayList();
        phone = in.createStringArrayList();
        stylistImages = in.createTypedArrayList(ImageResults.CREATOR);
        celebrities = in.createStringArrayList();
        languages = in.createStringArrayList();
        expertise = in.createStringArrayList();
        interests = in.createStringArrayList();
        degrees = in.createStringArrayList();
        stylistScheduleList = in.createTypedArrayList(Slots.CREATOR);
        isChecked = in.readInt();
    }

    public ArrayList<ImageResults> getStylistImages() {
        return stylistImages;
    }

    public void setStylistImages(ArrayList<ImageResults> stylistImages) {
        this.stylistImages = stylistImages;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    /**
     * Android finds this static field by name to rebuild StylistResult instances from a parcel.
     */
    public static final Parcelable.Creator<StylistResult> CREATOR = new Parcelable.Creator<StylistResult>() {
        @Override
        public StylistResult createFromParcel(Parcel in) {
            return new StylistResult(in);
        }

        @Override
        public StylistResult[] newArray(int size) {
            return new StylistResult[size];
        }
    };

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Setters like this one store the given reference. Passing null replaces the empty default,
     * and a later writeToParcel then writes a null list.
     */
    public void setExpertise(List<String> expertise) {
        this.expertise = expertise;
    }

    public List<Slots> getStylistScheduleList() {
        return stylistScheduleList;
    }

    public void setStylistScheduleList(List<Slots> stylistScheduleList) {
        this.stylistScheduleList = stylistScheduleList;
    }


    public void setDegrees(List<String> degrees) {
        this.degrees = degrees;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setCelebrities(List<String> celebrities) {
        this.celebrities = celebrities;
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

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getCelebrities() {
        return celebrities;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getExpertise() {
        return expertise;
    }

    public List<String> getInterests() {
        return interests;
    }

    public List<String> getDegrees() {
        return degrees;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getYearsExperience() {
        return yearsExperience;
    }

    public void setYearsExperience(String yearsExperience) {
        this.yearsExperience = yearsExperience;
    }

    public String getGenderPreferred() {
        return genderPreferred;
    }

    public void setGenderPreferred(String genderPreferred) {
        this.genderPreferred = genderPreferred;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public List<String> getSpecialityCategory() {
        return specialityCategory;
    }

    public void setSpecialityCategory(List<String> specialityCategory) {
        this.specialityCategory = specialityCategory;
    }

    /**
     * Supplies name as the primary value for SearchableItf callers.
     */
    @Override
    public String getPrimaryData() {
        return name;
    }

    /**
     * Always returns null, as does getImageUrlForSearch, so SearchableItf callers must accept null
     * for both.
     */
    @Override
    public String getSubPrimaryData() {
        return null;
    }

    /**
     * Designation serves as the secondary value.
     */
    @Override
    public String getSecondaryData() {
        return designation;
    }

    @Override
    public String getImageUrlForSearch() {
        return null;
    }

    /**
     * A return of 0 means the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the parcel layout: nine strings, then the string and typed lists from
        // specialityCategory through stylistScheduleList, then isChecked last. Any change here
        // must be mirrored in the Parcel constructor.
        dest.writeString(providerId);
        dest.writeString(salonId);
        dest.writeString(salutation);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(email);
        dest.writeString(yearsExperience);
        dest.writeString(genderPreferred);
        dest.writeString(designation);
        dest.writeStringList(specialityCategory);
        dest.writeStringList(phone);
        // writeTypedList calls each ImageResults's own writeToParcel; a null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(stylistImages);
        dest.writeStringList(celebrities);
        dest.writeStringList(languages);
        dest.writeStringList(expertise);
        dest.writeStringList(interests);
        dest.writeStringList(degrees);
        dest.writeTypedList(stylistScheduleList);
        dest.writeInt(isChecked);
    }
}
