package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's management object in the login response; the app reads none of its keys.
 */
public class Management implements Parcelable {

    public Management() {
    }

    protected Management(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Management> CREATOR = new Creator<Management>() {
        @Override
        public Management createFromParcel(Parcel in) {
            return new Management(in);
        }

        @Override
        public Management[] newArray(int size) {
            return new Management[size];
        }
    };
}
