/*
 * Paging state for a customer list, the current page number and whether another page follows,
 * filled by Gson and carried across Android components as a Parcelable.
 */
package com.zenneria.ssa.models.customers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerListMetadata implements Parcelable {

    /**
     * Boxed Integer, so it stays null when the reply has no "page" key.
     */
    @Expose
    private Integer page;

    /**
     * Primitive, so a missing "next_page" leaves it false, which reads as no further page.
     */
    @SerializedName("next_page")
    @Expose
    private boolean nextPage;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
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
        // writeValue writes a type tag before the value, so a null page survives the round trip;
        // the constructor must read it back first.
        dest.writeValue(this.page);
        // Parcel has no plain boolean write here, so true is stored as byte 1 and false as 0; any
        // nonzero byte reads back as true.
        dest.writeByte(this.nextPage ? (byte) 1 : (byte) 0);
    }

    public CustomerListMetadata() {
    }

    protected CustomerListMetadata(Parcel in) {
        this.page = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nextPage = in.readByte() != 0;
    }

    public static final Creator<CustomerListMetadata> CREATOR = new Creator<CustomerListMetadata>() {
        @Override
        public CustomerListMetadata createFromParcel(Parcel source) {
            return new CustomerListMetadata(source);
        }

        @Override
        public CustomerListMetadata[] newArray(int size) {
            return new CustomerListMetadata[size];
        }
    };


}
