/*
 * Parcelable Gson model of the mark-paid payload: a message, the MarkPaidResults and the
 * MarkPaidMetadata. Results and metadata are written as nested Parcelables after the message, and
 * the Parcel constructor reads them back in that same order using each nested class's loader. Both
 * nested objects may be null, since writeParcelable and readParcelable carry a null through.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkPaidData implements Parcelable {

    @Expose
    @SerializedName("message")
    String message;

    @Expose
    @SerializedName("results")
    MarkPaidResults results;

    /**
     * The Java field name differs from the JSON key "metadata", so SerializedName does the
     * mapping.
     */
    @Expose
    @SerializedName("metadata")
    MarkPaidMetadata markPaidMetadata;


    /**
     * No-arg constructor used when Gson or callers build the object without a Parcel.
     */
    public MarkPaidData() {
    }

    protected MarkPaidData(Parcel in) {
        message = in.readString();
        // Passing the nested type's class loader lets readParcelable find its CREATOR; reading
        // results before metadata matches the write order.
        results = in.readParcelable(MarkPaidResults.class.getClassLoader());
        markPaidMetadata = in.readParcelable(MarkPaidMetadata.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // Flags are forwarded so nested objects are written under the same context as this one.
        dest.writeParcelable(results, flags);
        dest.writeParcelable(markPaidMetadata, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild MarkPaidData, including when it is nested inside
     * MarkPaidCallback.
     */
    public static final Creator<MarkPaidData> CREATOR = new Creator<MarkPaidData>() {
        @Override
        public MarkPaidData createFromParcel(Parcel in) {
            return new MarkPaidData(in);
        }

        @Override
        public MarkPaidData[] newArray(int size) {
            return new MarkPaidData[size];
        }
    };

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The results
     */
    public MarkPaidResults getResults() {
        return results;
    }

    /**
     * @param results The results
     */
    public void setResults(MarkPaidResults results) {
        this.results = results;
    }

    /**
     * @return The markPaidMetadata
     */
    public MarkPaidMetadata getMarkPaidMetadata() {
        return markPaidMetadata;
    }

    /**
     * @param markPaidMetadata The markPaidMetadata
     */
    public void setMarkPaidMetadata(MarkPaidMetadata markPaidMetadata) {
        this.markPaidMetadata = markPaidMetadata;
    }
}
