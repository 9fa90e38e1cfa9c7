/*
 * Top-level Gson and Parcelable wrapper for a mark-paid response, holding the MarkPaidData found
 * under the JSON key "data". Parceling delegates to MarkPaidData, whose own fields are written
 * nested inside this object's parcel.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkPaidCallback implements Parcelable {

    @Expose
    @SerializedName("data")
    MarkPaidData data;

    public MarkPaidData getData() {
        return data;
    }

    public void setData(MarkPaidData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, so a null data is written as
        // null and read back as null.
        dest.writeParcelable(this.data, 0);
    }

    public MarkPaidCallback() {
    }

    protected MarkPaidCallback(Parcel in) {
        // The MarkPaidData class loader lets the stored class name resolve so its CREATOR can be
        // found.
        this.data = in.readParcelable(MarkPaidData.class.getClassLoader());
    }

    public static final Parcelable.Creator<MarkPaidCallback> CREATOR = new Parcelable.Creator<MarkPaidCallback>() {
        public MarkPaidCallback createFromParcel(Parcel source) {
            return new MarkPaidCallback(source);
        }

        public MarkPaidCallback[] newArray(int size) {
            return new MarkPaidCallback[size];
        }
    };
}
