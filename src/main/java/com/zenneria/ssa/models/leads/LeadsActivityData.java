/*
 * Holds one activity entry of a lead as four strings that Gson reads from the annotated keys, and
 * sends it between Android components as a Parcel. LeadsDetails carries a list of these and
 * rebuilds it through this class's CREATOR.
 */
package com.zenneria.ssa.models.leads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a lead's activity history.
 */
public class LeadsActivityData implements Parcelable {

    /**
     * This is date text ready for display and is passed on unchanged; no date parsing happens
     * here.
     */
    @SerializedName("date_pretty")
    @Expose
    private String datePretty;

    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("status_text")
    @Expose
    private String statusText;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    public LeadsActivityData() {
    }

    public String getDatePretty() {
        return datePretty;
    }

    public String getComments() {
        return comments;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; because all four are strings,
     * swapping two would silently exchange their values instead of failing.
     */
    protected LeadsActivityData(Parcel in) {
        datePretty = in.readString();
        comments = in.readString();
        statusText = in.readString();
        firstName = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(datePretty);
        dest.writeString(comments);
        dest.writeString(statusText);
        dest.writeString(firstName);
    }

    public static final Creator<LeadsActivityData> CREATOR = new Creator<LeadsActivityData>() {
        @Override
        public LeadsActivityData createFromParcel(Parcel in) {
            return new LeadsActivityData(in);
        }

        @Override
        public LeadsActivityData[] newArray(int size) {
            return new LeadsActivityData[size];
        }
    };
}
