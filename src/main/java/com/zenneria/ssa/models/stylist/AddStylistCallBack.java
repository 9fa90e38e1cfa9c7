/*
 * Holds the body of a JSON response whose "data" object Gson maps into an AddStylistData, and lets
 * that wrapper travel between Android components as a Parcelable. The parcel carries only the
 * nested data object, so writeToParcel and the Parcel constructor must stay in step.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddStylistCallBack implements Parcelable {

    @Expose
    @SerializedName("data")
    AddStylistData addStylistData;

    public AddStylistCallBack() {
    }
    public AddStylistData getAddStylistData() {
        return addStylistData;
    }

    public void setAddStylistData(AddStylistData addStylistData) {
        this.addStylistData = addStylistData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object's class name and then its contents; a null data field is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.addStylistData, 0);
    }

    protected AddStylistCallBack(Parcel in) {
        // The AddStylistData class loader lets the parcel find the class by the name stored at
        // write time.
        this.addStylistData = in.readParcelable(AddStylistData.class.getClassLoader());
    }

    public static final Creator<AddStylistCallBack> CREATOR = new Creator<AddStylistCallBack>() {
        @Override
        public AddStylistCallBack createFromParcel(Parcel source) {
            return new AddStylistCallBack(source);
        }

        @Override
        public AddStylistCallBack[] newArray(int size) {
            return new AddStylistCallBack[size];
        }
    };
}
