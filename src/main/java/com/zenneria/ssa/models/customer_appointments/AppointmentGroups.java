/*
 * Describes one appointment group: an int id, a name, an active flag, a date-filter flag and a
 * pair of long timestamps bounding the group. Gson fills it from JSON, and writeToParcel and the
 * protected constructor copy the six values through a Parcel in one fixed order. Each boolean
 * travels as a single byte.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentGroups implements Parcelable {
    @Expose
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("active")
    private boolean active;

    @Expose
    @SerializedName("filter_by_date_enabled")
    private boolean isFilterByDateEnabled;

    /**
     * The JSON keys are "max_ts" and "min_ts". They are kept as longs, and an absent key leaves 0.
     */
    @Expose
    @SerializedName("max_ts")
    private long maximumTimestamp;

    @Expose
    @SerializedName("min_ts")
    private long minimumTimestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getMaximumTimestamp() {
        return maximumTimestamp;
    }

    public void setMaximumTimestamp(long maximumTimestamp) {
        this.maximumTimestamp = maximumTimestamp;
    }

    public long getMinimumTimestamp() {
        return minimumTimestamp;
    }

    public void setMinimumTimestamp(long minimumTimestamp) {
        this.minimumTimestamp = minimumTimestamp;
    }

    public boolean isFilterByDateEnabled() {
        return isFilterByDateEnabled;
    }

    public void setIsFilterByDateEnabled(boolean isFilterByDateEnabled) {
        this.isFilterByDateEnabled = isFilterByDateEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // A boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        // The minimum is written before the maximum, the reverse of how the fields are declared.
        // The parcel constructor reads in this min-then-max order, and swapping only one side
        // would exchange the two bounds.
        dest.writeLong(this.minimumTimestamp);
        dest.writeLong(this.maximumTimestamp);
        // Written with the test inverted but the same result as for active: false gives 0 and true
        // gives 1.
        dest.writeByte(!this.isFilterByDateEnabled ? (byte) 0 : (byte) 1);
    }

    public AppointmentGroups() {
    }

    protected AppointmentGroups(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.active = in.readByte() != 0;
        this.minimumTimestamp = in.readLong();
        this.maximumTimestamp = in.readLong();
        this.isFilterByDateEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AppointmentGroups> CREATOR = new Parcelable.Creator<AppointmentGroups>() {
        @Override
        public AppointmentGroups createFromParcel(Parcel source) {
            return new AppointmentGroups(source);
        }

        @Override
        public AppointmentGroups[] newArray(int size) {
            return new AppointmentGroups[size];
        }
    };
}
