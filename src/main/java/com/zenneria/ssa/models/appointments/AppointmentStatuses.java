/*
 * Carries four appointment counts (past, ongoing, upcoming and pending), which Gson reads from
 * keys of the same names. Each count starts at 0. Because the class has a no-argument constructor,
 * Gson uses it, so a key missing from the JSON leaves its count at 0. The counts are parcelled as
 * four ints in a fixed order.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentStatuses implements Parcelable {
    @Expose
    @SerializedName("past")
    private int past=0;

    @Expose
    @SerializedName("ongoing")
    private int ongoing=0;

    @Expose
    @SerializedName("upcoming")
    private int upcoming=0;

    @Expose
    @SerializedName("pending")
    private int pending=0;

    public int getPast() {
        return past;
    }

    public void setPast(int past) {
        this.past = past;
    }

    public int getOngoing() {
        return ongoing;
    }

    public void setOngoing(int ongoing) {
        this.ongoing = ongoing;
    }

    public int getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(int upcoming) {
        this.upcoming = upcoming;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order past, ongoing, upcoming, pending must match the reads in the Parcel
        // constructor. Swapping two lines on only one side silently swaps those counts: past 3 and
        // ongoing 1 would come back as past 1 and ongoing 3.
        dest.writeInt(this.past);
        dest.writeInt(this.ongoing);
        dest.writeInt(this.upcoming);
        dest.writeInt(this.pending);
    }

    public AppointmentStatuses() {
    }

    protected AppointmentStatuses(Parcel in) {
        this.past = in.readInt();
        this.ongoing = in.readInt();
        this.upcoming = in.readInt();
        this.pending = in.readInt();
    }

    public static final Parcelable.Creator<AppointmentStatuses> CREATOR = new Parcelable.Creator<AppointmentStatuses>() {
        @Override
        public AppointmentStatuses createFromParcel(Parcel source) {
            return new AppointmentStatuses(source);
        }

        @Override
        public AppointmentStatuses[] newArray(int size) {
            return new AppointmentStatuses[size];
        }
    };
}
