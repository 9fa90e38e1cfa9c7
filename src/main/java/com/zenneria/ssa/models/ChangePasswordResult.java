package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" of /login/setpassword. status=false carries the reason in message.
 */
public class ChangePasswordResult {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
