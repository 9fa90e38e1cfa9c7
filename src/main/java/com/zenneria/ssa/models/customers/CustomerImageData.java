package com.zenneria.ssa.models.customers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.ImageResponse;

import java.util.ArrayList;

/**
 * The "data" of a customer picture upload; a non-empty "results" means success.
 */
public class CustomerImageData {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("results")
    @Expose
    private ArrayList<ImageResponse> imageResponse;

    public String getMessage() {
        return message;
    }

    public ArrayList<ImageResponse> getImageResponse() {
        return imageResponse;
    }
}
