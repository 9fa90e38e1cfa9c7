/*
 * Maps a response's "message" string and "results" array of StylistResult into a Parcelable
 * holder. writeToParcel writes the message and then the typed list, and the Parcel constructor
 * reads them back in the same order, so any new field must be added at the same position in both
 * methods.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddStylistData implements Parcelable {
    @SerializedName("message")
    @Expose
    private String stylistMessage;
    @SerializedName("results")
    @Expose
    private ArrayList<StylistResult> results;

    public String getStylistMessage() {
        return stylistMessage;
    }

    public void setStylistMessage(String stylistMessage) {
        this.stylistMessage = stylistMessage;
    }

    public ArrayList<StylistResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<StylistResult> results) {
        this.results = results;
    }

    public AddStylistData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stylistMessage);
        // A typed list stores the element count and then each StylistResult's own fields, with no
        // class names; a null list is recorded so that createTypedArrayList returns null rather
        // than an empty list.
        dest.writeTypedList(this.results);
    }

    protected AddStylistData(Parcel in) {
        this.stylistMessage = in.readString();
        // StylistResult.CREATOR rebuilds each element, which only works because the list was
        // written with writeTypedList above.
        this.results = in.createTypedArrayList(StylistResult.CREATOR);
    }

    public static final Creator<AddStylistData> CREATOR = new Creator<AddStylistData>() {
        @Override
        public AddStylistData createFromParcel(Parcel source) {
            return new AddStylistData(source);
        }

        @Override
        public AddStylistData[] newArray(int size) {
            return new AddStylistData[size];
        }
    };
}
