/*
 * A named group of lead entries: the name and a list of LeadsDetails parsed by Gson from the
 * "queries" key, carried between Android components as a Parcelable.
 */
package com.zenneria.ssa.models.leads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadsListData implements Parcelable {

    /**
     * The JSON key is "queries"; with no default, the list is null when the key is absent.
     */
    @Expose
    @SerializedName("queries")
    private List<LeadsDetails> leadsDetails;

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LeadsDetails> getLeadsDetails() {
        return leadsDetails;
    }

    public void setLeadsDetails(List<LeadsDetails> leadsDetails) {
        this.leadsDetails = leadsDetails;
    }

    /**
     * Reads the name first and then the list, matching writeToParcel; field declaration order
     * plays no part in this.
     */
    protected LeadsListData(Parcel in) {
        name = in.readString();
        // Returns null when a null list was written, so callers of getLeadsDetails must allow for
        // null.
        leadsDetails = in.createTypedArrayList(LeadsDetails.CREATOR);
    }

    public static final Creator<LeadsListData> CREATOR = new Creator<LeadsListData>() {
        @Override
        public LeadsListData createFromParcel(Parcel in) {
            return new LeadsListData(in);
        }

        @Override
        public LeadsListData[] newArray(int size) {
            return new LeadsListData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(leadsDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
