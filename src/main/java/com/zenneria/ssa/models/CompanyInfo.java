/*
 * Gson and Parcelable model of company contact details, holding the phone number and the address
 * each as plain text and as HTML, with international phone variants. Gson fills the fields from
 * JSON, and writeToParcel and the Parcel constructor copy the six strings in one fixed order that
 * both must share. Every field is a String, so a null simply passes through writeString and
 * readString unchanged.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyInfo implements Parcelable {

    @SerializedName("phone_text")
    @Expose
    private String phoneText;

    @SerializedName("phone_text_intl")
    @Expose
    private String phoneTextIntl;

    @SerializedName("phone_html")
    @Expose
    private String phoneHtml;

    @SerializedName("phone_html_intl")
    @Expose
    private String phoneHtmlIntl;

    /**
     * With no SerializedName here, Gson matches the JSON key from the field name itself, so
     * renaming this field changes the key it reads.
     */
    @Expose
    private String address;

    @SerializedName("address_html")
    @Expose
    private String addressHtml;

    /**
     * @return The phoneText
     */
    public String getPhoneText() {
        return phoneText;
    }

    /**
     * @param phoneText The phone_text
     */
    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }

    /**
     * @return The phoneTextIntl
     */
    public String getPhoneTextIntl() {
        return phoneTextIntl;
    }

    /**
     * @param phoneTextIntl The phone_text_intl
     */
    public void setPhoneTextIntl(String phoneTextIntl) {
        this.phoneTextIntl = phoneTextIntl;
    }

    /**
     * @return The phoneHtml
     */
    public String getPhoneHtml() {
        return phoneHtml;
    }

    /**
     * @param phoneHtml The phone_html
     */
    public void setPhoneHtml(String phoneHtml) {
        this.phoneHtml = phoneHtml;
    }

    /**
     * @return The phoneHtmlIntl
     */
    public String getPhoneHtmlIntl() {
        return phoneHtmlIntl;
    }

    /**
     * @param phoneHtmlIntl The phone_html_intl
     */
    public void setPhoneHtmlIntl(String phoneHtmlIntl) {
        this.phoneHtmlIntl = phoneHtmlIntl;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The addressHtml
     */
    public String getAddressHtml() {
        return addressHtml;
    }

    /**
     * @param addressHtml The address_html
     */
    public void setAddressHtml(String addressHtml) {
        this.addressHtml = addressHtml;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as phoneText, phoneTextIntl, phoneHtml, phoneHtmlIntl, address, addressHtml; the
        // Parcel constructor reads them in this same order.
        dest.writeString(this.phoneText);
        dest.writeString(this.phoneTextIntl);
        dest.writeString(this.phoneHtml);
        dest.writeString(this.phoneHtmlIntl);
        dest.writeString(this.address);
        dest.writeString(this.addressHtml);
    }

    /**
     * Empty constructor for Gson and for callers that build an instance through the setters.
     */
    public CompanyInfo() {
    }

    /**
     * Since all six fields are Strings, swapping any two reads here raises no error but silently
     * puts one value into another's field.
     */
    protected CompanyInfo(Parcel in) {
        this.phoneText = in.readString();
        this.phoneTextIntl = in.readString();
        this.phoneHtml = in.readString();
        this.phoneHtmlIntl = in.readString();
        this.address = in.readString();
        this.addressHtml = in.readString();
    }

    /**
     * Android finds this field by name to recreate CompanyInfo objects and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<CompanyInfo> CREATOR = new Parcelable.Creator<CompanyInfo>() {
        public CompanyInfo createFromParcel(Parcel source) {
            return new CompanyInfo(source);
        }

        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };
}
