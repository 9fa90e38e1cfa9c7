/*
 * Holds what the add and edit stylist screens collect: text fields, lists of strings, working
 * slots, the current image URL and a newly picked image. Getters and setters store and return the
 * given values and lists as they are, with no copying or checks, so callers share the list
 * objects. The object is Parcelable so a half-filled form can be saved and restored; writeToParcel
 * and the Parcel constructor must list the fields in the same order, and the picked image travels
 * as its mime type and file path rather than as file contents.
 */
package com.zenneria.ssa.models.stylist;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

import retrofit.mime.TypedFile;

/**
 * Client-side form of the add/edit stylist screens. NetworkDAO sends its values as the
 * /stylists/add and /stylists/edit fields (certificates as degrees[], mobile as phone[],
 * category as speciality_category[]).
 */
public class StylistInformationVO implements Parcelable {

    private String stylistId;
    private String name;
    private String gender;
    private String genderPreferred;
    private String designation;
    private String email;
    /**
     * Each list stays null until its setter runs; a null list is written and read back as null,
     * not as an empty list.
     */
    private ArrayList<String> category;
    private ArrayList<String> mobile;
    private ArrayList<String> certificates;
    private ArrayList<String> interests;
    private ArrayList<String> celebrities;
    private ArrayList<Slots> slots;
    private String imageUrl;
    /**
     * The picked image as a Retrofit TypedFile, the multipart file body, holding a mime type and a
     * File; only those two strings survive parcelling.
     */
    private TypedFile imageFile;
    // The picked picture as shown; it is not parcelled (too large for a saved state).
    private Bitmap imageBitmap;

    public StylistInformationVO() {
    }

    public String getStylistId() {
        return stylistId;
    }

    public void setStylistId(String stylistId) {
        this.stylistId = stylistId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderPreferred() {
        return genderPreferred;
    }

    public void setGenderPreferred(String genderPreferred) {
        this.genderPreferred = genderPreferred;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<String> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<String> category) {
        this.category = category;
    }

    public ArrayList<String> getMobile() {
        return mobile;
    }

    public void setMobile(ArrayList<String> mobile) {
        this.mobile = mobile;
    }

    public ArrayList<String> getCertificates() {
        return certificates;
    }

    public void setCertificates(ArrayList<String> certificates) {
        this.certificates = certificates;
    }

    public ArrayList<String> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<String> interests) {
        this.interests = interests;
    }

    public ArrayList<String> getCelebrities() {
        return celebrities;
    }

    public void setCelebrities(ArrayList<String> celebrities) {
        this.celebrities = celebrities;
    }

    public ArrayList<Slots> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<Slots> slots) {
        this.slots = slots;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public TypedFile getImageFile() {
        return imageFile;
    }

    public void setImageFile(TypedFile imageFile) {
        this.imageFile = imageFile;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one side must be added at
     * the same position on the other, or every later value shifts into the wrong field.
     */
    protected StylistInformationVO(Parcel in) {
        stylistId = in.readString();
        name = in.readString();
        gender = in.readString();
        genderPreferred = in.readString();
        designation = in.readString();
        email = in.readString();
        category = in.createStringArrayList();
        mobile = in.createStringArrayList();
        certificates = in.createStringArrayList();
        interests = in.createStringArrayList();
        celebrities = in.createStringArrayList();
        // Uses Slots.CREATOR to rebuild each slot, pairing with writeTypedList on the write side;
        // a null slot list comes back null.
        slots = in.createTypedArrayList(Slots.CREATOR);
        imageUrl = in.readString();
        // The image arrives as two strings, mime type then path, both null when no file was
        // picked.
        String mimeType = in.readString();
        String path = in.readString();
        // The path alone decides whether a TypedFile is rebuilt; new File does not check that the
        // file still exists, and imageBitmap stays null after a restore.
        if (path != null) {
            imageFile = new TypedFile(mimeType, new File(path));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads; the image file travels as mime type and path.
        dest.writeString(stylistId);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(genderPreferred);
        dest.writeString(designation);
        dest.writeString(email);
        dest.writeStringList(category);
        dest.writeStringList(mobile);
        dest.writeStringList(certificates);
        dest.writeStringList(interests);
        dest.writeStringList(celebrities);
        // writeTypedList calls each Slots object's own writeToParcel.
        dest.writeTypedList(slots);
        dest.writeString(imageUrl);
        // Both image strings are written, as null when there is no file, so the reader always
        // finds exactly two values at this point.
        dest.writeString(imageFile != null ? imageFile.mimeType() : null);
        dest.writeString(imageFile != null ? imageFile.file().getPath() : null);
    }

    /**
     * Android finds this by its exact name; newArray only allocates, leaving each element null.
     */
    public static final Creator<StylistInformationVO> CREATOR = new Creator<StylistInformationVO>() {
        @Override
        public StylistInformationVO createFromParcel(Parcel in) {
            return new StylistInformationVO(in);
        }

        @Override
        public StylistInformationVO[] newArray(int size) {
            return new StylistInformationVO[size];
        }
    };
}
