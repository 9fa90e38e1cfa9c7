/*
 * Holds the result of a phone-number lookup as it arrives in JSON, and makes it a Parcelable so it
 * can be passed between Android components. Gson fills the fields from the keys named in each
 * @SerializedName. writeToParcel and the Parcel constructor copy the same ten fields to and from a
 * Parcel. Those two methods must agree on order, and that order differs from the declaration
 * order, so any new field needs a matching write and read at the same position. The nested
 * SearchByPhoneData travels as its own Parcelable.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchByPhoneResponse implements Parcelable {

    @SerializedName("found")
    @Expose
    private boolean found;

    @SerializedName("new_user")
    @Expose
    private boolean newUser;

    @SerializedName("user_acquired")
    @Expose
    private boolean userAcquired;

    @SerializedName("user_member")
    @Expose
    private boolean userMember;

    @SerializedName("zooty_user")
    @Expose
    private boolean zootyUser;


    @SerializedName("salon_member")
    @Expose
    private boolean salonMember;

    @SerializedName("can_invite")
    @Expose
    private boolean canInvite;

    @SerializedName("data")
    @Expose
    private SearchByPhoneData data;

    @SerializedName("session_name")
    @Expose
    private String sessionName;

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    /**
     * The empty constructor lets Gson, or code using the setters, create an instance without a
     * Parcel; every flag then starts false and every reference null.
     */
    public SearchByPhoneResponse() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. For example, swapping the
     * zootyUser and salonMember reads would give each the other's value without any error.
     */
    protected SearchByPhoneResponse(Parcel in) {
        // Each flag takes one byte. The writer only emits 1 or 0, and any nonzero byte reads back
        // as true.
        found = in.readByte() != 0;
        newUser = in.readByte() != 0;
        zootyUser = in.readByte() != 0;
        salonMember = in.readByte() != 0;
        userMember = in.readByte() != 0;
        userAcquired = in.readByte() != 0;
        canInvite = in.readByte() != 0;
        // readParcelable uses SearchByPhoneData's class loader to rebuild the nested object from
        // the class name stored with it; a data field written as null comes back as null.
        data = in.readParcelable(SearchByPhoneData.class.getClassLoader());
        sessionName = in.readString();
        sessionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (found ? 1 : 0));
        dest.writeByte((byte) (newUser ? 1 : 0));
        dest.writeByte((byte) (zootyUser ? 1 : 0));
        dest.writeByte((byte) (salonMember ? 1 : 0));
        dest.writeByte((byte) (userMember ? 1 : 0));
        dest.writeByte((byte) (userAcquired ? 1 : 0));
        dest.writeByte((byte) (canInvite ? 1 : 0));
        dest.writeParcelable(data, flags);
        // writeString accepts null, so absent session values survive the round trip as null.
        dest.writeString(sessionName);
        dest.writeString(sessionId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild single instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<SearchByPhoneResponse> CREATOR = new Creator<SearchByPhoneResponse>() {
        @Override
        public SearchByPhoneResponse createFromParcel(Parcel in) {
            return new SearchByPhoneResponse(in);
        }

        @Override
        public SearchByPhoneResponse[] newArray(int size) {
            return new SearchByPhoneResponse[size];
        }
    };

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isZootyUser() {
        return zootyUser;
    }

    public void setZootyUser(boolean zootyUser) {
        this.zootyUser = zootyUser;
    }

    public boolean isSalonMember() {
        return salonMember;
    }

    public void setSalonMember(boolean salonMember) {
        this.salonMember = salonMember;
    }

    public boolean isUserMember() {
        return userMember;
    }

    public void setUserMember(boolean userMember) {
        this.userMember = userMember;
    }

    public boolean isUserAcquired() {
        return userAcquired;
    }

    public void setUserAcquired(boolean userAcquired) {
        this.userAcquired = userAcquired;
    }

    public boolean isCanInvite() {
        return canInvite;
    }

    public void setCanInvite(boolean canInvite) {
        this.canInvite = canInvite;
    }

    public SearchByPhoneData getData() {
        return data;
    }

    public void setData(SearchByPhoneData data) {
        this.data = data;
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
}
