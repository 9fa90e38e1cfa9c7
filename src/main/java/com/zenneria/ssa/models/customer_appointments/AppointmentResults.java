/*
 * Holds one result of a customer appointments response. It combines a summary (groups, total
 * count, business, paged appointments), the customer's own details, favourite stylists and an
 * image. Gson fills it from JSON. writeToParcel and the private constructor copy all thirteen
 * values through a Parcel in one matching order, which any new field must follow on both sides.
 * Only the CREATOR can call the parcel constructor.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;
import com.zenneria.ssa.models.customer_stats.FavouriteStylist;

import java.util.ArrayList;
import java.util.List;

public class AppointmentResults implements Parcelable {

    @Expose
    @SerializedName("groups")
    private List<AppointmentGroups> appointmentGroups;

    /**
     * Integer rather than int, so an absent "total_appointments" key stays null instead of 0; the
     * business field below works the same way.
     */
    @Expose
    @SerializedName("total_appointments")
    private Integer totalAppointments;

    @Expose
    private Integer business;

    @Expose
    private Appointments appointments;

    @Expose
    private String name;

    /**
     * Exposed through getIsMember and setIsMember. It defaults to false when the key is missing.
     */
    @Expose
    @SerializedName("is_member")
    private boolean isMember;

    /**
     * Starts as an empty list because the parcel constructor fills this existing list in place
     * with readTypedList. Without the initializer, that call would have no list to fill.
     */
    @Expose
    @SerializedName("favourite_stylists")
    private List<FavouriteStylist> favouriteStylists = new ArrayList<>();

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

    /**
     * Public no-argument constructor for Gson and for callers building a result by hand.
     */
    public AppointmentResults() {
    }

    private AppointmentResults(Parcel in) {
        // readValue pairs with writeValue, so a null Integer survives the round trip; for example,
        // a missing total comes back as null and not 0.
        totalAppointments = (Integer) in.readValue(Integer.class.getClassLoader());
        business = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds the groups list with AppointmentGroups.CREATOR. A null list written by
        // writeTypedList comes back as null.
        appointmentGroups = in.createTypedArrayList(AppointmentGroups.CREATOR);
        appointments = in.readParcelable(Appointments.class.getClassLoader());
        name = in.readString();
        isMember = in.readByte() != 0;
        // Fills the list set up by the field initializer instead of creating a new one, which
        // works because initializers run before this constructor body.
        in.readTypedList(favouriteStylists, FavouriteStylist.CREATOR);
        source = in.readString();
        gender = in.readString();
        phone = in.readString();
        anniversary = in.readString();
        birthday = in.readString();
        // Read last because writeToParcel writes it last, even though the field is declared
        // further down the class.
        imageResponse = in.readParcelable(ImageResponse.class.getClassLoader());
    }

    public List<AppointmentGroups> getAppointmentGroups() {
        return appointmentGroups;
    }

    public void setAppointmentGroups(List<AppointmentGroups> appointmentGroups) {
        this.appointmentGroups = appointmentGroups;
    }

    public Integer getTotalAppointments() {
        return totalAppointments;
    }

    public void setTotalAppointments(Integer totalAppointments) {
        this.totalAppointments = totalAppointments;
    }

    public Integer getBusiness() {
        return business;
    }

    public void setBusiness(Integer business) {
        this.business = business;
    }

    public Appointments getAppointments() {
        return appointments;
    }

    public void setAppointments(Appointments appointments) {
        this.appointments = appointments;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public List<FavouriteStylist> getFavouriteStylists() {
        return favouriteStylists;
    }

    public void setFavouriteStylists(List<FavouriteStylist> favouriteStylists) {
        this.favouriteStylists = favouriteStylists;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Declared after the accessors but filled from the JSON key "image" like the other fields.
     */
    @Expose
    @SerializedName("image")
    private ImageResponse imageResponse;

    public ImageResponse getImageResponse() {
        return imageResponse;
    }

    public void setImageResponse(ImageResponse imageResponse) {
        this.imageResponse = imageResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each Integer so that nulls can be written; the
        // matching reads are readValue.
        dest.writeValue(totalAppointments);
        dest.writeValue(business);
        dest.writeTypedList(appointmentGroups);
        // The nested appointments and the image at the end are written with zero flags, not the
        // flags passed in.
        dest.writeParcelable(appointments, 0);
        dest.writeString(name);
        // The member flag is packed into one byte as 1 or 0.
        dest.writeByte(isMember ? (byte) 1 : (byte) 0);
        dest.writeTypedList(favouriteStylists);
        dest.writeString(source);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(anniversary);
        dest.writeString(birthday);
        dest.writeParcelable(imageResponse, 0);
    }

    public static final Creator<AppointmentResults> CREATOR = new Creator<AppointmentResults>() {
        @Override
        public AppointmentResults createFromParcel(Parcel source) {
            return new AppointmentResults(source);
        }

        @Override
        public AppointmentResults[] newArray(int size) {
            return new AppointmentResults[size];
        }
    };
}
