/*
 * Wraps the "data" object of a stylist list response, which Gson maps into StylistData, and
 * extends BaseVO. writeToParcel puts only the nested StylistData into the parcel, and the Parcel
 * constructor restores only that.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.BaseVO;

public class StylistListData extends BaseVO implements Parcelable {

    public StylistListData() {
    }

    @Expose
    @SerializedName("data")
    private StylistData stylistData;

    public StylistData getStylistData() {
        return stylistData;
    }

    /**
     * Named setData, but it assigns the stylistData field that getStylistData returns.
     */
    public void setData(StylistData stylistData) {
        this.stylistData = stylistData;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.stylistData, 0);
    }

    protected StylistListData(Parcel in) {
        // Restores the nested StylistData through its class loader; null comes back when null was
        // written.
        this.stylistData = in.readParcelable(StylistData.class.getClassLoader());
    }

    public static final Creator<StylistListData> CREATOR = new Creator<StylistListData>() {
        @Override
        public StylistListData createFromParcel(Parcel source) {
            return new StylistListData(source);
        }

        @Override
        public StylistListData[] newArray(int size) {
            return new StylistListData[size];
        }
    };
}
