/*
 * Holds a response message and its list of PostbookSummaryResults, filled by Gson from the
 * "message" and "results" keys, and passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.zenneria.ssa.models.appointmentSummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApptSummaryData implements Parcelable {
    @Expose
    private String message;

    @Expose
    @SerializedName("results")
    private ArrayList<PostbookSummaryResults> postbookSummaryResults;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<PostbookSummaryResults> getPostbookSummaryResults() {
        return postbookSummaryResults;
    }

    public void setPostbookSummaryResults(ArrayList<PostbookSummaryResults> postbookSummaryResults) {
        this.postbookSummaryResults = postbookSummaryResults;
    }





    public ApptSummaryData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Message first, then the list; writeList records each element's class so readList can
        // rebuild it.
        dest.writeString(this.message);
        dest.writeList(this.postbookSummaryResults);
    }

    /**
     * Starts from an empty list rather than null so readList has a target; a null list written
     * earlier therefore comes back empty.
     */
    protected ApptSummaryData(Parcel in) {
        this.message = in.readString();
        this.postbookSummaryResults = new ArrayList<PostbookSummaryResults>();
        in.readList(this.postbookSummaryResults, PostbookSummaryResults.class.getClassLoader());
    }

    public static final Parcelable.Creator<ApptSummaryData> CREATOR = new Parcelable.Creator<ApptSummaryData>() {
        @Override
        public ApptSummaryData createFromParcel(Parcel source) {
            return new ApptSummaryData(source);
        }

        @Override
        public ApptSummaryData[] newArray(int size) {
            return new ApptSummaryData[size];
        }
    };
}
