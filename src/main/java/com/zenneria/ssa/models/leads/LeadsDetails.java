/*
 * Models one lead as Gson reads it: who asked and what, when, its status as both code and text, an
 * image URL, and a list of LeadsActivityData entries. It travels between Android components as a
 * Parcel, with writeToParcel and the Parcel constructor walking nine strings and then the activity
 * list in the same order. The nested entries are written by their own writeToParcel and rebuilt
 * through LeadsActivityData.CREATOR.
 */
package com.zenneria.ssa.models.leads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lead (customer query). "id" is numeric text, "status" is "0".."3" (pending, converted,
 * lost, followup).
 */
public class LeadsDetails implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_phone")
    @Expose
    private String userPhone;

    @SerializedName("query")
    @Expose
    private String query;

    /**
     * The raw "date" and the preformatted "date_pretty" are kept side by side; neither is derived
     * from the other here.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("date_pretty")
    @Expose
    private String datePretty;

    @SerializedName("status_text")
    @Expose
    private String statusText;

    /**
     * The status is held as text, so checks against status codes compare strings, not numbers.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("activities")
    @Expose
    private List<LeadsActivityData> activities;

    public LeadsDetails() {
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getQuery() {
        return query;
    }

    public String getDate() {
        return date;
    }

    public String getDatePretty() {
        return datePretty;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<LeadsActivityData> getActivities() {
        return activities;
    }

    /**
     * The activity list is read last because it is written last; a null list round-trips as null.
     */
    protected LeadsDetails(Parcel in) {
        id = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        query = in.readString();
        date = in.readString();
        datePretty = in.readString();
        statusText = in.readString();
        status = in.readString();
        imageUrl = in.readString();
        activities = in.createTypedArrayList(LeadsActivityData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(query);
        dest.writeString(date);
        dest.writeString(datePretty);
        dest.writeString(statusText);
        dest.writeString(status);
        dest.writeString(imageUrl);
        // writeTypedList records the list size, or -1 for null, and then each entry.
        dest.writeTypedList(activities);
    }

    public static final Creator<LeadsDetails> CREATOR = new Creator<LeadsDetails>() {
        @Override
        public LeadsDetails createFromParcel(Parcel in) {
            return new LeadsDetails(in);
        }

        @Override
        public LeadsDetails[] newArray(int size) {
            // Returns an array of nulls for Parcel to fill.
            return new LeadsDetails[size];
        }
    };
}
