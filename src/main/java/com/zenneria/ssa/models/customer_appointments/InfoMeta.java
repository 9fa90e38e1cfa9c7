package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Info meta Model class.
 */
public class InfoMeta implements Parcelable {

    @Expose
    @SerializedName("city_id")
    private String cityId;
    @Expose
    private String vertical;

    /**
     * The JSON key is the single letter "q".
     */
    @Expose
    @SerializedName("q")
    private String queryParameter;

    /**
     * A primitive boolean, so it stays false when "is_profile" is absent.
     */
    @Expose
    @SerializedName("is_profile")
    private boolean isProfile;

    /**
     * Gets city id.
     *
     * @return the city id
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * Sets city id.
     *
     * @param cityId the city id
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Gets vertical.
     *
     * @return the vertical
     */
    public String getVertical() {
        return vertical;
    }

    /**
     * Sets vertical.
     *
     * @param vertical the vertical
     */
    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public String getQueryParameter() {
        return queryParameter;
    }

    public void setQueryParameter(String queryParameter) {
        this.queryParameter = queryParameter;
    }

    /**
     * Gets is profile.
     *
     * @return the is profile
     */
    public boolean isProfile() {
        return isProfile;
    }

    /**
     * Sets is profile.
     *
     * @param profile the profile
     */
    public void setIsProfile(boolean profile) {
        isProfile = profile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor depends on this order, with the boolean written last as one byte.
        dest.writeString(this.cityId);
        dest.writeString(this.vertical);
        dest.writeString(this.queryParameter);
        dest.writeByte(this.isProfile ? (byte) 1 : (byte) 0);
    }

    /**
     * Instantiates a new Info meta.
     */
    public InfoMeta() {
    }

    /**
     * Reads in the same order as writeToParcel. A nonzero byte becomes true.
     */
    protected InfoMeta(Parcel in) {
        this.cityId = in.readString();
        this.vertical = in.readString();
        this.queryParameter = in.readString();
        this.isProfile = in.readByte() != 0;
    }

    /**
     * Android looks up this field by the name CREATOR, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<InfoMeta> CREATOR = new Parcelable.Creator<InfoMeta>() {
        @Override
        public InfoMeta createFromParcel(Parcel source) {
            return new InfoMeta(source);
        }

        @Override
        public InfoMeta[] newArray(int size) {
            return new InfoMeta[size];
        }
    };

}
