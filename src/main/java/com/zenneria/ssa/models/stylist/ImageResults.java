/*
 * Pairs the "normal" and "small" StylistImage objects of one image entry from JSON and makes them
 * Parcelable. Both images are written with writeParcelable, normal first, and read back in that
 * order, and either may be null.
 */
package com.zenneria.ssa.models.stylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageResults implements Parcelable {

    @SerializedName("normal")
    @Expose
    private StylistImage normalImage;
    @SerializedName("small")
    @Expose
    private StylistImage smallImage;

    public ImageResults() {
    }

    public StylistImage getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(StylistImage normalImage) {
        this.normalImage = normalImage;
    }

    public StylistImage getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(StylistImage smallImage) {
        this.smallImage = smallImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to each nested image; the normal-then-small order must
        // match the reads in the Parcel constructor.
        dest.writeParcelable(this.normalImage, flags);
        dest.writeParcelable(this.smallImage, flags);
    }

    protected ImageResults(Parcel in) {
        // Reads normal first and then small; swapping these two lines would put each image into
        // the other field.
        this.normalImage = in.readParcelable(StylistImage.class.getClassLoader());
        this.smallImage = in.readParcelable(StylistImage.class.getClassLoader());
    }

    public static final Creator<ImageResults> CREATOR = new Creator<ImageResults>() {
        @Override
        public ImageResults createFromParcel(Parcel source) {
            return new ImageResults(source);
        }

        @Override
        public ImageResults[] newArray(int size) {
            return new ImageResults[size];
        }
    };
}
