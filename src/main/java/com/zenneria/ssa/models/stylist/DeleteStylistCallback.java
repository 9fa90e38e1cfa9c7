package com.zenneria.ssa.models.stylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of /stylists/delete. The message is top level.
 */
public class DeleteStylistCallback {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
