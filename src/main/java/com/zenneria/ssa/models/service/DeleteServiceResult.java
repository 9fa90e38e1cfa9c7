/*
 * Gson model of the service-delete payload, holding only the server's "message" text.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of /salons_spas/services/delete.
 */
public class DeleteServiceResult {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
