package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A failed call as posted on EventBus: the server's error text ({"errors": "..."}) and the HTTP
 * status (0 when no answer came). 422 asks the user to upgrade the app.
 */
public class ErrorVO {

    @SerializedName("errors")
    @Expose
    private String errors;

    @SerializedName("status_code")
    @Expose
    private int statusCode;

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
