/*
 * Gson model of one stylist working slot, a list of day names with a start and an end time, that
 * is also Parcelable so slot lists can be put in Bundles and restored. The setters let the editing
 * screens change a slot in place. The Parcel form is days, then start, then end, read back in the
 * same order by the Parcel constructor. Times are plain strings, so nothing here checks their
 * format or that the start comes before the end.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A working slot of a stylist: full English day names and HH:mm (24 h) times.
 */
public class Slots implements Parcelable {

    @SerializedName("days")
    @Expose
    private ArrayList<String> days = new ArrayList<>();   // a new slot starts with no day; SlotDialogFragment adds to it

    @SerializedName("start_time")
    @Expose
    private String fromTime;

    @SerializedName("end_time")
    @Expose
    private String toTime;

    public Slots() {
    }

    public ArrayList<String> getDays() {
        return days;
    }

    /**
     * Replaces the list object itself; after setDays(null), getDays returns null and the Parcel
     * round trip keeps it null.
     */
    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * createStringArrayList returns null when a null list was written, so days is not forced back
     * to the empty default here.
     */
    protected Slots(Parcel in) {
        days = in.createStringArrayList();
        fromTime = in.readString();
        toTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeStringList(days);
        dest.writeString(fromTime);
        dest.writeString(toTime);
    }

    /**
     * Also used by StylistInformationVO to read its typed list of slots; newArray leaves each
     * element null.
     */
    public static final Creator<Slots> CREATOR = new Creator<Slots>() {
        @Override
        public Slots createFromParcel(Parcel in) {
            return new Slots(in);
        }

        @Override
        public Slots[] newArray(int size) {
            return new Slots[size];
        }
    };
}
