package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A picture of a salon service.
 */
public class GalleryImage {

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
