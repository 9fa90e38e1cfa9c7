/*
 * Wraps a service-category response: a data object, a metadata object, and the session name and id
 * from the JSON. Only the two session strings take part in parcelling.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCategories  implements Parcelable {
    /**
     * data and metadata are filled by Gson but are not written to the parcel, so an instance
     * rebuilt from a parcel has both as null.
     */
    @SerializedName("data")
    @Expose
    private ServiceCategoryData data;
    @SerializedName("metadata")
    @Expose
    private ServiceCategoryMetaData metadata;
    @SerializedName("session_name")
    @Expose
    private String sessionName;
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    /**
     * No-argument constructor used when Gson creates the object, leaving all fields null until
     * keys are bound.
     */
    public ServiceCategories() {

    }

    /**
     * Reads sessionName then sessionId, the same order writeToParcel writes them.
     */
    protected ServiceCategories(Parcel in) {
        sessionName = in.readString();
        sessionId = in.readString();
    }

    public static final Creator<ServiceCategories> CREATOR = new Creator<ServiceCategories>() {
        @Override
        public ServiceCategories createFromParcel(Parcel in) {
            return new ServiceCategories(in);
        }

        @Override
        public ServiceCategories[] newArray(int size) {
            return new ServiceCategories[size];
        }
    };

    public ServiceCategoryData getData() {
        return data;
    }

    public void setData(ServiceCategoryData data) {
        this.data = data;
    }

    public ServiceCategoryMetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(ServiceCategoryMetaData metadata) {
        this.metadata = metadata;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the two session strings. Anything else is lost across a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionName);
        dest.writeString(sessionId);
    }
}
