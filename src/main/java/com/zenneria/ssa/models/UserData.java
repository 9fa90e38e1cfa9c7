/*
 * Holds a user's account record as Gson reads it from JSON and as it is passed between Android
 * components in a Parcel. Gson binds each field to the @SerializedName key where one is given and
 * to the field name otherwise. managementData, cityData, preferredCityName and referralDetails
 * lack @Expose, so a Gson instance that filters by exposure leaves them untouched and they are set
 * only through setters or a Parcel. writeToParcel and the private Parcel constructor handle all 24
 * fields in one fixed order, so both must be changed together.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserData implements Parcelable {
    @Expose
    private boolean salutation;
    @Expose
    @SerializedName("last_name")
    private boolean lastName;
    @Expose
    @SerializedName("activation_code_phone")
    private boolean activationCodePhone;
    @Expose
    @SerializedName("phone_verified")
    private boolean phoneVerified;
    @Expose
    @SerializedName("activation_code_email")
    private boolean activationCodeEmail;
    @Expose
    @SerializedName("email_verified")
    private boolean emailVerified;
    @Expose
    @SerializedName("corporate_id")
    private boolean corporateId;
    @Expose
    @SerializedName("wallet_integrated")
    private boolean walletIntegrated;
    @Expose
    @SerializedName("access_provider")
    private boolean accessProvider;
    @Expose
    private String id;
    @Expose
    private String email;
    @Expose
    private String image;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    private String phone;
    @Expose
    @SerializedName("date_last_login")
    private String dateLastLogin;
    @Expose
    @SerializedName("cookie_hash")
    private String cookieHash;
    @Expose
    private String active;
    /**
     * Starts as an empty list rather than null because the Parcel constructor fills this existing
     * list with readTypedList; an explicit JSON null still replaces it with null.
     */
    @SerializedName("provider_roles")
    @Expose
    private List<ProviderRole> providerRoles = new ArrayList<>();
    /**
     * Not exposed to Gson; it travels only through setManagementData and the Parcel, where it is
     * written with writeParcelable.
     */
    private Management managementData;
    private City cityData;
    @SerializedName("preferred_city")
    @Expose
    private String preferredCity;
    private String preferredCityName;
    /**
     * Not exposed to Gson; the Parcel constructor replaces this list with a new one before
     * readList fills it.
     */
    private List<Object> referralDetails = new ArrayList<Object>();
    /**
     * Exposed under its field name profiles; like providerRoles it starts empty so readTypedList
     * in the Parcel constructor has a list to fill.
     */
    @Expose
    private List<Profile> profiles = new ArrayList<Profile>();

    public boolean isSalutation() {
        return salutation;
    }

    public void setSalutation(boolean salutation) {
        this.salutation = salutation;
    }

    public boolean isLastName() {
        return lastName;
    }

    public void setLastName(boolean lastName) {
        this.lastName = lastName;
    }

    public boolean isActivationCodePhone() {
        return activationCodePhone;
    }

    public void setActivationCodePhone(boolean activationCodePhone) {
        this.activationCodePhone = activationCodePhone;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public boolean isActivationCodeEmail() {
        return activationCodeEmail;
    }

    public void setActivationCodeEmail(boolean activationCodeEmail) {
        this.activationCodeEmail = activationCodeEmail;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isCorporateId() {
        return corporateId;
    }

    public void setCorporateId(boolean corporateId) {
        this.corporateId = corporateId;
    }

    public boolean isWalletIntegrated() {
        return walletIntegrated;
    }

    public void setWalletIntegrated(boolean walletIntegrated) {
        this.walletIntegrated = walletIntegrated;
    }

    public boolean isAccessProvider() {
        return accessProvider;
    }

    public void setAccessProvider(boolean accessProvider) {
        this.accessProvider = accessProvider;
    }

    /**
     * To get the id
     *
     * @return the user id.
     */
    public String getId() {
        return id;
    }
    /**
     * To set the ID
     *@param id is userdata id
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * To get user email id
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDateLastLogin() {
        return dateLastLogin;
    }

    public void setDateLastLogin(String dateLastLogin) {
        this.dateLastLogin = dateLastLogin;
    }

    public String getCookieHash() {
        return cookieHash;
    }

    public void setCookieHash(String cookieHash) {
        this.cookieHash = cookieHash;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public Management getManagementData() {
        return managementData;
    }

    public void setManagementData(Management managementData) {
        this.managementData = managementData;
    }



    /**
     * To get list of provider roles
     */
    public List<ProviderRole> getProviderRoles() {
        return providerRoles;
    }

    /**
     * To set the provider roles
     */
    public void setProviderRoles(List<ProviderRole> providerRoles) {
        this.providerRoles = providerRoles;
    }

    /**
     * Returns the first provider role. An empty list throws IndexOutOfBoundsException and a null
     * list throws NullPointerException, so callers should check getProviderRoles first.
     */
    public ProviderRole selectProvider() {
        return getProviderRoles().get(0);
    }

    public City getCityData() {
        return cityData;
    }

    public void setCityData(City cityData) {
        this.cityData = cityData;
    }

    public String getPreferredCity() {
        return preferredCity;
    }

    public void setPreferredCity(String preferredCity) {
        this.preferredCity = preferredCity;
    }

    public String getPreferredCityName() {
        return preferredCityName;
    }

    public void setPreferredCityName(String preferredCityName) {
        this.preferredCityName = preferredCityName;
    }

    public List<Object> getReferralDetails() {
        return referralDetails;
    }

    public void setReferralDetails(List<Object> referralDetails) {
        this.referralDetails = referralDetails;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public UserData() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: strings and flags interleaved,
     * then nested parcelables and lists. A single item read out of place misaligns every later
     * read. Field initializers run before this body, so providerRoles and profiles are already
     * empty lists.
     */
    private UserData(Parcel in) {
        this.id = in.readString();
        this.email = in.readString();
        // Flags are stored as one byte each; any nonzero value reads back as true.
        this.salutation = in.readByte() != 0;
        this.image = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readByte() != 0;
        this.phone = in.readString();
        this.dateLastLogin = in.readString();
        this.cookieHash = in.readString();
        this.active = in.readString();
        this.activationCodePhone = in.readByte() != 0;
        this.phoneVerified = in.readByte() != 0;
        this.activationCodeEmail = in.readByte() != 0;
        this.emailVerified = in.readByte() != 0;
        this.managementData = in.readParcelable(Management.class.getClassLoader());
        // readTypedList fills the list created by the field initializer, using
        // ProviderRole.CREATOR for each element.
        in.readTypedList(this.providerRoles, ProviderRole.CREATOR);
        this.corporateId = in.readByte() != 0;
        this.cityData = in.readParcelable(City.class.getClassLoader());
        this.preferredCity = in.readString();
        this.preferredCityName = in.readString();
        this.walletIntegrated = in.readByte() != 0;
        // A fresh list is assigned here because readList adds into the list it is given.
        this.referralDetails = new ArrayList<>();
        // The class loader given here is what readList uses to resolve Parcelable or Serializable
        // elements.
        in.readList(this.referralDetails, List.class.getClassLoader());
        this.accessProvider = in.readByte() != 0;
        in.readTypedList(this.profiles, Profile.CREATOR);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings, nine one-byte flags, two nested parcelables, two typed lists and one
     * untyped list, 24 values in all; the constructor above must read them back in this same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.email);
        dest.writeByte(this.salutation ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeString(this.firstName);
        dest.writeByte(this.lastName ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeString(this.dateLastLogin);
        dest.writeString(this.cookieHash);
        dest.writeString(this.active);
        dest.writeByte(this.activationCodePhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.phoneVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.activationCodeEmail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.emailVerified ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class name before its contents, which lets
        // readParcelable rebuild the right type; a null field is written as null and read back as
        // null.
        dest.writeParcelable(this.managementData, 0);
        dest.writeTypedList(this.providerRoles);
        dest.writeByte(this.corporateId ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.cityData, 0);
        dest.writeString(this.preferredCity);
        dest.writeString(this.preferredCityName);
        dest.writeByte(this.walletIntegrated ? (byte) 1 : (byte) 0);
        // writeList writes each element with its type, so referralDetails may only hold values
        // Parcel can write, such as strings, numbers, lists or Parcelables; anything else throws
        // at write time.
        dest.writeList(this.referralDetails);
        dest.writeByte(this.accessProvider ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.profiles);
    }

    /**
     * Android looks up this static field to rebuild UserData from a Parcel; newArray returns an
     * array of nulls.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
