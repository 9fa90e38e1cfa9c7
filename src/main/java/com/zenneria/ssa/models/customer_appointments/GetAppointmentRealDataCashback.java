/*
 * Holds a cashback block that Gson fills from its @Expose fields and that Android can pass between
 * components as a Parcelable. writeToParcel and the parcel constructor handle the same seven
 * fields in the same order, and CREATOR is what the platform calls to rebuild an instance.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAppointmentRealDataCashback implements Parcelable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("credit_status")
    private boolean creditStatus;
    @Expose
    @SerializedName("percentage")
    private String percentage;
    @Expose
    @SerializedName("amount")
    private int amount;
    @Expose
    @SerializedName("amount_formatted")
    private String amountFormatted;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("tnc_text")
    private String tncText;

    /**
     * A Parcel stores no field names, so these reads must match writeToParcel's write order
     * exactly. Adding or moving a field on only one side shifts every later read onto the wrong
     * value.
     */
    protected GetAppointmentRealDataCashback(Parcel in) {
        // Any nonzero byte reads back as true, and only 0 reads back as false.
        status = in.readByte() != 0;
        creditStatus = in.readByte() != 0;
        percentage = in.readString();
        amount = in.readInt();
        amountFormatted = in.readString();
        text = in.readString();
        tncText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false, which the constructor's
        // readByte() != 0 check reverses.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeByte((byte) (creditStatus ? 1 : 0));
        dest.writeString(percentage);
        dest.writeInt(amount);
        dest.writeString(amountFormatted);
        dest.writeString(text);
        dest.writeString(tncText);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(boolean creditStatus) {
        this.creditStatus = creditStatus;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountFormatted() {
        return amountFormatted;
    }

    public void setAmountFormatted(String amountFormatted) {
        this.amountFormatted = amountFormatted;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTncText() {
        return tncText;
    }

    public void setTncText(String tncText) {
        this.tncText = tncText;
    }

    /**
     * Returns the same shared CREATOR object as the static field below, not a new one.
     */
    public static Creator<GetAppointmentRealDataCashback> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this public static field by its name when unparceling. createFromParcel hands
     * the parcel to the protected constructor, and newArray returns an array of the given size
     * whose slots are all null.
     */
    public static final Creator<GetAppointmentRealDataCashback> CREATOR = new Creator<GetAppointmentRealDataCashback>() {
        @Override
        public GetAppointmentRealDataCashback createFromParcel(Parcel in) {
            return new GetAppointmentRealDataCashback(in);
        }

        @Override
        public GetAppointmentRealDataCashback[] newArray(int size) {
            return new GetAppointmentRealDataCashback[size];
        }
    };
}
