/*
 * Gson model of one gallery picture holding its "image_path"; being Serializable, it can be put in
 * a Bundle or Intent as it is.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture of a salon service.
 */
public class GalleryImage implements Serializable {

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
