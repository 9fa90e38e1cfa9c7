/*
 * Holds a stylist's profile data as Gson reads it from JSON keys such as "name", "groups" and
 * "appointments", and lets it pass between Android components as a Parcelable. Gson fills the
 * fields through the empty constructor and reflection. writeToParcel and the Parcel constructor
 * copy the same seven fields in one fixed order that both must keep. Nested images, appointment
 * groups and appointments travel through their own CREATOR or class loader.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.customer_appointments.AppointmentGroups;
import com.zenneria.ssa.models.customer_appointments.Appointments;

import java.util.ArrayList;

public class StylistProfileResult implements Parcelable{

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("awaited")
    @Expose
    private String awaited;
    @SerializedName("accomplished")
    @Expose
    private String accomplished;

    @SerializedName("business")
    @Expose
    private String business;

    @SerializedName("image")
    @Expose
    private ArrayList<ImageResults> image;

    /**
     * The Java name differs from the JSON key "groups", so renaming this field does not change the
     * key Gson reads.
     */
    @SerializedName("groups")
    @Expose
    private ArrayList<AppointmentGroups> appointmentGroups;

    @SerializedName("appointments")
    @Expose
    private Appointments appointments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAwaited() {
        return awaited;
    }

    public void setAwaited(String awaited) {
        this.awaited = awaited;
    }

    public String getAccomplished() {
        return accomplished;
    }

    public void setAccomplished(String accomplished) {
        this.accomplished = accomplished;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public ArrayList<AppointmentGroups> getAppointmentGroups() {
        return appointmentGroups;
    }

    public void setAppointmentGroups(ArrayList<AppointmentGroups> appointmentGroups) {
        this.appointmentGroups = appointmentGroups;
    }

    public Appointments getAppointments() {
        return appointments;
    }

    public void setAppointments(Appointments appointments) {
        this.appointments = appointments;
    }

    /**
     * Leaves every field null, so any key missing from the JSON stays null after Gson builds the
     * object through this constructor.
     */
    public StylistProfileResult()
    {

    }


    /**
     * Android looks up this static field by name when unparceling; it rebuilds each instance
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<StylistProfileResult> CREATOR = new Parcelable.Creator<StylistProfileResult>() {
        @Override
        public StylistProfileResult createFromParcel(Parcel in) {
            return new StylistProfileResult(in);
        }

        @Override
        public StylistProfileResult[] newArray(int size) {
            return new StylistProfileResult[size];
        }
    };

    public ArrayList<ImageResults> getImage() {
        return image;
    }

    public void setImage(ArrayList<ImageResults> image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, image, awaited, accomplished, business, groups, appointments,
        // which differs from the field declaration order. The Parcel constructor must read in
        // exactly this order, or every later value shifts.
        dest.writeString(name);
        dest.writeTypedList(image);
        dest.writeString(awaited);
        dest.writeString(accomplished);
        dest.writeString(business);
        dest.writeTypedList(appointmentGroups);
        // Flags of 0 pass no special write options to the nested Appointments.
        dest.writeParcelable(appointments,0);

    }

    protected StylistProfileResult(Parcel in) {
        name=in.readString();
        // A list written as null comes back as null here, not as an empty list.
        image=in.createTypedArrayList(ImageResults.CREATOR);
        awaited=in.readString();
        accomplished=in.readString();
        business=in.readString();
        appointmentGroups=in.createTypedArrayList(AppointmentGroups.CREATOR);
        // Uses the Appointments class loader so the nested object's CREATOR can be found.
        appointments=in.readParcelable(Appointments.class.getClassLoader());

    }

}
