/*
 * One stylist's offer for a service: identifiers, name, price with and without tax, tax flag,
 * service and waiting times, and home-visit and pay-to-book settings. Gson fills the fields from
 * snake_case JSON keys, and apart from isStylistReal every value is kept as a string exactly as
 * received, so callers must parse prices or times themselves. The class is a Parcelable so
 * ServiceField can carry its stylist list through a Parcel, with writeToParcel and the Parcel
 * constructor sharing one eleven-value order.
 */
package com.zenneria.ssa.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for Stylist
 */
public class Stylist implements Parcelable {
    /**
     * Mapped from "location_provider_task_price_id", the id of this stylist's price entry for the
     * service.
     */
    @SerializedName("location_provider_task_price_id")
    @Expose
    private String taskPriceId;

    /**
     * Setter for priceWithoutTax; it sits above the field declarations, but the field's getter is
     * further down with the other accessors.
     */
    public void setPriceWithoutTax(String priceWithoutTax) {
        this.priceWithoutTax=priceWithoutTax;
    }

    @SerializedName("stylist_name")
    @Expose
    private String stylistName;
    /**
     * Mapped from "is_stylist_real", the only boolean in this class, and exposed through
     * isStylistReal and setIsStylistReal.
     */
    @SerializedName("is_stylist_real")
    @Expose
    private boolean isStylistReal;
    @SerializedName("stylist_id")
    @Expose
    private String stylistId;
    @Expose
    private String price;


    @SerializedName("price_without_tax")
    @Expose
    private String priceWithoutTax;
    @SerializedName("tax_applicable")
    @Expose
    private String taxApplicable;


    /**
     * Held as raw strings from "service_time" and "waiting_time"; no unit or format is applied
     * here.
     */
    @SerializedName("service_time")
    @Expose
    private String serviceTime;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    @SerializedName("home_visit")
    @Expose
    private String homeVisit;
    @SerializedName("pay_to_book")
    @Expose
    private String payToBook;

    /**
     * @return String
     */
    public String getTaskPriceId() {
        return taskPriceId;
    }

    /**
     * @param taskPriceId String
     */
    public void setTaskPriceId(String taskPriceId) {
        this.taskPriceId = taskPriceId;
    }

    /**
     * @return String
     */
    public String getStylistName() {
        return stylistName;
    }

    /**
     * @param stylistName String
     */
    public void setStylistName(String stylistName) {
        this.stylistName = stylistName;
    }

    /**
     * @return boolean
     */
    public boolean isStylistReal() {
        return isStylistReal;
    }

    /**
     * @param isStylistReal boolean
     */
    public void setIsStylistReal(boolean isStylistReal) {
        this.isStylistReal = isStylistReal;
    }

    /**
     * @return String
     */
    public String getStylistId() {
        return stylistId;
    }

    /**
     * @param stylistId String
     */
    public void setStylistId(String stylistId) {
        this.stylistId = stylistId;
    }

    /**
     * @return String
     */
    public String getTaxApplicable() {
        return taxApplicable;
    }

    /**
     * @param taxApplicable String
     */
    public void setTaxApplicable(String taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    /**
     * @return String
     */
    public String getPriceWithoutTax() {
        return priceWithoutTax;
    }

    /**
     * @return String
     */
    public String getPrice() {
        return price;
    }

    /**
     * @param price String
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return String
     */
    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * @param serviceTime String
     */
    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * @return String
     */
    public String getWaitingTime() {
        return waitingTime;
    }

    /**
     * @param waitingTime String
     */
    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    /**
     * @return String
     */
    public String getHomeVisit() {
        return homeVisit;
    }

    /**
     * @param homeVisit String
     */
    public void setHomeVisit(String homeVisit) {
        this.homeVisit = homeVisit;
    }

    /**
     * @return String
     */
    public String getPayToBook() {
        return payToBook;
    }

    /**
     * @param payToBook String
     */
    public void setPayToBook(String payToBook) {
        this.payToBook = payToBook;
    }

    public Stylist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven values in declaration order, with isStylistReal as a 1/0 byte. The Parcel
     * constructor reads the same order, so a new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskPriceId);
        dest.writeString(this.stylistName);
        dest.writeByte(this.isStylistReal ? (byte) 1 : (byte) 0);
        dest.writeString(this.stylistId);
        dest.writeString(this.price);
        dest.writeString(this.priceWithoutTax);
        dest.writeString(this.taxApplicable);
        dest.writeString(this.serviceTime);
        dest.writeString(this.waitingTime);
        dest.writeString(this.homeVisit);
        dest.writeString(this.payToBook);
    }

    /**
     * Restores each field in the order writeToParcel used; the third value is the isStylistReal
     * byte, read as true when nonzero.
     */
    protected Stylist(Parcel in) {
        this.taskPriceId = in.readString();
        this.stylistName = in.readString();
        this.isStylistReal = in.readByte() != 0;
        this.stylistId = in.readString();
        this.price = in.readString();
        this.priceWithoutTax = in.readString();
        this.taxApplicable = in.readString();
        this.serviceTime = in.readString();
        this.waitingTime = in.readString();
        this.homeVisit = in.readString();
        this.payToBook = in.readString();
    }

    /**
     * Used by ServiceField's readTypedList, and by the framework, to recreate Stylist objects from
     * a Parcel.
     */
    public static final Parcelable.Creator<Stylist> CREATOR = new Parcelable.Creator<Stylist>() {
        @Override
        public Stylist createFromParcel(Parcel source) {
            return new Stylist(source);
        }

        @Override
        public Stylist[] newArray(int size) {
            return new Stylist[size];
        }
    };
}
