/*
 * Gson-filled holder of the server's text for an activation-link request; the field stays null
 * when the "message" key is absent.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of /membership/send_activation_link.
 */
public class InviteRequestData {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
