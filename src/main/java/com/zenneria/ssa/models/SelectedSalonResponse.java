/*
 * Wraps a SelectedSalonData payload together with the session name and id that come with it in the
 * JSON, and makes the whole response Parcelable. The Parcel constructor reads data, session name
 * and session id in the order writeToParcel writes them, and the nested data object in turn writes
 * its message and result.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedSalonResponse implements Parcelable {

    @SerializedName("data")
    @Expose
    private SelectedSalonData data;
    @SerializedName("session_name")
    @Expose
    private String sessionName;
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    /**
     * This is the only constructor declared, and it is invoked through CREATOR.
     */
    protected SelectedSalonResponse(Parcel in) {
        // A null data value written by writeParcelable reads back as null, so getData can return
        // null after a round trip.
        data = in.readParcelable(SelectedSalonData.class.getClassLoader());
        sessionName = in.readString();
        sessionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeString(sessionName);
        dest.writeString(sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedSalonResponse> CREATOR = new Creator<SelectedSalonResponse>() {
        @Override
        public SelectedSalonResponse createFromParcel(Parcel in) {
            return new SelectedSalonResponse(in);
        }

        @Override
        public SelectedSalonResponse[] newArray(int size) {
            return new SelectedSalonResponse[size];
        }
    };

    public SelectedSalonData getData() {
        return data;
    }

    public void setData(SelectedSalonData data) {
        this.data = data;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Static accessor returning the CREATOR field.
     */
    public static Parcelable.Creator<SelectedSalonResponse> getCREATOR() {
        return CREATOR;
    }

}
