/*
 * Holds the paging details returned with an appointment list, which Gson reads from the annotated
 * keys, and passes them between Android components as a Parcel. Strings and booleans are written
 * and read in one shared order, with each boolean travelling as a single byte; CREATOR hands the
 * reading to the protected Parcel constructor.
 */
package com.zenneria.ssa.models.customer_appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging state of an appointment list. "group" echoes the requested group ("" for none),
 * "page" is numeric text.
 */
public class AppointmentMetaData implements Parcelable {

    @SerializedName("group")
    @Expose
    private String group;

    @SerializedName("grouped")
    @Expose
    private boolean grouped;

    @SerializedName("page")
    @Expose
    private String page;

    @SerializedName("next_page")
    @Expose
    private boolean nextPage;

    @SerializedName("total_count")
    @Expose
    private String totalCount;

    public AppointmentMetaData() {
    }

    public String getGroup() {
        return group;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public String getPage() {
        return page;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * This is the only setter, so the total count is the one field that can change after parsing;
     * the next writeToParcel sends whatever value was set last.
     */
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    protected AppointmentMetaData(Parcel in) {
        group = in.readString();
        // There is no boolean read here, so any nonzero byte reads back as true, matching the 1 or
        // 0 that writeToParcel stores.
        grouped = in.readByte() != 0;
        page = in.readString();
        nextPage = in.readByte() != 0;
        totalCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(group);
        // Writes true as 1 and false as 0; moving these writes without moving the constructor's
        // reads would shift every later field.
        dest.writeByte((byte) (grouped ? 1 : 0));
        dest.writeString(page);
        dest.writeByte((byte) (nextPage ? 1 : 0));
        dest.writeString(totalCount);
    }

    public static final Creator<AppointmentMetaData> CREATOR = new Creator<AppointmentMetaData>() {
        @Override
        public AppointmentMetaData createFromParcel(Parcel in) {
            return new AppointmentMetaData(in);
        }

        @Override
        public AppointmentMetaData[] newArray(int size) {
            return new AppointmentMetaData[size];
        }
    };
}
