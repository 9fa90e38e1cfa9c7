/*
 * Holds one reason's text and type code as Gson reads them from "reason_text" and "reason_type",
 * with setters so both can be filled in or changed. It moves between Android components as a
 * Parcel of two strings in a fixed order.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reason for an appointment action; "99" is the free-text reason type.
 */
public class Reasons implements Parcelable {

    @SerializedName("reason_text")
    @Expose
    private String reasonText;

    @SerializedName("reason_type")
    @Expose
    private String reasonType;

    public Reasons() {
    }

    public String getReasonText() {
        return reasonText;
    }

    /**
     * Lets the reason's text be replaced after parsing; the new value is what writeToParcel sends.
     */
    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getReasonType() {
        return reasonType;
    }

    /**
     * The type stays text, so checking it against a code such as "99" must be a string comparison.
     */
    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    protected Reasons(Parcel in) {
        reasonText = in.readString();
        reasonType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(reasonText);
        dest.writeString(reasonType);
    }

    public static final Creator<Reasons> CREATOR = new Creator<Reasons>() {
        @Override
        public Reasons createFromParcel(Parcel in) {
            return new Reasons(in);
        }

        @Override
        public Reasons[] newArray(int size) {
            return new Reasons[size];
        }
    };
}
