package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's city object in the login response; the app reads none of its keys.
 */
public class City implements Parcelable {

    public City() {
    }

    protected City(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
