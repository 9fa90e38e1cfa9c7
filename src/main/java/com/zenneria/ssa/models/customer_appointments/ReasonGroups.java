/*
 * Pairs an action name with the list of reasons offered for it, which Gson reads from "action" and
 * "reasons", and passes both between Android components as a Parcel, with the list going element
 * by element through Reasons.CREATOR.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reasons offered for one action on an appointment (e.g. "reject").
 */
public class ReasonGroups implements Parcelable {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("reasons")
    @Expose
    private ArrayList<Reasons> reasons;

    public ReasonGroups() {
    }

    public String getAction() {
        return action;
    }

    public ArrayList<Reasons> getReasons() {
        return reasons;
    }

    protected ReasonGroups(Parcel in) {
        action = in.readString();
        // The list must be read after the action string, as it is written; a null list written by
        // writeTypedList comes back as null.
        reasons = in.createTypedArrayList(Reasons.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(action);
        // Each Reasons entry writes its own fields through its writeToParcel.
        dest.writeTypedList(reasons);
    }

    public static final Creator<ReasonGroups> CREATOR = new Creator<ReasonGroups>() {
        @Override
        public ReasonGroups createFromParcel(Parcel in) {
            return new ReasonGroups(in);
        }

        @Override
        public ReasonGroups[] newArray(int size) {
            return new ReasonGroups[size];
        }
    };
}
