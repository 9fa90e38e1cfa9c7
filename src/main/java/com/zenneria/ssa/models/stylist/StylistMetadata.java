/*
 * Holds paging details for a stylist list: the page as a string and a next_page flag. Gson maps
 * "page" by the field name and "next_page" by annotation, and the parcel holds the page string
 * followed by one byte for the flag.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StylistMetadata implements Parcelable {
    @Expose
    String page;
    @Expose
    @SerializedName("next_page")
    boolean nextPage;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.page);
        // The flag takes one byte, 1 for true and 0 for false, and the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.nextPage ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves page null and nextPage false until Gson or a caller sets them.
     */
    public StylistMetadata() {
    }

    protected StylistMetadata(Parcel in) {
        this.page = in.readString();
        this.nextPage = in.readByte() != 0;
    }

    public static final Creator<StylistMetadata> CREATOR = new Creator<StylistMetadata>() {
        @Override
        public StylistMetadata createFromParcel(Parcel source) {
            return new StylistMetadata(source);
        }

        @Override
        public StylistMetadata[] newArray(int size) {
            return new StylistMetadata[size];
        }
    };
}
