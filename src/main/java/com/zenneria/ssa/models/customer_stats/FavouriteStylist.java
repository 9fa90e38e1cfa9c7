package com.zenneria.ssa.models.customer_stats;

import android.os.Parcel;

import com.zenneria.ssa.models.appointments.Stylist;

/**
 * A favourite stylist of a customer: the same stylist object as the calendar's (only "name" is
 * read).
 */
public class FavouriteStylist extends Stylist {

    public FavouriteStylist() {
    }

    protected FavouriteStylist(Parcel in) {
        super(in);
    }

    public static final Creator<FavouriteStylist> CREATOR = new Creator<FavouriteStylist>() {
        @Override
        public FavouriteStylist createFromParcel(Parcel source) {
            return new FavouriteStylist(source);
        }

        @Override
        public FavouriteStylist[] newArray(int size) {
            return new FavouriteStylist[size];
        }
    };
}
