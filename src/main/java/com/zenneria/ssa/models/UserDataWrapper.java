/*
 * Wraps the user record response, whose JSON key message holds the UserDataMessage that User reads
 * through getUserDataMessage. Its Parcel form is that one nested object.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataWrapper implements Parcelable {
    @SerializedName("message")
    @Expose
    private UserDataMessage userDataMessage;

    public UserDataMessage getUserDataMessage() {
        return userDataMessage;
    }

    public void setUserDataMessage(UserDataMessage userDataMessage) {
        this.userDataMessage = userDataMessage;
    }

    public UserDataWrapper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the object so the constructor's
        // readParcelable can rebuild it with UserDataMessage's class loader; a null message comes
        // back as null.
        dest.writeParcelable(this.userDataMessage, 0);
    }

    protected UserDataWrapper(Parcel in) {
        this.userDataMessage = in.readParcelable(UserDataMessage.class.getClassLoader());
    }

    public static final Creator<UserDataWrapper> CREATOR = new Creator<UserDataWrapper>() {
        @Override
        public UserDataWrapper createFromParcel(Parcel source) {
            return new UserDataWrapper(source);
        }

        @Override
        public UserDataWrapper[] newArray(int size) {
            return new UserDataWrapper[size];
        }
    };
}
