/*
 * Describes one service at a salon: the location provider task id, salon id, service name and a
 * stylist details object, all taken from JSON. It moves between Android components as a
 * Parcelable. writeToParcel emits three strings and then the nested StylistDetails, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.appointmentSummary.StylistDetails;

public class InfoServiceDetails implements Parcelable {
    @Expose
    @SerializedName("location_provider_task_id")
    private String lpTaskId;

    @Expose
    @SerializedName("salon_id")
    private String salonId;

    @Expose
    @SerializedName("service_name")
    private String serviceName;

    @Expose
    @SerializedName("stylists")
    private StylistDetails stylistDetails;
    //Getter and Setter

    public String getLpTaskId() {
        return lpTaskId;
    }

    public void setLpTaskId(String lpTaskId) {
        this.lpTaskId = lpTaskId;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public StylistDetails getStylistDetails() {
        return stylistDetails;
    }

    public void setStylistDetails(StylistDetails stylistDetails) {
        this.stylistDetails = stylistDetails;
    }

    //parcelable




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lpTaskId);
        dest.writeString(this.salonId);
        dest.writeString(this.serviceName);
        // StylistDetails is written with its class name so readParcelable can restore it using
        // that class's loader; a null value comes back as null.
        dest.writeParcelable(this.stylistDetails, 0);
    }

    public InfoServiceDetails() {
    }

    protected InfoServiceDetails(Parcel in) {
        // Reads must follow the write order exactly. Because all three values are strings,
        // swapping two readString calls would silently exchange those values.
        this.lpTaskId = in.readString();
        this.salonId = in.readString();
        this.serviceName = in.readString();
        this.stylistDetails = in.readParcelable(StylistDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoServiceDetails> CREATOR = new Parcelable.Creator<InfoServiceDetails>() {
        @Override
        public InfoServiceDetails createFromParcel(Parcel source) {
            return new InfoServiceDetails(source);
        }

        @Override
        public InfoServiceDetails[] newArray(int size) {
            return new InfoServiceDetails[size];
        }
    };
}
