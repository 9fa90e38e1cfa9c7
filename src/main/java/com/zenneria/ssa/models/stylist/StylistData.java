/*
 * Holds one page of a stylist list: a message, a list of StylistResult and paging metadata. Gson
 * maps "results" onto the list and, under the default field naming, maps the message and metadata
 * fields by their own names since they carry no @SerializedName. The parcel order is message,
 * list, metadata, and the Parcel constructor reads them in that same order.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StylistData implements Parcelable {
    @Expose
    private String message;
    @Expose
    private StylistMetadata metadata;
    @SerializedName("results")
    @Expose
    private List<StylistResult> stylistListResults = new ArrayList<>();

    public StylistData() {
    }

    protected StylistData(Parcel in) {
        this.message = in.readString();
        // Reads the typed list with StylistResult.CREATOR, matching writeTypedList, and sits
        // between the message and metadata reads just as in writeToParcel.
        this.stylistListResults = in.createTypedArrayList(StylistResult.CREATOR);
        this.metadata = in.readParcelable(StylistMetadata.class.getClassLoader());
    }

    public static final Creator<StylistData> CREATOR = new Creator<StylistData>() {
        @Override
        public StylistData createFromParcel(Parcel source) {
            return new StylistData(source);
        }

        @Override
        public StylistData[] newArray(int size) {
            return new StylistData[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<StylistResult> getStylistListResults() {
        return stylistListResults;
    }

    public void setStylistListResults(List<StylistResult> stylistListResults) {
        this.stylistListResults = stylistListResults;
    }

    public StylistMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(StylistMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeTypedList(this.stylistListResults);
        // Metadata goes last, with flags 0; a null metadata is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.metadata, 0);
    }
}
