/*
 * Describes one stylist who can perform a service, with ids, name, price figures as strings,
 * service time, availability and gallery images. Gson fills it from JSON using the public
 * no-argument constructor. It also moves between components as a Parcelable whose Parcel
 * constructor reads fields in the same order writeToParcel writes them.
 */
package com.zenneria.ssa.models.appointmentSummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.customer_appointments.GalleryImages;

import java.util.ArrayList;

public class StylistDetails implements Parcelable {

    @Expose
    @SerializedName("location_provider_provider_id")
    private String lpProviderId;

    @Expose
    @SerializedName("location_provider_task_price_id")
    private String lpTaskPriceId;

    @Expose
    private String name;

    /**
     * Price, the untaxed price, tax and amount paid are plain strings; no arithmetic is done on
     * them in this class.
     */
    @Expose
    private String price;

    @Expose
    @SerializedName("provider_id")
    private String providerId;

    @Expose
    @SerializedName("price_without_tax")
    private String priceWithoutTax;

    @Expose
    @SerializedName("tax_applicable")
    private String taxApplicable;

    @Expose
    @SerializedName("service_time")
    private String serviceTime;

    @Expose
    @SerializedName("amount_paid_at_zenneria")
    private String amountPaidAtZenneria;

    /**
     * Primitive, so a missing available key reads as false.
     */
    @Expose
    private boolean available;

    /**
     * Starts as an empty list; because Gson uses the no-argument constructor, a response without
     * gallery_images keeps this empty list, while the Parcel constructor replaces it with whatever
     * list was written, which can be null.
     */
    @Expose
    @SerializedName("gallery_images")
    private ArrayList<GalleryImages> galleryImages = new ArrayList<>();

    public StylistDetails() {
    }

    /**
     * Nine strings, one byte for available, then the typed gallery list, in the same order
     * writeToParcel uses; GalleryImages.CREATOR rebuilds each image.
     */
    protected StylistDetails(Parcel in) {
        this.lpProviderId = in.readString();
        this.lpTaskPriceId = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.providerId = in.readString();
        this.priceWithoutTax = in.readString();
        this.taxApplicable = in.readString();
        this.serviceTime = in.readString();
        this.amountPaidAtZenneria = in.readString();
        this.available = in.readByte() != 0;
        this.galleryImages = in.createTypedArrayList(GalleryImages.CREATOR);
    }

    public String getPriceWithoutTax() {
        return priceWithoutTax;
    }

    public void setPriceWithoutTax(String priceWithoutTax) {
        this.priceWithoutTax = priceWithoutTax;
    }

    public String getTaxApplicable() {
        return taxApplicable;
    }

    public void setTaxApplicable(String taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getLpProviderId() {
        return lpProviderId;
    }

    public void setLpProviderId(String lpProviderId) {
        this.lpProviderId = lpProviderId;
    }

    public String getLpTaskPriceId() {
        return lpTaskPriceId;
    }

    public void setLpTaskPriceId(String lpTaskPriceId) {
        this.lpTaskPriceId = lpTaskPriceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getAmountPaidAtZenneria() {
        return amountPaidAtZenneria;
    }

    public void setAmountPaidAtZenneria(String amountPaidAtZenneria) {
        this.amountPaidAtZenneria = amountPaidAtZenneria;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes to it change this object.
     */
    public ArrayList<GalleryImages> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(ArrayList<GalleryImages> galleryImages) {
        this.galleryImages = galleryImages;
    }

    /**
     * No file descriptors inside, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lpProviderId);
        dest.writeString(this.lpTaskPriceId);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.providerId);
        dest.writeString(this.priceWithoutTax);
        dest.writeString(this.taxApplicable);
        dest.writeString(this.serviceTime);
        dest.writeString(this.amountPaidAtZenneria);
        // available becomes 1 or 0 so the byte can be mapped back with != 0 on reading.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        // A typed list omits per-element class names, which is why the reader must pass
        // GalleryImages.CREATOR.
        dest.writeTypedList(this.galleryImages);
    }

    /**
     * Android finds this CREATOR by name; ServiceDetails also passes it to createTypedArrayList
     * when unpacking its stylist list.
     */
    public static final Parcelable.Creator<StylistDetails> CREATOR = new Parcelable.Creator<StylistDetails>() {
        @Override
        public StylistDetails createFromParcel(Parcel source) {
            return new StylistDetails(source);
        }

        // Gives Parcel code a correctly typed empty array of the requested size.
        @Override
        public StylistDetails[] newArray(int size) {
            return new StylistDetails[size];
        }
    };
}
