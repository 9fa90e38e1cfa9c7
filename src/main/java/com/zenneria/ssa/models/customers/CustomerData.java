/*
 * Represents one salon customer as Gson reads it from the annotated keys, including membership and
 * edit flags, favourite stylists as plain strings and a list of images. Through SearchableItf it
 * gives search lists the full name, no sub line, the phone and the first small image URL. It moves
 * between Android components as a Parcel whose writes and reads follow one order, ending with the
 * client-side isChecked flag.
 */
package com.zenneria.ssa.models.customers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;

/**
 * A customer profile of a salon. "profile_id" is the id used for bookings (null for a customer
 * not saved yet), "user_id" the consumer user behind it; dob and anniversary are yyyy-MM-dd.
 */
public class CustomerData implements SearchableItf, Parcelable {

    @SerializedName("profile_id")
    @Expose
    private String profileId;

    @SerializedName("salon_id")
    @Expose
    private String salonId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("anniversary")
    @Expose
    private String anniversary;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("comments")
    @Expose
    private String comments;

    /**
     * The boolean is named isMember, so its getter is getIsMember rather than isMember.
     */
    @SerializedName("is_member")
    @Expose
    private boolean isMember;

    @SerializedName("editable")
    @Expose
    private boolean editable;

    /**
     * These are plain strings, parcelled with writeStringList and createStringArrayList rather
     * than as objects.
     */
    @SerializedName("favourite_stylists")
    @Expose
    private ArrayList<String> favouriteStylists;

    /**
     * The JSON key "image" maps to imageUrl, although the field holds ImageResponse objects and
     * not a URL.
     */
    @SerializedName("image")
    @Expose
    private ArrayList<ImageResponse> imageUrl;

    // Client-side only: ticked in the campaign customer list.
    private boolean isChecked;

    public CustomerData() {
    }

    public String getProfileId() {
        return profileId;
    }

    public String getSalonId() {
        return salonId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * lastName is the only parsed field with a setter; after it changes, getPrimaryData and the
     * next writeToParcel use the new value.
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public String getSource() {
        return source;
    }

    public String getComments() {
        return comments;
    }

    public boolean getIsMember() {
        return isMember;
    }

    public boolean getEditable() {
        return editable;
    }

    public ArrayList<String> getFavouriteStylists() {
        return favouriteStylists;
    }

    public ArrayList<ImageResponse> getImageUrl() {
        return imageUrl;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * Sets the local tick state, which is parcelled with the rest and so survives being passed in
     * a Parcel.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String getPrimaryData() {
        // Returns firstName alone when lastName is null, otherwise "F L" for first name F and last
        // name L.
        return lastName != null ? firstName + " " + lastName : firstName;
    }

    @Override
    public String getSubPrimaryData() {
        // Customers have no sub line, so SearchableItf callers get null here.
        return null;
    }

    @Override
    public String getSecondaryData() {
        return phone;
    }

    @Override
    public String getImageUrlForSearch() {
        // Returns the first image's small-variant URL, or null if the list is null or empty or
        // that image has no small variant; later images are not checked.
        return imageUrl != null && !imageUrl.isEmpty() && imageUrl.get(0).getSmallImage() != null
                ? imageUrl.get(0).getSmallImage().getImageUrl() : null;
    }

    protected CustomerData(Parcel in) {
        profileId = in.readString();
        salonId = in.readString();
        userId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        email = in.readString();
        gender = in.readString();
        dob = in.readString();
        anniversary = in.readString();
        source = in.readString();
        comments = in.readString();
        isMember = in.readByte() != 0;
        editable = in.readByte() != 0;
        // createStringArrayList gives null when null was written, so favouriteStylists is not
        // forced to an empty list.
        favouriteStylists = in.createStringArrayList();
        imageUrl = in.createTypedArrayList(ImageResponse.CREATOR);
        // This is read last, matching the final write; keep both ends in step when adding fields.
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(profileId);
        dest.writeString(salonId);
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(dob);
        dest.writeString(anniversary);
        dest.writeString(source);
        dest.writeString(comments);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeStringList(favouriteStylists);
        dest.writeTypedList(imageUrl);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public static final Creator<CustomerData> CREATOR = new Creator<CustomerData>() {
        @Override
        public CustomerData createFromParcel(Parcel in) {
            return new CustomerData(in);
        }

        @Override
        public CustomerData[] newArray(int size) {
            return new CustomerData[size];
        }
    };
}
