/*
 * Picasso transformation that draws the source image into a new bitmap of the same size and config
 * through a colour filter with zero saturation. It then recycles the source and returns the copy.
 */
package com.project.vivareal.core.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Turns an image grey (a listing that is no longer published).
 */
public class GrayscalePicassoTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every pixel into its grey equivalent.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        // Picasso expects the input to be recycled when a different bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // A constant cache key, since the transformation has no parameters that change its output.
        return "grayscale";
    }
}
