package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "data" of a service add or edit; "results" holds the saved service.
 */
public class AddServiceResult {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("results")
    @Expose
    private ArrayList<ServiceField> addServices;

    public String getMessage() {
        return message;
    }

    public ArrayList<ServiceField> getAddServices() {
        return addServices;
    }
}
