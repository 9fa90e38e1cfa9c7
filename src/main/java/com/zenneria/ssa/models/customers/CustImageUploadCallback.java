/*
 * Gson wrapper for a customer image upload reply; the JSON "data" object becomes the
 * CustomerImageData returned by getImageData.
 */
package com.zenneria.ssa.models.customers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustImageUploadCallback {

    @SerializedName("data")
    @Expose
    private CustomerImageData imageData;

    public CustomerImageData getImageData() {
        return imageData;
    }

    public void setImageData(CustomerImageData imageData) {
        this.imageData = imageData;
    }
}
