package com.zenneria.ssa.models;

import android.os.Parcel;

import com.zenneria.ssa.models.stylist.ImageResults;

/**
 * The same image object as ImageResults ({"normal": {"image_url"}, "small": {"image_url"}}),
 * under the name the customer, appointment and salon models use.
 */
public class ImageResponse extends ImageResults {

    public ImageResponse() {
    }

    protected ImageResponse(Parcel in) {
        super(in);
    }

    public static final Creator<ImageResponse> CREATOR = new Creator<ImageResponse>() {
        @Override
        public ImageResponse createFromParcel(Parcel source) {
            return new ImageResponse(source);
        }

        @Override
        public ImageResponse[] newArray(int size) {
            return new ImageResponse[size];
        }
    };
}
