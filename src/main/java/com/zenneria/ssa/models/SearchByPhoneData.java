/*
 * Gson fills the five fields from the search result, and the Parcelable methods carry the found
 * customer to later screens. The two ids are separate strings that are never derived from each
 * other, so each call must be given the one it expects.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer found by /users/search_new: "id" is the salon profile id (customer_id of a
 * booking), "user_id" the consumer user (wallet, OTP, membership), "balance" the wallet in whole rupees.
 */
public class SearchByPhoneData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Declared as an int, so a missing key gives 0. A JSON value with a fraction, such as 150.5,
     * makes Gson's int parsing fail instead of rounding.
     */
    @SerializedName("balance")
    @Expose
    private int balance;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("gender")
    @Expose
    private String gender;

    public SearchByPhoneData() {
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getBalance() {
        return balance;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Reads the fields in the writer's order, with balance as the third value via readInt. Reading
     * balance with readString, or at another position, would shift every field that follows it.
     */
    protected SearchByPhoneData(Parcel in) {
        id = in.readString();
        userId = in.readString();
        balance = in.readInt();
        firstName = in.readString();
        gender = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeInt(balance);
        dest.writeString(firstName);
        dest.writeString(gender);
    }

    public static final Creator<SearchByPhoneData> CREATOR = new Creator<SearchByPhoneData>() {
        @Override
        public SearchByPhoneData createFromParcel(Parcel in) {
            return new SearchByPhoneData(in);
        }

        @Override
        public SearchByPhoneData[] newArray(int size) {
            return new SearchByPhoneData[size];
        }
    };
}
