/*
 * Gson fills the id, title, image URL and display text of one option. The id stays a string, so it
 * must be compared as text, for example "4".equals(getId()), not as a number. The Parcelable
 * methods copy the four strings in a fixed order so an option can be handed to another screen.
 */
package com.zenneria.ssa.models.appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment option of a booking summary ("4" cash, "6" wallet paycode).
 */
public class PaymentOptionDetails implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("display_text")
    @Expose
    private String displayText;

    public PaymentOptionDetails() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them: id, title, imageUrl,
     * displayText. Adding a field means adding it to both methods at the same position, or every
     * later value lands in the wrong field.
     */
    protected PaymentOptionDetails(Parcel in) {
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        displayText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(displayText);
    }

    public static final Creator<PaymentOptionDetails> CREATOR = new Creator<PaymentOptionDetails>() {
        @Override
        public PaymentOptionDetails createFromParcel(Parcel in) {
            return new PaymentOptionDetails(in);
        }

        @Override
        public PaymentOptionDetails[] newArray(int size) {
            return new PaymentOptionDetails[size];
        }
    };
}
