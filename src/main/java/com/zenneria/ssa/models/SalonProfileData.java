/*
 * Holds the message string and SalonProfileResults object that Gson reads from the message and
 * results keys. Either one is null when its key is missing.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalonProfileData {

    @SerializedName("message")
    @Expose
    String message;

    @SerializedName("results")
    @Expose
    SalonProfileResults results;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SalonProfileResults getResults() {
        return results;
    }

    public void setResults(SalonProfileResults results) {
        this.results = results;
    }
}
