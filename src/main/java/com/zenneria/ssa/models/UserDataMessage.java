/*
 * Gson maps the "user" key to a UserData. The Parcelable methods nest that UserData inside this
 * object's parcel, so the whole logged-in user can be passed as one Bundle entry.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "message" of the login response; it holds the logged-in user under "user".
 */
public class UserDataMessage implements Parcelable {

    @SerializedName("user")
    @Expose
    private UserData userData;

    public UserDataMessage() {
    }

    public UserData getUserData() {
        return userData;
    }

    protected UserDataMessage(Parcel in) {
        // The class loader of UserData is passed so the nested object can be found and rebuilt
        // when unparcelling. A null userData written by writeParcelable comes back as null.
        userData = in.readParcelable(UserData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeParcelable(userData, flags);
    }

    public static final Creator<UserDataMessage> CREATOR = new Creator<UserDataMessage>() {
        @Override
        public UserDataMessage createFromParcel(Parcel in) {
            return new UserDataMessage(in);
        }

        @Override
        public UserDataMessage[] newArray(int size) {
            return new UserDataMessage[size];
        }
    };
}
