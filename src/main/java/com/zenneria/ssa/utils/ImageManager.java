package com.zenneria.ssa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * ImageManager.java, loads picked images scaled down so that large photos fit in memory.
 */
public class ImageManager {

    /**
     * Decodes the image file at path, subsampled by the largest power of two that keeps both
     * sides at least reqWidth x reqHeight. Returns null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
