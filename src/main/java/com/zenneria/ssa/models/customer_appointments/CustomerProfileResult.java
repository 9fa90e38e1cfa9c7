package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;
import com.zenneria.ssa.models.customer_stats.FavouriteStylist;

import java.util.ArrayList;

/**
 * The type Customer profile result Model class.
 */
public class CustomerProfileResult implements Parcelable{

    @Expose
    private String name;
    /**
     * A primitive boolean, so it stays false when the JSON has no "is_member" key.
     */
    @Expose
    @SerializedName("is_member")
    private boolean isMember;
    @Expose
    @SerializedName("profile_id")
    private String profileId;
    @Expose
    private String email;
    /**
     * Starts as an empty list only through the no-arg constructor. The parcel constructor replaces
     * it with whatever was written, which can be null.
     */
    @Expose
    @SerializedName("favourite_stylists")
    private ArrayList<FavouriteStylist> favouriteStylists = new ArrayList<>();
    @Expose
    private String source;
    @Expose
    private String gender;
    @Expose
    private String phone;
    @Expose
    private String anniversary;
    @Expose
    private String birthday;
    @Expose
    @SerializedName("image")
    private ArrayList<ImageResponse> imageResponse;
    /**
     * Kept as a String, so callers must parse it before doing any arithmetic on it.
     */
    @Expose
    @SerializedName("total_appointments")
    private String totalAppointments;
    @Expose
    private String business;
    @Expose
    @SerializedName("groups")
    private ArrayList<AppointmentGroups> appointmentGroups;
    @Expose
    private Appointments appointments;

    /**
     * Instantiates a new Customer profile result.
     */
    public CustomerProfileResult() {

    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets is member.
     *
     * @return the is member
     */
    public boolean getIsMember() {
        return isMember;
    }

    /**
     * Sets is member.
     *
     * @param isMember the is member
     */
    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    /**
     * Gets profile id.
     *
     * @return the profile id
     */
    public String getProfileId() {
        return profileId;
    }

    /**
     * Sets profile id.
     *
     * @param profileId the profile id
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Gets favourite stylists.
     *
     * @return the favourite stylists
     */
    public ArrayList<FavouriteStylist> getFavouriteStylists() {
        return favouriteStylists;
    }

    /**
     * Sets favourite stylists.
     *
     * @param favouriteStylists the favourite stylists
     */
    public void setFavouriteStylists(ArrayList<FavouriteStylist> favouriteStylists) {
        this.favouriteStylists = favouriteStylists;
    }

    /**
     * Gets source.
     *
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets source.
     *
     * @param source the source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Gets gender.
     *
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * Sets gender.
     *
     * @param gender the gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Gets phone.
     *
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets phone.
     *
     * @param phone the phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Gets anniversary.
     *
     * @return the anniversary
     */
    public String getAnniversary() {
        return anniversary;
    }

    /**
     * Sets anniversary.
     *
     * @param anniversary the anniversary
     */
    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    /**
     * Gets birthday.
     *
     * @return the birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * Sets birthday.
     *
     * @param birthday the birthday
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Gets image response.
     *
     * @return the image response
     */
    public ArrayList<ImageResponse> getImageResponse() {
        return imageResponse;
    }

    /**
     * Sets image response.
     *
     * @param imageResponse the image response
     */
    public void setImageResponse(ArrayList<ImageResponse> imageResponse) {
        this.imageResponse = imageResponse;
    }

    /**
     * Gets total appointments.
     *
     * @return the total appointments
     */
    public String getTotalAppointments() {
        return totalAppointments;
    }

    /**
     * Sets total appointments.
     *
     * @param totalAppointments the total appointments
     */
    public void setTotalAppointments(String totalAppointments) {
        this.totalAppointments = totalAppointments;
    }

    /**
     * Gets business.
     *
     * @return the business
     */
    public String getBusiness() {
        return business;
    }

    /**
     * Sets business.
     *
     * @param business the business
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Gets appointment groups.
     *
     * @return the appointment groups
     */
    public ArrayList<AppointmentGroups> getAppointmentGroups() {
        return appointmentGroups;
    }

    /**
     * Sets appointment groups.
     *
     * @param appointmentGroups the appointment groups
     */
    public void setAppointmentGroups(ArrayList<AppointmentGroups> appointmentGroups) {
        this.appointmentGroups = appointmentGroups;
    }

    /**
     * Gets appointments.
     *
     * @return the appointments
     */
    public Appointments getAppointments() {
        return appointments;
    }

    /**
     * Sets appointments.
     *
     * @param appointments the appointments
     */
    public void setAppointments(Appointments appointments) {
        this.appointments = appointments;
    }

    /**
     * Recreates an instance from a parcel.
     *
     * @param in the parcel to read from
     */
    private CustomerProfileResult(Parcel in) {
        // Reads must follow exactly the order of writeToParcel. Moving or dropping one read shifts
        // every later field and corrupts the object.
        name = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isMember = in.readByte() != 0;
        profileId = in.readString();
        email = in.readString();
        // The unchecked cast trusts that the serialized object is an ArrayList of this element
        // type. A null list written earlier comes back as null.
        favouriteStylists = (ArrayList<FavouriteStylist>) in.readSerializable();
        source = in.readString();
        gender = in.readString();
        phone = in.readString();
        anniversary = in.readString();
        birthday = in.readString();
        // This list also goes through Java serialization, so it can only be written if every
        // element is Serializable.
        imageResponse =  (ArrayList<ImageResponse>) in.readSerializable();
        totalAppointments = in.readString();
        business = in.readString();
        appointmentGroups = (ArrayList<AppointmentGroups>) in.readSerializable();
        // Appointments' class loader lets the nested Parcelable be found. A null written for it
        // reads back as null.
        appointments = in.readParcelable(Appointments.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the parcel constructor reads back, so any change here
        // must be matched there.
        dest.writeString(name);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeString(profileId);
        dest.writeString(email);
        // writeSerializable throws if the list or one of its elements cannot be serialized.
        dest.writeSerializable(favouriteStylists);
        dest.writeString(source);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(anniversary);
        dest.writeString(birthday);
        dest.writeSerializable(imageResponse);
        dest.writeString(totalAppointments);
        dest.writeString(business);
        dest.writeSerializable(appointmentGroups);
        // Flag 0 writes the nested Appointments as a plain value.
        dest.writeParcelable(appointments, 0);
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when it rebuilds
     * the object, so the name must not change.
     */
    public static final Creator<CustomerProfileResult> CREATOR = new Creator<CustomerProfileResult>() {
        @Override
        public CustomerProfileResult createFromParcel(Parcel in) {
            return new CustomerProfileResult(in);
        }

        @Override
        public CustomerProfileResult[] newArray(int size) {
            return new CustomerProfileResult[size];
        }
    };

}
