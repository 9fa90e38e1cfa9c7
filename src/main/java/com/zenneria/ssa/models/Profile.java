/*
 * Carries only the profile id taken from the JSON "id" key. The Parcelable methods write and read
 * that single string so a Profile can travel in a Bundle or inside a parcelled parent object.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A salon profile of the user in the login or register response.
 */
public class Profile implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    public Profile() {
    }

    /**
     * Returns null when the JSON had no "id" key, and also after unparcelling an object that was
     * written that way.
     */
    public String getId() {
        return id;
    }

    protected Profile(Parcel in) {
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
