/*
 * Gson response model holding a message string and a nested AddtransactionHistoryResult; when Gson
 * is built to require @Expose, only annotated fields like these are read or written.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTransactionHistoryData {

    /**
     * SerializedName ties each field to its JSON key, so renaming a Java field here does not
     * change which key it reads.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("results")
    @Expose
    private AddtransactionHistoryResult results;

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     *
     * @return
     * The results
     */
    public AddtransactionHistoryResult getResults() {
        return results;
    }

    /**
     *
     * @param results
     * The results
     */
    public void setResults(AddtransactionHistoryResult results) {
        this.results = results;
    }
}
