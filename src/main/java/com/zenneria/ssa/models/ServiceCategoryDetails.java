/*
 * Wraps a service-category details response: a data object, a metadata object, and session name
 * and id strings. Gson fills all four, while parcelling carries only the two session strings.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCategoryDetails  implements Parcelable {
    @SerializedName("data")
    @Expose
    private ServiceCategoryDetailsData data;
    /**
     * metadata, like data above, is bound by Gson but skipped by writeToParcel, so both come back
     * null from a parcel.
     */
    @SerializedName("metadata")
    @Expose
    private ServiceCategoryDetailsMetadata metadata;
    @SerializedName("session_name")
    @Expose
    private String sessionName;
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public ServiceCategoryDetails() {

    }

    /**
     * Reads sessionName first and sessionId second, mirroring the order in writeToParcel below.
     */
    protected ServiceCategoryDetails(Parcel in) {
        sessionName = in.readString();
        sessionId = in.readString();
    }

    public static final Creator<ServiceCategoryDetails> CREATOR = new Creator<ServiceCategoryDetails>() {
        @Override
        public ServiceCategoryDetails createFromParcel(Parcel in) {
            return new ServiceCategoryDetails(in);
        }

        @Override
        public ServiceCategoryDetails[] newArray(int size) {
            return new ServiceCategoryDetails[size];
        }
    };

    public ServiceCategoryDetailsData getData() {
        return data;
    }

    public void setData(ServiceCategoryDetailsData data) {
        this.data = data;
    }

    public ServiceCategoryDetailsMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ServiceCategoryDetailsMetadata metadata) {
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
     * Writes only the session strings. To keep data or metadata across a parcel, they would need
     * to be written here and read back in the constructor in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionName);
        dest.writeString(sessionId);
    }
}
