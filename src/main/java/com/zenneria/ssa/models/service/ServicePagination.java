/*
 * Paging details for a service listing. It holds the current page as a string, a flag telling
 * whether another page can be requested, and the category the page belongs to. It is filled by
 * Gson from the response "metadata" and can be passed between Android components as a Parcelable,
 * with the three fields written and read in the same order.
 */
package com.zenneria.ssa.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for ServicePagination
 */
public class ServicePagination implements Parcelable {
    @Expose
    private String page;
    /**
     * Mapped from "next_page". When it is false the listing has no further page to request; it
     * defaults to false when the key is missing.
     */
    @SerializedName("next_page")
    @Expose
    private boolean nextPage;
    @SerializedName("category_id")
    @Expose
    private String categoryId;

    /**
     * @return String
     */
    public String getPage() {
        return page;
    }

    /**
     * @param page String
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * @return String
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId String
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return boolean
     */
    public boolean getNextPage() {
        return nextPage;
    }

    /**
     * @param nextPage boolean
     */
    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public ServicePagination() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes page, then nextPage as a 1/0 byte, then categoryId. The private Parcel constructor
     * depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.page);
        dest.writeByte(this.nextPage ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryId);

    }

    /**
     * Reads page, the nextPage byte (nonzero means true) and categoryId in the order they were
     * written.
     */
    private ServicePagination(Parcel in) {
        this.page = in.readString();
        this.nextPage = in.readByte() != 0;
        this.categoryId = in.readString();
    }

    public static final Parcelable.Creator<ServicePagination> CREATOR = new Parcelable.Creator<ServicePagination>() {
        @Override
        public ServicePagination createFromParcel(Parcel source) {
            return new ServicePagination(source);
        }

        @Override
        public ServicePagination[] newArray(int size) {
            return new ServicePagination[size];
        }
    };
}
