/*
 * Customer statistics, from total appointments, no-shows and a business value to a list of
 * favourite stylists and an image, filled by Gson from JSON and passed between Android components
 * as a Parcelable. Gson fills the fields from JSON keys. The Parcel constructor and writeToParcel
 * must keep the same field order, because a Parcel holds values by position, not by name.
 */
package com.zenneria.ssa.models.customer_stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatsResults implements Parcelable {

    @SerializedName("total_appointments")
    @Expose
    private String totalAppointments;

    @SerializedName("no_shows")
    @Expose
    private String noShows;

    @Expose
    private String business;

    /**
     * Starts as an empty list, so a reply without this key still gives callers a list to iterate
     * rather than null.
     */
    @SerializedName("favourite_stylists")
    @Expose
    private List<FavouriteStylist> favouriteStylists = new ArrayList<>();

    /**
     * Also keyed by its field name, "imageResponse".
     */
    @Expose
    private ImageResponse imageResponse;

    /**
     * Reads in the order writeToParcel writes: three strings, the stylist list, then the image;
     * reordering either side alone shifts every later value.
     */
    protected CustomerStatsResults(Parcel in) {
        totalAppointments = in.readString();
        noShows = in.readString();
        business = in.readString();
        // Returns null if a null list was written, so after unparcelling this field can be null
        // despite its empty-list default.
        favouriteStylists = in.createTypedArrayList(FavouriteStylist.CREATOR);
        imageResponse = in.readParcelable(ImageResponse.class.getClassLoader());
    }

    public static final Creator<CustomerStatsResults> CREATOR = new Creator<CustomerStatsResults>() {
        @Override
        public CustomerStatsResults createFromParcel(Parcel in) {
            return new CustomerStatsResults(in);
        }

        @Override
        public CustomerStatsResults[] newArray(int size) {
            return new CustomerStatsResults[size];
        }
    };

    public String getTotalAppointments() {
        return totalAppointments;
    }

    public void setTotalAppointments(String totalAppointments) {
        this.totalAppointments = totalAppointments;
    }

    public String getNoShows() {
        return noShows;
    }

    public void setNoShows(String noShows) {
        this.noShows = noShows;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public List<FavouriteStylist> getFavouriteStylists() {
        return favouriteStylists;
    }

    public void setFavouriteStylists(List<FavouriteStylist> favouriteStylists) {
        this.favouriteStylists = favouriteStylists;
    }

    public ImageResponse getImageResponse() {
        return imageResponse;
    }

    public void setImageResponse(ImageResponse imageResponse) {
        this.imageResponse = imageResponse;
    }

    public CustomerStatsResults() {
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(totalAppointments);
        parcel.writeString(noShows);
        parcel.writeString(business);
        // Writes a length prefix and then each FavouriteStylist through its own writeToParcel.
        parcel.writeTypedList(favouriteStylists);
        parcel.writeParcelable(imageResponse, 0);
    }
}
