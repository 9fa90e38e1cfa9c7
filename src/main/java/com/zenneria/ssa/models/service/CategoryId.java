/*
 * Holds services grouped by numeric category key. Gson fills six lists from the JSON keys "1"
 * through "6", and the object can be passed between Android components as a Parcelable. Each list
 * holds ServiceField items, which are parcelled with ServiceField.CREATOR. writeToParcel and the
 * Parcel constructor must walk the six lists in the same order, because a Parcel carries no field
 * names.
 */
package com.zenneria.ssa.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO for CategoryId
 */
public class CategoryId implements Parcelable {
    /**
     * Key "1" fills hair, "2" faces and so on up to "6" for makeups; for example,
     * {"1":[{...}],"3":[]} yields one hair entry and an empty nails list. Each list starts empty,
     * and Gson builds the object through the public no-arg constructor, so a key missing from the
     * JSON leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("1")
    private List<ServiceField> hair = new ArrayList<>();
    @Expose
    @SerializedName("2")
    private List<ServiceField> faces = new ArrayList<>();
    @Expose
    @SerializedName("3")
    private List<ServiceField> nails = new ArrayList<>();
    @Expose
    @SerializedName("4")
    private List<ServiceField> bodies = new ArrayList<>();
    @Expose
    @SerializedName("5")
    private List<ServiceField> massages = new ArrayList<>();
    @Expose
    @SerializedName("6")
    private List<ServiceField> makeups = new ArrayList<>();

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getHair() {
        return hair;
    }

    /**
     * @param hairFields List<ServiceField>
     */
    public void setHair(List<ServiceField> hairFields) {
        this.hair = hairFields;
    }

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getFaces() {
        return faces;
    }

    /**
     * @param facesFields List<ServiceField>
     */
    public void setFaces(List<ServiceField> facesFields) {
        this.faces = facesFields;
    }

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getNails() {
        return nails;
    }

    /**
     * @param nailsFields List<ServiceField>
     */
    public void setNails(List<ServiceField> nailsFields) {
        this.nails = nailsFields;
    }

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getBodies() {
        return bodies;
    }

    /**
     * @param bodiesFields List<ServiceField>
     */
    public void setBodies(List<ServiceField> bodiesFields) {
        this.bodies = bodiesFields;
    }

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getMassages() {
        return massages;
    }

    /**
     * @param massages List<ServiceField>
     */
    public void setMassages(List<ServiceField> massages) {
        this.massages = massages;
    }

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getMakeups() {
        return makeups;
    }

    /**
     * @param makeups List<ServiceField>
     */
    public void setMakeups(List<ServiceField> makeups) {
        this.makeups = makeups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the lists in the fixed order hair, faces, nails, bodies, massages, makeups. The
        // Parcel constructor reads them back in that order, so adding or reordering a list means
        // changing both places together.
        dest.writeTypedList(hair);
        dest.writeTypedList(faces);
        dest.writeTypedList(nails);
        dest.writeTypedList(bodies);
        dest.writeTypedList(massages);
        dest.writeTypedList(makeups);
    }

    public CategoryId() {
    }

    /**
     * Rebuilds each list with ServiceField.CREATOR in the order writeToParcel used. Every field is
     * reassigned here, so the initial empty lists are replaced by whatever the Parcel held.
     */
    protected CategoryId(Parcel in) {
        this.hair = in.createTypedArrayList(ServiceField.CREATOR);
        this.faces = in.createTypedArrayList(ServiceField.CREATOR);
        this.nails = in.createTypedArrayList(ServiceField.CREATOR);
        this.bodies = in.createTypedArrayList(ServiceField.CREATOR);
        this.massages = in.createTypedArrayList(ServiceField.CREATOR);
        this.makeups = in.createTypedArrayList(ServiceField.CREATOR);
    }

    /**
     * Used by the Android framework to rebuild a CategoryId, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<CategoryId> CREATOR = new Parcelable.Creator<CategoryId>() {
        @Override
        public CategoryId createFromParcel(Parcel source) {
            return new CategoryId(source);
        }

        @Override
        public CategoryId[] newArray(int size) {
            return new CategoryId[size];
        }
    };
}
